/*
 * Base RecyclerView adapter over a raw list; subclasses bind mDataList, and these methods change
 * it and notify the view.
 */
package com.obmefen.jyd.comcon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据列表，增删后刷新
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context mContext;

	protected List mDataList = new ArrayList();

	public List getDataList() {
		return mDataList;
	}

	/**
	 * Copies the items into the existing list, so later changes to the caller's list do not reach
	 * the adapter.
	 */
	public void setDataList(ArrayList list) {
		mDataList.clear();
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	public void addDataList(ArrayList list) {
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * position must lie inside the list, or remove throws.
	 */
	public void remove(int position) {
		mDataList.remove(position);
		notifyItemRemoved(position);
	}
}

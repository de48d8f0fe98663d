/*
 * Shows a list of preset avatars in a RecyclerView, highlights one chosen entry and reports taps
 * to a listener. Entries come in through setDataList or addDataList. onBindViewHolder fills each
 * row and stores the row's position as the tag of its clickable container. The click handler built
 * in onCreateViewHolder reads that tag back, makes it the selection, redraws every row and hands
 * the tapped entry to the listener. selectedPosition starts at 0, so the first entry shows as
 * chosen before any tap.
 */
package com.obmefen.jyd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.mine.entity.DefaultAvatar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class DefaultAvatarAdapter extends BaseAdapter {
    /**
     * This field is public and setDataList replaces it outright, so a caller holding the old
     * reference no longer sees the adapter's list after a reset.
     */
    public ArrayList<DefaultAvatar> mDataList = new ArrayList<DefaultAvatar>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    //RecyclerView的单击事件
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    //item选中位置
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws all rows so both the old and the new choice change background. There is no range
     * check: a value outside 0..getItemCount()-1 simply leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public OnRecyclerViewItemClickListener getmOnRecyclerViewItemClickListener() {
        return mOnRecyclerViewItemClickListener;
    }

    public void setmOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = mOnRecyclerViewItemClickListener;
    }

    public DefaultAvatarAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_defaultavatar, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The handler is attached once per holder rather than on every bind, so it cannot capture
        // a position. It depends on the tag rewritten each time the holder is rebound.
        viewHolder.rl_defalutavatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tag is the position from the holder's latest bind. For example, a holder
                // reused from row 2 for row 7 reports 7.
                int position = (int) v.getTag();
                selectedPosition = position;
                //更新icon背景
                notifyDataSetChanged();
                //回调接口实现点击事件
                if (mOnRecyclerViewItemClickListener != null) {
                    // Passes the entry object rather than the index, so the callback gets the
                    // avatar's resource id and name directly.
                    mOnRecyclerViewItemClickListener.onItemClick(v, mDataList.get(position));
                }
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DefaultAvatar defaultAvatar = mDataList.get(position);
        if (position == 9) {
            Log.e("TAG", "======" + defaultAvatar.getDefaultName() + defaultAvatar.getResId());
        }
        // A null entry leaves the recycled views, and their tag, as they were for the row last
        // shown.
        if (defaultAvatar != null) {
            viewHolder.iv_avatar.setImageResource(defaultAvatar.getResId());
            viewHolder.tv_avatar_name.setText(defaultAvatar.getDefaultName());
            // Both branches set a background because holders are reused, and a recycled row would
            // otherwise keep an earlier highlight.
            if (position == selectedPosition) {
                viewHolder.rl_defalutavatar.setBackgroundResource(R.mipmap.user_header_hover);
            } else {
                viewHolder.rl_defalutavatar.setBackgroundResource(R.drawable.bg_defaultavatar);
            }
            viewHolder.rl_defalutavatar.setTag(position);
        }
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void setDataList(ArrayList list) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes appear
        // after the next notify.
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addDataList(ArrayList list) {
        this.mDataList.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public void clear() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void remove(int position) {
        // selectedPosition is not shifted by removal. If the selection is 3 and entry 1 is
        // removed, the entry that moves from 4 to 3 becomes the highlighted one.
        mDataList.remove(position);
        notifyDataSetChanged();

    }

    //定义一个接口，用以实现回调点击事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DefaultAvatar defaultAvatar);
    }

    /**
     * rl_defalutavatar serves as both the tap target and the view whose background marks the
     * selection.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private RelativeLayout rl_defalutavatar;
        private TextView tv_avatar_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            rl_defalutavatar = (RelativeLayout) itemView.findViewById(R.id.rl_defalutavatar);
            tv_avatar_name = (TextView) itemView.findViewById(R.id.tv_avatar_name);
        }
    }
}

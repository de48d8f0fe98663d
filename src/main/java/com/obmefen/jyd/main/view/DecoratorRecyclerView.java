/*
 * A RecyclerView that, once given a parent through setNestedpParent, asks that parent at the start
 * of each touch gesture not to intercept the events, so the parent cannot take the gesture away.
 */
package com.obmefen.jyd.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 嵌在纵向列表里的横向列表：按下时让父布局不拦截触摸，横向滑动不被外层抢走
 */
public class DecoratorRecyclerView extends RecyclerView {

	private ViewGroup parent;

	public DecoratorRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup parent) {
		this.parent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked: the framework clears the request when a gesture ends, so it
		// is renewed on each press. With no parent set this is a plain RecyclerView.
		if (parent != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}

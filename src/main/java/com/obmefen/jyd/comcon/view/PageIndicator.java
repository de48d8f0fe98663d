/*
 * Contract for an indicator that follows a ViewPager's page changes, with an optional start page,
 * a forwarded listener and a refresh call.
 */
package com.obmefen.jyd.comcon.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
	void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(OnPageChangeListener listener);
    void notifyDataSetChanged();

}

package com.obmefen.jyd.comcon.ItemDecoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter methods for generation and binding of layout for a RecyclerView Header
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Returns the header id for an adapter position; the holder is created from the parent alone
     * and bound per position.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}

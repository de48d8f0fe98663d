// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) interface OnLoadMoreListener,
// written from this app's calls.
package com.github.jdsjlzx.interfaces;

/** Called by LRecyclerView when scrolling stops with the last row shown and the footer not Loading. */
public interface OnLoadMoreListener {
    void onLoadMore();
}

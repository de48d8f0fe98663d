// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) interface OnRefreshListener,
// written from this app's calls.
package com.github.jdsjlzx.interfaces;

/** Called by LRecyclerView when a pull at the top is released past the threshold. */
public interface OnRefreshListener {
    void onRefresh();
}

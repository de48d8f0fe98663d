// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) interface OnRefreshTopListener,
// written from this app's calls.
package com.github.jdsjlzx.interfaces;

/** Called by LRecyclerView when a pull at the top starts (the refresh header appears). */
public interface OnRefreshTopListener {
    void onTopfresh();
}

// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) interface OnRefreshTopUpListener,
// written from this app's calls.
package com.github.jdsjlzx.interfaces;

/** Called by LRecyclerView when the list is back from the pull (the refresh header is hidden again). */
public interface OnRefreshTopUpListener {
    void onTopUp();
}

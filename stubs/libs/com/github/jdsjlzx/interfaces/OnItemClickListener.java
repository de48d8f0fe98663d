// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) interface OnItemClickListener,
// written from this app's calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** Row click of an LRecyclerViewAdapter; the position is the inner adapter's position (headers not counted). */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}

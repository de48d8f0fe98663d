// Stand-in for the LRecyclerView library's (com.github.jdsjlzx, modified copy) RecyclerViewStateUtils,
// written from this app's calls: reads and sets the state of an LRecyclerViewAdapter's footer.
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;

public class RecyclerViewStateUtils {

    private static LoadingFooter footerOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) adapter).getFooterView() : null;
    }

    /** Normal when the list has no footer yet. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footerOf(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * Like {@link #setFooterViewState(RecyclerView, LoadingFooter.State)}, but a list with fewer rows than
     * pageSize keeps its footer as it is; the listener (may be null) handles taps on the footer.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener onClickListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter)
                || ((LRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = ((LRecyclerViewAdapter) adapter).getFooterView();
        if (footer != null) {
            footer.setState(state);
            footer.setOnClickListener(onClickListener);
        }
    }
}

/*
 * Callback for three header gestures, each given the position, an int header id and typed data.
 */
package com.obmefen.jyd.comcon.interfaces;

public interface OnHeaderClickListener<T> {
    void onHeaderClick(int position, int headerId, T data);

    void onHeaderDoubleClick(int position, int headerId, T data);

    void onHeaderLongClick(int position, int headerId, T data);
}

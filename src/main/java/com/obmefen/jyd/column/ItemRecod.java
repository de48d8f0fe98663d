/*
 * Mutable pair of an item's height and top offset, both zero by default.
 */
package com.obmefen.jyd.column;

/**
 * 存储ItemHeight值
 */
public class ItemRecod {
    public int height =0 ;
    public int  top =0;

}

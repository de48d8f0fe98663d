/*
 * Maps an item of type T to its section's title string.
 */
package com.obmefen.jyd.comcon.interfaces;

public interface Sectionizer<T> {
    String getSectionTitle(T item);
}

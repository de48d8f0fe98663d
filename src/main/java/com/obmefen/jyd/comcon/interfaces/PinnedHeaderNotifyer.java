/*
 * Reports which view types are pinned headers and supplies each header's data.
 */
package com.obmefen.jyd.comcon.interfaces;

public interface PinnedHeaderNotifyer<T> {
   boolean isPinnedHeaderType(int viewType);

   T getPinnedHeaderInfo(int position);
}

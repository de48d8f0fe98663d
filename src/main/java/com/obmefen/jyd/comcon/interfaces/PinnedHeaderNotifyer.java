package com.obmefen.jyd.comcon.interfaces;

public abstract interface PinnedHeaderNotifyer<T> {
   /**
    * Pinning is decided by view type alone, while the header info is looked up by position.
    */
   public abstract boolean isPinnedHeaderType(int viewType);

   public abstract T getPinnedHeaderInfo(int position);
}

/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.obmefen.jyd;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.obmefen.jyd.permission.JPUSH_MESSAGE";
  }
}

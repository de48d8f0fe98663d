/*
 * Four distinct int codes, 1 to 4, so matching on one code never collides with another.
 */
package com.obmefen.jyd.comcon.constant;

public class RequestCodes {
    public static final int REQUEST_EDIT_ADDRESS = 1;
    public static final int REQUEST_ADD_ADDRESS = 2;
    public static final int REQUEST_BUY_COUPON = 3;
    public static final int REQUEST_CHALLENGE_DETAIL =4;
}

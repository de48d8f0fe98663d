/*
 * Plain int seat-state constants, compared by value: 0, 1, 3 and 4.
 */
package com.obmefen.jyd.booking.fiedview;

public class SeatStatus {

	// 不可选
	public static final int CHOOSE_NO = 3;
	// 可选
	public static final int CHOOSE_OK = 4;

	public static final int CHOOSE_SELECTED = 1;
	// 未选择
	public static final int CHOOSE_UN = 0;
}

/*
 * Two callbacks that take a CH_seatInfo, each returning a boolean to the caller.
 */
package com.obmefen.jyd.booking.fiedview;

import com.obmefen.jyd.booking.entity.CH_seatInfo;

public interface OnNewSeatClickListener {

	public boolean onClick(CH_seatInfo seatInfoModel);

	public boolean unClick(CH_seatInfo seatInfoModel);

}

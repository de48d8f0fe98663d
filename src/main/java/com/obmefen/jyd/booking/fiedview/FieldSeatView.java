/*
 * Builds a grid of text cells from a flat seat list and redraws it from each seat's status.
 * setSeats must run before clicks or refresh matter: it rebuilds all rows, tags each seat cell
 * with its seat and records it in cells, which refresh walks. A click reads the seat back from the
 * tag, changes its status only when the listener approves, then redraws every cell.
 */
package com.obmefen.jyd.booking.fiedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.comcon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场地 x 时段选择表：每列一块场地，每行一个时段，每格一个 CH_seatInfo（getPosition() 行，getRaw() 列）。
 * 点可选的格子问 OnNewSeatClickListener.onClick，点已选的格子问 unClick，返回 true 才改变状态。
 */
public class FieldSeatView extends LinearLayout implements View.OnClickListener {

	private OnNewSeatClickListener listener;
	/**
	 * Holds only seat cells, never header cells, so refresh can cast every tag to CH_seatInfo.
	 */
	private final List<TextView> cells = new ArrayList<>();

	public FieldSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnNewSeatClickListener(OnNewSeatClickListener listener) {
		this.listener = listener;
	}

	/** seats 按行排列，每行第一格的 getTime() 作行头 */
	public void setSeats(List<String> fieldNames, List<CH_seatInfo> seats) {
		removeAllViews();
		cells.clear();
		LinearLayout row = addRow();
		// The empty corner cell above the time column keeps the field-name headers aligned with
		// the seat columns.
		addCell(row, "");
		for (String name : fieldNames) {
			addCell(row, name);
		}
		for (CH_seatInfo seat : seats) {
			// A seat with column 0 starts a new row, so seats must arrive row by row with column 0
			// first; a first seat with another column is appended to the header row.
			if (seat.getRaw() == 0) {
				row = addRow();
				addCell(row, seat.getTime());
			}
			TextView cell = addCell(row, "");
			cell.setTag(seat);
			cell.setOnClickListener(this);
			cells.add(cell);
		}
		refresh();
	}

	/** 按各格的状态重画：已订灰色、已选黄色、可选显示价格 */
	public void refresh() {
		for (TextView cell : cells) {
			CH_seatInfo seat = (CH_seatInfo) cell.getTag();
			int status = seat.getStatus();
			cell.setText(status == SeatStatus.CHOOSE_NO ? "已订" : status == SeatStatus.CHOOSE_SELECTED ? "已选" : "¥" + seat.getPrice());
			cell.setBackgroundResource(status == SeatStatus.CHOOSE_NO ? R.color.gray_field
					: status == SeatStatus.CHOOSE_SELECTED ? R.color.yellow_main : R.color.white);
		}
	}

	@Override
	public void onClick(View v) {
		CH_seatInfo seat = (CH_seatInfo) v.getTag();
		// The listener is asked only for a selectable or already selected seat, so listener must
		// be set before the first click; a booked seat or a refusal leaves the status unchanged,
		// though every cell is still redrawn.
		if (seat.getStatus() == SeatStatus.CHOOSE_OK && listener.onClick(seat)) {
			seat.setStatus(SeatStatus.CHOOSE_SELECTED);
		} else if (seat.getStatus() == SeatStatus.CHOOSE_SELECTED && listener.unClick(seat)) {
			seat.setStatus(SeatStatus.CHOOSE_OK);
		}
		refresh();
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row);
		return row;
	}

	private TextView addCell(LinearLayout row, String text) {
		TextView cell = new TextView(getContext());
		// Header and seat cells share this 70 by 40 dp size, converted to pixels, so headers and
		// seats line up in columns.
		LayoutParams lp = new LayoutParams(Utils.dip2px(getContext(), 70), Utils.dip2px(getContext(), 40));
		lp.setMargins(1, 1, 1, 1);
		cell.setGravity(Gravity.CENTER);
		cell.setText(text);
		row.addView(cell, lp);
		return cell;
	}
}

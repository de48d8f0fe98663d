/*
 * Vertical picker built in code from a plus button, a read-only text field and a minus button.
 * Clicks step the value by one within minValue and maxValue and then pass old and new values to
 * the listener; the setters clamp the value without calling it. updateText keeps the field showing
 * the value followed by label.
 */
package com.obmefen.jyd.comcon.view.dayselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数字选择器：上方加一按钮，中间显示数值和单位，下方减一按钮
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

	/**
	 * 数值被按钮改变时回调
	 */
	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
	}

	private final Button btnUp;
	private final Button btnDown;
	private final EditText editText;
	private String label = "";
	/**
	 * Both bounds start at 0, so until setMaxValue raises the maximum every click is rejected and
	 * setValue stores 0.
	 */
	private int minValue;
	private int maxValue;
	private int value;
	private OnValueChangeListener listener;

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		btnUp = new Button(context);
		btnUp.setText("+");
		btnUp.setOnClickListener(this);
		editText = new EditText(context);
		editText.setGravity(Gravity.CENTER);
		// Not focusable, so the value changes only through the buttons or the setters.
		editText.setFocusable(false);
		btnDown = new Button(context);
		btnDown.setText("-");
		btnDown.setOnClickListener(this);
		addView(btnUp);
		addView(editText);
		addView(btnDown);
		updateText();
	}

	@Override
	public void onClick(View v) {
		// Any click not on btnUp counts as a step down.
		int newVal = v == btnUp ? value + 1 : value - 1;
		// A step outside the range is dropped and the listener is not called; e.g. at value 10
		// with max 10, plus does nothing.
		if (newVal < minValue || newVal > maxValue) {
			return;
		}
		int oldVal = value;
		value = newVal;
		updateText();
		if (listener != null) {
			listener.onValueChange(this, oldVal, newVal, editText);
		}
	}

	public void setLabel(String label) {
		this.label = label;
		updateText();
	}

	/** 设置最大值，当前值超出时改为最大值 */
	public void setMaxValue(int maxValue) {
		// Example: value 12 with a new max of 10 becomes 10, with no callback.
		this.maxValue = maxValue;
		if (value > maxValue) {
			value = maxValue;
		}
		updateText();
	}

	/** 设置最小值，当前值不足时改为最小值 */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (value < minValue) {
			value = minValue;
		}
		updateText();
	}

	/** 设置当前值，限制在最小值和最大值之间 */
	public void setValue(int value) {
		// With min 1 and max 10, setValue(15) stores 10 and setValue(-3) stores 1.
		this.value = Math.max(minValue, Math.min(maxValue, value));
		updateText();
	}

	public int getValue() {
		return value;
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	private void updateText() {
		// With value 5 and label 天 the field shows 5天.
		editText.setText(value + label);
	}
}

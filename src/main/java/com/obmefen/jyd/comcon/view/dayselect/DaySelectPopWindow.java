/*
 * Full-screen popup with three linked number pickers for year, month and day, capped so the choice
 * cannot pass today. The constructor seeds the pickers from the given date and wires value
 * listeners: a new year re-caps the month and day, and a new month re-caps the day. The caps come
 * from getMaxYear, getMaxMonth and getMaxDate, which share currentYear and currentMonth, so they
 * must run in that order. Confirm reports the three values to the listener and closes the popup.
 * Cancel, or a tap above the picker panel, only closes it.
 */
package com.obmefen.jyd.comcon.view.dayselect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;
import java.util.Date;

public class DaySelectPopWindow extends PopupWindow {
    private View selectView;
    /**
     * 当前年
     */
    private int currentYear=0;
    /**
     * 当前月
     */
    private  int currentMonth=0;
    /**
     *当前选择年
     */
    private int selectYear=0;
    /**
     * 当前选择月
     */
    private int selectMonth=0;
    /**
     * 当前选择日
     */
    private int selectDay=0;
    /**
     * Receives the confirmed date. While this is null, the confirm button does nothing.
     */
    private DayPopWindowDimissListener popWindowDimissListener=null;
    public DayPopWindowDimissListener getPopWindowDimissListener() {
        return popWindowDimissListener;
    }

    public void setPopWindowDimissListener(DayPopWindowDimissListener popWindowDimissListener) {
        this.popWindowDimissListener = popWindowDimissListener;
    }
    /**
     * Gets the picker values as shown, with the month one-based because the month picker starts at
     * 1.
     */
    public interface DayPopWindowDimissListener{
        void getSelectMonth(int selectYear, int selectMonth, int selectDay);
    }

    /**
     * Applies the same translucent backdrop color that the constructor already sets.
     */
    public void setBg(){
        ColorDrawable dw = new ColorDrawable(0x40000000);
        this.setBackgroundDrawable(dw);
    }

    public DaySelectPopWindow(final Context context, int selYear, int selMonth, int selDay) {
        super(context);
        this.selectYear=selYear;
        this.selectMonth=selMonth;
        this.selectDay=selDay;

        // Any exception while inflating or wiring is caught and printed, so a failure leaves a
        // partly built popup instead of propagating.
        try {
            selectView=LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
            // 设置弹出窗体的布局
            this.setContentView(selectView);
            final NumberPicker yearPicker = (NumberPicker) selectView.findViewById(R.id.year_number_picker);
            final NumberPicker monthPicker = (NumberPicker) selectView.findViewById(R.id.month_number_picker);
            final NumberPicker datePicker = (NumberPicker) selectView.findViewById(R.id.date_number_picker);


            yearPicker.setLabel(context.getResources().getString(R.string.detail_year));
            // This must come first because getMaxYear stores currentYear, which getMaxMonth and
            // getMaxDate compare against.
            yearPicker.setMaxValue(getMaxYear());
            yearPicker.setMinValue(1900);
            yearPicker.setFocusable(true);
            yearPicker.setFocusableInTouchMode(true);
            yearPicker.setValue(selectYear);

            // For the current year, the month cap is this month: if today falls in May, the picker
            // stops at 5. Earlier years allow 12.
            monthPicker.setMaxValue(getMaxMonth(selectYear));
            monthPicker.setMinValue(1);
            monthPicker.setFocusable(true);
            monthPicker.setValue(selectMonth);
            monthPicker.setFocusableInTouchMode(true);
            monthPicker.setLabel(context.getResources().getString(R.string.detail_month));

            datePicker.setLabel(context.getResources().getString(R.string.detail_day));
            // For the current month, the cap is today's day of month. Otherwise it is the month's
            // real length.
            datePicker.setMaxValue(getMaxDate(selectYear, selectMonth));
            datePicker.setMinValue(1);
            datePicker.setFocusable(true);
            datePicker.setValue(selectDay);
            datePicker.setFocusableInTouchMode(true);

            yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
                    // The month cap is computed before the day cap because getMaxMonth refreshes
                    // currentMonth, which getMaxDate compares against.
                    monthPicker.setMaxValue(getMaxMonth(newVal));
                    datePicker.setMaxValue(getMaxDate(newVal, monthPicker.getValue()));
                }
            });
            monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
                    // Only the day cap depends on the month. In a past leap year, month 2 gives
                    // 29, and in other past years it gives 28.
                    datePicker.setMaxValue(getMaxDate(yearPicker.getValue(), newVal));
                }
            });
            TextView cancel_btn=(TextView)selectView.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Cancel closes the popup whether or not a listener is set.
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


            TextView confirm_btn=(TextView)selectView.findViewById(R.id.confirm_btn);
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Without a listener the tap is ignored and the popup stays open.
                    if(popWindowDimissListener!=null){

                        popWindowDimissListener.getSelectMonth(yearPicker.getValue(),monthPicker.getValue(),datePicker.getValue());
                        dismiss();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });


            // 设置弹出窗体的宽和高
            this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0x40000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 触摸位置在选择框外时关闭弹出窗口
            selectView.setOnTouchListener(new View.OnTouchListener() {

                // Returns true, so every touch on the backdrop is consumed. Only a release above
                // the top edge of pop_layout counts as outside the panel and closes the popup.
                public boolean onTouch(View v, MotionEvent event) {
                    // 获取选择框布局的顶部位置
                    int top =selectView.findViewById(R.id.pop_layout)
                            .getTop();

                    // 获取触屏的位置
                    int y = (int) event.getY();
                    // 如果触屏位置在选择框外则销毁 关闭弹出窗口
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When year and month are the current ones, this returns today's day of month so that future
     * days cannot be picked. Otherwise it asks Calendar for the month's actual length, so year
     * 2024 with month 2 gives 29.
     */
    private int getMaxDate(int year, int month) {
        int maxDate=0;
        // currentMonth stays 0 until getMaxMonth has seen the current year, so until then no month
        // matches and the full length is used.
        if(year==currentYear&&month==currentMonth){
            Date date = new Date();
            maxDate = date.getDate();
        }else{
            Calendar time = Calendar.getInstance();
            // clear() drops the current time and day, so only the year and month set next
            // determine the month that is measured.
            time.clear();
            time.set(Calendar.YEAR,year);
            time.set(Calendar.MONTH, month - 1);//注意,Calendar对象默认一月为0
            maxDate = time.getActualMaximum(Calendar.DATE);
        }


        return maxDate;
    }

    /**
     * A year at or past currentYear gets this month as its cap and refreshes currentMonth as a
     * side effect. Earlier years get 12.
     */
    private int getMaxMonth(int selYear) {
        int maxMonth=0;
        if(currentYear>selYear){
            maxMonth=12;
        }else{
            currentMonth = getCurrentMonth();
            maxMonth=currentMonth;
        }
        return maxMonth;
    }
    private int getMaxYear() {
        currentYear=getCurrentYear();
        return currentYear ;
    }
    /**
     * Date.getYear counts from 1900 and getMonth from 0, hence the offsets here and in
     * getCurrentMonth.
     */
    private int getCurrentYear() {
        Date date = new Date();
        return date.getYear()+1900;
    }
    private int getCurrentMonth() {
        Date date = new Date();
        return date.getMonth()+1;
    }



}

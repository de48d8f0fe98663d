/*
 * Turns the step-counter sensor's running count into today's step total, kept through Database.
 * since_boot holds the latest reading and todayOffset today's stored offset, and today's steps are
 * their sum, never below zero. Callers are expected to call onResume first to load saved values
 * and register the listener, and onPause to unregister and save since_boot; readings reach
 * onSensorChanged between the two.
 */
package com.obmefen.jyd.step;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * <p>Description: 计步的统一管理器</p>
 */
public class StepManager implements SensorEventListener {
    //最后一次记步的数目
    private int since_boot;
    //今日的偏移
    private int todayOffset;
    //上一次的记步数目
    private int before_start;

    private Context context;
    public static final NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault ());

    public StepManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.e("TAG", "进入StepManager的onSensorChanged" + event.values[0]);
        // Readings of zero, or above Integer.MAX_VALUE as a float, return early without touching
        // any state.
        if (event.values[0] > Integer.MAX_VALUE || event.values[0] == 0) {
            return;
        } else {
            //获取的是从开机到现在的步数
            since_boot = (int) event.values[0];
            Log.e("TAG", "进入StepManager的onSensorChanged   todayOffset : " + todayOffset);
            // Integer.MIN_VALUE marks that there is no offset for today yet; the reading is
            // negated so offset plus reading starts today at zero, e.g. a first reading of 5000
            // gives -5000.
            if (todayOffset == Integer.MIN_VALUE) {
                //由于偏移量是按照开机的总步数算出来的，为了让获取的是今日的数据，需要用总步数-偏移量=今日步数
                todayOffset = -(int) event.values[0];
                //插入新的一天数据
                Database db = Database.getInstance(context);
                // Each use in this class takes its own Database handle and closes it straight
                // after.
                db.insertNewDay(Tools.getToday(), (int) event.values[0]);
                db.close();
            } else {
                //处理关机时数据不会清空情况
                ShutDownUtil.dealShutDown(context, since_boot, before_start);
            }
            // Rereads todayOffset from the database, replacing the negated value set in the first
            // branch, and logs the total; the returned string is dropped here.
            getTodaySteps();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onCreate() {
        Database db = Database.getInstance(context);
        this.since_boot = db.getCurrentSteps(); //读取上一次计步的数据
        this.todayOffset = db.getSteps(Tools.getToday());
        db.close();
    }

    /**
     * TYPE_STEP_COUNTER and the four-argument registerListener need API 19, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onResume() {
        //读取今日的偏移量
        Database db = Database.getInstance(context);
        this.todayOffset = db.getSteps(Tools.getToday());
        Log.e("TAG", "ONRESUME todayOffest:" + todayOffset);
        //读取开机后到目前为止的步数
        this.since_boot = db.getCurrentSteps();
        //读取上次关闭前的步数
        this.before_start = db.getCurrentSteps();
        Log.e("TAG", "ONRESUME since_boot:" + since_boot);
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            // A maximum report latency of 0 asks for events without batching; with no step counter
            // nothing registers and no readings arrive.
            sm.registerListener(StepManager.this, sensor, SensorManager.SENSOR_DELAY_UI,
                    0);
        }
        db.close();
    }

    public void onPause() {
        // A failure while unregistering is caught so the reading below is still saved.
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(StepManager.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //注销计步传感器，并且保存当前传感器的步数值
        Database db = Database.getInstance(context);
        db.saveCurrentSteps(since_boot);
        db.close();
    }

    public String getTodaySteps() {
        Database db = Database.getInstance(context);
        todayOffset = db.getSteps(Tools.getToday());
        db.close();
        // Example: offset -5000 and since_boot 5120 give 120; a negative sum gives 0.
        int todaySteps = Math.max(todayOffset + since_boot, 0);
        Log.e("TAG", "今日步数:" + todaySteps);
        return  String.valueOf(todaySteps);
    }

    /**
     * 可以获取开机到目前为止的步数(即后续要处理带关机数据的处理)
     * @return
     */
    public int getSince_boot(){
        return since_boot;
    }

    /**
     * Left-pads i with zeros to len characters, e.g. formatInt(7, 3) gives "007"; longer values
     * come back unchanged.
     */
    private String formatInt(int i, int len) {
        String out = "" + i;
        for (int j = 0; j < len - ("" + i).length(); j++) {
            out = "0" + out;
        }
        return out;
    }


    /**
     * 读取最近8天的步数记录
     */
    private void getHistorySteps() {
        //获取到数据库
        Database db = Database.getInstance(context);
        //获取最近8条数据
        @SuppressWarnings("unchecked")
        List<Pair<Long, Integer>> last = db.getLastEntries(8);
        db.close();
        //开始遍历所有获取到的日期数据
        for (int i = last.size() - 1; i > 0; i--) {
            // The walk runs from the last entry down to index 1, so the entry at index 0 is never
            // visited.
            Pair<Long, Integer> current = last.get(i);
            Integer steps = current.second;
           Long millis = current.first;
        }
    }
}

/*
 * Handles a step counter that has restarted. When a reading is below the value saved before the
 * service started, and the application's shutdown flag is not yet set, it sets the flag. It then
 * adds the last saved reading to the latest entry and resets the saved reading to 0.
 */
package com.obmefen.jyd.step;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.comcon.activity.BaseApplication;

public class ShutDownUtil {

    /**
     * 处理重启问题
     *
     * @param steps 目前步数
     */
    public synchronized static void dealShutDown(Context context, int steps, int before_start) {
        // Being synchronized and setting the flag first means the repair runs at most once while
        // the flag stays set.
        if (before_start > steps && !BaseApplication.getApplication().isShutDown()) {//保证单线程 不被重复调用
            BaseApplication.getApplication().setShutDown(true);
            dealReStart(context);
        }
    }

    /**
     * 处理重启后的步数
     */
    private static void dealReStart(Context context) {
        Database db = Database.getInstance(context);
        int steps = db.getCurrentSteps();
        db.addToLastEntry(steps);//将当前步数加到最后一条记录
        Log.e("TAG", "----->进入ShutDownUtil处理重启方法:" + steps);
        db.removeNegativeEntries();//去除负数步数
        db.saveCurrentSteps(0);//重启了 步数会清0
        db.close();
    }

}

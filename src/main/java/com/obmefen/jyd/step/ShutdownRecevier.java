/*
 * Handles a received broadcast only by passing the text "shutting down" to Logger.log, ignoring
 * the context and intent.
 */
package com.obmefen.jyd.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Description: 关机接收器</p>
 */
public class ShutdownRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("shutting down");
    }

}

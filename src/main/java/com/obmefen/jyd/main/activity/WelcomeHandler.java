/*
 * Handler that, for any message it receives, opens MainActivity and closes the welcome screen
 * without reading the message.
 */
package com.obmefen.jyd.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obmefen.jyd.R;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Placed right after finish so the closing welcome screen fades out.
        activity.overridePendingTransition(0, R.anim.fade_out);
    }
}

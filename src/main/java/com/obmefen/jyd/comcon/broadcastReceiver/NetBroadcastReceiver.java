package com.obmefen.jyd.comcon.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.comcon.utils.ToastUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private int netType;

    /**
     * netType is overwritten on every broadcast. 0 means mobile data, 1 means WIFI and -1 means
     * disconnected; any other value shows no toast.
     */
    public void onReceive(Context context, Intent intent) {
        netType = NetUtils.getNetWorkState(context);
        if (netType == 0) {
            ToastUtils.show(context, "移动网络已连接");
        } else if (netType == 1) {
            ToastUtils.show(context, "WIFI已连接");
        } else if (netType == -1) {
            ToastUtils.show(context, "网络已断开");
        }
    }

}

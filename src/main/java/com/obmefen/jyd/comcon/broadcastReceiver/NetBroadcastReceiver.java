/*
 * Handles a broadcast by reading the current network state through NetUtils and showing a toast
 * that reports mobile data connected, Wi-Fi connected or network disconnected.
 */
package com.obmefen.jyd.comcon.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.comcon.utils.ToastUtils;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every receive and read only inside onReceive, so it keeps nothing between
     * broadcasts.
     */
    private int netType;

    public void onReceive(Context context, Intent intent) {
        netType = NetUtils.getNetWorkState(context);
        // A state value matching none of the three NetUtils constants falls through every branch,
        // and no toast is shown.
        if (netType == NetUtils.NETWORK_MOBILE) {
            ToastUtils.show(context, "移动网络已连接");
        } else if (netType == NetUtils.NETWORK_WIFI) {
            ToastUtils.show(context, "WIFI已连接");
        } else if (netType == NetUtils.NETWORK_NONE) {
            ToastUtils.show(context, "网络已断开");
        }
    }

}

/*
 * Application subclass that stores itself for getApplication, initialises xUtils and JPush, starts
 * the SensorListener service and registers a NetBroadcastReceiver for connectivity changes. The
 * shutDown flag lives only in memory, so each new process starts with false.
 */
package com.obmefen.jyd.comcon.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.obmefen.jyd.comcon.broadcastReceiver.NetBroadcastReceiver;
import com.obmefen.jyd.step.SensorListener;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化xUtils、极光推送，启动计步服务，并在代码中注册网络变化广播
 */
public class BaseApplication extends Application {

	private static BaseApplication application;

	/** 本进程是否已处理过重启后的步数 */
	private boolean shutDown;

	public static BaseApplication getApplication() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything the later setup calls trigger can already reach getApplication.
		application = this;
		x.Ext.init(this);
		JPushInterface.init(this);
		startService(new Intent(this, SensorListener.class));
		registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public boolean isShutDown() {
		return shutDown;
	}

	public void setShutDown(boolean shutDown) {
		this.shutDown = shutDown;
	}
}

/*
 * A started service that listens to the hardware step counter and stores its readings through
 * Database, while staying alive with a daemon helper, a foreground notification and alarms.
 * onCreate loads the last saved reading into before_start, registers the sensor, then starts the
 * keep-alive steps. onStartCommand asks to be started again in 30 minutes and returns
 * START_STICKY. Each sensor event either opens today's row, using the "pauseCount" preference, or
 * passes the reading to ShutDownUtil to catch a counter restart, and then saves it as the current
 * reading. The static steps and before_start are shared by these callbacks.
 */
package com.obmefen.jyd.step;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.coolerfall.daemon.Daemon;

public class SensorListener extends Service implements SensorEventListener {
	private final static int NOTIFICATION_ID = 1;
	/**
	 * 1000 × 60 × 30 = 1,800,000 ms, or 30 minutes; both the restart alarm and the wake alarm
	 * window use it.
	 */
	private final static long ALARM_INTERVAL = 1000 * 60 * 30;
	private static final String GRAY_WAKE_ACTION = "GRAY_WAKE_ACTION";
	/**
	 * Sets the batching delay in reRegisterSensor: 5 × 60,000,000 µs lets readings be held back
	 * for up to 5 minutes.
	 */
	private static final int MICROSECONDS_IN_ONE_MINUTE = 60000000;
	public final static String ACTION_PAUSE = "pause";
	public final static String ACTION_UPDATE_NOTIFICATION = "updateNotificationState";
	private static final int sensorTypeDetector = Sensor.TYPE_STEP_DETECTOR;
	private static final int sensorTypeCounter = Sensor.TYPE_STEP_COUNTER;
	private Handler handler = new Handler();
	private final static int GRAY_SERVICE_ID = 100111;
	/**
	 * Static, so it outlives a single service instance in the process; onStartCommand's pause path
	 * only reseeds it while it is still 0.
	 */
	private static int steps;
	/**
	 * The reading saved before this start; a later reading below it is treated by ShutDownUtil as
	 * a counter that has restarted.
	 */
	private static int before_start;
	private static boolean WAIT_FOR_VALID_STEPS = false;
	private final static int WAKE_REQUEST_CODE = 1002;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		event.sensor.getType();
		// A float count above int range is dropped here instead of overflowing in the cast below.
		if (event.values[0] > Integer.MAX_VALUE) {
			return;
		} else {
			// TYPE_STEP_COUNTER reports a running total since the sensor last reset, not the steps
			// in this event.
			steps = (int) event.values[0];
			// A zero reading writes nothing, not even the current-steps value.
			if (steps > 0) {
				Database db = Database.getInstance(this);
				// Integer.MIN_VALUE from getSteps is taken to mean today has no row yet, so this
				// reading opens the day.
				if (db.getSteps(Tools.getToday()) == Integer.MIN_VALUE) {
					// If no pauseCount is saved, the default is steps, so the difference is 0.
					// Otherwise, for example, steps 1200 with pauseCount 1000 gives 200, the new
					// day stores 1200 − 200 = 1000, and pauseCount moves to 1200.
					int pauseDifference = steps
							- getSharedPreferences("pedometer", MODE_PRIVATE).getInt("pauseCount", steps);
					db.insertNewDay(Tools.getToday(), steps - pauseDifference);
					// When pauseCount is above the reading, the difference is negative and
					// pauseCount is left as it is.
					if (pauseDifference > 0) {
						// update pauseCount for the new day
						getSharedPreferences("pedometer", MODE_PRIVATE).edit()
								.putInt("pauseCount", steps).commit();
					}
					reRegisterSensor();
				} else {
					// 用来处理时间的问题计数
					ShutDownUtil.dealShutDown(this, steps, before_start);
				}
				// Runs after dealShutDown, so that method's reset to 0 is replaced straight away
				// by this reading.
				db.saveCurrentSteps(steps);
				db.close();
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("TAG", "---------->进入onStartCommand");
		WAIT_FOR_VALID_STEPS = true;
		// Seeds steps and before_start from the saved reading only for a pause request that comes
		// before any sensor event in this process.
		if (intent != null && ACTION_PAUSE.equals(intent.getStringExtra("action")) && steps == 0) {
			Database db = Database.getInstance(this);
			steps = db.getCurrentSteps();
			before_start = db.getCurrentSteps();
			db.close();
		}
		updateSteps();
		// Request code 2 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each start, so
		// the pending restart alarm is replaced rather than added to.
		AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		// From KitKat on, plain set may be deferred, so setExact is used there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL,
					PendingIntent.getService(getApplicationContext(), 2, new Intent(this, SensorListener.class),
							PendingIntent.FLAG_UPDATE_CURRENT));
		} else {
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL,
					PendingIntent.getService(getApplicationContext(), 2, new Intent(this, SensorListener.class),
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
		WAIT_FOR_VALID_STEPS = true;
		if (intent != null && intent.getBooleanExtra(ACTION_UPDATE_NOTIFICATION, false)) {
			Log.e("TAG", "---------->进入onStartCommand22222222");
		}
		// START_STICKY has the system recreate the service with a null intent after it is killed;
		// the null checks above handle that case.
		return START_STICKY;
	}

	private void updateSteps() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		/** daemon 1 **/
		Daemon.run(this, SensorListener.class, 60);
		// 上次保存的读数：开机后读数变小时据此修正当天步数
		Database db = Database.getInstance(this);
		// Read before reRegisterSensor so the baseline is already set when the first event
		// arrives.
		before_start = db.getCurrentSteps();
		db.close();
		reRegisterSensor();
		// 守护2
		grayGuard();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// When the app's task is removed, a non-wakeup RTC alarm with request code 3 starts this
		// service again 500 ms later.
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC,
				System.currentTimeMillis() + 500, PendingIntent.getService(this, 3,
						new Intent(this, SensorListener.class), 0));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateNotificationState() {
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void reRegisterSensor() {
		// Unregistering first keeps repeated calls from stacking registrations of this listener.
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		try {
			sm.unregisterListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Before KitKat, or without the step features, nothing is registered and onSensorChanged
		// is never called.
		if (isKitkatWithStepSensor()) {
			// enable batching with delay of max 5 min
			sm.registerListener(this, sm.getDefaultSensor(sensorTypeCounter), SensorManager.SENSOR_DELAY_NORMAL,
					5 * MICROSECONDS_IN_ONE_MINUTE);
		}
	}

	private boolean isKitkatWithStepSensor() {
		// Require at least Android KitKat
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// Check that the device supports the step counter and detector
		// sensors
		PackageManager packageManager = getPackageManager();
		// Both the counter and the detector features must be present, though only the counter is
		// registered.
		return currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT
				&& packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
				&& packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
	}

	/**
	 * Started from grayGuard on JELLY_BEAN_MR2 and later. It goes to the foreground under the same
	 * GRAY_SERVICE_ID as SensorListener and then stops itself at once.
	 */
	public static class DaemonInnerService extends Service {

		@Override
		public void onCreate() {
			Log.i("MtaSDK", "InnerService -> onCreate");
			super.onCreate();
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			Log.i("MtaSDK", "InnerService -> onStartCommand");
			startForeground(GRAY_SERVICE_ID, new Notification());
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Only start requests are served; any bind attempt throws.
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			Log.i("MtaSDK", "InnerService -> onDestroy");
			super.onDestroy();
		}
	}

	/**
	 * Puts the service in the foreground with a bare Notification, then schedules a wake
	 * broadcast.
	 */
	private void grayGuard() {
		// 提升daemon优先级
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(GRAY_SERVICE_ID, new Notification());// android4.3以下直接将后台进程提升为前台进程
		} else {
			Intent innerIntent = new Intent(this, DaemonInnerService.class);
			startService(innerIntent);
			startForeground(GRAY_SERVICE_ID, new Notification());
		}

		// 定时唤醒
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Carries only an action, so any receiver registered for GRAY_WAKE_ACTION gets it; request
		// code 1002 keeps it apart from the service's alarms.
		Intent alarmIntent = new Intent();
		alarmIntent.setAction(GRAY_WAKE_ACTION);
		PendingIntent operation = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setWindow fires once, somewhere within the 30 minutes from now, and does not repeat;
			// older versions repeat inexactly every 30 minutes.
			alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_INTERVAL, operation);
		} else {
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_INTERVAL,
					operation);
		}
	}

}

/*
 * Robolectric tests for sport challenges and step counting. Most tests log in a fresh user, open
 * the challenge hub or a detail page through open, and wait for server replies to show in views,
 * while a shadow step-counter sensor receives readings from step(). listen registers this test on
 * EventBus to record event types. The After method unregisters, waits for replies and destroys
 * each opened activity before AppTestCase.settle resets the bus.
 */
package com.obmefen.jyd.challenge;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmefen.jyd.AppTestCase;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.activity.ChallengeDetailActivity;
import com.obmefen.jyd.challenge.activity.SportChallengeActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.utils.JumpProtocol;
import com.obmefen.jyd.server.ChallengeApi;
import com.obmefen.jyd.server.StubServer;
import com.obmefen.jyd.step.BootReceiver;
import com.obmefen.jyd.step.SensorListener;
import com.obmefen.jyd.step.StepManager;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sport challenges and the step counter, through their screens, the step service and the stand-in server. */
public class ChallengeTest extends AppTestCase {

	/**
	 * Holds the TYPE of each MessageEvent posted on the default bus while this test is registered.
	 */
	public final List<Integer> events = new ArrayList<>();
	/**
	 * These controllers are destroyed in stop so that screens from one test do not keep running
	 * into the next.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	private Application app;
	private SensorManager sm;
	private Sensor counter;

	@Subscribe
	public void onMessageEvent(MessageEvent e) {
		events.add(e.TYPE);
	}

	@Before
	public void listen() {
		EventBus.getDefault().register(this);
		app = RuntimeEnvironment.getApplication();
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A step-counter sensor is added to the shadow SensorManager so that code asking for
		// TYPE_STEP_COUNTER finds one; step() sends its readings.
		counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowOf(sm).addSensor(counter);
	}

	@After
	public void stop() throws Exception {
		// Unregisters before AppTestCase.settle drops the bus instance.
		EventBus.getDefault().unregister(this);
		awaitReplies();
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** The dialog on screen that holds view id, or null. */
	private static Dialog dialog(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// isShowing leaves out dialogs that were shown and then dismissed.
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/** The step counter reads value (steps since boot). */
	private void step(int value) {
		// The value is a running total since boot, so steps are differences: 100 then 5100 makes
		// 5000. The timestamp is fixed at 1.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
				.setValues(new float[]{value}).setTimestamp(1).build());
	}

	private static List<View> views(View root, int id) {
		// A 720 by 4000 pixel pass binds rows below a phone screen, and the views are collected in
		// tree order, so index 0 is the topmost match.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 4000);
		List<View> out = new ArrayList<>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<View> out) {
		// isShown is false inside a hidden parent, so views under a hidden parent are not counted.
		if (v.getId() == id && v.isShown()) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), id, out);
		}
	}

	/** Waits until view id number index under root shows text. */
	private static View await(View root, int id, int index, String text) throws Exception {
		// The view list is rebuilt on every poll because replies rebind and replace rows.
		waitFor(() -> views(root, id).size() > index && text.equals(((TextView) views(root, id).get(index)).getText().toString()));
		return views(root, id).get(index);
	}

	private static View await(Activity a, int id, String text) throws Exception {
		return await(a.getWindow().getDecorView(), id, 0, text);
	}

	private <T extends Activity> T open(Class<T> c, Intent intent) {
		// setup runs create, start and resume; the controller is kept so stop can tear the
		// activity down.
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	private ChallengeDetailActivity detail(String challengeId) {
		return open(ChallengeDetailActivity.class, new Intent().putExtra("challengeId", challengeId));
	}

	private SportChallengeActivity hub(int tab) {
		return open(SportChallengeActivity.class, new Intent().putExtra("tab", tab));
	}

	@SuppressWarnings("unchecked")
	private static ChallengeApi.Entry entry(StubServer.User u, int challengeId) {
		// The server keeps its challenge entries as a List in its store; the method returns null
		// if the user never joined that challenge.
		for (ChallengeApi.Entry e : (List<ChallengeApi.Entry>) server.store.get("userChallenges")) {
			if (e.userId == u.id && e.challengeId == challengeId) {
				return e;
			}
		}
		return null;
	}

	@Test
	public void hubShowsTasksMilestonesGemsAndSteps() throws Exception {
		StubServer.User u = login();
		// Two gems of index 1 are what the hub shows as 宝石 2.
		u.addGems(1, 2);
		SportChallengeActivity a = hub(0);
		// The "dekaron" jump key opens SportChallengeActivity.
		JumpProtocol.jumpToActivity(a, "dekaron", null, true);
		assertEquals(SportChallengeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		View root = a.getWindow().getDecorView();
		await(a, R.id.tv_gem_num, "宝石 2");
		assertEquals("今日步数 0", ((TextView) a.findViewById(R.id.tv_today_steps)).getText().toString());
		await(root, R.id.tv_item_title, 1, "签到挑战");
		a.findViewById(R.id.tv_tab_milestone).performClick();
		await(root, R.id.tv_item_title, 0, "初次签到");
		a.findViewById(R.id.tv_tab_task).performClick();
		await(root, R.id.tv_item_title, 0, "每日步行挑战");
		// The first task's button opens the detail page with challengeId "1", as a string extra.
		views(root, R.id.btn_challenge).get(0).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ChallengeDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("challengeId"));
	}

	@Test
	public void joinThenSignInOncePerDay() throws Exception {
		StubServer.User u = login();
		ChallengeDetailActivity a = detail("3");
		// The same button starts the challenge, then turns into sign-in; one sign-in gives
		// progress 1 of 3.
		await(a, R.id.btn_challenge_action, "开始挑战").performClick();
		await(a, R.id.btn_challenge_action, "签到").performClick();
		await(a, R.id.tv_challenge_progress, "进度 1/3");
		assertEquals("2", entry(u, 3).finishing);
		// Signing in posts both the COMMONTASK and the MILESTONE refresh events on the bus.
		assertTrue(events.contains(MessageEvent.COMMONTASK) && events.contains(MessageEvent.MILESTONE));
		// A second sign-in on the same day is refused, so processNum stays 1.
		a.findViewById(R.id.btn_challenge_action).performClick();
		waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, entry(u, 3).processNum);
	}

	@Test
	public void finishTheStepChallengeWithTodaysStepsAndClaimIt() throws Exception {
		StubServer.User u = login();
		ChallengeDetailActivity a = detail("1");
		await(a, R.id.btn_challenge_action, "开始挑战").performClick();
		View finish = await(a, R.id.btn_challenge_action, "提交今日步数");
		step(100);
		// Readings of 100 then 5100 give 5000 steps today, half of the 10000 needed, so the
		// server's reply toasts the 5000 still missing.
		step(5100);
		finish.performClick();
		waitFor(() -> "今日5000步，还差5000步".equals(ShadowToast.getTextOfLatestToast()));
		// Now 10100 - 100 = 10000 steps today meets the target, and the button turns into claim.
		step(10100);
		finish.performClick();
		await(a, R.id.btn_challenge_action, "领取奖励");
		assertEquals("今日步数 10000", ((TextView) a.findViewById(R.id.tv_today_steps)).getText().toString());
		// The same button view is tapped again to claim, which raises gems index 1 to 1.
		finish.performClick();
		await(a, R.id.btn_challenge_action, "已领取");
		assertEquals(1, u.gems[1]);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void claimAMilestoneShowsTheDialogAndTheGemsRise() throws Exception {
		StubServer.User u = login();
		((Map<Integer, int[]>) server.store.get("challengeCounts")).put(u.id, new int[]{1, 0, 0});
		SportChallengeActivity a = hub(1);
		View root = a.getWindow().getDecorView();
		await(a, R.id.tv_gem_num, "宝石 0");
		// Claiming shows a dialog with the award and raises gems index 3 to 1.
		await(root, R.id.btn_challenge, 0, "领取奖励").performClick();
		waitFor(() -> dialog(R.id.tv_gems_reuslt) != null);
		assertEquals("获得蓝宝石", ((TextView) dialog(R.id.tv_gems_reuslt).findViewById(R.id.tv_gems_reuslt)).getText().toString());
		await(a, R.id.tv_gem_num, "宝石 1");
		await(root, R.id.btn_challenge, 0, "已领取");
		assertEquals(1, u.gems[3]);
	}

	/** Two milestones tapped before the first reply: each dialog shows its own award. */
	@Test
	@SuppressWarnings("unchecked")
	public void twoMilestonesClaimedAtOnceShowTheirOwnAwards() throws Exception {
		StubServer.User u = login();
		((Map<Integer, int[]>) server.store.get("challengeCounts")).put(u.id, new int[]{1, 1, 0});
		View root = hub(1).getWindow().getDecorView();
		await(root, R.id.btn_challenge, 1, "领取奖励");
		List<View> buttons = views(root, R.id.btn_challenge);
		buttons.get(0).performClick();
		buttons.get(1).performClick();
		List<String> awards = new ArrayList<>();
		// awards is rebuilt on every poll, so no dialog is counted twice.
		waitFor(() -> {
			awards.clear();
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && d.findViewById(R.id.tv_gems_reuslt) != null) {
					awards.add(((TextView) d.findViewById(R.id.tv_gems_reuslt)).getText().toString());
				}
			}
			return awards.size() == 2;
		});
		assertTrue(awards.contains("获得蓝宝石") && awards.contains("获得绿宝石"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void failedChallengesAreDismissedOneByOne() throws Exception {
		StubServer.User u = login();
		// Entries for challenges 1 and 3, with negative ids and a deadline of yesterday, go
		// straight into the server's list, so both read as failed.
		for (int id : new int[]{1, 3}) {
			ChallengeApi.Entry e = new ChallengeApi.Entry();
			e.id = -id;
			e.userId = u.id;
			e.challengeId = id;
			e.deadline = ChallengeApi.today() - 1;
			((List<ChallengeApi.Entry>) server.store.get("userChallenges")).add(e);
		}
		View tasks = hub(0).getWindow().getDecorView();
		await(tasks, R.id.btn_challenge, 0, "挑战失败");
		// The failure dialogs come one at a time in this order, and confirming one closes it
		// before the next is shown.
		for (String name : new String[]{"每日步行挑战", "签到挑战"}) {
			waitFor(() -> dialog(R.id.tv_challenge_result) != null);
			View root = dialog(R.id.tv_challenge_result).getWindow().getDecorView();
			await(root, R.id.tv_challenge_result, 0, "很遗憾，挑战失败：" + name);
			root.findViewById(R.id.btn_challenge_action).performClick();
			waitFor(() -> !root.isShown());
		}
		// Both entries are closed on the server, and the task row is back to its start label.
		assertTrue(entry(u, 1).closed && entry(u, 3).closed);
		await(tasks, R.id.btn_challenge, 0, "开始挑战");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aStoppedChallengeDoesNotKeepTheRowsLabel() throws Exception {
		StubServer.User u = login();
		ChallengeApi.Entry e = new ChallengeApi.Entry();
		e.id = -1;
		e.userId = u.id;
		e.challengeId = 1;
		((List<ChallengeApi.Entry>) server.store.get("userChallenges")).add(e);
		SportChallengeActivity a = hub(0);
		View running = a.findViewById(R.id.rv_challenge_top2);
		await(running, R.id.btn_challenge_top, 0, "挑战中");
		// 后台强制停止了这个挑战（状态 3），列表刷新时同一行重新绑定
		StubServer.Route own = route("/challenge/awardList");
		answer("/challenge/awardList", req -> {
			JsonObject o = (JsonObject) own.handle(req);
			for (JsonElement c : o.getAsJsonArray("data")) {
				c.getAsJsonObject().addProperty("finishing", "3");
			}
			return o;
		});
		MessageEvent reload = new MessageEvent();
		reload.TYPE = MessageEvent.COMMONTASK;
		// Posting COMMONTASK makes the hub reload its list and rebind the same row with the new
		// state.
		EventBus.getDefault().post(reload);
		// The row must show 未开启 rather than keep 挑战中 from its first binding.
		await(running, R.id.btn_challenge_top, 0, "未开启");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shareToMomentsIsReported() throws Exception {
		StubServer.User u = login();
		ChallengeDetailActivity a = detail("3");
		await(a, R.id.btn_challenge_action, "开始挑战");
		a.findViewById(R.id.tv_top_right).performClick();
		// Per the test name, item 1 of the share dialog is Moments; the toast, a MILESTONE event
		// and the share count at index 1 reaching 1 show that the share was reported.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(events.contains(MessageEvent.MILESTONE));
		assertEquals(1, ((Map<Integer, int[]>) server.store.get("challengeCounts")).get(u.id)[1]);
	}

	@Test
	public void notLoggedInTheHubSendsToLogin() throws Exception {
		// With no login, the server rejects the request, and the app starts LoginActivity from the
		// application context, where the assertion looks for it.
		hub(0);
		waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stepServiceKeepsTheDaysStepsAcrossAReboot() throws Exception {
		// Both step features are declared so that the service finds the sensors it checks for.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
		// startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
		ServiceController<SensorListener> service = Robolectric.buildService(SensorListener.class).create().startCommand(0, 1);
		step(1000);
		step(1500);
		StepManager steps = new StepManager(app);
		steps.onCreate();
		// A new StepManager reads what the service stored: 1500 - 1000 = 500 steps today.
		assertEquals("500", steps.getTodaySteps());
		service.destroy();
		// 重启：开机广播启动服务，计步器从0数起
		shadowOf(app).clearStartedServices();
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(SensorListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The service starts afresh as after a reboot; a reading of 200 is added to the 500 kept,
		// giving 700.
		Robolectric.buildService(SensorListener.class).create();
		step(200);
		steps.onCreate();
		assertEquals("700", steps.getTodaySteps());
	}
}

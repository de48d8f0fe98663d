/*
 * Hub screen for challenges: two fragments behind tab labels, gem and fragment counts, challenge
 * lists split by finishing code, and a queue of failed challenges shown one dialog at a time.
 * onCreate builds the views, then requests the counts, the award list and the fail list, and
 * OnHttpResponse fills the views by api type. The activity is registered with EventBus from
 * onCreate to onDestroy and reloads counts and lists on task or milestone events. failList and
 * failDialog are shared between showFail and the close reply, which removes the head and shows the
 * next.
 */
package com.obmefen.jyd.challenge.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.adapter.ChallengeTop2Adapter;
import com.obmefen.jyd.challenge.adapter.ChallengeTopAdapter;
import com.obmefen.jyd.challenge.entity.Challenge;
import com.obmefen.jyd.challenge.entity.ChallengeAwardListApi;
import com.obmefen.jyd.challenge.entity.ChallengeAwardNumApi;
import com.obmefen.jyd.challenge.entity.ChallengeFailCloseApi;
import com.obmefen.jyd.challenge.entity.ChallengeFailListApi;
import com.obmefen.jyd.challenge.fragment.MilestoneFragment;
import com.obmefen.jyd.challenge.fragment.TaskFragment;
import com.obmefen.jyd.challenge.model.ChallengeModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.comcon.view.CircleImageView;
import com.obmefen.jyd.step.StepManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 运动挑战：每日任务与里程碑两个标签页、我的宝石数、等待领奖的挑战、逐个提示的失败挑战、今日步数
 */
public class SportChallengeActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	/**
	 * Tab view ids in the same order as fragments; index i in both arrays must describe the same
	 * tab.
	 */
	private static final int[] TAB_IDS = {R.id.tv_tab_task, R.id.tv_tab_milestone};
	private Fragment[] fragments;
	private TextView tv_today_steps;
	private TextView tv_gem_num;
	private TextView tv_fragment_num;
	private ChallengeTopAdapter challengeTopAdapter;
	private ChallengeTop2Adapter challengeTop2Adapter;
	/**
	 * Starts empty and is replaced by the server list; its first element is the challenge whose
	 * dialog is showing.
	 */
	private ArrayList<Challenge> failList = new ArrayList<Challenge>();
	/**
	 * Holds only the most recently built dialog, which the close reply dismisses.
	 */
	private Dialog failDialog;
	private StepManager stepManager;
	private ChallengeModel model;
	private String userId;

	public static void actionStart(Context context, int tab) {
		Intent intent = new Intent(context, SportChallengeActivity.class);
		intent.putExtra("tab", tab);
		// NEW_TASK lets this screen be started from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_challenge);
		EventBus.getDefault().register(this);
		((TextView) findViewById(R.id.tv_top_title)).setText("运动挑战");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		tv_today_steps = (TextView) findViewById(R.id.tv_today_steps);
		tv_gem_num = (TextView) findViewById(R.id.tv_gem_num);
		tv_fragment_num = (TextView) findViewById(R.id.tv_fragment_num);

		// 可领奖的挑战在上，进行中的在下
		challengeTopAdapter = new ChallengeTopAdapter(_this);
		RecyclerView rv_challenge_top = (RecyclerView) findViewById(R.id.rv_challenge_top);
		rv_challenge_top.setLayoutManager(new LinearLayoutManager(_this));
		rv_challenge_top.setAdapter(challengeTopAdapter);
		challengeTop2Adapter = new ChallengeTop2Adapter(_this);
		RecyclerView rv_challenge_top2 = (RecyclerView) findViewById(R.id.rv_challenge_top2);
		rv_challenge_top2.setLayoutManager(new LinearLayoutManager(_this));
		rv_challenge_top2.setAdapter(challengeTop2Adapter);

		fragments = new Fragment[]{new TaskFragment(), new MilestoneFragment()};
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			// All fragments are added and hidden in one transaction; showTab later only toggles
			// visibility, so each fragment stays added across tab switches.
			transaction.add(R.id.fl_challenge, fragments[i]).hide(fragments[i]);
			findViewById(TAB_IDS[i]).setOnClickListener(this);
		}
		// commitNow applies the adds synchronously, so showTab's transaction finds the fragments
		// already added.
		transaction.commitNow();
		// The tab index comes from the intent and defaults to 0, the task tab; an index outside
		// 0..1 hides every fragment and selects no tab.
		showTab(getIntent().getIntExtra("tab", 0));

		stepManager = new StepManager(_this);
		stepManager.onCreate();
		model = new ChallengeModel(_this);
		// userId must be read before loadData, which sends it in both requests.
		userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
		loadData();
		// The fail list is requested once per creation and not on events, so failures are prompted
		// once per visit.
		model.challengeFailList(this);
	}

	private void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		transaction.commitNow();
	}

	/** 宝石数与等待领奖的挑战 */
	private void loadData() {
		model.challengeAwardNum(this, userId);
		model.challengeAwardList(this, userId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stepManager.onResume();
		// Steps are read after stepManager.onResume on every resume, so returning to the screen
		// shows a fresh count.
		tv_today_steps.setText("今日步数 " + stepManager.getTodaySteps());
	}

	@Override
	protected void onPause() {
		super.onPause();
		stepManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		// Either event type reloads counts and lists; other types are ignored, and the fail list
		// is never reloaded here.
		if (event.TYPE == MessageEvent.COMMONTASK || event.TYPE == MessageEvent.MILESTONE) {
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.tv_tab_task:
				showTab(0);
				break;
			case R.id.tv_tab_milestone:
				showTab(1);
				break;
		}
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		if (httpApi instanceof ChallengeAwardNumApi) {
			ChallengeAwardNumApi api = (ChallengeAwardNumApi) httpApi;
			if (api.challengeAwardNumResponse.success) {
				// optInt yields 0 for a missing key, so a data object without counts shows zero
				// gems and fragments.
				JSONObject data = api.challengeAwardNumResponse.dataObj;
				tv_gem_num.setText("宝石 " + data.optInt("gemNumber"));
				tv_fragment_num.setText("碎片 " + data.optInt("gemFragmentNumber"));
			} else {
				fail(api.challengeAwardNumResponse);
			}
		} else if (httpApi instanceof ChallengeAwardListApi) {
			ChallengeAwardListApi api = (ChallengeAwardListApi) httpApi;
			// A failed reply or a null list leaves both adapters unchanged, and no error is shown.
			if (api.challengeAwardListResponse.success && api.challengeAwardListResponse.challengeArrayList != null) {
				ArrayList<Challenge> awards = new ArrayList<Challenge>();
				ArrayList<Challenge> running = new ArrayList<Challenge>();
				// Finishing code "1" goes to the top award list and any other code, null included,
				// to the lower list; for example codes 1, 2, 1 put two challenges on top and one
				// below.
				for (Challenge challenge : api.challengeAwardListResponse.challengeArrayList) {
					("1".equals(challenge.getFinishing()) ? awards : running).add(challenge);
				}
				// Clearing before adding replaces the lists, so repeated reloads from events do
				// not duplicate items.
				challengeTopAdapter.clear();
				challengeTopAdapter.addDataList(awards);
				challengeTop2Adapter.clear();
				challengeTop2Adapter.addDataList(running);
			}
		} else if (httpApi instanceof ChallengeFailListApi) {
			ChallengeFailListApi api = (ChallengeFailListApi) httpApi;
			if (api.challengeFailListResponse.success && api.challengeFailListResponse.challengeFailArrayList != null) {
				// The list is replaced, not merged, and its first entry is prompted at once.
				failList = api.challengeFailListResponse.challengeFailArrayList;
				showFail();
			}
		} else if (httpApi instanceof ChallengeFailCloseApi) {
			ChallengeFailCloseApi api = (ChallengeFailCloseApi) httpApi;
			if (api.challengeFailCloseResponse.success) {
				// The close request came from the head's dialog, so index 0 is removed and the
				// next failure, if any, gets a new dialog.
				failDialog.dismiss();
				failList.remove(0);
				showFail();
				// 服务器已关闭这个挑战，任务列表重新加载
				postMessage(MessageEvent.COMMONTASK);
			} else {
				// On failure the dialog stays open and still not cancelable, so the user can tap
				// close again to retry.
				fail(api.challengeFailCloseResponse);
			}
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		// Errors only show a toast; a failed close leaves the dialog open for another tap.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}

	/** 提示第一个失败的挑战，关闭后再提示下一个 */
	private void showFail() {
		if (failList.isEmpty()) {
			return;
		}
		final Challenge challenge = failList.get(0);
		// A new dialog is built for each failure and stored so the close reply can dismiss it.
		failDialog = new Dialog(_this, R.style.common_dialog);
		View view = LayoutInflater.from(_this).inflate(R.layout.dialog_challenge, null);
		failDialog.setContentView(view);
		x.image().bind((CircleImageView) view.findViewById(R.id.civ_challenge), challenge.getImage());
		// The status icon and gem area of the shared dialog layout are hidden for this failure
		// notice.
		view.findViewById(R.id.iv_challnege_status).setVisibility(View.GONE);
		view.findViewById(R.id.ll_gems_bg).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_challenge_result)).setText("很遗憾，挑战失败：" + challenge.getName());
		Button btn_challenge_action = (Button) view.findViewById(R.id.btn_challenge_action);
		btn_challenge_action.setText(R.string.challenge_known);
		// Both the button and the cancel icon send the close request; the dialog stays until the
		// server confirms.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				model.challengeFailClose(SportChallengeActivity.this, String.valueOf(challenge.getUserChallengeId()));
			}
		};
		btn_challenge_action.setOnClickListener(close);
		view.findViewById(R.id.iv_challenge_cancel).setOnClickListener(close);
		// Not cancelable, so back or an outside tap cannot skip the close request and leave the
		// queue stuck on this item.
		failDialog.setCancelable(false);
		failDialog.show();
	}
}

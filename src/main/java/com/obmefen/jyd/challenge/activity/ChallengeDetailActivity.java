/*
 * Shows one challenge and drives its next action from the server's finishing code. onCreate loads
 * the web description and asks ChallengeModel for the detail; the ChallengeShowApi reply stores
 * challengeDetail and calls setData, which labels the single action button. A click sends the
 * request matching the same codes, and each successful action reply posts task and milestone
 * events and reloads the detail, so the button follows the server's latest state. StepManager is
 * forwarded the lifecycle calls so the step challenge can read today's steps.
 */
package com.obmefen.jyd.challenge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.entity.ChallengeAddApi;
import com.obmefen.jyd.challenge.entity.ChallengeAwardApi;
import com.obmefen.jyd.challenge.entity.ChallengeDetail;
import com.obmefen.jyd.challenge.entity.ChallengeFinishfootchallengeApi;
import com.obmefen.jyd.challenge.entity.ChallengeShareApi;
import com.obmefen.jyd.challenge.entity.ChallengeShowApi;
import com.obmefen.jyd.challenge.entity.ChallengeUpdateApi;
import com.obmefen.jyd.challenge.model.ChallengeModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.step.StepManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 挑战详情：开始挑战、签到、提交今日步数完成步行挑战、领取奖励、分享
 */
public class ChallengeDetailActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private TextView tv_challenge_name;
	private TextView tv_challenge_progress;
	private TextView tv_today_steps;
	private Button btn_challenge_action;
	private ChallengeDetail challengeDetail;
	private ChallengeModel model;
	private StepManager stepManager;
	private String challengeId;
	/**
	 * Read from preferences and empty when no id is saved; it is sent as is in every request that
	 * carries a user.
	 */
	private String userId;

	/**
	 * The challenge id is used both in the description URL and in every request, so callers must
	 * pass it.
	 */
	public static void actionStart(Context context, String challengeId) {
		Intent intent = new Intent(context, ChallengeDetailActivity.class);
		intent.putExtra("challengeId", challengeId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_detail);
		challengeId = getIntent().getStringExtra("challengeId");
		userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
		((TextView) findViewById(R.id.tv_top_title)).setText("挑战详情");
		TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setText("分享");
		tv_top_right.setOnClickListener(this);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		tv_challenge_name = (TextView) findViewById(R.id.tv_challenge_name);
		tv_challenge_progress = (TextView) findViewById(R.id.tv_challenge_progress);
		tv_today_steps = (TextView) findViewById(R.id.tv_today_steps);
		btn_challenge_action = (Button) findViewById(R.id.btn_challenge_action);
		btn_challenge_action.setOnClickListener(this);
		((WebView) findViewById(R.id.wv_challenge)).loadUrl(HostService.challengedetailhost + challengeId);

		// StepManager is created and its onCreate called here, before onResume and onPause start
		// forwarding to it.
		stepManager = new StepManager(_this);
		stepManager.onCreate();
		model = new ChallengeModel(_this);
		// challengeDetail stays null until this request succeeds, which is why onClick guards the
		// share and action clicks.
		model.challengeShow(this, userId, challengeId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stepManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stepManager.onPause();
	}

	/** 按状态显示进度与按钮：4 开始挑战，2 签到或提交步数，1 领取奖励，其余不可点 */
	private void setData() {
		tv_challenge_name.setText(challengeDetail.getName());
		tv_challenge_progress.setText("进度 " + challengeDetail.getProcessNum() + "/" + challengeDetail.getTotal());
		// Type 2 is the step challenge: only it shows today's steps, read once here, so the count
		// shown dates from the last detail load.
		if (challengeDetail.getType() == 2) {
			tv_today_steps.setVisibility(View.VISIBLE);
			tv_today_steps.setText("今日步数 " + stepManager.getTodaySteps());
		}
		String finishing = challengeDetail.getFinishing();
		// Re-enable first, since a reload can move from a disabled state to an actionable one.
		btn_challenge_action.setEnabled(true);
		if ("4".equals(finishing)) {
			btn_challenge_action.setText(R.string.challenge_list_start);
		} else if ("2".equals(finishing)) {
			if (challengeDetail.getType() == 2) {
				btn_challenge_action.setText("提交今日步数");
			} else {
				btn_challenge_action.setText(R.string.challenge_signin);
			}
		} else if ("1".equals(finishing)) {
			btn_challenge_action.setText(R.string.challenge_list_reward);
		} else {
			btn_challenge_action.setEnabled(false);
			// For example finishing "7" disables the button with the rewarded label, while an
			// unlisted code such as "3" falls to the unable label.
			if ("7".equals(finishing) || "8".equals(finishing)) {
				btn_challenge_action.setText(R.string.challenge_list_rewarded);
			} else if ("5".equals(finishing)) {
				btn_challenge_action.setText(R.string.challenge_list_failure);
			} else {
				btn_challenge_action.setText(R.string.challenge_list_unable);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.tv_top_right:
				if (challengeDetail != null) {
					share();
				}
				break;
			case R.id.btn_challenge_action:
				// A missing detail becomes an empty code, so no branch matches and nothing is
				// sent.
				String finishing = challengeDetail == null ? "" : challengeDetail.getFinishing();
				if ("4".equals(finishing)) {
					model.challengeAdd(this, userId, challengeId);
				} else if ("2".equals(finishing) && challengeDetail.getType() == 2) {
					// Sends the step count read at click time, which can be newer than the count
					// setData displayed.
					model.challengeFinishfootchallenge(this, userId, challengeId, stepManager.getTodaySteps());
				} else if ("2".equals(finishing)) {
					model.challengeUpdate(this, challengeId);
				} else if ("1".equals(finishing)) {
					model.challengeAward(this, userId, challengeId);
				}
				break;
		}
	}

	/** 分享到微信朋友圈时告诉服务器 */
	private void share() {
		ShareSDK.initSDK(_this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(challengeDetail.getName());
		oks.setText(challengeDetail.getContent());
		oks.setUrl(HostService.challengedetailhost + challengeId);
		oks.setImageUrl(challengeDetail.getImage());
		// Only the WechatMoments platform triggers the challengeShare request; other platforms
		// share without telling the server.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if ("WechatMoments".equals(platform.getName())) {
					model.challengeShare(ChallengeDetailActivity.this);
				}
			}
		});
		oks.show(_this);
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		// Every action reply is reduced to its BaseEntity so one success and failure path handles
		// all of them.
		BaseEntity response;
		if (httpApi instanceof ChallengeShowApi) {
			ChallengeShowApi api = (ChallengeShowApi) httpApi;
			if (api.challengeShowResponse.success) {
				challengeDetail = api.challengeShowResponse.challengeDetail;
				setData();
			} else {
				fail(api.challengeShowResponse);
			}
			// Returning keeps the detail reply out of the shared handling below, which would
			// reload the detail again and loop.
			return;
		} else if (httpApi instanceof ChallengeAddApi) {
			response = ((ChallengeAddApi) httpApi).challengeAddResponse;
		} else if (httpApi instanceof ChallengeUpdateApi) {
			response = ((ChallengeUpdateApi) httpApi).challengeUpdateResponse;
		} else if (httpApi instanceof ChallengeFinishfootchallengeApi) {
			response = ((ChallengeFinishfootchallengeApi) httpApi).challengeFinishfootchallengeResponse;
		} else if (httpApi instanceof ChallengeAwardApi) {
			response = ((ChallengeAwardApi) httpApi).challengeAwardResponse;
		} else {
			// Any reply not matched above is handled as the share reply, so only the listed
			// request types may report to this activity.
			response = ((ChallengeShareApi) httpApi).challengeShareResponse;
		}
		if (response.success) {
			// 任务和里程碑的进度都可能变了
			ToastUtils.show(_this, response.message);
			postMessage(MessageEvent.COMMONTASK);
			postMessage(MessageEvent.MILESTONE);
			// Reload so setData relabels the button for the state the server now reports.
			model.challengeShow(this, userId, challengeId);
		} else {
			fail(response);
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		// Network failures only show the exception message; challengeDetail and the button keep
		// their previous state.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

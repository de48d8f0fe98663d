/*
 * Screen for building a shareable invitation: the user picks a template, then one of their booked
 * sessions for that template's sport, enters an inviter name and generates the invitation.
 * InvitationModel sends three requests whose replies reach OnHttpResponse, which tells them apart
 * by type: the template list fills the horizontal list, the session list refills the vertical one
 * and clears the chosen session, and the generate reply stores the URL, sets the top-right text to
 * share and opens the page. The chosen session sits in a static field.
 */
package com.obmefen.jyd.invitation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.JumpProtocol;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.invitation.adapter.InvitationFieldListAdapter;
import com.obmefen.jyd.invitation.adapter.InvitationListAdapter;
import com.obmefen.jyd.invitation.entity.InvitationFieldEntity;
import com.obmefen.jyd.invitation.entity.InvitationFieldPostApi;
import com.obmefen.jyd.invitation.entity.InvitationGreatePostApi;
import com.obmefen.jyd.invitation.entity.InvitationListEntity;
import com.obmefen.jyd.invitation.entity.InvitationListPostApi;
import com.obmefen.jyd.invitation.model.InvitationModel;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 约战：选模板，再选一个我订的场次，生成邀请函后打开并可分享
 */
public class InvatationMainActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse,
		InvitationListAdapter.SelectCallback, InvitationFieldListAdapter.SelectCallback {

	/**
	 * Public and static, so it is shared across instances and reachable from other classes;
	 * onCreate and onDestroy reset it so an old choice does not carry into a new screen.
	 */
	public static InvitationFieldEntity selectFieldEntity;

	private InvitationModel model;
	private InvitationListAdapter templateAdapter;
	private InvitationFieldListAdapter fieldAdapter;
	private InvitationListEntity selectTemplate;
	private EditText et_name;
	private TextView tv_top_right;
	/**
	 * Null until a generate request succeeds; sharing is possible only after that.
	 */
	private String invitationUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		selectFieldEntity = null;
		((TextView) findViewById(R.id.tv_top_title)).setText("约战");
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setOnClickListener(this);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_make).setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);

		RecyclerView rv_template = (RecyclerView) findViewById(R.id.rv_template);
		rv_template.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false));
		templateAdapter = new InvitationListAdapter(_this, this);
		rv_template.setAdapter(templateAdapter);
		RecyclerView rv_field = (RecyclerView) findViewById(R.id.rv_field);
		rv_field.setLayoutManager(new LinearLayoutManager(_this));
		fieldAdapter = new InvitationFieldListAdapter(_this, this);
		rv_field.setAdapter(fieldAdapter);

		model = new InvitationModel(_this);
		// Only templates load at start; sessions are fetched once a template is chosen.
		model.getInvitationList(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectFieldEntity = null;
	}

	@Override
	public void callback(InvitationListEntity invitationListEntity, int position) {
		// A null entity is the refusal case: the toast says a session is already chosen and the
		// template cannot change, so selectTemplate stays as it was.
		if (invitationListEntity == null) {
			ToastUtils.show(_this, "已选场次，不能更换模板");
			return;
		}
		selectTemplate = invitationListEntity;
		// Each template choice asks for the sessions of its sport; the reply clears
		// selectFieldEntity.
		model.getInvitationField(this, invitationListEntity.getSportCode());
	}

	@Override
	public void callback(InvitationFieldEntity invitationFieldEntity, int position) {
		// Overwrites any earlier choice; its time and address feed both the generate request and
		// the share text.
		selectFieldEntity = invitationFieldEntity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.tv_top_right:
				// Before an invitation exists, tapping the top-right text does nothing.
				if (invitationUrl != null) {
					share();
				}
				break;
			case R.id.btn_make:
				String name = et_name.getText().toString().trim();
				// Selections are checked before the name; the name is trimmed, so spaces alone
				// count as empty.
				if (selectTemplate == null || selectFieldEntity == null) {
					ToastUtils.show(_this, "请选择模板和场次");
				} else if (TextUtils.isEmpty(name)) {
					ToastUtils.show(_this, "请填写邀请人");
				} else {
					model.makeInvitation(this, name, selectTemplate.getId(), selectFieldEntity.getTime(), selectFieldEntity.getAddress());
				}
				break;
		}
	}

	private void share() {
		ShareSDK.initSDK(_this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("邀请函");
		// The name field is read again at share time, so edits after generating change the text
		// but not the invitation URL.
		oks.setText(et_name.getText().toString().trim() + "邀你一起运动：" + selectFieldEntity.getTime() + " " + selectFieldEntity.getAddress());
		oks.setUrl(invitationUrl);
		// The template image becomes the share picture.
		oks.setImageUrl(selectTemplate.getImage());
		oks.show(_this);
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		// Anything that is neither a template nor a session reply is cast to
		// InvitationGreatePostApi.
		if (httpApi instanceof InvitationListPostApi) {
			templateAdapter.setDataList(((InvitationListPostApi) httpApi).response.listEntities);
		} else if (httpApi instanceof InvitationFieldPostApi) {
			// The old choice belongs to the previous list, so it is dropped before the new one
			// shows.
			selectFieldEntity = null;
			fieldAdapter.setDataList(((InvitationFieldPostApi) httpApi).response.listEntities);
			// setDataList has already copied the reply into mDataList, so an empty reply shows the
			// hint to book first.
			if (fieldAdapter.mDataList.isEmpty()) {
				ToastUtils.show(_this, "没有可邀请的场次，先去订场吧");
			}
		} else {
			InvitationGreatePostApi api = (InvitationGreatePostApi) httpApi;
			if (api.response.success) {
				invitationUrl = api.response.url;
				tv_top_right.setText("分享");
				// Opens the generated page at once; sharing later uses the same stored URL.
				JumpProtocol.jumpToH5(_this, "邀请函", invitationUrl);
			} else {
				ToastUtils.show(_this, api.response.message);
			}
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		// A failure only shows the exception message; selections and the stored URL stay as they
		// were.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

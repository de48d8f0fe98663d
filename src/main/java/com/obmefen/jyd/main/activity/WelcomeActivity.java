/*
 * Launch screen: it requests the public key and, when a token is stored, checks it; a
 * WelcomeHandler message is posted with a 2000 ms delay. OnHttpResponse clears the stored token
 * and the login flag when a GetkeyStrGetApi reports failure, and errors are ignored.
 */
package com.obmefen.jyd.main.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.main.entity.GetkeyStrGetApi;
import com.obmefen.jyd.main.model.MainModel;

/**
 * 启动页：获取公钥、校验登录token，稍后进入首页
 */
public class WelcomeActivity extends BaseActivity implements HttpApiResponse {

	private MainModel mainModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mainModel = new MainModel(this);
		mainModel.getPublicKey(this);
		// An empty string is the default, so a user with no stored token skips the check.
		String token = mainModel.shared.getString("TOKEN", "");
		if (!TextUtils.isEmpty(token)) {
			mainModel.chckToken(this, token);
		}
		new WelcomeHandler(this).sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// token失效：清除登录状态
		if (api instanceof GetkeyStrGetApi && !((GetkeyStrGetApi) api).success) {
			mainModel.editor.putString("TOKEN", "");
			mainModel.editor.putBoolean("USER_IS_LOGIN", false);
			mainModel.editor.commit();
		}
	}

	@Override
	public void Error(HttpApi api) {
	}
}

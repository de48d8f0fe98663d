/*
 * Base activity that the screens shown here extend, sharing a self-reference and small helpers for
 * tab switching, request failures, event posting and trimmed input. selectTab keeps one fragment
 * visible inside fl_content and marks the matching tab view; the caller stores the returned index
 * and passes it back as current on the next call. fail shows the server message and opens login
 * for the listed codes.
 */
package com.obmefen.jyd.comcon.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	public Activity _this = this;

	/**
	 * 标签切换：fragments[index] 第一次选中时加入 fl_content（列表随之加载），之后显示/隐藏；
	 * 对应的标签 tabIds[index] 设为选中。返回新的当前标签
	 */
	protected int selectTab(Fragment[] fragments, int[] tabIds, int current, int index) {
		// Choosing the tab that is already shown does nothing and returns current unchanged.
		if (index == current) {
			return current;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A negative current, such as -1 before the first choice, means there is nothing to hide.
		if (current >= 0) {
			transaction.hide(fragments[current]);
		}
		if (fragments[index].isAdded()) {
			transaction.show(fragments[index]);
		} else {
			transaction.add(R.id.fl_content, fragments[index]);
		}
		// commitNow applies the transaction at once, so isAdded is already true on the next
		// switch.
		transaction.commitNow();
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setSelected(i == index);
		}
		return index;
	}

	/** 请求失败：提示服务器的消息，登录失效（903/904/906）时打开登录 */
	protected void fail(BaseEntity response) {
		ToastUtils.show(_this, response.message);
		int code = response.messageCode;
		// Example: messageCode 904 shows the toast and then starts LoginActivity; any other code
		// only shows the toast.
		if (code == 906 || code == 904 || code == 903) {
			startActivity(new Intent(_this, LoginActivity.class));
		}
	}

	/** 发出 MessageEvent，订阅的界面据此刷新 */
	protected void postMessage(int type) {
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.TYPE = type;
		EventBus.getDefault().post(messageEvent);
	}

	/** 输入框的文字，去掉首尾空白 */
	protected String text(EditText editText) {
		return editText.getText().toString().trim();
	}
}

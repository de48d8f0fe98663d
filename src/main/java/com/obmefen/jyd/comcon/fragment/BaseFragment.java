/*
 * Base fragment that, on attach, captures its host activity and opens the user-info
 * SharedPreferences with an editor for subclasses. It also builds the default avatar list, one
 * DefaultAvatar per AVATARS entry.
 */
package com.obmefen.jyd.comcon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.mine.entity.DefaultAvatar;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

	/** 默认头像资源，顺序即 defaultImageIndex */
	public static final int[] AVATARS = {R.mipmap.avatar_0, R.mipmap.avatar_1, R.mipmap.avatar_2,
			R.mipmap.avatar_3, R.mipmap.avatar_4, R.mipmap.avatar_5, R.mipmap.avatar_6, R.mipmap.avatar_7,
			R.mipmap.avatar_8, R.mipmap.avatar_9};

	/**
	 * Null until onAttach runs; the same holds for shared and editor.
	 */
	public Activity _this;

	public SharedPreferences shared;

	public SharedPreferences.Editor editor;

	/**
	 * Built at construction, before onAttach, since it uses only resource ids.
	 */
	public List<DefaultAvatar> avatarList = defaultAvatars();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		_this = getActivity();
		shared = context.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
		// Changes made through editor are saved only after the caller commits or applies them.
		editor = shared.edit();
	}

	public static List<DefaultAvatar> defaultAvatars() {
		List<DefaultAvatar> list = new ArrayList<DefaultAvatar>();
		for (int i = 0; i < AVATARS.length; i++) {
			DefaultAvatar avatar = new DefaultAvatar();
			// Example: index 0 gets the name 头像1 and R.mipmap.avatar_0, so names run one ahead of
			// indices.
			avatar.setDefaultName("头像" + (i + 1));
			avatar.setResId(AVATARS[i]);
			list.add(avatar);
		}
		return list;
	}
}

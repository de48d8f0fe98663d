/*
 * Stand-in backend: profile edits (fields, uploaded avatar, default avatar, real name sent RSA-encrypted),
 * login password change or first set, pay password, phone change, and feedback, on the server's User.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class ProfileApi {

	private final StubServer s;
	/** Uploaded avatars by path, served as images. */
	private final Map<String, byte[]> avatars = new HashMap<>();
	/** MD5 of each user's pay password; kept in store "payPasswords". */
	private final Map<Integer, String> payPasswords = new HashMap<>();
	/** {userId, context} of each feedback; kept in store "feedback". */
	private final List<JsonObject> feedback = new ArrayList<>();

	private ProfileApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		ProfileApi p = new ProfileApi(s);
		s.store.put("payPasswords", p.payPasswords);
		s.store.put("feedback", p.feedback);
		s.on("/user/update", p::update);
		s.on("/user/edit_image", p::editImage);
		s.on("/upload/avatar/*", req -> p.avatars.containsKey(req.path) ? p.avatars.get(req.path) : s.fail(404, "图片不存在"));
		s.on("/user/edit-user-info", p::editUserInfo);
		s.on("/user/default/image/index", p::defaultImage);
		s.on("/user/password-change", p::passwordChange);
		s.on("/user/password-update", p::passwordSet);
		s.on("/user/update_phone", p::updatePhone);
		s.on("/submit/feedback", p::feedback);
	}

	private User loggedIn(StubServer.Req req) {
		Integer id = s.userOf(req);
		return id == null ? null : s.user(id);
	}

	private Object update(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (req.params.containsKey("nickName")) {
			u.nickName = req.param("nickName");
		}
		u.sex = req.intParam("sex", u.sex);
		u.age = req.intParam("age", u.age);
		if (!req.param("birthday").isEmpty()) {
			u.birthday = Long.parseLong(req.param("birthday"));
		}
		if (req.params.containsKey("province")) {
			u.province = req.param("province");
			u.city = req.param("city");
			u.area = req.param("area");
		}
		return s.reply(true, 0, "保存成功", UserApi.userJson(s, u));
	}

	/** userHead is the Base64 of the picture; it is kept and served as the user's avatar. */
	private Object editImage(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(req.param("userHead"));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return s.fail("图片格式错误");
		}
		String path = "/rest/upload/avatar/" + u.id + "-" + (avatars.size() + 1);
		avatars.put(path, image);
		u.avatar = path;
		return s.reply(true, 0, "头像已上传", s.base() + path);
	}

	/** JSON body; IDCard and realName come RSA-encrypted with the public key of /key. */
	private Object editUserInfo(StubServer.Req req) throws Exception {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (!req.param("nickName").isEmpty()) {
			u.nickName = req.param("nickName");
		}
		if (!req.param("userHead").isEmpty()) {
			u.avatar = req.param("userHead");
		}
		u.sex = req.intParam("sex", u.sex);
		if (!req.param("realName").isEmpty()) {
			u.realName = decrypt(req.param("realName"));
			u.IDCard = decrypt(req.param("IDCard"));
		}
		return s.reply(true, 0, "保存成功", "");
	}

	private String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, s.privateKey());
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	private Object defaultImage(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		int index = req.intParam("defaultImageIndex", -1);
		if (index < 0 || index > 9) {
			return s.fail("头像不存在");
		}
		u.defaultImageIndex = index;
		u.avatar = "";
		return s.reply(true, 0, "头像已设置", null);
	}

	/** JSON {"loginPassword" or "payPassword", "code"}: code is the SMS code sent to the user's phone. */
	private Object passwordChange(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (!s.checkSms(u.phone, req.param("code"))) {
			return s.fail("验证码错误");
		}
		String login = req.param("loginPassword");
		String pay = req.param("payPassword");
		if (login.isEmpty() && pay.isEmpty()) {
			return s.fail("请输入密码");
		}
		s.smsCodes.remove(u.phone);
		if (!login.isEmpty()) {
			u.passwordMd5 = StubServer.md5(login);
		} else {
			payPasswords.put(u.id, StubServer.md5(pay));
		}
		return s.reply(true, 0, "密码已修改", null);
	}

	/** A first login password, for a user who came in by SMS code. */
	private Object passwordSet(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (!u.passwordMd5.isEmpty()) {
			return s.fail("已设置过密码");
		}
		if (req.param("password").isEmpty()) {
			return s.fail("请输入密码");
		}
		u.passwordMd5 = StubServer.md5(req.param("password"));
		return s.reply(true, 0, "密码已设置", null);
	}

	/** The new phone with its SMS code, and the login password (when the user has one). */
	private Object updatePhone(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		String phone = req.param("phone");
		if (!s.checkSms(phone, req.param("phoneCode"))) {
			return s.fail("验证码错误");
		}
		if (!u.passwordMd5.isEmpty() && !u.passwordMd5.equals(StubServer.md5(req.param("password")))) {
			return s.fail("密码错误");
		}
		if (s.userByPhone(phone) != null) {
			return s.fail("该手机号已注册");
		}
		s.smsCodes.remove(phone);
		u.phone = phone;
		return s.reply(true, 0, "手机号已更换", phone);
	}

	private Object feedback(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (req.param("context").trim().isEmpty()) {
			return s.fail("请输入反馈内容");
		}
		JsonObject f = new JsonObject();
		f.addProperty("userId", u.id);
		f.addProperty("context", req.param("context"));
		feedback.add(f);
		return s.reply(true, 0, "感谢您的反馈", null);
	}
}

/*
 * Stand-in backend: SMS codes, register, login (password MD5 or SMS code), find password, logout
 * and the profile read.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import com.obmefen.jyd.server.StubServer.User;

public class UserApi {

	public static void register(final StubServer s) {
		// Phones whose SMS code was checked: each may set a new password once.
		final Set<String> verified = new HashSet<>();
		s.on("/validatecode/send", req -> {
			String phone = req.param("phone");
			if (!phone.matches("1\\d{10}")) {
				return s.fail("请输入正确的手机号");
			}
			s.sendSms(phone);
			return s.reply(true, 0, "验证码已发送", "");
		});
		s.on("/validatecode/checkout", req -> {
			if (!s.checkSms(req.param("phone"), req.param("phoneCode"))) {
				return s.fail("验证码错误");
			}
			verified.add(req.param("phone"));
			return s.reply(true, 0, "验证通过", "");
		});
		s.on("/user/find_password", req -> {
			User u = s.userByPhone(req.param("phone"));
			if (u == null) {
				return s.fail("该手机号未注册");
			}
			if (req.param("password").isEmpty()) {
				return s.fail("请输入密码");
			}
			if (!verified.remove(u.phone)) {
				return s.fail("请先验证手机号");
			}
			s.smsCodes.remove(u.phone);
			u.passwordMd5 = StubServer.md5(req.param("password"));
			return s.reply(true, 0, "密码已重置", "");
		});
		s.on("/user/logout", req -> {
			s.tokens.remove(req.param("access-token"));
			return s.reply(true, 0, "已退出登录", "");
		});
		s.on("/user/register", req -> {
			String phone = req.param("phone");
			if (!s.checkSms(phone, req.param("phoneCode"))) {
				return s.fail("验证码错误");
			}
			if (s.userByPhone(phone) != null) {
				return s.fail("该手机号已注册");
			}
			if (req.param("password").isEmpty()) {
				return s.fail("请输入密码");
			}
			s.smsCodes.remove(phone);
			return s.reply(true, 0, "注册成功", loginData(s, s.createUser(phone, req.param("password"))));
		});
		s.on("/user/login", req -> {
			String phone = req.param("phone");
			User u = s.userByPhone(phone);
			if (req.params.containsKey("phoneCode")) {
				if (!s.checkSms(phone, req.param("phoneCode"))) {
					return s.fail("验证码错误");
				}
				s.smsCodes.remove(phone);
				if (u == null) {
					u = s.createUser(phone, null);
				}
			} else {
				if (u == null) {
					return s.fail("该手机号未注册");
				}
				if (u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(req.param("password"))) {
					return s.fail("密码错误");
				}
			}
			return s.reply(true, 0, "登录成功", loginData(s, u));
		});
		s.on("/user/show", req -> {
			Integer id = s.userOf(req);
			if (id == null) {
				return s.needLogin();
			}
			JsonObject data = new JsonObject();
			data.add("user", userJson(s, s.user(id)));
			return s.ok(data);
		});
	}

	/** {"token", "id", "user"}: what a login or register answers. */
	static JsonObject loginData(StubServer s, User u) {
		JsonObject data = new JsonObject();
		data.addProperty("token", s.newToken(u));
		data.addProperty("id", String.valueOf(u.id));
		data.addProperty("hasPassword", !u.passwordMd5.isEmpty());
		data.add("user", userJson(s, u));
		return data;
	}

	/** The user as the app reads it; a relative avatar becomes a full URL. */
	public static JsonObject userJson(StubServer s, User u) {
		return s.expand(s.gson.toJsonTree(u)).getAsJsonObject();
	}
}

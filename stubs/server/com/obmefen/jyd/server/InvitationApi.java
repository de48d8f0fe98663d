/*
 * Stand-in backend: invitations. The templates come from seed "invitationTemplates"; the fields a user may
 * invite to are the user's paid venue bookings (orders of type "2", status "2" or "4") of the template's
 * sport; a made invitation is kept and served as an HTML page.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class InvitationApi {

	private final StubServer s;
	private final List<JsonObject> invitations = new ArrayList<>();

	private InvitationApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final InvitationApi a = new InvitationApi(s);
		s.on("/invitation/template/list", req -> s.userOf(req) == null ? s.needLogin() : s.ok(s.expand(s.seedArray("invitationTemplates"))));
		s.on("/member/invitation/order/list", a::fields);
		s.on("/member/generate/invitation", a::generate);
		s.on("/invitation/show", a::page);
	}

	private Object fields(StubServer.Req req) {
		Integer userId = s.userOf(req);
		if (userId == null) {
			return s.needLogin();
		}
		JsonObject sport = s.seedItem("sportTypes", "code", req.param("sportCode"));
		JsonArray list = new JsonArray();
		for (JsonObject o : OrderApi.of(s).orders(userId)) {
			String status = o.get("status").getAsString();
			if ("2".equals(o.get("type").getAsString()) && ("2".equals(status) || "4".equals(status))
					&& (sport == null || sport.get("name").equals(o.get("sportName")))) {
				JsonObject info = o.getAsJsonObject("fieldInformation");
				JsonObject f = new JsonObject();
				f.addProperty("orderNum", o.get("orderNum").getAsString());
				f.addProperty("time", info.get("bussDate").getAsString() + " "
						+ info.getAsJsonArray("fieldList").get(0).getAsJsonObject().get("startTime").getAsString());
				f.add("address", o.get("venueName"));
				list.add(f);
			}
		}
		return s.ok(list);
	}

	private synchronized Object generate(StubServer.Req req) {
		if (s.userOf(req) == null) {
			return s.needLogin();
		}
		JsonObject template = s.seedItem("invitationTemplates", "id", req.param("invitationTemplateId"));
		if (template == null || req.param("inviteTime").isEmpty() || req.param("address").isEmpty()) {
			return s.fail("请选择模板和场次");
		}
		JsonObject inv = new JsonObject();
		inv.addProperty("name", req.param("name"));
		inv.add("template", template);
		inv.addProperty("time", req.param("inviteTime"));
		inv.addProperty("address", req.param("address"));
		invitations.add(inv);
		return s.ok(s.base() + "/rest/invitation/show?id=" + invitations.size());
	}

	private synchronized Object page(StubServer.Req req) {
		int id;
		try {
			id = Integer.parseInt(req.param("id"));
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (id < 1 || id > invitations.size()) {
			return new StubServer.Html("邀请函", "<p>邀请函不存在</p>");
		}
		JsonObject inv = invitations.get(id - 1);
		JsonElement image = s.expand(inv.getAsJsonObject("template").get("image"));
		return new StubServer.Html(inv.get("name").getAsString() + "的邀请函", "<img src=\"" + image.getAsString() + "\"><p>"
				+ inv.getAsJsonObject("template").get("thumbnailName").getAsString().replace("&", " ") + "</p><p>时间："
				+ inv.get("time").getAsString() + "</p><p>地点：" + inv.get("address").getAsString() + "</p>");
	}
}

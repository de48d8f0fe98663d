/*
 * Stand-in backend: my supplies (the exchanges HomeApi keeps in store "exchanges"), their pickup codes,
 * gift codes (seed "cdkeys", each redeemable once) and a minimal address list (store "addresses").
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.HomeApi.Exchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SupplyApi {

	private static final int PAGE_SIZE = 10;

	private final StubServer s;
	private final List<JsonObject> addresses = new ArrayList<>();
	private final Set<String> usedCdkeys = new HashSet<>();
	private final Random random = new Random();

	private SupplyApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final SupplyApi a = new SupplyApi(s);
		s.store.put("addresses", a.addresses);
		s.on("/supply/exchange/list", a::records);
		s.on("/supply/show_code", a::showCode);
		s.on("/cdkey/exchange", a::cdkey);
		s.on("/address/list", req -> {
			Integer id = s.userOf(req);
			if (id == null) {
				return s.needLogin();
			}
			JsonArray list = new JsonArray();
			for (JsonObject o : a.addresses) {
				if (o.get("userId").getAsInt() == id) {
					list.add(o);
				}
			}
			return s.ok(list);
		});
	}

	/** Adds an address of a user (as the address screens would) and returns it with its new id. */
	@SuppressWarnings("unchecked")
	public static JsonObject addAddress(StubServer s, int userId, String name, String phone, String detailedAddress, boolean isDefault) {
		List<JsonObject> list = (List<JsonObject>) s.store.get("addresses");
		JsonObject o = new JsonObject();
		o.addProperty("id", list.size() + 1);
		o.addProperty("userId", userId);
		o.addProperty("name", name);
		o.addProperty("sex", "1");
		o.addProperty("phone", phone);
		o.addProperty("province", "广东省");
		o.addProperty("city", "深圳市");
		o.addProperty("area", "南山区");
		o.addProperty("detailedAddress", detailedAddress);
		o.addProperty("isDefault", isDefault ? 1 : 0);
		list.add(o);
		return o;
	}

	/** The address `addressId` of the user, or null. */
	@SuppressWarnings("unchecked")
	public static JsonObject address(StubServer s, int userId, String addressId) {
		for (JsonObject o : (List<JsonObject>) s.store.get("addresses")) {
			if (o.get("userId").getAsInt() == userId && o.get("id").getAsString().equals(addressId)) {
				return o;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<Exchange> exchanges() {
		return (List<Exchange>) s.store.get("exchanges");
	}

	private Object records(StubServer.Req req) {
		Integer id = s.userOf(req);
		if (id == null) {
			return s.needLogin();
		}
		int status = req.intParam("status", -1);
		List<Exchange> mine = new ArrayList<>();
		for (Exchange x : exchanges()) {
			if (x.userId == id && (status == -1 || x.status == status)) {
				mine.add(0, x);
			}
		}
		int from = (Math.max(req.intParam("curPage", 1), 1) - 1) * PAGE_SIZE;
		JsonArray list = new JsonArray();
		for (int i = from; i < mine.size() && i < from + PAGE_SIZE; i++) {
			list.add(record(mine.get(i)));
		}
		return s.ok(list);
	}

	private JsonObject record(Exchange x) {
		JsonObject sup = s.seedItem("supplies", "id", String.valueOf(x.supplyId));
		JsonObject o = new JsonObject();
		o.addProperty("id", x.id);
		o.addProperty("supplyId", x.supplyId);
		o.addProperty("exchangeType", x.exchangeType);
		o.addProperty("status", x.status);
		o.add("giftName", sup.get("name"));
		o.add("giftImage", s.expand(sup.get("image")));
		o.add("giftPrice", sup.get("price"));
		for (String k : new String[]{"sportId", "sportName", "sportCode"}) {
			if (sup.has(k)) {
				o.add(k, sup.get(k));
			}
		}
		o.addProperty("createTime", x.createTime);
		JsonObject a = address(s, x.userId, x.addressId);
		if (a != null) {
			o.addProperty("address", a.get("name").getAsString() + " " + a.get("phone").getAsString() + " "
					+ a.get("province").getAsString() + a.get("city").getAsString() + a.get("area").getAsString()
					+ a.get("detailedAddress").getAsString());
		}
		return o;
	}

	/** supplyId is the id of the exchange record (SupplyRecord.id) whose code is shown. */
	private Object showCode(StubServer.Req req) {
		Integer id = s.userOf(req);
		if (id == null) {
			return s.needLogin();
		}
		for (Exchange x : exchanges()) {
			if (x.userId == id && String.valueOf(x.id).equals(req.param("supplyId"))) {
				JsonObject data = new JsonObject();
				data.addProperty("code", x.code);
				data.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(x.createTime)));
				return s.ok(data);
			}
		}
		return s.fail("提货码不存在");
	}

	private Object cdkey(StubServer.Req req) {
		Integer id = s.userOf(req);
		if (id == null) {
			return s.needLogin();
		}
		String num = req.param("cdkeyNum").trim();
		JsonObject key = s.seedItem("cdkeys", "cdkeyNum", num);
		if (key == null) {
			return s.fail("兑换码不存在");
		}
		if (!usedCdkeys.add(num)) {
			return s.fail("兑换码已被使用");
		}
		JsonObject sup = s.seedItem("supplies", "id", key.get("supplyId").getAsString());
		Exchange x = new Exchange();
		x.id = exchanges().size() + 1;
		x.userId = id;
		x.supplyId = sup.get("id").getAsInt();
		x.exchangeType = sup.get("exchangeType").getAsString();
		x.addressId = "";
		x.code = String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
		x.createTime = System.currentTimeMillis();
		exchanges().add(x);
		JsonObject data = new JsonObject();
		data.addProperty("supplyId", x.supplyId);
		data.add("name", sup.get("name"));
		data.add("image", s.expand(sup.get("image")));
		return s.reply(true, 0, "兑换成功", data);
	}
}

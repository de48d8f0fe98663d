/*
 * Stand-in backend: my supplies (the exchanges HomeApi keeps in store "exchanges"), their pickup codes,
 * gift codes (seed "cdkeys", each redeemable once).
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
	private final Set<String> usedCdkeys = new HashSet<>();
	private final Random random = new Random();

	private SupplyApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final SupplyApi a = new SupplyApi(s);
		s.on("/supply/exchange/list", a::records);
		s.on("/supply/show_code", a::showCode);
		s.on("/cdkey/exchange", a::cdkey);
	}

	/** The address `addressId` of the user (kept by MessageAddressApi), or null. */
	public static MessageAddressApi.Address address(StubServer s, int userId, String addressId) {
		for (MessageAddressApi.Address a : ((MessageAddressApi) s.store.get("messages")).addresses) {
			if (a.userId == userId && String.valueOf(a.id).equals(addressId)) {
				return a;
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
		MessageAddressApi.Address a = address(s, x.userId, x.addressId);
		if (a != null) {
			o.addProperty("address", a.name + " " + a.phone + " " + a.province + a.city + a.area + a.detailedAddress);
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

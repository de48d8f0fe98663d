/*
 * Stand-in backend: energy coupons (list, balance, use by code, first free purchase, Alipay/WeChat orders
 * that stay unpaid, history) and energy gems (list, compose from fragments), on the server's User.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class EnergyApi {

	/** A line of a user's coupon history; kept in store "couponRecords". type 1/3 gained, 2 spent. */
	public static class Record {
		public int userId;
		public int type;
		public int quantity;
		public String title;
		public String image;
		public long createTime;
	}

	private final StubServer s;
	private final List<Record> records = new ArrayList<>();
	/** Users who have bought a coupon: only the first purchase is free. */
	private final Set<Integer> buyers = new HashSet<>();
	private final Random random = new Random();

	private EnergyApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final EnergyApi e = new EnergyApi(s);
		s.store.put("couponRecords", e.records);
		s.on("/energy/list", req -> s.ok(s.expand(s.seedArray("coupons"))));
		s.on("/energy/user", e::balance);
		s.on("/energy/show_code", e::useOne);
		s.on("/energy/judge", e::judge);
		s.on("/energy/buy", e::buy);
		s.on("/energy/alipay/buy", e::alipay);
		s.on("/energy/wechat/buy", e::wechat);
		s.on("/record/list", e::recordList);
		s.on("/gem/list", e::gemList);
		s.on("/gem/update", e::compose);
	}

	private User loggedIn(StubServer.Req req) {
		Integer id = s.userOf(req);
		return id == null ? null : s.user(id);
	}

	private void record(User u, int type, int quantity, String title, String image) {
		Record r = new Record();
		r.userId = u.id;
		r.type = type;
		r.quantity = quantity;
		r.title = title;
		r.image = image;
		r.createTime = System.currentTimeMillis();
		records.add(r);
	}

	private Object balance(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonObject data = new JsonObject();
		data.addProperty("energyVolumeNum", u.energyVolumeNum);
		return s.ok(data);
	}

	/** Spends one coupon and answers the code to show at the venue. */
	private Object useOne(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (u.energyVolumeNum < 1) {
			return s.fail("能量券不足");
		}
		u.energyVolumeNum--;
		record(u, 2, 1, "使用能量券", "/img/coupon_use.png");
		JsonObject data = new JsonObject();
		data.addProperty("code", String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000)));
		data.addProperty("energyVolumeNum", u.energyVolumeNum);
		return s.ok(data);
	}

	private Object judge(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		if (s.seedItem("coupons", "id", req.param("energyId")) == null) {
			return s.fail("能量券不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("isFirst", !buyers.contains(u.id));
		return s.ok(data);
	}

	/** The free first purchase; later ones go through Alipay or WeChat. */
	private Object buy(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonObject c = s.seedItem("coupons", "id", req.param("energyId"));
		if (c == null) {
			return s.fail("能量券不存在");
		}
		if (!buyers.add(u.id)) {
			return s.fail("仅首次购买免费，请选择支付方式");
		}
		u.energyVolumeNum += c.get("energyNum").getAsInt();
		record(u, 1, c.get("energyNum").getAsInt(), "购买" + c.get("name").getAsString(), "/img/coupon_buy.png");
		return s.reply(true, 0, "购买成功", null);
	}

	private String tradeNo(StubServer.Req req, JsonObject c) {
		return "EN" + System.currentTimeMillis() + req.param("userId") + c.get("id").getAsString();
	}

	private Object alipay(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = s.seedItem("coupons", "id", req.param("energyId"));
		if (u == null) {
			return s.needLogin();
		}
		if (c == null) {
			return s.fail("能量券不存在");
		}
		int price = c.get("initialPrice").getAsInt() - c.get("discountPrice").getAsInt();
		JsonObject data = new JsonObject();
		// The order string carries only out_trade_no, total_amount and subject, with no app_id,
		// method, biz_content or sign. An Alipay app-payment order string carries all of those,
		// signed with the merchant's RSA key.
		data.addProperty("orderStr", "out_trade_no=" + tradeNo(req, c) + "&total_amount=" + price + "&subject=" + req.param("detail"));
		return s.ok(data);
	}

	private Object wechat(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = s.seedItem("coupons", "id", req.param("energyId"));
		if (u == null) {
			return s.needLogin();
		}
		if (c == null) {
			return s.fail("能量券不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("appid", "wx_app");
		data.addProperty("partnerid", "wx_partner");
		data.addProperty("prepayid", "wx" + tradeNo(req, c));
		data.addProperty("noncestr", Integer.toHexString(random.nextInt()));
		data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		data.addProperty("package", "Sign=WXPay");
		// The sign is the upper-cased MD5 of this object's JSON text. WeChat Pay signs
		// differently: it joins the key=value pairs sorted by key with &, appends &key= and the
		// merchant key, then takes the upper-cased MD5.
		data.addProperty("sign", StubServer.md5(data.toString()).toUpperCase());
		return s.ok(data);
	}

	/** The user's history, newest first, a page at a time. */
	private Object recordList(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		int size = Math.max(1, req.intParam("pageSize", 20));
		int skip = (Math.max(1, req.intParam("curPage", 1)) - 1) * size;
		JsonArray list = new JsonArray();
		for (int i = records.size() - 1; i >= 0 && list.size() < size; i--) {
			Record r = records.get(i);
			if (r.userId == u.id && skip-- <= 0) {
				JsonObject o = s.expand(s.gson.toJsonTree(r)).getAsJsonObject();
				o.remove("userId");
				list.add(o);
			}
		}
		return s.ok(list);
	}

	private int ratio(int gemId) {
		JsonObject d = s.seedItem("gemDetails", "id", String.valueOf(gemId));
		return d == null ? 10 : d.get("ratio").getAsInt();
	}

	private Object gemList(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonArray list = new JsonArray();
		for (JsonElement el : s.seedArray("gems")) {
			JsonObject g = s.expand(el).getAsJsonObject();
			int id = g.get("id").getAsInt();
			JsonObject d = s.seedItem("gemDetails", "id", String.valueOf(id));
			JsonObject gem = new JsonObject();
			gem.addProperty("id", id);
			gem.add("name", g.get("name"));
			gem.addProperty("description", d == null ? "" : d.get("description").getAsString());
			gem.add("image", g.get("image"));
			gem.addProperty("quantity", u.gems[id]);
			JsonObject fragment = new JsonObject();
			fragment.addProperty("id", id);
			fragment.addProperty("name", g.get("name").getAsString() + "碎片");
			fragment.add("image", g.get("fragmentImage"));
			fragment.addProperty("quantity", u.fragments[id]);
			fragment.addProperty("ratio", ratio(id));
			JsonObject o = new JsonObject();
			o.add("gem", gem);
			o.add("gemFragment", fragment);
			list.add(o);
		}
		return s.ok(list);
	}

	/** Turns `ratio` fragments of a gem into one gem. */
	private Object compose(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		int id = req.intParam("gemFragmentId", 0);
		if (id < 1 || id >= u.fragments.length) {
			return s.fail("碎片不存在");
		}
		if (u.fragments[id] < ratio(id)) {
			return s.fail("碎片不足");
		}
		u.fragments[id] -= ratio(id);
		u.addGems(id, 1);
		JsonObject data = new JsonObject();
		data.addProperty("gemId", id);
		data.addProperty("quantity", u.gems[id]);
		return s.reply(true, 0, "合成成功", data);
	}
}

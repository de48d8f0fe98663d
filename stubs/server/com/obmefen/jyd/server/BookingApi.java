/*
 * Stand-in backend: sport types, venues with fields and time-slot prices, seven-day availability,
 * swim tickets, and paying for a booking by energy coupon (paid at once), Alipay or WeChat (an unpaid
 * order with its pay parameters). Each order joins the user's orders (OrderApi); orders(s) lists those made here.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.obmefen.jyd.server.StubServer.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BookingApi {

	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private static final int PAGE = 10;

	private final StubServer s;
	private final List<JsonObject> orders = new ArrayList<>();

	private BookingApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final BookingApi b = new BookingApi(s);
		s.store.put("bookings", b.orders);
		s.on("/sport/type_list", req -> s.ok(s.expand(s.seedArray("sportTypes"))));
		s.on("/venue/list", b::venues);
		s.on("/venue/detail", b::detail);
		s.on("/venue/departInfoInSevenDays", b::sevenDays);
		s.on("/field/list", b::fields);
		s.on("/venue/swim/ticket", req -> s.ok(s.seed.get("swimTickets")));
		s.on("/venue/discount/num", req -> {
			User u = b.loggedIn(req);
			if (u == null) {
				return s.needLogin();
			}
			JsonObject data = new JsonObject();
			data.addProperty("departDiscountNum", u.energyVolumeNum);
			return s.ok(data);
		});
		s.on("/discount/pay", req -> b.pay(req, "3"));
		s.on("/alipay/pay", req -> b.pay(req, "1"));
		s.on("/wechat/pay", req -> b.pay(req, "2"));
	}

	/** Every order made here (the list itself, newest last): "status" "0" unpaid, "2" paid. */
	@SuppressWarnings("unchecked")
	public static List<JsonObject> orders(StubServer s) {
		return (List<JsonObject>) s.store.get("bookings");
	}

	private User loggedIn(StubServer.Req req) {
		Integer id = s.userOf(req);
		return id == null ? null : s.user(id);
	}

	private JsonObject sport(JsonObject venue) {
		return s.seedItem("sportTypes", "id", venue.get("sportId").getAsString());
	}

	private Object venues(StubServer.Req req) {
		String sportId = req.param("sportId");
		String indoor = req.param("isIndoor");
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : s.seedArray("venues")) {
			JsonObject v = e.getAsJsonObject();
			if ((sportId.isEmpty() || sportId.equals(v.get("sportId").getAsString()))
					&& (indoor.isEmpty() || indoor.equals(v.get("indoor").getAsString()))) {
				found.add(v);
			}
		}
		JsonArray list = new JsonArray();
		int from = (req.intParam("curPage", 1) - 1) * PAGE;
		for (int i = Math.max(from, 0); i < found.size() && i < from + PAGE; i++) {
			JsonObject v = found.get(i);
			JsonObject o = new JsonObject();
			for (String k : new String[]{"venueId", "sportId", "venueName", "image", "score", "address"}) {
				o.add(k, s.expand(v.get(k)));
			}
			o.add("sportCode", sport(v).get("code"));
			o.add("sportName", sport(v).get("name"));
			o.addProperty("distance", distance(v, req.param("latStr"), req.param("longStr")));
			list.add(o);
		}
		return s.ok(list);
	}

	static String distance(JsonObject v, String lat, String lng) {
		try {
			double la1 = Math.toRadians(Double.parseDouble(lat)), lo1 = Math.toRadians(Double.parseDouble(lng));
			double la2 = Math.toRadians(v.get("latitude").getAsDouble()), lo2 = Math.toRadians(v.get("longitude").getAsDouble());
			if (la1 == 0 && lo1 == 0) {
				return "";
			}
			double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
			return String.format("%.1fkm", 6371 * 2 * Math.asin(Math.sqrt(a)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private Object detail(StubServer.Req req) {
		JsonObject v = s.seedItem("venues", "venueId", req.param("venueId"));
		if (v == null) {
			return s.fail("场馆不存在");
		}
		JsonObject o = s.expand(v).getAsJsonObject();
		o.remove("fields");
		o.remove("slots");
		o.addProperty("id", v.get("venueId").getAsInt());
		o.addProperty("score", Math.round(Double.parseDouble(v.get("score").getAsString())));
		return s.ok(o);
	}

	private Object sevenDays(StubServer.Req req) {
		JsonObject v = s.seedItem("venues", "venueId", req.param("departId"));
		if (v == null) {
			return s.fail("场馆不存在");
		}
		int all = v.getAsJsonArray("fields").size() * v.getAsJsonArray("slots").size();
		JsonArray list = new JsonArray();
		for (int i = 0; i < 7; i++) {
			LocalDate d = LocalDate.now().plusDays(i);
			JsonObject o = new JsonObject();
			o.addProperty("date", d.toString());
			o.addProperty("week", i == 0 ? "今天" : WEEK[d.getDayOfWeek().getValue() - 1]);
			o.addProperty("left", all == 0 ? "" : String.valueOf(all - booked(v, d.toString()).size()));
			list.add(o);
		}
		return s.ok(list);
	}

	/** "fieldId:timeId" of the slots of venue v paid or used on date. */
	private List<String> booked(JsonObject v, String date) {
		List<String> taken = new ArrayList<>();
		for (JsonObject o : orders) {
			String st = o.get("status").getAsString();
			JsonObject info = o.getAsJsonObject("fieldInformation");
			if (o.get("departId").getAsString().equals(v.get("venueId").getAsString()) && info.has("fieldList")
					&& date.equals(info.get("bussDate").getAsString()) && ("2".equals(st) || "4".equals(st))) {
				for (JsonElement f : info.getAsJsonArray("fieldList")) {
					taken.add(f.getAsJsonObject().get("fieldId").getAsString() + ":" + f.getAsJsonObject().get("timeId").getAsString());
				}
			}
		}
		return taken;
	}

	private Object fields(StubServer.Req req) {
		JsonObject v = s.seedItem("venues", "venueId", req.param("departId"));
		if (v == null || !req.param("date").matches("\\d{4}-\\d{2}-\\d{2}")) {
			return s.fail("场馆或日期有误");
		}
		List<String> taken = booked(v, req.param("date"));
		JsonArray list = new JsonArray();
		for (JsonElement f : v.getAsJsonArray("fields")) {
			JsonObject field = f.getAsJsonObject().deepCopy();
			JsonArray prices = new JsonArray();
			for (JsonElement t : v.getAsJsonArray("slots")) {
				JsonObject slot = t.getAsJsonObject().deepCopy();
				boolean off = taken.contains(field.get("id").getAsString() + ":" + slot.get("timeId").getAsString());
				slot.addProperty("status", off ? 3 : 4);
				prices.add(slot);
			}
			field.add("priceList", prices);
			list.add(field);
		}
		return s.ok(list);
	}

	/** Makes an order from the booking in "detail"; payWay "3" energy coupons (paid at once), "1" Alipay, "2" WeChat. */
	private Object pay(StubServer.Req req, String payWay) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonObject v = s.seedItem("venues", "venueId", req.param("departId"));
		JsonObject detail;
		try {
			detail = new JsonParser().parse(req.param("detail")).getAsJsonObject();
		} catch (RuntimeException e) {
			detail = null;
		}
		if (v == null || detail == null) {
			return s.fail("订单信息有误");
		}
		JsonObject info = new JsonObject();
		int items = 0;
		double amount = 0;
		String type = req.param("type");
		if ("3".equals(type)) {
			JsonObject tickets = new JsonObject();
			for (String k : new String[]{"adult", "child"}) {
				int n = detail.has(k) ? detail.get(k).getAsInt() : 0;
				JsonObject num = new JsonObject();
				num.addProperty("num", n);
				tickets.add(k, num);
				items += n;
				amount += n * s.seed.getAsJsonObject("swimTickets").get(k).getAsDouble();
			}
			info.add("ticketList", tickets);
		} else {
			String date = detail.has("date") ? detail.get("date").getAsString() : "";
			List<String> taken = booked(v, date);
			JsonArray chosen = new JsonArray();
			for (JsonElement e : detail.has("fieldList") ? detail.getAsJsonArray("fieldList") : new JsonArray()) {
				String fieldId = e.getAsJsonObject().get("fieldId").getAsString();
				String timeId = e.getAsJsonObject().get("timeId").getAsString();
				JsonObject field = find(v.getAsJsonArray("fields"), "id", fieldId);
				JsonObject slot = find(v.getAsJsonArray("slots"), "timeId", timeId);
				if (field == null || slot == null) {
					return s.fail("场次不存在");
				}
				if (taken.contains(fieldId + ":" + timeId)) {
					return s.fail(field.get("fieldName").getAsString() + " " + slot.get("time").getAsString() + " 已被预订");
				}
				JsonObject f = slot.deepCopy();
				f.addProperty("fieldId", fieldId);
				f.add("fieldName", field.get("fieldName"));
				f.add("startTime", slot.get("time"));
				chosen.add(f);
				amount += slot.get("price").getAsDouble();
			}
			items = chosen.size();
			info.addProperty("bussDate", date);
			info.add("fieldList", chosen);
		}
		if (items == 0) {
			return s.fail("请选择场次或票数");
		}
		if ("3".equals(payWay)) {
			if (u.energyVolumeNum < items) {
				return s.fail("能量券不足");
			}
			u.energyVolumeNum -= items;
		}
		JsonObject o = new JsonObject();
		o.addProperty("userId", u.id);
		o.addProperty("status", "3".equals(payWay) ? "2" : "0");
		o.addProperty("type", "3".equals(type) ? "3" : "2");
		o.add("venueName", v.get("venueName"));
		o.add("sportName", sport(v).get("name"));
		o.add("address", v.get("address"));
		o.add("image", s.expand(v.get("image")));
		o.add("sportId", v.get("sportId"));
		o.add("departId", v.get("venueId"));
		o.add("sportCode", sport(v).get("code"));
		o.add("longitude", v.get("longitude"));
		o.add("latitude", v.get("latitude"));
		o.addProperty("payWay", payWay);
		o.addProperty("price", amount);
		o.addProperty("couponNum", "3".equals(payWay) ? items : 0);
		o.add("fieldInformation", info);
		OrderApi.of(s).addOrder(u.id, o);
		JsonObject data = new JsonObject();
		if ("1".equals(payWay)) {
			data.addProperty("orderStr", "app_id=stub&out_trade_no=" + o.get("orderNum").getAsString() + "&total_amount=" + String.format("%.2f", amount));
			o.add("payParam", data.get("orderStr"));
		} else if ("2".equals(payWay)) {
			data.addProperty("appid", "stub");
			data.addProperty("partnerid", "stub");
			data.addProperty("prepayid", "wx" + o.get("orderNum").getAsString());
			data.addProperty("noncestr", o.get("orderNum").getAsString());
			data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			data.addProperty("package", "Sign=WXPay");
			data.addProperty("sign", StubServer.md5(data.toString()));
			o.addProperty("payParam", data.toString());
			data.addProperty("outTime", 1800);
		} else {
			o.addProperty("payParam", "");
			OrderApi.of(s).message(u.id, o, "已支付");
		}
		orders.add(o);
		return s.reply(true, 0, "下单成功", data);
	}

	private static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}

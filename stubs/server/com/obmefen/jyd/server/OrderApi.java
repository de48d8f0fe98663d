/*
 * Stand-in backend: my orders (list by status and page, show, cancel, swim-ticket codes) and refunds by
 * Alipay, WeChat or coupon (the coupons go back) with their queries; each change is an order message.
 * Orders are kept in memory per user: a user seen for the first time gets copies of the seed "orders";
 * addOrder adds one (bookings and ticket purchases, tests).
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

	/** Orders on one page of /order/list. */
	public static final int PAGE_SIZE = 5;
	/** Status of a cancelled order; the app lists only 0, 2, 4 and 6. */
	public static final String CANCELLED = "8";

	private final StubServer s;
	private final Map<Integer, List<JsonObject>> orders = new HashMap<>();
	private int nextId = 1;

	private OrderApi(StubServer s) {
		this.s = s;
	}

	public static OrderApi of(StubServer s) {
		return (OrderApi) s.store.get("orders");
	}

	public static void register(final StubServer s) {
		final OrderApi o = new OrderApi(s);
		s.store.put("orders", o);
		s.on("/order/list", o::list);
		s.on("/order/show", req -> {
			JsonObject order = o.order(req.param("orderNum"));
			return order == null ? s.fail("订单不存在") : s.ok(s.expand(order));
		});
		s.on("/order/cancelOrder", o::cancel);
		s.on("/order/swimTicket/list", o::tickets);
		s.on("/alipay/refund", req -> o.refund(req, "1"));
		s.on("/wechatPay/refund", req -> o.refund(req, "2"));
		s.on("/discount/refund", req -> o.refund(req, null));
		s.on("/alipay/refund/query", o::refundQuery);
		s.on("/wechatPay/refund/query", o::refundQuery);
	}

	/** The user's orders, newest first. */
	public synchronized List<JsonObject> orders(int userId) {
		List<JsonObject> list = orders.get(userId);
		if (list == null) {
			list = new ArrayList<>();
			orders.put(userId, list);
			JsonArray seed = s.seedArray("orders");
			for (int i = seed.size() - 1; i >= 0; i--) {
				addOrder(userId, seed.get(i).getAsJsonObject().deepCopy());
			}
		}
		return list;
	}

	/**
	 * Adds an order (keys as /order/list sends them) for a user and returns it with orderId, orderNum
	 * and createTime set; status defaults to "0" (unpaid), and an order past paying gets a tradeNo.
	 */
	public synchronized JsonObject addOrder(int userId, JsonObject order) {
		List<JsonObject> list = orders(userId);
		int id = nextId++;
		order.addProperty("orderId", String.valueOf(id));
		order.addProperty("orderNum", String.format("2017%010d", id));
		order.addProperty("createTime", System.currentTimeMillis());
		if (!order.has("status")) {
			order.addProperty("status", "0");
		}
		if (!"0".equals(str(order, "status")) && !order.has("tradeNo")) {
			order.addProperty("tradeNo", "T" + str(order, "orderNum"));
		}
		list.add(0, order);
		return order;
	}

	/** The order of that number, whoever holds it, or null. */
	public synchronized JsonObject order(String orderNum) {
		for (List<JsonObject> list : orders.values()) {
			for (JsonObject o : list) {
				if (str(o, "orderNum").equals(orderNum)) {
					return o;
				}
			}
		}
		return null;
	}

	/** Tells the user, under 订单消息, that the order was paid, cancelled or refunded. */
	void message(int userId, JsonObject o, String what) {
		((MessageAddressApi) s.store.get("messages")).send(userId, 2, "订单" + what,
				str(o, "venueName") + " 订单号" + str(o, "orderNum") + what);
	}

	/** A text value of the order, "" when absent. */
	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private JsonObject userOrder(Req req, String key, String value) {
		for (JsonObject o : orders(s.userOf(req))) {
			if (o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private synchronized Object list(Req req) {
		Integer uid = s.userOf(req);
		if (uid == null) {
			return s.needLogin();
		}
		String status = req.param("status");
		int skip = (Math.max(1, req.intParam("curPage", 1)) - 1) * PAGE_SIZE;
		JsonArray data = new JsonArray();
		for (JsonObject o : orders(uid)) {
			if ((status.isEmpty() ? !CANCELLED.equals(str(o, "status")) : status.equals(str(o, "status"))) && skip-- <= 0 && data.size() < PAGE_SIZE) {
				data.add(s.expand(o));
			}
		}
		return s.ok(data);
	}

	/** The app reads "data" as an object even when cancelling fails. */
	private synchronized Object cancel(Req req) {
		JsonObject r;
		JsonObject o = s.userOf(req) == null ? null : userOrder(req, "orderId", req.param("orderId"));
		if (s.userOf(req) == null) {
			r = s.needLogin();
		} else if (o == null || !"0".equals(str(o, "status"))) {
			r = s.fail("该订单不能取消");
		} else {
			o.addProperty("status", CANCELLED);
			message(s.userOf(req), o, "已取消");
			return s.reply(true, 0, "取消订单成功", s.expand(o));
		}
		r.add("data", new JsonObject());
		return r;
	}

	/** A ticket order's codes: adults then children, used once the order is used. */
	private synchronized Object tickets(Req req) {
		if (s.userOf(req) == null) {
			return s.needLogin();
		}
		JsonObject o = userOrder(req, "orderNum", req.param("orderNum"));
		if (o == null || !"3".equals(str(o, "type"))) {
			return s.fail("该订单没有门票");
		}
		JsonObject tickets = o.getAsJsonObject("fieldInformation").getAsJsonObject("ticketList");
		JsonObject data = new JsonObject();
		int n = 0;
		for (String kind : new String[]{"adult", "child"}) {
			JsonArray codes = new JsonArray();
			for (int i = tickets.getAsJsonObject(kind).get("num").getAsInt(); i > 0; i--) {
				JsonObject c = new JsonObject();
				c.addProperty("ticketNum", str(o, "orderNum") + String.format("%02d", ++n));
				c.addProperty("type", "adult".equals(kind) ? 1 : 2);
				c.addProperty("status", "4".equals(str(o, "status")) ? 1 : 0);
				c.add("tollgate", o.get("tollgate"));
				codes.add(c);
			}
			data.add(kind + "List", codes);
		}
		return s.ok(data);
	}

	/** payWay "1" Alipay, "2" WeChat, null a coupon order (payWay "3"). */
	private synchronized Object refund(Req req, String payWay) {
		if (s.userOf(req) == null) {
			return s.needLogin();
		}
		JsonObject o = userOrder(req, "orderNum", payWay == null ? req.param("orderNum") : req.param("orderno"));
		if (o == null || !"2".equals(str(o, "status"))) {
			return s.fail("该订单不能退款");
		}
		if (payWay == null ? !"3".equals(str(o, "payWay"))
				: !payWay.equals(str(o, "payWay")) || !str(o, "tradeNo").equals(req.param("tradeno"))) {
			return s.fail("退款方式与支付方式不符");
		}
		if (payWay == null) {
			s.user(s.userOf(req)).energyVolumeNum += o.get("couponNum").getAsInt();
		}
		long now = System.currentTimeMillis();
		o.addProperty("status", "6");
		message(s.userOf(req), o, "已退款");
		o.addProperty("refundTime", now);
		JsonObject data = new JsonObject();
		if ("2".equals(payWay)) {
			data.addProperty("refundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
		} else {
			data.addProperty("refundTime", now);
		}
		return s.reply(true, 0, "退款申请成功", data);
	}

	private synchronized Object refundQuery(Req req) {
		if (s.userOf(req) == null) {
			return s.needLogin();
		}
		JsonObject o = userOrder(req, "orderNum", req.param("orderno"));
		if (o == null || !o.has("refundTime")) {
			return s.fail("未查询到退款");
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.get("refundTime").getAsLong()));
		return s.reply(true, 0, "退款成功，已于" + time + "原路退回", null);
	}
}

/*
 * Stand-in backend: the home tabs (icons, recommended cards, gift packs, daily quiz, last order's venue, columns, supplies),
 * the RSA public key, token check, and the H5 pages the app opens.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.Html;
import com.obmefen.jyd.server.StubServer.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class HomeApi {

	/** A supply exchanged by a user; kept in store "exchanges" for the supply-record endpoints. */
	public static class Exchange {
		public int id;
		public int userId;
		public int supplyId;
		public String exchangeType;
		public String addressId;
		public String code;
		public long createTime;
		/** 0 usable, 1 used. */
		public int status;
	}

	private static final String[] CATEGORIES = {"staminaSupply", "resourceSupply", "equipmentSupply", "supportSupply"};

	private final StubServer s;
	private final Set<String> giftsClaimed = new HashSet<>();
	/** "userId:date" -> flag of the quiz answered that day ("0" correct). */
	private final Map<String, String> quizAnswers = new HashMap<>();
	private final Set<String> quizAwards = new HashSet<>();
	private final Map<Integer, Integer> columnReads = new HashMap<>();
	private final List<Exchange> exchanges = new ArrayList<>();
	private final Random random = new Random();

	private HomeApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final HomeApi h = new HomeApi(s);
		s.store.put("exchanges", h.exchanges);
		s.store.put("quizAnswers", h.quizAnswers);
		s.on("/user/token/validate", req -> s.userOf(req) != null ? s.ok("") : s.needLogin());
		s.on("/key", h::key);
		s.on("/home/icon_list", req -> s.ok(s.expand(s.seedArray("icons"))));
		s.on("/home/recommended", req -> s.ok(s.expand(s.seedArray("recommended"))));
		s.on("/home/gift", h::gifts);
		s.on("/home/getGift", h::claimGift);
		s.on("/order/lastOrder", h::lastOrder);
		s.on("/guess/show", h::quiz);
		s.on("/guess/answer", h::answer);
		s.on("/guess/award", h::quizAward);
		s.on("/guess/updateGuessStatus", h::quizStatus);
		s.on("/column/classify", h::columnClasses);
		s.on("/column/show", h::columnShow);
		s.on("/column/carousel", req -> s.ok(h.carousels(null)));
		s.on("/supply/list", h::supplies);
		s.on("/supply/exchange", h::exchange);
		s.on("/supply/code.html", h::codePage);
		s.on("/column/detail", h::columnPage);
		s.on("/challenge/detail", req -> {
			JsonObject c = s.seedItem("challenges", "id", req.param("challengeId"));
			return c == null ? new Html("挑战", "<p>挑战不存在</p>")
					: new Html(c.get("name").getAsString(), "<p>" + c.get("content").getAsString() + "</p>");
		});
		s.on("/aboutus/*", req -> {
			String p = req.path;
			String title = p.endsWith("energyGem.html") ? "能量宝石" : p.endsWith("energyCoupons.html") ? "能量券" : "关于我们";
			return new Html(title, "<p>" + title + "说明。</p>");
		});
		s.on("/protocol/registProtocol.html", req -> new Html("用户注册协议", "<p>注册即表示同意本协议。</p>"));
	}

	private Object key(StubServer.Req req) {
		String ts = req.param("ts");
		String appid = req.param("appid");
		// KEYSTR is empty on the app side.
		if (!appid.equalsIgnoreCase(StubServer.md5(ts + req.param("identify")))
				|| !req.param("key").equalsIgnoreCase(StubServer.sha1(appid + ts))) {
			return s.fail("签名错误");
		}
		return s.ok(s.publicKeyBase64());
	}

	private User loggedIn(StubServer.Req req) {
		Integer id = s.userOf(req);
		return id == null ? null : s.user(id);
	}

	private Object gifts(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : s.seedArray("gifts")) {
			JsonObject g = e.getAsJsonObject();
			if (!giftsClaimed.contains(u.id + ":" + g.get("awardId").getAsString())) {
				JsonObject o = s.expand(g).getAsJsonObject();
				o.addProperty("status", "0");
				list.add(o);
			}
		}
		return s.ok(list);
	}

	private Object claimGift(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonObject g = s.seedItem("gifts", "awardId", req.param("awardId"));
		if (g == null) {
			return s.fail("礼包不存在");
		}
		if (!giftsClaimed.add(u.id + ":" + req.param("awardId"))) {
			return s.fail("礼包已领取");
		}
		int num = g.get("num").getAsInt();
		if (g.get("type").getAsInt() == 2) {
			u.addGems(g.get("gemId").getAsInt(), num);
		} else if (g.get("type").getAsInt() == 3) {
			u.fragments[g.get("gemId").getAsInt()] += num;
		} else {
			u.energyVolumeNum += num;
		}
		JsonObject o = s.expand(g).getAsJsonObject();
		o.addProperty("status", "1");
		return s.reply(true, 0, "领取成功", o);
	}

	/** The catalogue venue of the user's last order, its sport and its distance from the fix. */
	private Object lastOrder(StubServer.Req req) {
		User u = loggedIn(req);
		List<JsonObject> orders = u == null ? new ArrayList<>() : OrderApi.of(s).orders(u.id);
		JsonObject v = orders.isEmpty() ? null : s.seedItem("venues", "venueId", OrderApi.str(orders.get(0), "departId"));
		if (v == null) {
			return s.fail("暂无订单");
		}
		JsonObject sport = s.seedItem("sportTypes", "id", v.get("sportId").getAsString());
		JsonObject data = new JsonObject();
		for (String k : new String[]{"image", "venueName", "address", "sportId"}) {
			data.add(k, s.expand(v.get(k)));
		}
		data.add("sportCode", sport.get("code"));
		data.add("sportName", sport.get("name"));
		data.add("venuesId", v.get("venueId"));
		data.addProperty("distance", BookingApi.distance(v, req.param("latitude"), req.param("longitude")));
		return s.ok(data);
	}

	private JsonObject todayQuiz() {
		JsonArray q = s.seedArray("quizzes");
		return q.size() == 0 ? null : q.get(LocalDate.now().getDayOfYear() % q.size()).getAsJsonObject();
	}

	private String today(User u) {
		return u.id + ":" + LocalDate.now();
	}

	private Object quiz(StubServer.Req req) {
		User u = s.user(req.intParam("userId", -1));
		if (u == null) {
			return s.fail("用户不存在");
		}
		JsonObject q = todayQuiz();
		if (q == null || quizAnswers.containsKey(today(u)) || "0".equals(u.guessStatus)) {
			return s.ok(null);
		}
		JsonObject o = s.expand(q).getAsJsonObject();
		o.remove("answer");
		o.remove("gemId");
		return s.ok(o);
	}

	private Object answer(StubServer.Req req) {
		User u = s.user(req.intParam("userId", -1));
		JsonObject q = todayQuiz();
		if (u == null || q == null || !q.get("id").getAsString().equals(req.param("guessId"))) {
			return s.fail("题目不存在");
		}
		if (quizAnswers.containsKey(today(u))) {
			return s.fail("今天已经答过题了");
		}
		String flag = q.get("answer").getAsString().equals(req.param("optionId")) ? "0" : "1";
		quizAnswers.put(today(u), flag);
		JsonObject data = new JsonObject();
		data.addProperty("flag", flag);
		return s.ok(data);
	}

	private Object quizAward(StubServer.Req req) {
		User u = s.user(req.intParam("userId", -1));
		JsonObject q = todayQuiz();
		if (u == null || q == null || !q.get("id").getAsString().equals(req.param("guessId"))
				|| !"0".equals(quizAnswers.get(today(u)))) {
			return s.fail("没有可领取的奖励");
		}
		if (!quizAwards.add(today(u))) {
			return s.fail("奖励已领取");
		}
		u.addGems(q.get("gemId").getAsInt(), q.getAsJsonObject("awardDetail").get("num").getAsInt());
		return s.reply(true, 0, "领取成功", null);
	}

	private Object quizStatus(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		u.guessStatus = req.param("status");
		return s.ok(UserApi.userJson(s, u));
	}

	private int reads(JsonObject columnClass) {
		int n = columnClass.get("readNumber").getAsInt();
		for (JsonElement e : s.seedArray("columns")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("classifyId").getAsString().equals(columnClass.get("id").getAsString())) {
				Integer r = columnReads.get(c.get("id").getAsInt());
				n += r == null ? 0 : r;
			}
		}
		return n;
	}

	/** Carousel cards of one column class (all when null), each linking to its article page. */
	private JsonArray carousels(String classifyId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.seedArray("carousels")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject col = s.seedItem("columns", "id", c.get("columnId").getAsString());
			if (col == null || classifyId != null && !col.get("classifyId").getAsString().equals(classifyId)) {
				continue;
			}
			JsonObject o = s.expand(c).getAsJsonObject();
			o.addProperty("url", s.base() + "/rest/column/detail?columnId=" + col.get("id").getAsString());
			o.add("title", col.get("title"));
			o.add("descr", col.get("descr"));
			list.add(o);
		}
		return list;
	}

	private Object columnClasses(StubServer.Req req) {
		JsonArray classes = new JsonArray();
		for (JsonElement e : s.seedArray("columnClasses")) {
			JsonObject o = s.expand(e).getAsJsonObject();
			o.addProperty("readNumber", reads(e.getAsJsonObject()));
			classes.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("columnClassifyList", classes);
		data.add("carouselList", carousels(null));
		return s.ok(data);
	}

	private Object columnShow(StubServer.Req req) {
		String classifyId = req.param("classifyId");
		JsonArray list = new JsonArray();
		for (JsonElement e : s.seedArray("columns")) {
			if (e.getAsJsonObject().get("classifyId").getAsString().equals(classifyId)) {
				list.add(s.expand(e));
			}
		}
		JsonObject data = new JsonObject();
		data.add("columnList", list);
		data.add("carouselList", carousels(classifyId));
		return s.ok(data);
	}

	private Object columnPage(StubServer.Req req) {
		JsonObject c = s.seedItem("columns", "id", req.param("columnId"));
		if (c == null) {
			return new Html("专栏", "<p>文章不存在</p>");
		}
		Integer r = columnReads.get(c.get("id").getAsInt());
		columnReads.put(c.get("id").getAsInt(), r == null ? 1 : r + 1);
		return new Html(c.get("title").getAsString(), "<p>" + c.get("content").getAsString() + "</p>");
	}

	private Object supplies(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject data = new JsonObject();
		for (String cat : CATEGORIES) {
			data.add(cat, new JsonArray());
		}
		for (JsonElement e : s.seedArray("supplies")) {
			JsonObject o = s.expand(e).getAsJsonObject();
			int gemId = o.get("gemId").getAsInt();
			JsonObject gem = s.expand(s.seedItem("gems", "id", String.valueOf(gemId))).getAsJsonObject();
			o.add("gemName", gem.get("name"));
			o.add("gemImage", gem.get("image"));
			o.add("gemFragmentImage", gem.get("fragmentImage"));
			o.addProperty("sumGemNum", u == null ? 0 : u.gems[gemId]);
			o.addProperty("gemFragmentNum", u == null ? 0 : u.fragments[gemId]);
			o.addProperty("isExchange", u != null && u.gems[gemId] >= o.get("gemNum").getAsInt() ? "1" : "0");
			data.getAsJsonArray(o.remove("category").getAsString()).add(o);
		}
		return s.ok(data);
	}

	private Object exchange(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonObject sup = s.seedItem("supplies", "id", req.param("supplyId"));
		if (sup == null) {
			return s.fail("补给不存在");
		}
		String type = sup.get("exchangeType").getAsString();
		if ("2".equals(type) && SupplyApi.address(s, u.id, req.param("addressId")) == null) {
			return s.fail("请选择收货地址");
		}
		int gemId = sup.get("gemId").getAsInt();
		int cost = sup.get("gemNum").getAsInt();
		if (u.gems[gemId] < cost) {
			return s.fail(s.seedItem("gems", "id", String.valueOf(gemId)).get("name").getAsString() + "不足");
		}
		u.addGems(gemId, -cost);
		Exchange x = new Exchange();
		x.id = exchanges.size() + 1;
		x.userId = u.id;
		x.supplyId = sup.get("id").getAsInt();
		x.exchangeType = type;
		x.addressId = req.param("addressId");
		x.code = String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
		x.createTime = System.currentTimeMillis();
		exchanges.add(x);
		if ("2".equals(type)) {
			return s.reply(true, 0, "兑换成功", null);
		}
		JsonObject data = new JsonObject();
		data.addProperty("url", s.base() + "/supply/code.html?code=" + x.code);
		data.addProperty("supplyId", x.supplyId);
		data.add("image", s.expand(sup.get("image")));
		data.add("name", sup.get("name"));
		return s.reply(true, 0, "兑换成功", data);
	}

	private Object codePage(StubServer.Req req) {
		for (Exchange x : exchanges) {
			if (x.code.equals(req.param("code"))) {
				String name = s.seedItem("supplies", "id", String.valueOf(x.supplyId)).get("name").getAsString();
				return new Html("提货码", "<p>" + name + "</p><p>" + x.code + "</p>");
			}
		}
		return new Html("提货码", "<p>提货码不存在</p>");
	}
}

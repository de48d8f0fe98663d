/*
 * Stand-in backend: the user's messages by category (unread count, categories with their latest message,
 * a category's messages, mark read) and delivery addresses (list, add, edit, delete, one default).
 * Categories and the messages every user gets come from seed keys "messageTypes" and "messages".
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAddressApi {

	public static class Message {
		public int id;
		public int type;
		public String content;
		public String description;
		public long createTime;
		public int userId;
		public int isRead;
	}

	public static class Address {
		public int id;
		public int userId;
		public String name = "";
		public String sex = "";
		public String phone = "";
		public String province = "";
		public String city = "";
		public String area = "";
		public String street = "";
		public String detailedAddress = "";
		/** 1 the user's default; at most one per user. */
		public int isDefault;
	}

	private final StubServer s;
	private final Map<Integer, List<Message>> inboxes = new HashMap<>();
	public final List<Address> addresses = new ArrayList<>();
	private int nextMessageId = 1;
	private int nextAddressId = 1;

	private MessageAddressApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final MessageAddressApi h = new MessageAddressApi(s);
		s.store.put("messages", h);
		s.on("/user/message/type/list/count", req -> {
			Integer uid = s.userOf(req);
			JsonObject o = uid == null ? s.needLogin() : s.ok(h.inbox(uid).stream().filter(m -> m.isRead == 0).count());
			o.addProperty("sucess", uid != null);
			return o;
		});
		s.on("/user/message/list", h::categories);
		s.on("/user/message/type/list", req -> h.ofType(req, false));
		s.on("/user/message/type/list/read", req -> h.ofType(req, true));
		s.on("/address/list", req -> {
			Integer uid = s.userOf(req);
			return uid == null ? s.needLogin() : s.ok(h.addressesOf(uid));
		});
		s.on("/address/add", h::add);
		s.on("/address/update", h::update);
		s.on("/address/destroy", h::destroy);
		s.on("/address/default", h::setDefault);
	}

	/** Puts a message in the user's inbox; other areas call it for the user's own events (e.g. orders). */
	public synchronized Message send(int userId, int type, String content, String description) {
		Message m = new Message();
		m.id = nextMessageId++;
		m.type = type;
		m.content = content;
		m.description = description;
		m.createTime = System.currentTimeMillis();
		m.userId = userId;
		inbox(userId).add(m);
		return m;
	}

	/** The user's messages, oldest first; a new user's starts with a welcome and the seed's messages. */
	public synchronized List<Message> inbox(int userId) {
		List<Message> box = inboxes.get(userId);
		if (box == null) {
			inboxes.put(userId, box = new ArrayList<>());
			send(userId, 1, "欢迎加入", "欢迎使用本应用，预订场馆、参加挑战，赢取能量宝石");
			for (JsonElement e : s.seedArray("messages")) {
				JsonObject o = e.getAsJsonObject();
				send(userId, o.get("type").getAsInt(), o.get("content").getAsString(), o.get("description").getAsString());
			}
		}
		return box;
	}

	private JsonObject categories(Req req) {
		Integer uid = s.userOf(req);
		if (uid == null) {
			return s.needLogin();
		}
		JsonArray data = new JsonArray();
		for (JsonElement e : s.seedArray("messageTypes")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			Message latest = null;
			for (Message m : inbox(uid)) {
				if (m.type == c.get("type").getAsInt()) {
					latest = m;
				}
			}
			c.add("message", s.gson.toJsonTree(latest));
			data.add(c);
		}
		return s.ok(data);
	}

	/** A category's messages, newest first; with read, marks them read instead. */
	private JsonObject ofType(Req req, boolean read) {
		Integer uid = s.userOf(req);
		if (uid == null) {
			return s.needLogin();
		}
		List<Message> list = new ArrayList<>();
		for (Message m : inbox(uid)) {
			if (String.valueOf(m.type).equals(req.param("type"))) {
				list.add(0, m);
				if (read) {
					m.isRead = 1;
				}
			}
		}
		return read ? s.ok("") : s.ok(list);
	}

	private List<Address> addressesOf(int uid) {
		List<Address> list = new ArrayList<>();
		for (Address a : addresses) {
			if (a.userId == uid) {
				list.add(a);
			}
		}
		return list;
	}

	private Address addressOf(Req req, String key) {
		Integer uid = s.userOf(req);
		for (Address a : addresses) {
			if (uid != null && a.userId == uid && String.valueOf(a.id).equals(req.param(key))) {
				return a;
			}
		}
		return null;
	}

	/** Copies the fields sent; the name, phone and region must end up filled. */
	private String fill(Address a, Req req) {
		for (String k : new String[]{"name", "sex", "phone", "province", "city", "area", "street", "detailedAddress"}) {
			if (req.params.containsKey(k)) {
				try {
					Address.class.getField(k).set(a, req.param(k));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		if (a.name.trim().isEmpty()) {
			return "请填写收货人";
		}
		if (!a.phone.matches("1\\d{10}")) {
			return "请输入正确的手机号";
		}
		return a.province.isEmpty() || a.detailedAddress.trim().isEmpty() ? "请填写完整的地址" : null;
	}

	private JsonObject add(Req req) {
		Integer uid = s.userOf(req);
		if (uid == null) {
			return s.needLogin();
		}
		Address a = new Address();
		String error = fill(a, req);
		if (error != null) {
			return s.fail(error);
		}
		return s.reply(true, 0, "添加成功", addAddress(uid, a));
	}

	/** Keeps a new address of the user; the user's first one becomes the default. */
	public synchronized Address addAddress(int userId, Address a) {
		a.id = nextAddressId++;
		a.userId = userId;
		a.isDefault = addressesOf(userId).isEmpty() ? 1 : 0;
		addresses.add(a);
		return a;
	}

	private JsonObject update(Req req) {
		Address a = addressOf(req, "id");
		if (a == null) {
			return s.userOf(req) == null ? s.needLogin() : s.fail("地址不存在");
		}
		Address b = s.gson.fromJson(s.gson.toJson(a), Address.class);
		String error = fill(b, req);
		if (error != null) {
			return s.fail(error);
		}
		fill(a, req);
		return s.reply(true, 0, "修改成功", a);
	}

	private JsonObject destroy(Req req) {
		Address a = addressOf(req, "addressId");
		if (a == null) {
			return s.userOf(req) == null ? s.needLogin() : s.fail("地址不存在");
		}
		addresses.remove(a);
		return s.reply(true, 0, "删除成功", "");
	}

	private JsonObject setDefault(Req req) {
		Address a = addressOf(req, "addressId");
		if (a == null) {
			return s.userOf(req) == null ? s.needLogin() : s.fail("地址不存在");
		}
		for (Address o : addressesOf(a.userId)) {
			o.isDefault = o == a ? 1 : 0;
		}
		return s.reply(true, 0, "设置成功", "");
	}
}

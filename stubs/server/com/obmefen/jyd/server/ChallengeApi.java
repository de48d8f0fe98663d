/*
 * Stand-in backend: sport challenges (tasks and milestones of seed "challenges"), the challenges a user
 * joined with real progress (sign-ins, steps reported, shares), failures listed until closed, and gem
 * rewards claimed once onto the server's User.
 */
package com.obmefen.jyd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.obmefen.jyd.server.StubServer.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeApi {

	/** A challenge a user joined, or a milestone claimed; kept in store "userChallenges". */
	public static class Entry {
		public int id;
		public int userId;
		public int challengeId;
		/** "2" running, "1" done (reward waits), "7" reward claimed, "5" failed. */
		public String finishing = "2";
		public int processNum;
		/** The day (epoch day) by which the next step is due; a running challenge past it fails. */
		public long deadline = today();
		public boolean closed;
	}

	/** Sign-ins, shares, challenges done: what the milestones ("metric") count. */
	private static final int SIGNINS = 0, SHARES = 1, DONE = 2;

	private final StubServer s;
	private final List<Entry> entries = new ArrayList<>();
	/** Per user, kept in store "challengeCounts". */
	private final Map<Integer, int[]> counts = new HashMap<>();
	private int nextId = 1;

	private ChallengeApi(StubServer s) {
		this.s = s;
	}

	public static void register(final StubServer s) {
		final ChallengeApi c = new ChallengeApi(s);
		s.store.put("userChallenges", c.entries);
		s.store.put("challengeCounts", c.counts);
		s.on("/challenge/list", req -> c.list(req, 0));
		s.on("/challenge/milestone", req -> c.list(req, 1));
		s.on("/challenge/show", c::show);
		s.on("/challenge/add", c::add);
		s.on("/challenge/update", c::signIn);
		s.on("/challenge/finishfootchallenge", c::steps);
		s.on("/challenge/award", c::award);
		s.on("/challenge/awardList", c::awardList);
		s.on("/challenge/award/num", c::awardNum);
		s.on("/challenge/fail", c::fails);
		s.on("/challenge/fail/close", c::close);
		s.on("/challenge/share", c::share);
	}

	public static long today() {
		return LocalDate.now().toEpochDay();
	}

	private User loggedIn(StubServer.Req req) {
		Integer id = s.userOf(req);
		return id == null ? null : s.user(id);
	}

	private int[] counts(User u) {
		return counts.computeIfAbsent(u.id, k -> new int[3]);
	}

	/** The user's current entry of challenge c, or null; a running one past its day fails, a claimed daily one ends. */
	private Entry entry(User u, JsonObject c) {
		for (Entry e : entries) {
			if (e.userId == u.id && e.challengeId == c.get("id").getAsInt() && !e.closed) {
				if (e.deadline < today() && "2".equals(e.finishing)) {
					e.finishing = "5";
				}
				if (e.deadline < today() && "7".equals(e.finishing) && c.has("daily")) {
					e.closed = true;
					return null;
				}
				return e;
			}
		}
		return null;
	}

	private Entry newEntry(User u, JsonObject c, String finishing) {
		Entry e = new Entry();
		e.id = nextId++;
		e.userId = u.id;
		e.challengeId = c.get("id").getAsInt();
		e.finishing = finishing;
		entries.add(e);
		return e;
	}

	/** Challenge c as this user sees it: the seed item with finishing, progress and ids. */
	private JsonObject row(User u, JsonObject c) {
		JsonObject o = s.expand(c).getAsJsonObject();
		Entry e = entry(u, c);
		int total = c.get("total").getAsInt();
		int num = e == null ? 0 : e.processNum;
		String finishing = e == null ? "4" : e.finishing;
		if (e == null && c.get("achievement").getAsInt() == 1) {
			num = Math.min(counts(u)[c.get("metric").getAsInt()], total);
			finishing = num >= total ? "1" : "2";
		}
		o.addProperty("finishing", finishing);
		o.addProperty("processNum", num);
		o.addProperty("process", num * 100.0 / total);
		o.addProperty("challengeId", c.get("id").getAsInt());
		o.addProperty("userChallengeId", e == null ? 0 : e.id);
		return o;
	}

	private Object list(StubServer.Req req, int achievement) {
		User u = loggedIn(req);
		if (u == null) {
			return s.reply(false, 906, "登录已失效，请重新登录", new JsonArray());
		}
		JsonArray list = new JsonArray();
		for (JsonElement c : s.seedArray("challenges")) {
			if (c.getAsJsonObject().get("achievement").getAsInt() == achievement) {
				list.add(row(u, c.getAsJsonObject()));
			}
		}
		return s.ok(list);
	}

	private JsonObject challenge(StubServer.Req req) {
		return s.seedItem("challenges", "id", req.param("challengeId"));
	}

	private Object show(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = challenge(req);
		if (u == null) {
			return s.reply(false, 906, "登录已失效，请重新登录", new JsonObject());
		}
		return c == null ? s.reply(false, 1, "挑战不存在", new JsonObject()) : s.ok(row(u, c));
	}

	private Object add(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = challenge(req);
		if (u == null) {
			return s.needLogin();
		}
		if (c == null || c.get("achievement").getAsInt() != 0) {
			return s.fail("挑战不存在");
		}
		if (entry(u, c) != null) {
			return s.fail("你已参加该挑战");
		}
		newEntry(u, c, "2");
		return s.reply(true, 0, "已开始挑战", row(u, c));
	}

	/** The running entry of a task of this type, or null. */
	private Entry running(User u, JsonObject c, int type) {
		Entry e = c == null || c.get("type").getAsInt() != type ? null : entry(u, c);
		return e != null && "2".equals(e.finishing) ? e : null;
	}

	private void progress(User u, JsonObject c, Entry e, int num) {
		e.processNum = num;
		if (num >= c.get("total").getAsInt()) {
			e.finishing = "1";
			counts(u)[DONE]++;
		}
	}

	/** Signs in to the sign-in challenge: once a day, a missed day fails it. */
	private Object signIn(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = challenge(req);
		if (u == null) {
			return s.needLogin();
		}
		Entry e = running(u, c, 1);
		if (e == null) {
			return s.fail("请先开始挑战");
		}
		if (e.deadline > today()) {
			return s.fail("今天已签到");
		}
		e.deadline = today() + 1;
		counts(u)[SIGNINS]++;
		progress(u, c, e, e.processNum + 1);
		return s.reply(true, 0, "签到成功", row(u, c));
	}

	/** Today's steps (flag) for the step challenge: done when they reach its total. */
	private Object steps(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = challenge(req);
		if (u == null) {
			return s.needLogin();
		}
		Entry e = running(u, c, 2);
		if (e == null) {
			return s.fail("请先开始挑战");
		}
		int steps = req.intParam("flag", 0);
		int total = c.get("total").getAsInt();
		progress(u, c, e, Math.max(e.processNum, Math.min(steps, total)));
		return steps >= total ? s.reply(true, 0, "挑战完成", row(u, c))
				: s.fail("今日" + steps + "步，还差" + (total - steps) + "步");
	}

	private Object award(StubServer.Req req) {
		User u = loggedIn(req);
		JsonObject c = challenge(req);
		if (u == null) {
			return s.needLogin();
		}
		if (c == null || !"1".equals(row(u, c).get("finishing").getAsString())) {
			return s.fail("暂无可领取的奖励");
		}
		Entry e = entry(u, c);
		if (e == null) {
			e = newEntry(u, c, "7");
			e.processNum = c.get("total").getAsInt();
		}
		e.finishing = "7";
		u.addGems(c.get("awardId").getAsInt(), c.get("awardNum").getAsInt());
		return s.reply(true, 0, "领取成功", null);
	}

	/** Tasks running or waiting for their reward, and milestones waiting for theirs. */
	private Object awardList(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonArray list = new JsonArray();
		for (JsonElement c : s.seedArray("challenges")) {
			JsonObject o = row(u, c.getAsJsonObject());
			String f = o.get("finishing").getAsString();
			if ("1".equals(f) || "2".equals(f) && o.get("achievement").getAsInt() == 0) {
				list.add(o);
			}
		}
		return s.ok(list);
	}

	private Object awardNum(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.reply(false, 906, "登录已失效，请重新登录", new JsonObject());
		}
		int fragments = 0;
		for (int f : u.fragments) {
			fragments += f;
		}
		JsonObject data = new JsonObject();
		data.addProperty("gemNumber", u.gemNumber);
		data.addProperty("gemFragmentNumber", fragments);
		return s.ok(data);
	}

	private Object fails(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		JsonArray list = new JsonArray();
		for (JsonElement c : s.seedArray("challenges")) {
			Entry e = entry(u, c.getAsJsonObject());
			if (e != null && "5".equals(e.finishing)) {
				list.add(row(u, c.getAsJsonObject()));
			}
		}
		return s.ok(list);
	}

	private Object close(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		for (Entry e : entries) {
			if (e.id == req.intParam("userChallengeId", 0) && e.userId == u.id && "5".equals(e.finishing) && !e.closed) {
				e.closed = true;
				return s.ok(null);
			}
		}
		return s.fail("记录不存在");
	}

	private Object share(StubServer.Req req) {
		User u = loggedIn(req);
		if (u == null) {
			return s.needLogin();
		}
		counts(u)[SHARES]++;
		return s.reply(true, 0, "分享成功", null);
	}
}

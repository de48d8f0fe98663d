/*
 * Stand-in for the app's backend (the "/rest" API, its H5 pages and its images), kept in memory.
 * Catalogue data comes from stubs/server/seed.json (system property jyd.seed overrides the path).
 * Areas of the API register their routes with on(apiURI, route); see UserApi and HomeApi.
 */
package com.obmefen.jyd.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {

	/** One endpoint: answers a JsonElement (JSON), an Html page or a byte[] PNG. */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	/** An H5 page answer. */
	public static class Html {
		public final String text;

		public Html(String title, String body) {
			text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
					+ title + "</h1>" + body + "</body></html>";
		}
	}

	/** A request: method, path, and the query, form or JSON body parameters in one map. */
	public static class Req {
		public String method;
		public String path;
		public String body = "";
		public String query;
		public JsonObject json;
		public final Map<String, String> params = new HashMap<>();

		public String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int intParam(String key, int def) {
			try {
				return Integer.parseInt(param(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A user account; Gson writes every non-transient field into the "user" JSON the app reads. */
	public static class User {
		public int id;
		public String phone = "";
		public String nickName = "";
		public int sex;
		public int age;
		public long birthday;
		public String province = "";
		public String city = "";
		public String area = "";
		public int defaultImageIndex;
		public String avatar = "";
		public String userHead = "";
		public String realName = "";
		public String IDCard = "";
		public int gemNumber;
		public int energyVolumeNum;
		public String guessStatus = "1";
		public transient String passwordMd5 = "";
		/** Gems and gem fragments by gem id 1..4; gemNumber is their sum. */
		public transient int[] gems = new int[5];
		public transient int[] fragments = new int[5];

		public void addGems(int gemId, int n) {
			gems[gemId] += n;
			gemNumber += n;
		}
	}

	public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	public final JsonObject seed;
	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<String, Integer> tokens = new HashMap<>();
	public final Map<String, String> smsCodes = new HashMap<>();
	/** Per-area state later areas may keep here, by name. */
	public final Map<String, Object> store = new HashMap<>();
	private final Map<String, Route> routes = new HashMap<>();
	/** The last request served, images aside, for tests. */
	public volatile Req last;
	private final Map<String, byte[]> images = new HashMap<>();
	private final Random random = new Random();
	private final KeyPair keyPair;
	private HttpServer http;
	private int nextUserId = 1;

	public StubServer(String seedPath) throws Exception {
		try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
			seed = new JsonParser().parse(r).getAsJsonObject();
		}
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		keyPair = gen.generateKeyPair();
		UserApi.register(this);
		HomeApi.register(this);
		EnergyApi.register(this);
		OrderApi.register(this);
		MessageAddressApi.register(this);
		BookingApi.register(this);
		ChallengeApi.register(this);
		SupplyApi.register(this);
		ProfileApi.register(this);
		InvitationApi.register(this);
	}

	public static StubServer start(int port) throws Exception {
		return start(port, System.getProperty("jyd.seed", "stubs/server/seed.json"));
	}

	public static StubServer start(int port, String seedPath) throws Exception {
		StubServer s = new StubServer(seedPath);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		System.out.println("StubServer listening on " + s.base());
		return s;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** This server's root URL, e.g. http://127.0.0.1:18080. */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** Registers a route: apiURI under /rest (e.g. "/user/login"), or a full page path; a trailing "*" matches a prefix. */
	public void on(String apiURI, Route route) {
		routes.put(apiURI, route);
	}

	public PrivateKey privateKey() {
		return keyPair.getPrivate();
	}

	public String publicKeyBase64() {
		return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
	}

	// ---- replies

	public JsonObject reply(boolean success, int code, String message, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("message", message);
		o.addProperty("messageCode", code);
		o.addProperty("errorcode", code);
		o.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
		return o;
	}

	public JsonObject ok(Object data) {
		return reply(true, 0, "", data);
	}

	public JsonObject fail(String message) {
		return reply(false, 1, message, null);
	}

	public JsonObject fail(int code, String message) {
		return reply(false, code, message, null);
	}

	/** The "log in again" answer. */
	public JsonObject needLogin() {
		return fail(906, "登录已失效，请重新登录");
	}

	/** A deep copy with every string starting with "/" turned into a full URL of this server. */
	public JsonElement expand(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				o.add(en.getKey(), expand(en.getValue()));
			}
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(expand(x));
			}
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
			return new JsonPrimitive(base() + e.getAsString());
		}
		return e;
	}

	public JsonArray seedArray(String name) {
		JsonElement e = seed.get(name);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	/** The seed object of array `name` whose `key` equals value (compared as text), or null. */
	public JsonObject seedItem(String name, String key, String value) {
		for (JsonElement e : seedArray(name)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	// ---- users, tokens, SMS codes

	public synchronized User createUser(String phone, String plainPassword) {
		User u = new User();
		u.id = nextUserId++;
		u.phone = phone;
		u.passwordMd5 = plainPassword == null || plainPassword.isEmpty() ? "" : md5(plainPassword);
		users.put(u.id, u);
		return u;
	}

	public synchronized User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User user(int id) {
		return users.get(id);
	}

	public synchronized String newToken(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.id);
		return t;
	}

	/** The user of the `token` or `access-token` parameter, or null. */
	public synchronized Integer userOf(Req req) {
		String t = req.param("token");
		if (t.isEmpty()) {
			t = req.param("access-token");
		}
		return tokens.get(t);
	}

	/** "Sends" a new code: keeps it and writes it to the log. */
	public synchronized String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		return code;
	}

	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized boolean checkSms(String phone, String code) {
		String c = smsCodes.get(phone);
		return c != null && c.equals(code);
	}

	public static String md5(String s) {
		return digest("MD5", s);
	}

	public static String sha1(String s) {
		return digest("SHA-1", s);
	}

	private static String digest(String alg, String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		int status = 200;
		Req req = new Req();
		try {
			req.method = ex.getRequestMethod();
			req.path = ex.getRequestURI().getPath();
			req.query = ex.getRequestURI().getRawQuery();
			parseForm(req.query, req);
			req.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			String b = req.body.trim();
			if (type.contains("json") || b.startsWith("{")) {
				if (b.startsWith("{")) {
					req.json = new JsonParser().parse(b).getAsJsonObject();
					for (Map.Entry<String, JsonElement> en : req.json.entrySet()) {
						if (en.getValue().isJsonPrimitive()) {
							req.params.put(en.getKey(), en.getValue().getAsString());
						}
					}
				}
			} else {
				parseForm(req.body, req);
			}
			synchronized (this) {
				if (!req.path.endsWith(".png")) {
					last = req;
				}
				out = dispatch(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = fail("服务器错误: " + e);
		}
		byte[] bytes;
		String contentType;
		if (out instanceof byte[]) {
			bytes = (byte[]) out;
			contentType = "image/png";
		} else if (out instanceof Html) {
			bytes = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
			contentType = "text/html; charset=utf-8";
		} else {
			bytes = gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
			contentType = "application/json; charset=utf-8";
		}
		System.out.println("HTTP " + req.method + " " + req.path + " " + req.params);
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private Object dispatch(Req req) throws Exception {
		String p = req.path;
		if (p.endsWith(".png")) {
			return png(p);
		}
		String key = p.startsWith("/rest/") ? p.substring(5) : p;
		Route r = routes.get(key);
		if (r == null) {
			for (Map.Entry<String, Route> en : routes.entrySet()) {
				String k = en.getKey();
				if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) {
					r = en.getValue();
				}
			}
		}
		if (r == null) {
			return fail(404, "未知接口 " + p);
		}
		return r.handle(req);
	}

	private static void parseForm(String s, Req req) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				req.params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			} else if (!pair.isEmpty()) {
				req.params.put(URLDecoder.decode(pair, "UTF-8"), "");
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	/** A small solid-colour PNG, its colour taken from the path. */
	private byte[] png(String path) throws IOException {
		byte[] b = images.get(path);
		if (b == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, c.getRGB());
				}
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bo);
			b = bo.toByteArray();
			images.put(path, b);
		}
		return b;
	}
}

/*
 * 替身：应用的接口服务器 api.jobsite.example:2020（Constant.BASE_URL），原服务器无法获得。
 * Stands in for the app's API server. Plain JDK HttpServer on 127.0.0.1, real state kept in memory
 * (Store, seeded from stubs/seed.json). Every Controller/Action the app posts to is answered from
 * the request and that state; the SMS gateway is stood in for by printing "[SMS] <phone> code <code>".
 * It also serves the games help page (*.htm beside the seed) and the circle photos uploaded by FTP (/Upload/...).
 * Start: java -cp <classes>:gson.jar com.seltenor.stubserver.ApiServer [port]   (port 2020 by default)
 */
package com.seltenor.stubserver;

import static com.seltenor.stubserver.Store.date;
import static com.seltenor.stubserver.Store.ms;
import static com.seltenor.stubserver.Store.num;
import static com.seltenor.stubserver.Store.s;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RND = new SecureRandom();
	private static final String PHONE = "1[3-9]\\d{9}";
	/** 手机号 → 最近下发的验证码（短信网关的替身） */
	private static final Map<String, String> CODES = new ConcurrentHashMap<>();
	/** Member、WorkOvertime 以外也要登录的接口 */
	private static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList("parttimejob/addparttimejob",
			"parttimejob/addparttimeregistration", "parttimejob/getparttimeregistrationlist",
			"parttimejob/delparttimeregistration"));
	/** Member 下访客也能读的接口：职位的问答列表 */
	private static final String OPEN_PATH = "member/getenterprisesproblems";

	private final HttpServer server;
	private final Store st;
	/** 网页（小游戏说明 AppSmallGamesHelp.htm）所在目录：种子数据旁 */
	private final Path pages;
	private final Map<String, Action> actions = new HashMap<>();

	interface Action {
		Object run(Req r);
	}

	/** 拒绝请求：status（"500"、"201"）+ data.result 里的提示 */
	static final class Refused extends RuntimeException {
		final String status;

		Refused(String status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	static Refused no(String msg) {
		return new Refused("500", msg);
	}

	/** 一次请求：参数名不分大小写，me 为 token 对应的会员（可能为 null） */
	static final class Req {
		final Map<String, String> p;
		final JsonObject me;

		Req(Map<String, String> p, JsonObject me) {
			this.p = p;
			this.me = me;
		}

		String p(String k) {
			return p.getOrDefault(k.toLowerCase(), "").trim();
		}

		String id() {
			return s(me, "Id");
		}

		<T> List<T> page(List<T> all) {
			int index = Math.max(1, num(p("pageIndex"), 1)), size = Math.max(1, num(p("pageSize"), 10));
			int from = Math.min(all.size(), (index - 1) * size);
			return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
		}
	}

	private ApiServer(int port, Path seed) throws IOException {
		st = new Store(seed);
		pages = seed.toAbsolutePath().getParent();
		register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ApiServer start(int port) throws IOException {
		String seed = System.getProperty("stubserver.seed", "stubs/seed.json");
		Path p = Paths.get(seed);
		if (!Files.exists(p) && Files.exists(Paths.get("seed.json")))
			p = Paths.get("seed.json");
		return new ApiServer(port, p);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 测试用：最近发给该手机号的验证码 */
	public static String lastCode(String phone) {
		return CODES.get(phone);
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 2020);
		System.out.println("ApiServer listening on http://127.0.0.1:" + s.port() + "/");
	}

	/* ---------------- HTTP ---------------- */

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		// 上传的来聘圈图片在 FTP 服务器的主目录里（stubserver.uploads，默认 README 的 FTP 服务器的 target/ftp）
		Path root = path.startsWith("/Upload/") ? Paths.get(System.getProperty("stubserver.uploads", "target/ftp"))
				: path.endsWith(".htm") ? pages : null;
		if (root != null) {
			file(ex, root.toAbsolutePath().normalize(), path.substring(1));
			return;
		}
		String[] seg = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty())
				.toArray(String[]::new);
		String key = seg.length < 2 ? "" : (seg[seg.length - 2] + "/" + seg[seg.length - 1]).toLowerCase();
		Map<String, String> params = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), params);
		form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		String token = ex.getRequestHeaders().getFirst("token");
		JsonObject data = new JsonObject();
		String status = "200";
		int http = 200;
		synchronized (st) {
			Action a = actions.get(key);
			JsonObject me = token == null ? null : st.tokens.get(token.trim());
			if (a == null) {
				http = 404;
				status = "404";
				data.addProperty("result", "没有该接口：" + path);
			} else if (me == null && !key.equals(OPEN_PATH) && (key.startsWith("member/") || key.startsWith("workovertime/")
					|| TOKEN_PATHS.contains(key))) {
				status = "401";
				data.addProperty("result", "用户未登录");
			} else {
				try {
					Object r = a.run(new Req(params, me));
					if (key.equals("login/index"))
						data = (JsonObject) r;
					else
						data.add("result", GSON.toJsonTree(r));
				} catch (Refused e) {
					status = e.status;
					data.addProperty("result", e.getMessage());
				} catch (RuntimeException e) {
					e.printStackTrace();
					status = "500";
					data.addProperty("result", "服务器错误");
				}
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.add("data", data);
		send(ex, http, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int http, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(http, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** 目录 root 下的文件，没有时 404 */
	private static void file(HttpExchange ex, Path root, String name) throws IOException {
		Path f = root.resolve(name).normalize();
		byte[] body = f.startsWith(root) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, 200, type == null ? "application/octet-stream" : type, body);
	}

	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty())
				into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private void on(String key, Action a) {
		actions.put(key.toLowerCase(), a);
	}

	/* ---------------- 小工具 ---------------- */

	static String md5Base64(String text) {
		try {
			return Base64.getEncoder()
					.encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 存的和发来的可能一个是明文一个是 MD5+Base64，两边都比 */
	static boolean passwordOk(String stored, String sent) {
		stored = stored.trim();
		sent = sent.trim();
		return !sent.isEmpty() && (sent.equals(stored) || md5Base64(sent).equals(stored) || md5Base64(stored).equals(sent));
	}

	/** 6 位邀请码（数字和大写字母），不与已有会员重复 */
	private String newInviteCode() {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 6; i++)
				b.append(chars.charAt(RND.nextInt(chars.length())));
			String code = b.toString();
			if (st.rows("Member").stream().noneMatch(m -> s(m, "InviteCode").equals(code)))
				return code;
		}
	}

	private static void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(CODES.get(phone)))
			throw no("验证码错误");
		CODES.remove(phone);
	}

	static String bool(boolean b) {
		return b ? "true" : "false";
	}

	static List<String> csv(String v) {
		return Arrays.stream(v.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
	}

	/** 过滤值为空 = 不限；否则逗号分隔的任一值相等 */
	static boolean any(String filter, String value) {
		return filter.isEmpty() || csv(filter).contains(value);
	}

	/** 区间代码（AR/MS）和 [from, to] 有交集；代码为空 = 不限 */
	private boolean overlaps(String code, String from, String to) {
		int[] r = st.ranges.get(code);
		return code.isEmpty() || r != null && num(from, 0) <= r[1] && num(to, Integer.MAX_VALUE) >= r[0];
	}

	private boolean mine(JsonObject row, Req r) {
		return s(row, "MemberId").equals(r.id());
	}

	private boolean exists(String table, String memberId, String field, String value) {
		return st.rows(table).stream().anyMatch(o -> s(o, "MemberId").equals(memberId) && s(o, field).equals(value));
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows, String dateField) {
		rows.sort(Comparator.comparingLong((JsonObject o) -> ms(s(o, dateField))).reversed());
		return rows;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	private static JsonObject pick(JsonObject src, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields)
			o.addProperty(f, s(src, f));
		return o;
	}

	private static String now() {
		return date(System.currentTimeMillis());
	}

	private static LocalDateTime local(String netDate) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms(netDate)), ZoneId.systemDefault());
	}

	private static String hours(double h) {
		return h == Math.floor(h) ? String.valueOf((long) h) : String.format("%.1f", h);
	}

	private static <T> List<T> map(List<JsonObject> rows, Function<JsonObject, T> f) {
		return rows.stream().map(f).collect(Collectors.toList());
	}

	/* ---------------- 视图 ---------------- */

	private JsonObject memberView(JsonObject m) {
		JsonObject v = m.deepCopy();
		v.addProperty("IsSignIn", bool(exists("SignIn", s(m, "Id"), "Day", LocalDate.now().toString())));
		return v;
	}

	private JsonObject jobView(JsonObject j, Req r) {
		JsonObject v = j.deepCopy();
		JsonObject e = st.find("Enterprise", s(j, "EnterpriseId"));
		String id = s(j, "Id");
		v.addProperty("EnterpriseName", s(e, "ShortName"));
		v.addProperty("AreaDescription", s(j, "CityDescription") + s(j, "DistrictDescription"));
		JsonArray w = new JsonArray();
		for (String c : csv(s(j, "Welfare")))
			w.add(st.desc(c));
		v.add("WelfareDescription", w);
		long applied = st.rows("Apply").stream().filter(o -> s(o, "JobId").equals(id)).count();
		v.addProperty("RegisteredNumber", String.valueOf(num(s(j, "RegisteredNumber"), 0) + applied));
		v.addProperty("IsSignUp", bool(exists("Apply", r.id(), "JobId", id)));
		v.addProperty("IsCollectioned", bool(exists("Focus", r.id(), "JobId", id)));
		String img = e != null && e.getAsJsonArray("Images").size() > 0 ? e.getAsJsonArray("Images").get(0).getAsString() : "";
		v.addProperty("ImagePath", img);
		v.addProperty("_imagePath", img);
		v.addProperty("RecruitInfomationCount",
				String.valueOf(st.where("Job", o -> s(o, "EnterpriseId").equals(s(j, "EnterpriseId"))).size()));
		v.addProperty("IsAgencyFee", j.has("AgencyFee") && j.getAsJsonArray("AgencyFee").size() > 0 ? "1" : "0");
		return v;
	}

	private List<JsonObject> jobViews(List<JsonObject> jobs, Req r) {
		return map(jobs, j -> jobView(j, r));
	}

	private JsonObject entView(JsonObject e, Req r) {
		JsonObject v = e.deepCopy();
		v.addProperty("TypeDescription", st.desc(s(e, "Type")));
		v.addProperty("SizeDescription", st.desc(s(e, "Size")));
		v.addProperty("IsCollectioned", bool(exists("EntFocus", r.id(), "EnterpriseId", s(e, "Id"))));
		return v;
	}

	private JsonObject job(String id) {
		JsonObject j = st.find("Job", id);
		if (j == null)
			throw no("该职位不存在");
		return j;
	}

	private JsonObject enterprise(String id) {
		JsonObject e = st.find("Enterprise", id);
		if (e == null)
			throw no("该企业不存在");
		return e;
	}

	private List<JsonObject> jobsOf(String enterpriseId) {
		return st.where("Job", o -> s(o, "EnterpriseId").equals(enterpriseId));
	}

	/** 会员自己的某表记录对应的职位，按时间倒序 */
	private List<JsonObject> myJobs(String table, Req r) {
		return map(newestFirst(st.where(table, o -> mine(o, r)), "CreatedOn"), o -> st.find("Job", s(o, "JobId")));
	}

	private int point(JsonObject m) {
		return num(s(m, "Point"), 0);
	}

	private JsonObject productView(JsonObject p, Req r) {
		JsonObject v = p.deepCopy();
		long n = st.rows("Exchange").stream().filter(o -> s(o, "ProductId").equals(s(p, "Id"))).count();
		v.addProperty("ExchangedCount", String.valueOf(num(s(p, "ExchangedCount"), 0) + n));
		v.addProperty("IsExchanged", bool(exists("Exchange", r.id(), "ProductId", s(p, "Id"))));
		v.addProperty("_imagePath", s(p, "Image"));
		return v;
	}

	private List<JsonObject> registrations(String partTimeJobId) {
		return st.where("Registration", o -> s(o, "PartTimeJobId").equals(partTimeJobId));
	}

	private boolean closed(JsonObject pt) {
		if (registrations(s(pt, "Id")).size() >= num(s(pt, "RecruitmentNumber"), Integer.MAX_VALUE))
			return true;
		try {
			return "2".equals(s(pt, "PartTimeType"))
					&& Store.parseTime(s(pt, "DateEnd")) < Store.parseTime(LocalDate.now().toString());
		} catch (RuntimeException e) {
			return false;
		}
	}

	private JsonObject partTimeView(JsonObject pt, Req r) {
		JsonObject v = pt.deepCopy();
		v.addProperty("CurrentTime", now());
		v.addProperty("IsSign", bool(registrations(s(pt, "Id")).stream().anyMatch(o -> mine(o, r))));
		v.addProperty("IsClose", bool(closed(pt)));
		return v;
	}

	private JsonObject partTimeJob(String id) {
		JsonObject pt = st.find("PartTimeJob", id);
		if (pt == null)
			throw no("该兼职不存在");
		return pt;
	}

	private JsonObject postView(JsonObject p, Req r) {
		JsonObject m = st.find("Member", s(p, "MemberId"));
		JsonObject v = pick(p, "Id", "CreatedOn", "Depiction", "Timestamp");
		v.addProperty("CreatedBy", s(p, "MemberId"));
		v.addProperty("UpdatedBy", s(p, "MemberId"));
		v.addProperty("UpdatedOn", s(p, "CreatedOn"));
		v.addProperty("DeletedBy", "");
		v.addProperty("DeletedOn", "");
		v.addProperty("IsDeleted", "false");
		JsonArray images = new JsonArray();
		for (String one : s(p, "ImageModels").split("&")) {
			String[] f = one.split("#");
			if (f.length >= 2)
				images.add(obj("ThumbnailUrl", f[0], "ImageUrl", f[1], "DWidth", f.length > 2 ? f[2] : "",
						"DHeight", f.length > 3 ? f[3] : ""));
		}
		v.add("ImageModels", images);
		v.add("ReplyModels", p.getAsJsonArray("ReplyModels").deepCopy());
		JsonArray agrees = new JsonArray();
		boolean agreed = false;
		for (JsonElement a : p.getAsJsonArray("Agrees")) {
			agrees.add(obj("ClientName", st.nameOf(a.getAsString())));
			agreed |= a.getAsString().equals(r.id());
		}
		v.add("AgreeModels", agrees);
		v.addProperty("AgreeCount", agrees.size());
		v.addProperty("IsAgree", bool(agreed));
		v.addProperty("CreateName", st.nameOf(s(p, "MemberId")));
		v.addProperty("Sex", s(m, "Sex"));
		v.addProperty("SysteDateTime", now());
		return v;
	}

	private JsonObject post(String id) {
		JsonObject p = st.find("Post", id);
		if (p == null)
			throw no("该动态不存在");
		return p;
	}

	/** 当月的加班记录（SumYearMonth 为该月任一天），按开始时间倒序 */
	private List<JsonObject> overtimeOfMonth(Req r) {
		String[] ym = r.p("SumYearMonth").split("-");
		int[] y = new int[2];
		try {
			y[0] = Integer.parseInt(ym[0]);
			y[1] = Integer.parseInt(ym[1]);
		} catch (RuntimeException e) {
			throw no("请选择月份");
		}
		return newestFirst(st.where("Overtime", o -> {
			LocalDateTime t = local(s(o, "ApplyStartDate"));
			return mine(o, r) && t.getYear() == y[0] && t.getMonthValue() == y[1];
		}), "ApplyStartDate");
	}

	/** 加班时长（小时），按 UnitTime 分钟取整 */
	private static double overtimeHours(JsonObject o) {
		long minutes = (ms(s(o, "ApplyEndDate")) - ms(s(o, "ApplyStartDate"))) / 60000;
		int unit = num(s(o, "UnitTime"), 0);
		if (unit > 0)
			minutes = minutes / unit * unit;
		return minutes / 60.0;
	}

	/* ---------------- 接口 ---------------- */

	private void register() {
		/* ---- 注册、登录、密码 ---- */
		on("register/PhoneValidation", r -> st.memberByPhone(r.p("phone")) == null ? "true" : "该手机号已注册");
		on("register/SendValidCode", r -> {
			String phone = r.p("phone");
			if (!phone.matches(PHONE))
				return obj("Result", "6");
			String code = String.format("%06d", RND.nextInt(1000000));
			CODES.put(phone, code);
			System.out.println("[SMS] " + phone + " code " + code);
			return obj("Result", "0");
		});
		on("register/index", r -> {
			String phone = r.p("phone");
			if (!phone.matches(PHONE))
				throw no("手机号格式不正确");
			if (st.memberByPhone(phone) != null)
				throw no("该手机号已注册");
			if (r.p("password").isEmpty())
				throw no("请输入密码");
			String referee = "";
			if (!r.p("inviteCode").isEmpty()) {
				JsonObject ref = st.rows("Member").stream().filter(m -> s(m, "InviteCode").equalsIgnoreCase(r.p("inviteCode")))
						.findFirst().orElseThrow(() -> no("邀请码不存在"));
				referee = s(ref, "Id");
			}
			checkCode(phone, r.p("validCode"));
			JsonObject m = st.add("Member", st.newMember(obj("LoginName", phone, "MobileNumber", phone, "Password",
					r.p("password"), "RefereeId", referee, "InviteCode", newInviteCode())));
			st.message(s(m, "Id"), "注册成功", "欢迎加入！完善个人资料后，即可查看为您匹配的职位。");
			return memberView(m);
		});
		on("login/Index", r -> {
			JsonObject m = st.memberByPhone(r.p("phone"));
			if (m == null || !passwordOk(s(m, "Password"), r.p("password")))
				throw no("手机号或密码错误");
			String token = UUID.randomUUID().toString().replace("-", "");
			st.tokens.put(token, m);
			m.addProperty("Token", token);
			return pick(m, "Id", "Token", "LoginName", "Name", "InviteCode");
		});
		on("ChangePassword/index", r -> {
			JsonObject m = st.memberByPhone(r.p("phone"));
			if (m == null)
				throw no("该手机号未注册");
			if (r.p("newPass").isEmpty())
				throw no("请输入新密码");
			checkCode(r.p("phone"), r.p("validCode"));
			m.addProperty("Password", r.p("newPass"));
			return "true";
		});

		/* ---- 个人资料、签到 ---- */
		on("Member/index", r -> memberView(r.me));
		on("Member/UpdateProfile", r -> {
			String[][] fields = { { "name", "Name" }, { "sex", "Sex" }, { "dob", "DOB" }, { "idNumber", "IDNumber" },
					{ "qq", "QQ" }, { "jobStatus", "JobStatus" }, { "ethnic", "Ethnic" }, { "mobileNumber", "MobileNumber" },
					{ "education", "Education" }, { "currentAddress", "CurrentAddress" }, { "expectation", "Expectation" },
					{ "workingYear", "WorkingYear" }, { "marriageStatus", "MarriageStatus" }, { "email", "Email" } };
			for (String[] f : fields)
				if (r.p.containsKey(f[0].toLowerCase()))
					r.me.addProperty(f[1], r.p(f[0]));
			for (String f : Store.MEMBER_FLAGS)
				if (r.p.containsKey(f.toLowerCase()))
					r.me.addProperty(f, "true".equals(r.p(f)) ? "true" : "false");
			if (r.p.containsKey("currentarea"))
				st.setArea(r.me, "Current", r.p("currentArea"));
			if (r.p.containsKey("permanentarea"))
				st.setArea(r.me, "Permanent", r.p("permanentArea"));
			st.describe(r.me);
			return "true";
		});
		on("Member/SignIn", r -> {
			LocalDate day = LocalDate.now();
			if (exists("SignIn", r.id(), "Day", day.toString()))
				throw no("今日已签到");
			st.add("SignIn", obj("MemberId", r.id(), "Day", day.toString()));
			int count = 0;
			while (exists("SignIn", r.id(), "Day", day.toString())) {
				count++;
				day = day.minusDays(1);
			}
			r.me.addProperty("Point", String.valueOf(point(r.me) + 10));
			return obj("CurrentIntegral", "10", "CurrentCount", String.valueOf(count), "ExtraCount", "0",
					"ExtraIntegral", "0");
		});

		/* ---- 职位 ---- */
		on("RecruitInfomation/Search", r -> {
			// JobArea "0" 为选择器里的"全国"
			String title = r.p("Title"), area = r.p("JobArea"), sex = r.p("Sex");
			List<String> weal = csv(r.p("Weal"));
			return r.page(jobViews(st.where("Job", j -> {
				JsonObject e = st.find("Enterprise", s(j, "EnterpriseId"));
				return (title.isEmpty() || s(j, "Title").contains(title) || s(e, "ShortName").contains(title))
						&& (area.isEmpty() || "0".equals(area) || area.equals(s(j, "Province")) || area.equals(s(j, "City"))
								|| area.equals(s(j, "District")))
						&& (sex.isEmpty() || "false".equals(s(j, "SexLimit"))
								|| num(s(j, "RecruitingNumber" + sex), 0) > 0)
						&& overlaps(r.p("SalaryRange"), s(j, "SalaryFrom"), s(j, "SalaryTo"))
						&& overlaps(r.p("AgeRange"), s(j, "AgeFrom"), s(j, "AgeTo"))
						&& any(r.p("Type"), s(j, "Type")) && csv(s(j, "Welfare")).containsAll(weal)
						&& any(r.p("Nature"), s(e, "Type")) && any(r.p("Size"), s(e, "Size"));
			}), r));
		});
		on("RecruitInfomation/Details", r -> {
			JsonObject j = job(r.p("id"));
			return obj("RecruitInfomation", jobView(j, r), "EnterprisesInfo",
					entView(enterprise(s(j, "EnterpriseId")), r));
		});
		on("RecruitInfomation/OtherJobs", r -> {
			String eId = r.p("eId").isEmpty() ? s(st.find("Job", r.p("rId")), "EnterpriseId") : r.p("eId");
			return r.page(jobViews(st.where("Job", j -> s(j, "EnterpriseId").equals(eId) && !s(j, "Id").equals(r.p("rId"))), r));
		});
		on("RecruitInfomation/GetEnterpriseDetail", r -> {
			JsonObject e = enterprise(r.p("enterpriseId"));
			List<JsonObject> jobs = jobsOf(s(e, "Id"));
			return obj("RecruitInfomation", jobs.isEmpty() ? null : jobView(jobs.get(0), r), "EnterprisesInfo",
					entView(e, r));
		});
		on("RecruitInfomation/GetEnterpriseRecruitInfo", r -> {
			List<JsonObject> jobs = jobsOf(enterprise(r.p("enterpriseId")).get("Id").getAsString());
			return obj("RecruitInfoList", r.page(jobViews(jobs, r)), "TotalCount", jobs.size());
		});
		on("RecruitInfomation/Stores", r -> map(st.rows("Store"), o -> pick(o, "ShortName", "PhoneNumber", "Address", "Image")));
		on("Member/GetMatchedRecruitInfo", r -> {
			if (s(r.me, "Expectation").isEmpty() || s(r.me, "CurrentCity").isEmpty())
				throw new Refused("201", "信息不完整，请先完善个人资料中的期望福利和现居住地");
			// Expectation 是个人资料里选的福利代码（PersonalInfoActivity），职位有其中任一福利即匹配
			List<String> wanted = csv(s(r.me, "Expectation"));
			List<JsonObject> jobs = st.where("Job", j -> !Collections.disjoint(wanted, csv(s(j, "Welfare"))));
			return obj("RecruitInfoList", r.page(jobViews(jobs, r)), "TotalCount", jobs.size());
		});

		/* ---- 申请、收藏 ---- */
		on("Member/ApplyJob", r -> {
			List<String> titles = new ArrayList<>();
			for (String id : csv(r.p("recruitInfoIds"))) {
				JsonObject j = st.find("Job", id);
				if (j != null && !exists("Apply", r.id(), "JobId", id)) {
					st.add("Apply", obj("MemberId", r.id(), "JobId", id, "CreatedOn", now()));
					titles.add(s(j, "Title"));
				}
			}
			if (titles.isEmpty())
				throw no(csv(r.p("recruitInfoIds")).stream().anyMatch(id -> st.find("Job", id) != null) ? "您已申请过该职位"
						: "该职位不存在");
			if (!r.p("name").isEmpty())
				r.me.addProperty("Name", r.p("name"));
			if (!r.p("idNumber").isEmpty())
				r.me.addProperty("IDNumber", r.p("idNumber"));
			st.message(r.id(), "职位申请成功", "您已成功申请：" + String.join("、", titles) + "。请保持电话畅通，工作人员会尽快与您联系。");
			return titles.size();
		});
		on("Member/ApplyRecords", r -> r.page(jobViews(myJobs("Apply", r), r)));
		on("Member/RemoveApplyRecords", r -> {
			if (!st.rows("Apply").removeIf(o -> mine(o, r) && s(o, "JobId").equals(r.p("id"))))
				throw no("没有该申请记录");
			return "true";
		});
		on("Member/Focus", r -> {
			int n = 0;
			for (String id : csv(r.p("recruitInfoIds")))
				if (st.find("Job", id) != null) {
					if (!exists("Focus", r.id(), "JobId", id))
						st.add("Focus", obj("MemberId", r.id(), "JobId", id, "CreatedOn", now()));
					n++;
				}
			if (n == 0)
				throw no("该职位不存在");
			return n;
		});
		on("Member/FocusRecords", r -> r.page(jobViews(myJobs("Focus", r), r)));
		on("Member/CancelFocus", r -> {
			if (!st.rows("Focus").removeIf(o -> mine(o, r) && s(o, "JobId").equals(r.p("id"))))
				throw no("没有收藏该职位");
			return "true";
		});
		on("Member/AddEnterpriseFocus", r -> {
			JsonObject e = enterprise(r.p("enterpriseId"));
			if (exists("EntFocus", r.id(), "EnterpriseId", s(e, "Id")))
				throw no("此企业已经被收藏");
			st.add("EntFocus", obj("MemberId", r.id(), "EnterpriseId", s(e, "Id"), "EnterpriseType",
					r.p("enterpriseType").isEmpty() ? "E" : r.p("enterpriseType"), "CreatedOn", now()));
			return "收藏成功";
		});
		on("Member/GetEnterpriseFocusList", r -> {
			List<JsonObject> rows = newestFirst(st.where("EntFocus", o -> mine(o, r)), "CreatedOn");
			return obj("EnterpriseFocusList", r.page(map(rows, o -> {
				JsonObject e = st.find("Enterprise", s(o, "EnterpriseId"));
				JsonObject v = pick(o, "Id", "MemberId", "EnterpriseType", "EnterpriseId");
				v.addProperty("ShortName", s(e, "ShortName"));
				v.addProperty("EnterpriseImage", e.getAsJsonArray("Images").size() > 0 ? e.getAsJsonArray("Images").get(0).getAsString() : "");
				v.addProperty("EnterpriseLocation", st.areaName(s(e, "City")));
				v.addProperty("Address", s(e, "Address"));
				return v;
			})), "TotalCount", rows.size());
		});
		on("Member/CancelEnterpriseFocus", r -> {
			if (!st.rows("EntFocus").removeIf(o -> mine(o, r) && s(o, "EnterpriseId").equals(r.p("enterpriseId"))))
				throw no("没有收藏该企业");
			return "true";
		});

		/* ---- 职位问答 ---- */
		on("Member/GetEnterprisesProblems", r -> r.page(newestFirst(st.where("Question",
				q -> (r.p("RecruitInfoId").isEmpty() || s(q, "RecruitInfoId").equals(r.p("RecruitInfoId")))
						&& (r.p("Title").isEmpty() || s(q, "Title").contains(r.p("Title")) || s(q, "EContent").contains(r.p("Title")))),
				"CreatedOn")));
		on("Member/AddEnterprisesQuestion", r -> {
			job(r.p("RecruitInfoId"));
			if (r.p("EContent").isEmpty())
				throw no("请输入问题");
			JsonObject q = obj("QuestionName", st.nameOf(r.id()), "EContent", r.p("EContent"), "Title", r.p("Title"),
					"PlatformType", r.p("PlatformType"), "RecruitInfoId", r.p("RecruitInfoId"), "IsDeleted", "false",
					"CreatedBy", r.id(), "CreatedOn", now(), "UpdatedBy", r.id(), "UpdatedOn", now(),
					"AnswerModels", new JsonArray());
			st.add("Question", q);
			return "提交成功";
		});
		on("Member/AddEnterprisesAnswer", r -> {
			JsonObject q = st.find("Question", r.p("QuestionId"));
			if (q == null)
				throw no("该问题不存在");
			if (r.p("RContent").isEmpty())
				throw no("请输入回答内容");
			q.getAsJsonArray("AnswerModels").add(obj("Id", st.nextId("A"), "RContent", r.p("RContent"), "ReplyName",
					st.nameOf(r.id()), "CreatedBy", r.id(), "CreatedOn", now()));
			if (!s(q, "CreatedBy").equals(r.id()))
				st.message(s(q, "CreatedBy"), "您的提问有了新回答", r.p("RContent"));
			return "提交成功";
		});

		/* ---- 积分、兑换、余额 ---- */
		on("Member/GetPointActive", r -> obj("TotalPoint", s(r.me, "Point"), "EndDate", s(st.misc, "PointEndDate"),
				"ProductList", r.page(map(st.rows("Product"), p -> productView(p, r)))));
		on("Member/GetProductDetail", r -> {
			JsonObject p = st.find("Product", r.p("ProductId"));
			if (p == null)
				throw no("该商品不存在");
			return productView(p, r);
		});
		on("Member/GetPointRule", r -> st.misc.getAsJsonObject("PointRule"));
		on("Member/SetDelivers", r -> {
			JsonObject p = st.find("Product", r.p("ProductId"));
			if (p == null)
				throw no("该商品不存在");
			if (r.p("DeliverName").isEmpty() || r.p("DeliverMobile").isEmpty() || r.p("DeliverAdress").isEmpty())
				throw no("请填写完整的收货信息");
			JsonObject v = productView(p, r);
			if ("true".equals(s(v, "IsExchanged")))
				throw no("已兑换");
			if (num(s(v, "ExchangedCount"), 0) >= num(s(p, "OrginalCount"), 0))
				throw no("已兑完");
			int cost = num(s(p, "ExchangePoint"), 0);
			if (point(r.me) < cost)
				throw no("积分不足");
			r.me.addProperty("Point", String.valueOf(point(r.me) - cost));
			st.add("Exchange", obj("MemberId", r.id(), "ProductId", s(p, "Id"), "BusinessId", r.p("BusinessId"),
					"Name", s(p, "Name"), "Image", s(p, "Image"), "_imagePath", s(p, "Image"),
					"ExchangeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "ConsumePoint",
					String.valueOf(cost), "Status", "1", "EMSNo", "", "StatusDescription", "待发货", "DeliverName",
					r.p("DeliverName"), "DeliverMobile", r.p("DeliverMobile"), "DeliverAdress", r.p("DeliverAdress"),
					"CreatedOn", now()));
			st.message(r.id(), "兑换成功", "您已用" + cost + "积分兑换“" + s(p, "Name") + "”，我们将尽快发货。");
			return "成功";
		});
		on("Member/GetActiveExchRecord", r -> r.page(map(newestFirst(st.where("Exchange", o -> mine(o, r)), "CreatedOn"),
				o -> pick(o, "Id", "Name", "Image", "ExchangeTime", "ConsumePoint", "Status", "EMSNo", "StatusDescription",
						"_imagePath"))));
		on("Member/MyMoney", r -> obj("Balance", r.me.get("Balance").getAsInt(), "MemberRunningAccounts",
				r.page(map(newestFirst(st.where("Account", o -> mine(o, r)), "CreatedOn"),
						o -> {
							// 提现流水没有 FeeType、JobId：不发这两个键（MyMoneyListViewAdapter 据 null 显示为支出）
							JsonObject v = pick(o, "CreatedOn", "Amount");
							for (String k : new String[] { "FeeType", "JobId" })
								if (o.has(k))
									v.add(k, o.get(k));
							return v;
						}))));
		on("Member/Extract", r -> {
			int money = num(r.p("money"), 0), balance = r.me.get("Balance").getAsInt();
			if (money <= 0)
				throw no("请输入提现金额");
			if (money > balance)
				throw no("余额不足");
			String to;
			if (!r.p("alipay").isEmpty()) {
				to = "支付宝 " + r.p("alipay");
				r.me.addProperty("AliPayID", r.p("alipay"));
			} else if (!r.p("cardNumber").isEmpty()) {
				to = r.p("bank") + " " + r.p("cardNumber");
				r.me.addProperty("BankCardNumber", r.p("cardNumber"));
			} else
				throw no("请填写收款账户");
			r.me.addProperty("Balance", balance - money);
			// 提现流水不带 FeeType/JobId，列表据此显示为支出
			st.add("Account", obj("MemberId", r.id(), "CreatedOn", now(), "Amount", String.valueOf(money), "To", to));
			st.message(r.id(), "提现申请已提交", "提现" + money + "元至" + to + "，预计1-3个工作日到账。");
			return "true";
		});

		/* ---- 推荐、评价、反馈、消息 ---- */
		on("Member/AddInvites", r -> {
			if (r.p("name").isEmpty())
				throw no("请输入姓名");
			if (!r.p("mobileNumber").matches(PHONE))
				throw no("手机号格式不正确");
			if (!st.where("Invite", o -> s(o, "MobileNumber").equals(r.p("mobileNumber"))).isEmpty())
				throw no("该手机号已推荐");
			st.add("Invite", obj("MemberId", r.id(), "Name", r.p("name"), "MobileNumber", r.p("mobileNumber"),
					"CreatedOn", now()));
			return "true";
		});
		on("Member/MyInvites", r -> r.page(map(newestFirst(st.where("Invite", o -> mine(o, r)), "CreatedOn"),
				o -> obj("Name", s(o, "Name"), "MobileNumber", s(o, "MobileNumber"), "Status",
						st.memberByPhone(s(o, "MobileNumber")) == null ? "IS001" : "IS002"))));
		on("Member/MyJobHistory", r -> r.page(map(newestFirst(st.where("Apply", o -> mine(o, r)), "CreatedOn"), o -> {
			JsonObject j = st.find("Job", s(o, "JobId"));
			return obj("Id", s(j, "EnterpriseId"), "Title", s(j, "Title"), "EnterptiseName",
					s(st.find("Enterprise", s(j, "EnterpriseId")), "ShortName"), "EntryDate", s(o, "CreatedOn"));
		})));
		on("Member/Evaluate", r -> {
			int score = num(r.p("score"), 0);
			if (score < 1 || score > 5)
				throw no("请选择评分");
			JsonObject e = enterprise(r.p("enterpriseId"));
			st.rows("Evaluation").removeIf(o -> mine(o, r) && s(o, "EnterpriseId").equals(s(e, "Id")));
			st.add("Evaluation", obj("MemberId", r.id(), "EnterpriseId", s(e, "Id"), "Score", String.valueOf(score),
					"Content", r.p("content"), "CreatedOn", now()));
			return "true";
		});
		on("Member/Feedback", r -> {
			if (r.p("remarks").isEmpty())
				throw no("请输入反馈内容");
			if (r.p("remarks").length() > 500)
				throw no("反馈内容不能超过500字");
			st.add("Feedback", obj("MemberId", r.id(), "Remarks", r.p("remarks"), "CreatedOn", now()));
			return "true";
		});
		on("Member/GetMessages", r -> {
			List<JsonObject> rows = r.page(newestFirst(st.where("Message", o -> mine(o, r)), "SendTime"));
			List<JsonObject> out = map(rows, o -> pick(o, "Id", "Title", "IsReaded", "SendTime", "Content"));
			rows.forEach(o -> o.addProperty("IsReaded", "true"));
			return out;
		});
		on("Member/DeleteMessage", r -> {
			if (!st.rows("Message").removeIf(o -> mine(o, r) && s(o, "Id").equals(r.p("id"))))
				throw no("该消息不存在");
			return "true";
		});
		on("Member/GetMessageCount", r -> String.valueOf(st.where("Message", o -> mine(o, r) && "false".equals(s(o, "IsReaded"))).size()));

		/* ---- 来聘圈 ---- */
		on("Member/GetDynamicSubject", r -> r.page(map(newestFirst(new ArrayList<>(st.rows("Post")), "CreatedOn"), p -> postView(p, r))));
		on("Member/AddDynamicSubject", r -> {
			if (r.p("Depiction").isEmpty() && r.p("ImageModels").isEmpty())
				throw no("请输入内容");
			if (!r.p("Id").isEmpty() && st.find("Post", r.p("Id")) != null)
				throw no("该动态已发布");
			st.add("Post", obj("Id", r.p("Id"), "MemberId", r.id(), "Depiction", r.p("Depiction"), "ImageModels",
					r.p("ImageModels"), "CreatedOn", now(), "Timestamp", String.valueOf(System.currentTimeMillis()),
					"ReplyModels", new JsonArray(), "Agrees", new JsonArray()));
			return "true";
		});
		on("Member/AgreeDynamic", r -> {
			JsonArray agrees = post(r.p("Id")).getAsJsonArray("Agrees");
			for (JsonElement a : agrees)
				if (a.getAsString().equals(r.id()))
					throw no("已点赞");
			agrees.add(r.id());
			return "true";
		});
		on("Member/AddReply", r -> {
			JsonObject p = post(r.p("Id"));
			if (r.p("ReplyContent").isEmpty())
				throw no("请输入评论内容");
			p.getAsJsonArray("ReplyModels").add(obj("Id", st.nextId("R"), "ReplyContent", r.p("ReplyContent"), "FName",
					st.nameOf(r.id()), "TName", st.nameOf(r.p("TMemberId")), "MemberId", r.id()));
			return "true";
		});

		/* ---- 加班 ---- */
		on("WorkOvertime/AddWorkOvertime", r -> {
			long a, b;
			try {
				a = Store.parseTime(r.p("ApplyStartDate"));
				b = Store.parseTime(r.p("ApplyEndDate"));
			} catch (RuntimeException e) {
				throw no("请选择加班开始和结束时间");
			}
			if (b <= a)
				throw no("结束时间必须晚于开始时间");
			if (!any("1,2,3", r.p("OvertimeType")) || r.p("OvertimeType").isEmpty())
				throw no("请选择加班类型");
			if (!r.p("Id").isEmpty() && st.find("Overtime", r.p("Id")) != null)
				throw no("该加班记录已提交");
			st.add("Overtime", obj("Id", r.p("Id"), "MemberId", r.id(), "UnitTime", r.p("UnitTime").isEmpty() ? "0" : r.p("UnitTime"),
					"OvertimeType", r.p("OvertimeType"), "ApplyStartDate", date(a), "ApplyEndDate", date(b),
					"ActualStartDate", date(a), "ActualEndDate", date(b)));
			return "提交成功";
		});
		on("WorkOvertime/GetSumMonthWorkOvertime", r -> {
			List<JsonObject> rows = overtimeOfMonth(r);
			double[] sum = new double[4];
			Set<LocalDate> days = new HashSet<>();
			for (JsonObject o : rows) {
				double h = overtimeHours(o);
				sum[0] += h;
				sum[num(s(o, "OvertimeType"), 1)] += h;
				days.add(local(s(o, "ApplyStartDate")).toLocalDate());
			}
			return obj("SumNumber", String.valueOf(days.size()), "OverTimeTypeSum", hours(sum[0]), "OvertimeType1",
					hours(sum[1]), "OvertimeType2", hours(sum[2]), "OvertimeType3", hours(sum[3]));
		});
		on("WorkOvertime/GetWorkOvertimeList", r -> {
			List<JsonObject> rows = overtimeOfMonth(r);
			rows.removeIf(o -> !any(r.p("OvertimeType"), s(o, "OvertimeType")));
			return obj("WorkOvertimeDataList", r.page(map(rows, o -> pick(o, "Id", "UnitTime", "OvertimeType",
					"ApplyStartDate", "ApplyEndDate", "ActualStartDate", "ActualEndDate"))), "TotalCount",
					String.valueOf(rows.size()));
		});

		/* ---- 兼职 ---- */
		on("PartTimeJob/AddPartTimeJob", r -> {
			if (r.p("PartTimeName").isEmpty())
				throw no("请填写兼职名称");
			if (r.p("PartTimeCode").isEmpty())
				throw no("请选择兼职类型");
			if (num(r.p("RecruitmentNumber"), 0) <= 0)
				throw no("请填写招聘人数");
			boolean byWeek = !"2".equals(r.p("PartTimeType"));
			if (byWeek && r.p("Weeks").isEmpty())
				throw no("请选择工作日");
			if (!byWeek) {
				try {
					if (Store.parseTime(r.p("DateEnd")) < Store.parseTime(r.p("DateStart")))
						throw no("结束日期不能早于开始日期");
				} catch (Refused e) {
					throw e;
				} catch (RuntimeException e) {
					throw no("请选择兼职起止日期");
				}
			}
			if (r.p("Salary").isEmpty())
				throw no("请填写薪资");
			if (r.p("ContactNumber").isEmpty())
				throw no("请填写联系电话");
			if (!r.p("Id").isEmpty() && st.find("PartTimeJob", r.p("Id")) != null)
				throw no("该兼职已发布");
			JsonObject pt = new JsonObject();
			for (String f : new String[] { "Id", "PartTimeName", "PartTimeCode", "RecruitmentNumber", "Salary",
					"PartTimeContent", "Contacts", "ContactNumber", "CurrentProvince", "CurrentCity", "CurrentDistrict",
					"CurrentAddress", "TimeStart", "TimeEnd" })
				pt.addProperty(f, r.p(f));
			pt.addProperty("MemberId", r.id());
			pt.addProperty("PartTimeCodeName", st.desc(r.p("PartTimeCode")));
			pt.addProperty("PartTimeType", byWeek ? "1" : "2");
			pt.addProperty("DateStart", byWeek ? "" : r.p("DateStart"));
			pt.addProperty("DateEnd", byWeek ? "" : r.p("DateEnd"));
			pt.addProperty("DateWeeks", byWeek ? r.p("Weeks") : r.p("DateStart") + "至" + r.p("DateEnd"));
			pt.addProperty("SalaryType", any("1,2,3", r.p("SalaryType")) && !r.p("SalaryType").isEmpty() ? r.p("SalaryType") : "1");
			pt.addProperty("PaySettlement", any("1,2,3,4", r.p("PaySettlement")) && !r.p("PaySettlement").isEmpty() ? r.p("PaySettlement") : "1");
			pt.addProperty("IsOpen", "false".equals(r.p("IsOpen")) ? "false" : "true");
			for (String f : new String[] { "CreatedBy", "UpdatedBy" })
				pt.addProperty(f, r.id());
			pt.addProperty("CreatedOn", now());
			pt.addProperty("UpdatedOn", now());
			pt.addProperty("IsDeleted", "false");
			pt.addProperty("DeletedBy", "");
			pt.addProperty("DeletedOn", "");
			pt.addProperty("Timestamp", String.valueOf(System.currentTimeMillis()));
			st.add("PartTimeJob", pt);
			return "发布成功";
		});
		on("PartTimeJob/GetPartTimeJobList", r -> {
			List<JsonObject> rows = newestFirst(st.where("PartTimeJob", pt -> partTimeMatches(pt, r)), "UpdatedOn");
			return obj("PartTimeJobDataList", r.page(map(rows, pt -> {
				// 列表的 SalaryType 给单位文字（JianzhiListItenmAdapter 原样显示在单位处），详情仍给代码
				JsonObject v = partTimeView(pt, r);
				v.addProperty("SalaryType", new String[] { "元/小时", "元/天", "元/次" }[num(s(pt, "SalaryType"), 1) - 1]);
				return v;
			})), "TotalCount", String.valueOf(rows.size()));
		});
		on("PartTimeJob/GetPartTimeJobDetails", r -> partTimeView(partTimeJob(r.p("Id")), r));
		on("PartTimeJob/AddPartTimeRegistration", r -> {
			JsonObject pt = partTimeJob(r.p("Id"));
			if (mine(pt, r))
				throw no("不能报名自己发布的兼职");
			if (registrations(s(pt, "Id")).stream().anyMatch(o -> mine(o, r)))
				throw no("您已报名该兼职");
			if (closed(pt))
				throw no("该兼职已关闭");
			st.add("Registration", obj("PartTimeJobId", s(pt, "Id"), "MemberId", r.id(), "CreatedOn", now()));
			st.message(s(pt, "MemberId"), "兼职有新报名", st.nameOf(r.id()) + " 报名了您发布的兼职“" + s(pt, "PartTimeName") + "”。");
			return "报名成功";
		});
		on("PartTimeJob/GetPartTimeRegistrationList", r -> {
			JsonObject pt = partTimeJob(r.p("PartTimeJobId"));
			if (!mine(pt, r))
				throw no("只有发布者可以查看报名列表");
			List<JsonObject> regs = registrations(s(pt, "Id"));
			return obj("PartTimeRegistrationDataList", r.page(map(regs, o -> {
				JsonObject m = st.find("Member", s(o, "MemberId"));
				return obj("Id", s(o, "Id"), "PartTimeName", s(pt, "PartTimeName"), "MemberName", st.nameOf(s(m, "Id")),
						"MobileNumber", s(m, "MobileNumber"));
			})), "TotalCount", String.valueOf(regs.size()));
		});
		on("PartTimeJob/DelPartTimeRegistration", r -> {
			JsonObject reg = st.find("Registration", r.p("Id"));
			if (reg == null)
				throw no("该报名不存在");
			if (!mine(reg, r) && !mine(st.find("PartTimeJob", s(reg, "PartTimeJobId")), r))
				throw no("无权删除该报名");
			st.rows("Registration").remove(reg);
			return "删除成功";
		});

		/* ---- 资讯、常见问题、首页 ---- */
		on("System/News", r -> {
			List<JsonObject> news = newestFirst(new ArrayList<>(st.rows("News")), "UpdatedOn");
			List<JsonObject> groups = new ArrayList<>();
			for (int i = 0; i < news.size(); i += 3) {
				JsonArray bottom = new JsonArray();
				for (JsonObject n : news.subList(i + 1, Math.min(news.size(), i + 3)))
					bottom.add(pick(n, "Id", "Title", "Image", "UpdatedOn"));
				groups.add(obj("Head", pick(news.get(i), "Id", "Title", "Image", "UpdatedOn"), "BottomList", bottom));
			}
			return obj("NewsAppData", r.page(groups));
		});
		on("System/NewsDetail", r -> {
			JsonObject n = st.find("News", r.p("id"));
			if (n == null)
				throw no("该资讯不存在");
			return n;
		});
		on("System/Banners", r -> map(newestFirst(st.where("News", n -> !s(n, "Image").isEmpty()), "UpdatedOn").stream()
				.limit(3).collect(Collectors.toList()), n -> obj("Id", s(n, "Id"), "Url", s(n, "Image"))));
		on("System/GetHotCity", r -> csv(s(st.misc, "HotCities")).stream().map(st.areas::get).collect(Collectors.toList()));
		on("System/GetCommProblemTypes", r -> map(st.rows("ProblemType"), o -> pick(o, "Code", "CodeDescription")));
		on("System/GetCommProblems", r -> r.page(map(st.where("Problem",
				o -> s(o, "Problem").contains(r.p("Problem")) && any(r.p("ProblemType"), s(o, "ProblemType"))
						&& (!"true".equals(r.p("IsHost")) || "true".equals(s(o, "IsHost")))),
				o -> pick(o, "Id", "Problem", "Answer"))));
		on("System/GetSmallGames", r -> map(st.rows("Game"), o -> pick(o, "Title", "Describe", "Image")));
	}

	/** 兼职列表的筛选（JianzhiListlActivity.params1 的字段，空 = 不限） */
	private boolean partTimeMatches(JsonObject pt, Req r) {
		String weeks = r.p("Weeks"), ds = r.p("DateStart"), de = r.p("DateEnd"), ts = r.p("TimeStart"), te = r.p("TimeEnd");
		if (!s(pt, "PartTimeName").contains(r.p("PartTimeName")) || !any(r.p("PartTimeCode"), s(pt, "PartTimeCode"))
				|| !any(r.p("PaySettlement"), s(pt, "PaySettlement")) || !s(pt, "Contacts").contains(r.p("Contacts"))
				|| !s(pt, "ContactNumber").contains(r.p("ContactNumber")))
			return false;
		if (!weeks.isEmpty() && (!"1".equals(s(pt, "PartTimeType"))
				|| csv(weeks).stream().noneMatch(d -> s(pt, "DateWeeks").contains(d))))
			return false;
		if (!ds.isEmpty() || !de.isEmpty()) {
			if (!"2".equals(s(pt, "PartTimeType")))
				return false;
			try {
				if (!ds.isEmpty() && Store.parseTime(s(pt, "DateEnd")) < Store.parseTime(ds)
						|| !de.isEmpty() && Store.parseTime(s(pt, "DateStart")) > Store.parseTime(de))
					return false;
			} catch (RuntimeException e) {
				return false;
			}
		}
		return (ts.isEmpty() || hm(s(pt, "TimeStart")).compareTo(hm(ts)) >= 0 && !s(pt, "TimeStart").isEmpty())
				&& (te.isEmpty() || hm(s(pt, "TimeEnd")).compareTo(hm(te)) <= 0 && !s(pt, "TimeEnd").isEmpty());
	}

	/** "9:00" → "09:00"，便于按字符串比较 */
	private static String hm(String t) {
		return t.length() == 4 ? "0" + t : t;
	}
}

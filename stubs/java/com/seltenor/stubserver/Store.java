/*
 * 替身：应用服务器 (api.jobsite.example:2020) 的内存状态。
 * Stands in for the app's API server's database: everything is kept in memory and seeded from
 * stubs/seed.json each time a server instance starts.
 */
package com.seltenor.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Store {

	/** RegisterSuccessBean 的字符串字段（Balance 为 int，另行处理） */
	static final String[] MEMBER_FIELDS = { "Id", "ClientId", "RefereeId", "AliPayID", "BankCardNumber",
			"MobileNumber", "Password", "Token", "Name", "Sex", "DOB", "IDNumber", "InviteCode", "CurrentProvince",
			"CurrentProvinceDescription", "CurrentCity", "CurrentCityDescription", "CurrentDistrict",
			"CurrentDistrictDescription", "CurrentAddress", "PermanentProvince", "PermanentProvinceDescription",
			"PermanentCity", "PermanentCityeDescription", "PermanentDistrict", "PermanentDistrictDescription",
			"PermanentAddress", "Ethnic", "EthnicDescription", "QQ", "Education", "EducationDescription",
			"NakedVision", "CorrectedVisualAcuity", "Height", "Weight", "JobStatus", "Expectation", "Point",
			"Email", "MarriageStatus", "WorkingYear", "MarriageStatuDescription", "WorkingYearDescription",
			"LoginName" };
	static final String[] MEMBER_FLAGS = { "HasTattoo", "HasCigaretteScar", "HasScar", "IsSmoking", "IsDyeHair" };

	/** 地区：Id → {Id, Name, ParentId, Sequence, Hierarchy} */
	final Map<String, JsonObject> areas = new LinkedHashMap<>();
	/** 代码表：Code → CodeDescription */
	final Map<String, String> codes = new HashMap<>();
	/** 区间代码（年龄、月薪）：Code → [from, to] */
	final Map<String, int[]> ranges = new HashMap<>();
	/** 表名 → 行 */
	final Map<String, List<JsonObject>> tables = new HashMap<>();
	/** token → 会员 */
	final Map<String, JsonObject> tokens = new HashMap<>();
	final JsonObject misc;
	private int seq = 1000;

	Store(Path seed) throws IOException {
		JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		int i = 0;
		for (JsonElement e : root.remove("areas").getAsJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			JsonObject o = new JsonObject();
			o.addProperty("Id", a.get(0).getAsString());
			o.addProperty("Name", a.get(1).getAsString());
			o.addProperty("ParentId", a.get(2).getAsString());
			o.addProperty("Sequence", i++);
			JsonObject parent = areas.get(a.get(2).getAsString());
			o.addProperty("Hierarchy", parent == null ? 1 : parent.get("Hierarchy").getAsInt() + 1);
			areas.put(o.get("Id").getAsString(), o);
		}
		for (Map.Entry<String, JsonElement> e : root.remove("codes").getAsJsonObject().entrySet())
			codes.put(e.getKey(), e.getValue().getAsString());
		for (Map.Entry<String, JsonElement> e : root.remove("ranges").getAsJsonObject().entrySet())
			ranges.put(e.getKey(), new int[] { e.getValue().getAsJsonArray().get(0).getAsInt(),
					e.getValue().getAsJsonArray().get(1).getAsInt() });
		misc = root.remove("misc").getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement r : e.getValue().getAsJsonArray())
				rows.add(dates(r.getAsJsonObject()));
			tables.put(e.getKey(), rows);
		}
		for (JsonObject j : rows("Job")) {
			setArea(j, "", j.get("District").getAsString());
			j.addProperty("EductionDescription", desc(s(j, "Eduction")));
		}
		List<JsonObject> members = rows("Member");
		for (int k = 0; k < members.size(); k++)
			members.set(k, newMember(members.get(k)));
	}

	/** 种子里以 "@" 开头的 "yyyy-MM-dd[ HH:mm]" 转为 "/Date(ms)/" */
	private static JsonObject dates(JsonObject o) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("@"))
				o.addProperty(e.getKey(), date(parseTime(e.getValue().getAsString().substring(1))));
			else if (e.getValue().isJsonArray())
				for (JsonElement x : e.getValue().getAsJsonArray())
					if (x.isJsonObject())
						dates(x.getAsJsonObject());
		}
		return o;
	}

	List<JsonObject> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	JsonObject find(String table, String id) {
		for (JsonObject o : rows(table))
			if (s(o, "Id").equals(id))
				return o;
		return null;
	}

	List<JsonObject> where(String table, Predicate<JsonObject> p) {
		return rows(table).stream().filter(p).collect(Collectors.toList());
	}

	JsonObject add(String table, JsonObject o) {
		if (s(o, "Id").isEmpty())
			o.addProperty("Id", nextId(table.substring(0, 1)));
		rows(table).add(o);
		return o;
	}

	String nextId(String prefix) {
		return prefix + (++seq);
	}

	String desc(String code) {
		return code == null ? "" : codes.getOrDefault(code, "");
	}

	String areaName(String id) {
		JsonObject a = areas.get(id);
		return a == null ? "" : a.get("Name").getAsString();
	}

	/** 把一个地区 Id 展开成 prefix+Province/City/District 及其 Description（和 Job、会员字段同名） */
	void setArea(JsonObject o, String prefix, String id) {
		String[] lv = { "", "", "" };
		for (JsonObject a = areas.get(id); a != null; a = areas.get(a.get("ParentId").getAsString()))
			lv[a.get("Hierarchy").getAsInt() - 1] = a.get("Id").getAsString();
		String[] names = { "Province", "City", "District" };
		for (int i = 0; i < 3; i++) {
			o.addProperty(prefix + names[i], lv[i]);
			o.addProperty(prefix + names[i] + ("Permanent".equals(prefix) && i == 1 ? "eDescription" : "Description"),
					areaName(lv[i]));
		}
	}

	/** 会员行：所有字符串字段非空，Balance 为 int */
	JsonObject newMember(JsonObject src) {
		JsonObject m = new JsonObject();
		for (String f : MEMBER_FIELDS)
			m.addProperty(f, s(src, f));
		for (String f : MEMBER_FLAGS)
			m.addProperty(f, src.has(f) ? s(src, f) : "false");
		m.addProperty("Balance", src.has("Balance") ? src.get("Balance").getAsInt() : 0);
		if (s(m, "Id").isEmpty())
			m.addProperty("Id", nextId("M"));
		if (s(m, "Point").isEmpty())
			m.addProperty("Point", "0");
		if (s(m, "LoginName").isEmpty())
			m.addProperty("LoginName", s(m, "MobileNumber"));
		if (s(m, "ClientId").isEmpty())
			m.addProperty("ClientId", s(m, "Id"));
		if (src.has("CurrentArea"))
			setArea(m, "Current", s(src, "CurrentArea"));
		if (src.has("PermanentArea"))
			setArea(m, "Permanent", s(src, "PermanentArea"));
		describe(m);
		return m;
	}

	/** 会员各代码字段的 Description */
	void describe(JsonObject m) {
		m.addProperty("EthnicDescription", desc(s(m, "Ethnic")));
		m.addProperty("EducationDescription", desc(s(m, "Education")));
		m.addProperty("WorkingYearDescription", desc(s(m, "WorkingYear")));
		m.addProperty("MarriageStatuDescription", desc(s(m, "MarriageStatus")));
	}

	JsonObject memberByPhone(String phone) {
		for (JsonObject m : rows("Member"))
			if (s(m, "LoginName").equals(phone))
				return m;
		return null;
	}

	/** 显示用的会员名：姓名，没有时用手机号 */
	String nameOf(String memberId) {
		JsonObject m = find("Member", memberId);
		if (m == null)
			return "";
		return s(m, "Name").isEmpty() ? s(m, "MobileNumber") : s(m, "Name");
	}

	void message(String memberId, String title, String content) {
		JsonObject o = new JsonObject();
		o.addProperty("MemberId", memberId);
		o.addProperty("Title", title);
		o.addProperty("Content", content);
		o.addProperty("SendTime", date(System.currentTimeMillis()));
		o.addProperty("IsReaded", "false");
		add("Message", o);
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(String v, int dflt) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static String date(long ms) {
		return "/Date(" + ms + ")/";
	}

	static long ms(String netDate) {
		return Long.parseLong(netDate.substring(netDate.indexOf('(') + 1, netDate.indexOf(')')));
	}

	/** "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"（月、日可不补零）→ 毫秒；不合格式抛 RuntimeException */
	static long parseTime(String text) {
		String[] dt = text.trim().split("\\s+");
		String[] d = dt[0].split("-");
		String t = dt.length > 1 ? dt[1] : "00:00";
		LocalDateTime l = LocalDateTime.parse(String.format("%s-%02d-%02d %s", d[0], Integer.parseInt(d[1]),
				Integer.parseInt(d[2]), t.length() == 4 ? "0" + t : t), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		return l.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}
}

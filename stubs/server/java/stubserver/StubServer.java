/*
 * A stand-in replacement for the app's server (the code's http://203.0.113.10:8003), for tests and
 * runs. One HTTP server on 127.0.0.1 renders every document, page and reply the app asks for from the
 * data files in stubs/server/data, and keeps accounts, questions, answers and installs in
 * an in-memory H2 database filled from data/seed.json at start. The SOAP call at
 * /ws_hn/services/ModelService runs the app's SQL on that same database. Texting an SMS code is the
 * one stand-in part: the code is made and returned in the reply, not sent.
 * In tests: StubServer.start(0) returns the port; on its own: main(port), see README.md.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {
	static final String DATA = "stubs/server/data/";
	static final String STATION_PATH = "/resource/weather/weather/station/";
	static final Charset UTF8 = StandardCharsets.UTF_8;
	// GetUtil re-decodes the text as UTF-8 only when the reply names no charset
	static final String XML = "text/xml", XMLU = "text/xml; charset=UTF-8",
			JSON = "application/json; charset=UTF-8", HTML = "text/html; charset=UTF-8";
	static int databases;

	final JsonArray stations = read("stations.json").getAsJsonArray();
	final JsonArray crops = read("crops.json").getAsJsonArray();
	final JsonArray prices = read("prices.json").getAsJsonArray();
	final JsonObject know = read("knowledge.json").getAsJsonObject();
	final JsonObject site = read("site.json").getAsJsonObject();
	final SecureRandom random = new SecureRandom();
	final Connection db;

	public static void main(String[] args) {
		System.out.println("http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** Starts a server with a fresh database on 127.0.0.1:port (0 = a free port); returns the port. */
	public static synchronized int start(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", new StubServer());
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			return server.getAddress().getPort();
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	StubServer() throws Exception {
		db = DriverManager.getConnection("jdbc:h2:mem:henanweather" + (++databases)
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
		update("create table t_Visitor(VisitorID int auto_increment primary key, VisitorName varchar(50),"
				+ " PhoneNum varchar(20) unique, PwdQuestion varchar(100), PwdAnswer varchar(100),"
				+ " ChatRole int default 0, CreateDate varchar(19))");
		update("create table weather_user(id int primary key, phone varchar(20), password varchar(50))");
		update("create table t_QuestionType(QuestionTypeID int primary key, QuestionTypeName varchar(50))");
		update("create table t_Question(QuestionID int auto_increment primary key, VisitorID int, AreaID varchar(10),"
				+ " QuestionTypeID int, QuestionTitle varchar(200), QuestionContent varchar(4000), State int default 0,"
				+ " IsPass int default 1, Remark varchar(200) default '', CreateDate varchar(19))");
		update("create table t_QuestionPicture(PictureID int auto_increment primary key, QuestionID int,"
				+ " ContentType varchar(100), Picture blob)");
		update("create table t_Answer(AnswerID int auto_increment primary key, QuestionID int,"
				+ " AnswerContent varchar(4000), UserName varchar(50), Address varchar(50), CreateDate varchar(19))");
		update("create table t_AppInstall(DeviceId varchar(64), Brand varchar(50), Model varchar(50),"
				+ " OsVersion varchar(50), CreateDate varchar(19))");
		JsonObject seed = read("seed.json").getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("questionTypes")) {
			JsonObject t = e.getAsJsonObject();
			update("insert into t_QuestionType values(?, ?)", s(t, "QuestionTypeID"), s(t, "QuestionTypeName"));
		}
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			addAccount(s(a, "VisitorName"), s(a, "PhoneNum"), s(a, "password"), s(a, "PwdQuestion"),
					s(a, "PwdAnswer"), s(a, "ChatRole"), s(a, "CreateDate"));
		}
		for (JsonElement e : seed.getAsJsonArray("questions")) {
			JsonObject q = e.getAsJsonObject();
			insert("insert into t_Question(VisitorID, AreaID, QuestionTypeID, QuestionTitle, QuestionContent, CreateDate)"
					+ " values(?, ?, ?, ?, ?, ?)", s(q, "VisitorID"), s(q, "AreaID"), s(q, "QuestionTypeID"),
					s(q, "QuestionTitle"), s(q, "QuestionContent"), s(q, "CreateDate"));
		}
		for (JsonElement e : seed.getAsJsonArray("answers")) {
			JsonObject a = e.getAsJsonObject();
			update("insert into t_Answer(QuestionID, AnswerContent, UserName, Address, CreateDate) values(?, ?, ?, ?, ?)",
					s(a, "QuestionID"), s(a, "AnswerContent"), s(a, "UserName"), s(a, "Address"), s(a, "CreateDate"));
		}
		update("update t_Question q set State = 1 where exists(select 1 from t_Answer a where a.QuestionID = q.QuestionID)");
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		try {
			String p = x.getRequestURI().getPath();
			Map<String, String> q = form(x.getRequestURI().getRawQuery());
			if (p.startsWith(STATION_PATH))
				stationFile(x, p.substring(STATION_PATH.length()));
			else if (p.equals("/ws_hn/services/ModelService"))
				soap(x);
			else if (p.startsWith("/hnny/MobileService_"))
				mobile(x, p.substring(20), q);
			else if (p.startsWith("/hnny/"))
				hnny(x, p.substring(6), q);
			else
				notFound(x);
		} catch (Exception e) {
			send(x, 500, "text/plain; charset=UTF-8", String.valueOf(e));
		} finally {
			x.close();
		}
	}

	// ---- /resource/weather/weather/station/ : documents read with HttpUrl.GetUtil ----

	void stationFile(HttpExchange x, String f) throws Exception {
		Matcher m = Pattern.compile("(\\d+)(|_weekyb|yj|weeek)\\.xml").matcher(f);
		Matcher crop = Pattern.compile("discrops_(\\w+)\\.xml").matcher(f);
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		if (f.matches("pic/\\w+\\.png")) {
			file(x, f, "image/png");
			return;
		} else if (m.matches()) {
			JsonObject st = station(m.group(1));
			if (st == null) {
				notFound(x);
				return;
			}
			if (m.group(2).isEmpty())
				b.append(today(st));
			else if (m.group(2).equals("_weekyb"))
				b.append(week(st));
			else
				b.append("<data>").append(list(st.getAsJsonArray(m.group(2).equals("yj") ? "warnings" : "hourly"),
						m.group(2).equals("yj") ? "weatheryj" : "record")).append("</data>");
		} else if (f.equals("agri.xml")) {
			b.append("<agri>");
			for (JsonElement e : prices) {
				JsonObject p = e.getAsJsonObject();
				JsonArray item = p.getAsJsonArray("item");
				StringBuilder days = new StringBuilder();
				for (JsonElement d : item)
					days.append(tag("day", el("price", d.getAsJsonArray().get(1).getAsString())
							+ el("date", d.getAsJsonArray().get(0).getAsString())));
				b.append(tag(s(p, "name"), el("danwei", s(p, "danwei"))
						+ el("price", item.get(item.size() - 1).getAsJsonArray().get(1).getAsString())
						+ el("city", s(p, "city")) + el("market", s(p, "market")) + tag("item", days)));
			}
			b.append("</agri>");
		} else if (f.equals("discropslist.xml")) {
			b.append("<crops>");
			for (JsonElement e : crops)
				b.append("<").append(s(e.getAsJsonObject(), "name")).append(" id=\"")
						.append(esc(s(e.getAsJsonObject(), "id"))).append("\"/>");
			b.append("</crops>");
		} else if (crop.matches() && find(crops, "id", crop.group(1)) != null) {
			JsonObject c = find(crops, "id", crop.group(1));
			b.append("<crops>").append(tag(s(c, "name"), list(c.getAsJsonArray("diseases"), "disease"))).append("</crops>");
		} else if (f.equals("Answer.xml")) {
			b.append("<answers>");
			for (Map<String, String> a : query("select * from t_Answer order by AnswerID"))
				b.append("<answer QuestionID=\"").append(a.get("QuestionID")).append("\">")
						.append(el("AnswerContent", a.get("AnswerContent"))).append(el("UserName", a.get("UserName")))
						.append(el("Address", a.get("Address"))).append(el("CreateDate", a.get("CreateDate")))
						.append("</answer>");
			b.append("</answers>");
		} else if (f.equals("version.xml")) {
			b.append(version(x));
		} else {
			notFound(x);
			return;
		}
		send(x, 200, XML, b.toString());
	}

	String today(JsonObject st) {
		JsonObject warn = new JsonObject();
		for (JsonElement e : st.getAsJsonArray("warnings"))
			if (s(e.getAsJsonObject(), "type").equals("预警") && warn.size() == 0)
				warn = e.getAsJsonObject();
		StringBuilder zhishu = new StringBuilder();
		for (Map.Entry<String, JsonElement> e : st.getAsJsonObject("zhishu").entrySet())
			zhishu.append(tag(e.getKey(), els(e.getValue().getAsJsonObject())));
		return tag("data", tag("weather", els(st.getAsJsonObject("weather")))
				+ tag("weatheryj", el("title", s(warn, "title")) + el("dj", s(warn, "dj")))
				+ tag("weatherzhishu", zhishu) + tag("weathersq", list(st.getAsJsonArray("soil"), "sq")));
	}

	String week(JsonObject st) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : st.getAsJsonArray("week"))
			b.append(tag(weekday(s(e.getAsJsonObject(), "time")), els(e.getAsJsonObject())));
		return tag("weather", tag("week", b));
	}

	String version(HttpExchange x) {
		String v = s(site, "version");
		return tag("app", el("version", v) + el("apkurl", "http://" + x.getRequestHeaders().getFirst("Host")
				+ "/hnny/app/" + s(site, "apk")) + el("crop-version", s(site, "cropVersion"))
				+ el("dist-version", s(site, "distVersion")) + el("version-" + v, s(site, "description")));
	}

	// ---- /hnny/ : JSON, XML read as UTF-8, files and the WebView pages ----

	void hnny(HttpExchange x, String p, Map<String, String> q) throws Exception {
		Matcher agr = Pattern.compile("resources/agrlevel/(\\d+)_zhishu\\.xml").matcher(p);
		if (p.equals("mobile_service.jsp")) {
			JsonArray a = new JsonArray();
			for (JsonElement e : stations) {
				JsonObject o = new JsonObject();
				o.addProperty("stationName", s(e.getAsJsonObject(), "stationName"));
				o.addProperty("stationNo", s(e.getAsJsonObject(), "stationNo"));
				a.add(o);
			}
			send(x, 200, JSON, a.toString());
		} else if (agr.matches() && station(agr.group(1)) != null) {
			send(x, 200, XMLU, agrIndex(station(agr.group(1))));
		} else if (p.equals("AgrGrid_getAgrGrid")) {
			double lon = Double.parseDouble(q.get("x")), lat = Double.parseDouble(q.get("y"));
			JsonObject best = null;
			double min = Double.MAX_VALUE;
			for (JsonElement e : stations) {
				JsonObject st = e.getAsJsonObject();
				double dy = st.get("lat").getAsDouble() - lat;
				double dx = (st.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
				if (dx * dx + dy * dy < min) {
					min = dx * dx + dy * dy;
					best = st;
				}
			}
			send(x, 200, XMLU, agrIndex(best));
		} else if (p.equals("app/version.xml")) {
			send(x, 200, XMLU, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + version(x));
		} else if (p.equals("app/" + s(site, "apk"))) {
			file(x, s(site, "apk"), "application/vnd.android.package-archive");
		} else if (p.equals("resources/cropdoc.xml") || p.equals("resources/distdoc.xml")) {
			file(x, p.substring(10), XMLU);
		} else if (p.equals("resources/doc_tabs.json")) {
			send(x, 200, JSON, know.get("tabs").toString());
		} else if (p.equals("resources/citys.json")) {
			send(x, 200, JSON, know.get("cities").toString());
		} else if (p.equals("QueryData_queryResult") && "queryProduct".equals(q.get("method"))) {
			// productId is a code, or code_city[_] (a LIKE pattern: ids that start with code_city_)
			String prefix = q.get("productId").replace("[_]", "_");
			prefix = prefix.endsWith("_") ? prefix : prefix + "_";
			int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
			int skip = (Integer.parseInt(q.getOrDefault("pageNo", "1")) - 1) * size;
			JsonArray page = new JsonArray();
			for (JsonElement e : know.getAsJsonArray("products")) {
				JsonObject pr = e.getAsJsonObject();
				if (s(pr, "ProductID").startsWith(prefix) && skip-- <= 0 && page.size() < size) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "ProductID", "ProductTitle", "ProductSummary" })
						o.addProperty(k, s(pr, k));
					page.add(o);
				}
			}
			send(x, 200, JSON, page.toString());
		} else if (p.matches("upload/\\d+")) {
			try (PreparedStatement ps = prepare("select ContentType, Picture from t_QuestionPicture where PictureID = ?",
					new Object[] { p.substring(7) }, Statement.NO_GENERATED_KEYS)) {
				ResultSet rs = ps.executeQuery();
				if (rs.next())
					send(x, 200, rs.getString(1), rs.getBytes(2));
				else
					notFound(x);
			}
		} else {
			String html = page(p, q);
			if (html == null)
				notFound(x);
			else
				send(x, 200, HTML, html);
		}
	}

	String agrIndex(JsonObject st) {
		LocalDate day = LocalDate.parse(s(st.getAsJsonObject("weather"), "newtime").substring(0, 10));
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><agr>");
		for (Map.Entry<String, JsonElement> e : st.getAsJsonObject("agr").entrySet()) {
			StringBuilder days = new StringBuilder();
			JsonArray levels = e.getValue().getAsJsonArray();
			for (int i = 0; i < levels.size(); i++)
				days.append(tag("day", el("dates", day.plusDays(i).toString()) + el("agtilevel", levels.get(i).getAsString())));
			b.append(tag(e.getKey(), days));
		}
		return b.append("</agr>").toString();
	}

	String page(String p, Map<String, String> q) throws SQLException {
		JsonObject st = station(q.get("sno"));
		StringBuilder b = new StringBuilder();
		if ((p.equals("soil.jsp") || p.equals("mobile/soil_query.jsp")) && st != null) {
			List<String[]> rows = new ArrayList<String[]>();
			for (JsonElement e : st.getAsJsonArray("soil")) {
				JsonObject o = e.getAsJsonObject();
				rows.add(new String[] { s(o, "Distance"), s(o, "FieldCapacity"), s(o, "SoilMoistuer") });
			}
			return html(s(st, "stationName") + "土壤墒情", table(new String[] { "深度", "田间持水量(%)", "土壤湿度(%)" }, rows));
		} else if (p.equals("weekyb.jsp") && st != null) {
			List<String[]> rows = new ArrayList<String[]>();
			for (JsonElement e : st.getAsJsonArray("week")) {
				JsonObject o = e.getAsJsonObject();
				boolean missing = s(o, "max").startsWith("999.9");
				rows.add(new String[] { s(o, "time"), weekday(s(o, "time")), missing ? "缺测" : s(o, "Phenomenon"),
						missing ? "-" : s(o, "max"), missing ? "-" : s(o, "min"), s(o, "sd") });
			}
			return html(s(st, "stationName") + "一周天气预报",
					table(new String[] { "日期", "星期", "天气", "最高气温", "最低气温", "湿度" }, rows));
		} else if ((p.equals("mobile/sk_hour.jsp") || p.equals("mobile/sk_day.jsp")) && st != null) {
			List<String[]> rows = new ArrayList<String[]>();
			for (JsonElement e : st.getAsJsonArray("hourly")) {
				JsonObject o = e.getAsJsonObject();
				rows.add(new String[] { s(o, "dates").substring(0, 16), s(o, "wd"),
						s(o, "fx").equals("PPC") ? "静风" : s(o, "fx"), s(o, "fl"), s(o, "jangs"), s(o, "zhu") });
			}
			return html(s(st, "stationName") + (p.contains("hour") ? "逐时实况" : "逐日实况"), table(new String[] { "时间", "气温(℃)", "风向", "风力(级)",
					"降水(毫米)", "湿度(%)" }, rows));
		} else if (p.equals("mobile/vegprice.jsp")) {
			List<String[]> rows = new ArrayList<String[]>();
			for (JsonElement e : prices) {
				JsonObject o = e.getAsJsonObject();
				JsonArray last = o.getAsJsonArray("item").get(o.getAsJsonArray("item").size() - 1).getAsJsonArray();
				rows.add(new String[] { s(o, "name"), s(o, "city"), s(o, "market"), last.get(1).getAsString() + s(o, "danwei"),
						last.get(0).getAsString() });
			}
			return html("农产品价格", table(new String[] { "品种", "城市", "市场", "价格", "日期" }, rows));
		} else if (p.equals("station.jsp")) {
			List<String[]> rows = new ArrayList<String[]>();
			for (JsonElement e : stations) {
				JsonObject o = e.getAsJsonObject();
				rows.add(new String[] { s(o, "stationNo"), s(o, "stationName"), s(o, "city"), s(o, "lat"), s(o, "lon") });
			}
			return html("站点信息", table(new String[] { "站号", "站名", "城市", "纬度", "经度" }, rows));
		} else if (p.equals("about.jsp")) {
			for (JsonElement e : site.getAsJsonArray("about"))
				b.append("<p>").append(esc(e.getAsString())).append("</p>");
			return html("关于我们", b.append("<p>版本 ").append(esc(s(site, "version"))).append("</p>"));
		} else if (p.equals("version.jsp")) {
			return html("版本信息", b.append("<p>当前版本 ").append(esc(s(site, "version"))).append("</p><p>")
					.append(esc(s(site, "description")).replace("\\n", "<br>")).append("</p>"));
		} else if (p.equals("huangli.jsp")) {
			JsonObject w = stations.get(0).getAsJsonObject().getAsJsonObject("weather");
			LocalDate d = LocalDate.parse(s(w, "newtime").substring(0, 10));
			return html("黄历", b.append("<p>公历 ").append(d.getYear()).append("年").append(d.getMonthValue()).append("月")
					.append(d.getDayOfMonth()).append("日 ").append(weekday(d.toString())).append("</p><p>农历 ")
					.append(esc(s(w, "datetime"))).append("</p><p>节气 ").append(esc(s(w, "jq"))).append("</p>"));
		} else if (p.equals("mobile/question.jsp") && q.get("qid") != null) {
			List<Map<String, String>> r = query("select q.*, v.VisitorName from t_Question q left join t_Visitor v"
					+ " on v.VisitorID = q.VisitorID where q.QuestionID = ?", q.get("qid"));
			if (r.isEmpty())
				return null;
			Map<String, String> qu = r.get(0);
			b.append("<p>").append(esc(qu.get("QuestionContent"))).append("</p><p><small>").append(esc(qu.get("VisitorName")))
					.append(" · ").append(esc(stationName(qu.get("AreaID")))).append(" · ").append(esc(qu.get("CreateDate")))
					.append("</small></p>");
			for (Map<String, String> pic : query("select PictureID from t_QuestionPicture where QuestionID = ?", q.get("qid")))
				b.append("<p><img width=\"100%\" src=\"/hnny/upload/").append(pic.get("PictureID")).append("\"></p>");
			b.append("<h4>专家回复</h4>");
			List<Map<String, String>> answers = query("select * from t_Answer where QuestionID = ? order by AnswerID", q.get("qid"));
			for (Map<String, String> a : answers)
				b.append("<p>").append(esc(a.get("AnswerContent"))).append("<br><small>").append(esc(a.get("UserName")))
						.append(" · ").append(esc(a.get("Address"))).append(" · ").append(esc(a.get("CreateDate")))
						.append("</small></p>");
			return html(qu.get("QuestionTitle"), answers.isEmpty() ? b.append("<p>暂无回复</p>") : b);
		} else if (p.equals("mobile/question.jsp")) {
			List<Map<String, String>> t = query("select QuestionTypeName from t_QuestionType where QuestionTypeID = ?", q.get("typeId"));
			return t.isEmpty() ? null : html(t.get(0).get("QuestionTypeName"), questions("q.QuestionTypeID = ?", q.get("typeId")));
		} else if (p.equals("mobile/myQuestion.jsp")) {
			return html("我的问题", questions("q.VisitorID = ?", q.get("userId")));
		} else if (p.equals("mobile/chatManager.jsp")) {
			return html("信息交流互动管理", "<h4>待回复的问题</h4>" + questions("q.State = ?", "0"));
		} else if (p.equals("admin/mobile-user.jsp")) {
			List<String[]> rows = new ArrayList<String[]>();
			for (Map<String, String> v : query("select * from t_Visitor order by VisitorID"))
				rows.add(new String[] { v.get("VisitorID"), v.get("VisitorName"), v.get("PhoneNum"),
						Integer.parseInt(v.get("ChatRole")) > 0 ? "专家" : "用户", v.get("CreateDate") });
			return html("手机用户管理", table(new String[] { "编号", "用户名", "手机号", "角色", "注册时间" }, rows));
		} else if (p.equals("showWord.jsp") && find(know.getAsJsonArray("products"), "ProductID", q.get("productId")) != null) {
			JsonObject pr = find(know.getAsJsonArray("products"), "ProductID", q.get("productId"));
			return html(s(pr, "ProductTitle"), "<p>" + esc(s(pr, "content")) + "</p>");
		}
		return null;
	}

	String questions(String where, String arg) throws SQLException {
		StringBuilder b = new StringBuilder("<ul>");
		List<Map<String, String>> r = query("select q.QuestionID, q.QuestionTitle, q.AreaID, q.CreateDate from t_Question q"
				+ " where q.IsPass = 1 and " + where + " order by q.QuestionID desc", arg);
		for (Map<String, String> qu : r)
			b.append("<li><a href=\"/hnny/mobile/question.jsp?qid=").append(qu.get("QuestionID")).append("\">")
					.append(esc(qu.get("QuestionTitle"))).append("</a><br><small>").append(esc(stationName(qu.get("AreaID"))))
					.append(" · ").append(esc(qu.get("CreateDate"))).append("</small></li>");
		return r.isEmpty() ? "<p>暂无问题</p>" : b.append("</ul>").toString();
	}

	// ---- /hnny/MobileService_* : JSON replies, failure = {"Result":0,"MESSAGE":...} ----

	void mobile(HttpExchange x, String m, Map<String, String> q) throws Exception {
		JsonObject r = new JsonObject();
		List<String[]> files = new ArrayList<String[]>();
		List<byte[]> data = new ArrayList<byte[]>();
		if (m.equals("publishQuestion"))
			multipart(x, q, files, data);
		if (m.equals("login")) {
			List<Map<String, String>> u = query("select v.VisitorID, v.VisitorName, v.PhoneNum, v.ChatRole from t_Visitor v"
					+ " join weather_user w on w.id = v.VisitorID where v.PhoneNum = ? and w.password = ?",
					q.get("phoneNum"), q.get("userPwd"));
			if (u.isEmpty())
				fail(r, "手机号或密码错误");
			else
				r.add("User", json(u.get(0)));
		} else if (m.equals("register")) {
			if (!query("select 1 from t_Visitor where PhoneNum = ?", q.get("phoneNum")).isEmpty())
				fail(r, "该手机号已注册");
			else
				addAccount(q.get("userName"), q.get("phoneNum"), q.get("userPwd"), q.get("question"), q.get("answer"), "0", now());
		} else if (m.equals("queryUser")) {
			List<Map<String, String>> u = query("select VisitorID, VisitorName, PhoneNum, PwdQuestion, PwdAnswer"
					+ " from t_Visitor where PhoneNum = ?", q.get("phoneNum"));
			if (u.isEmpty())
				fail(r, "该手机号未注册");
			else
				r.add("User", json(u.get(0)));
		} else if (m.equals("resetPwd")) {
			if (update("update weather_user set password = ? where id = (select VisitorID from t_Visitor where PhoneNum = ?)",
					q.get("userPwd"), q.get("phoneNum")) == 0)
				fail(r, "该手机号未注册");
		} else if (m.equals("updateUser")) {
			if (update("update weather_user set password = ? where id = (select VisitorID from t_Visitor where PhoneNum = ?)"
					+ " and password = ?", q.get("userPwd"), q.get("phoneNum"), q.get("userOldPwd")) == 0)
				fail(r, "原密码错误");
			else
				update("update t_Visitor set VisitorName = ? where PhoneNum = ?", q.get("userName"), q.get("phoneNum"));
		} else if (m.equals("checkUserRole")) {
			List<Map<String, String>> u = query("select ChatRole from t_Visitor where VisitorID = ?", q.get("userId"));
			if (u.isEmpty())
				fail(r, "用户不存在");
			else
				r.addProperty("ChatRole", Integer.parseInt(u.get(0).get("ChatRole")));
		} else if (m.equals("getQuestionTypes")) {
			JsonArray a = new JsonArray();
			for (Map<String, String> t : query("select QuestionTypeID, QuestionTypeName from t_QuestionType order by QuestionTypeID"))
				a.add(json(t));
			r.add("Data", a);
		} else if (m.equals("saveAppInstall")) {
			update("insert into t_AppInstall values(?, ?, ?, ?, ?)", q.get("deviceId"), q.get("brand"), q.get("model"),
					q.get("osVersion"), now());
		} else if (m.equals("publishQuestion")) {
			int id = insert("insert into t_Question(VisitorID, AreaID, QuestionTypeID, QuestionTitle, QuestionContent, CreateDate)"
					+ " values(?, ?, ?, ?, ?, ?)", q.get("visitorId"), q.get("areaId"), q.get("questionType"), q.get("title"),
					q.get("content"), now());
			for (int i = 0; i < data.size(); i++)
				update("insert into t_QuestionPicture(QuestionID, ContentType, Picture) values(?, ?, ?)", id, files.get(i)[1],
						data.get(i));
		} else {
			notFound(x);
			return;
		}
		if (!r.has("Result"))
			r.addProperty("Result", 1);
		send(x, 200, JSON, r.toString());
	}

	/** Reads a multipart/form-data body: part param1 (JSON) adds to q; file parts go to files (name, type) and data. */
	static void multipart(HttpExchange x, Map<String, String> q, List<String[]> files, List<byte[]> data) throws IOException {
		String type = x.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(x.getRequestBody());
		if (type == null || !type.contains("boundary="))
			return;
		byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
		for (int i = indexOf(body, sep, 0), next; i >= 0; i = next) {
			next = indexOf(body, sep, i + sep.length);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), i);
			if (next < 0 || head < 0 || head > next)
				break;
			String h = new String(body, i + sep.length + 2, head - i - sep.length - 2, UTF8);
			byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
			Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(h);
			if (h.contains("filename=")) {
				files.add(new String[] { h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"),
						ct.find() ? ct.group(1) : "application/octet-stream" });
				data.add(content);
			} else if (h.contains("name=\"param1\"")) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(content, UTF8)).getAsJsonObject().entrySet())
					q.put(e.getKey(), e.getValue().getAsString());
			}
		}
	}

	// ---- /ws_hn/services/ModelService : SOAP 1.1 resultSQL(sql) ----

	void soap(HttpExchange x) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Node n = f.newDocumentBuilder().parse(x.getRequestBody()).getElementsByTagNameNS("*", "resultSQL").item(0).getFirstChild();
		while (n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		String sql = n.getTextContent(), result;
		String env = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
		try {
			if (sql.startsWith("querySeek:")) {
				JsonArray a = new JsonArray();
				for (Map<String, String> row : query(sql.substring(10)))
					a.add(json(row));
				result = a.toString();
			} else if (sql.startsWith("sms:")) {
				// the real server texts this code to the phone; here it is only made
				result = String.format("%06d", random.nextInt(1000000));
			} else {
				result = update(sql.startsWith("editSeek:") ? sql.substring(9) : sql) > 0 ? "1" : "0";
				// an account's phone number is kept in t_Visitor and weather_user: keep the two alike
				update("update weather_user w set phone = (select PhoneNum from t_Visitor v where v.VisitorID = w.id)");
			}
		} catch (SQLException e) {
			send(x, 500, XMLU, env + "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(e.getMessage())
					+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
			return;
		}
		send(x, 200, XMLU, env + "<ns:resultSQLResponse xmlns:ns=\"http://impl.service.weather.example\"><ns:return>"
				+ esc(result) + "</ns:return></ns:resultSQLResponse></soap:Body></soap:Envelope>");
	}

	// ---- data and database ----

	static JsonElement read(String name) {
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA + name)), UTF8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	JsonObject station(String no) {
		return find(stations, "stationNo", no);
	}

	static JsonObject find(JsonArray a, String key, String value) {
		for (JsonElement e : a)
			if (s(e.getAsJsonObject(), key).equals(value))
				return e.getAsJsonObject();
		return null;
	}

	String stationName(String no) {
		JsonObject st = station(no);
		return st == null ? String.valueOf(no) : s(st, "stationName");
	}

	void addAccount(String name, String phone, String pwd, String question, String answer, String role, String date)
			throws SQLException {
		int id = insert("insert into t_Visitor(VisitorName, PhoneNum, PwdQuestion, PwdAnswer, ChatRole, CreateDate)"
				+ " values(?, ?, ?, ?, ?, ?)", name, phone, question, answer, role, date);
		update("insert into weather_user values(?, ?, ?)", id, phone, pwd);
	}

	PreparedStatement prepare(String sql, Object[] args, int keys) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql, keys);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args, Statement.NO_GENERATED_KEYS)) {
			return ps.executeUpdate();
		}
	}

	int insert(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args, Statement.RETURN_GENERATED_KEYS)) {
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Rows with the column names as the table or the SQL writes them; every value as text, null as "". */
	List<Map<String, String>> query(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args, Statement.NO_GENERATED_KEYS)) {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			while (rs.next()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 1; i <= md.getColumnCount(); i++)
					if (md.getColumnType(i) != java.sql.Types.BLOB)
						row.put(md.getColumnLabel(i), rs.getString(i) == null ? "" : rs.getString(i));
				rows.add(row);
			}
			return rows;
		}
	}

	// ---- small helpers ----

	static String s(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static JsonObject json(Map<String, String> row) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : row.entrySet())
			o.addProperty(e.getKey(), e.getValue());
		return o;
	}

	static void fail(JsonObject r, String message) {
		r.addProperty("Result", 0);
		r.addProperty("MESSAGE", message);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String weekday(String date) {
		return "星期" + "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1);
	}

	static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String el(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	static String tag(String name, CharSequence inner) {
		return "<" + name + ">" + inner + "</" + name + ">";
	}

	/** One element per key of o, named as the key, holding its value. */
	static String els(JsonObject o) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			b.append(el(e.getKey(), e.getValue().getAsString()));
		return b.toString();
	}

	static String list(JsonArray a, String name) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : a)
			b.append(tag(name, els(e.getAsJsonObject())));
		return b.toString();
	}

	static String html(String title, CharSequence body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	static String table(String[] head, List<String[]> rows) {
		StringBuilder b = new StringBuilder("<table border=\"1\" cellspacing=\"0\"><tr>");
		for (String h : head)
			b.append("<th>").append(esc(h)).append("</th>");
		for (String[] row : rows) {
			b.append("</tr><tr>");
			for (String c : row)
				b.append("<td>").append(esc(c)).append("</td>");
		}
		return b.append("</tr></table>").toString();
	}

	static Map<String, String> form(String raw) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null)
			for (String kv : raw.split("&"))
				if (kv.indexOf('=') > 0)
					m.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"),
							URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			o.write(buf, 0, n);
		return o.toByteArray();
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	void file(HttpExchange x, String name, String type) throws IOException {
		if (Files.isRegularFile(Paths.get(DATA + name)))
			send(x, 200, type, Files.readAllBytes(Paths.get(DATA + name)));
		else
			notFound(x);
	}

	static void notFound(HttpExchange x) throws IOException {
		send(x, 404, "text/plain; charset=UTF-8", "404 未找到");
	}

	static void send(HttpExchange x, int code, String type, String text) throws IOException {
		send(x, code, type, text.getBytes(UTF8));
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
	}
}

// 代用品：代替应用所连接的公司后台服务器（该服务器无法取得）。只用 JDK 的 com.sun.net.httpserver，
// 在 127.0.0.1 上应答 POST /v1/<serviceid>（接口约定见 shared/reference/backend.md），数据保存在内存中，
// 目录数据来自 stubs/server/seed.json；另提供 /img/<名>.png 占位图片和 /page/<名>.html、/ioswebapp/knowapp.html 简短页面。
package com.belretra.stubserver;

import static com.belretra.stubserver.Json.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
	/** 无会话也可调用的服务；其中 AUTH 建立会话，不检查带来的会话号。 */
	private static final Set<String> OPEN = Set.of("Login", "smsSend", "register", "chPwd", "mainInfo", "carNum", "versionInfo", "schoolInfo");
	private static final Set<String> AUTH = Set.of("Login", "smsSend", "register", "chPwd");
	private static final String[] STU = {"studentSystemId", "gradeYear", "gradeName", "className", "name", "studentID", "sex", "height", "weight",
			"size", "dressType", "xt_jk", "xt_xw", "xt_yw", "xt_tw", "xt_bc", "xt_kc"};
	private static final String[] ARR = {"colour", "lining", "thickInfo", "stye"};
	private static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final Map<String, Object> seed;
	private final Map<String, Map<String, Object>> schools = new LinkedHashMap<>(), students = new LinkedHashMap<>(), cloths = new LinkedHashMap<>();
	private final Map<String, Acct> accounts = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>(); // 会话号 → 手机号（"" = 短信验证用的匿名会话）
	private final Map<String, String[]> codes = new HashMap<>(); // 手机号 → {验证码, 失效时刻}
	private final Random rnd = new SecureRandom();
	private String latest, host; // host：当前请求的 Host 头，图片和页面地址按它拼
	private int seq = 1000;

	private static class Acct {
		String tel, pwd, sid;
		final List<Map<String, Object>> cart = new ArrayList<>(), orders = new ArrayList<>(), addrs = new ArrayList<>(), msgs = new ArrayList<>(),
				kefu = new ArrayList<>(), tui = new ArrayList<>();
	}

	private StubServer(int port, Path seedPath) throws IOException {
		seed = map(Json.parse(Files.readString(seedPath)));
		latest = str(seed.get("latestVersion"));
		for (Object o : list(seed.get("schools"))) schools.put(str(map(o).get("id")), map(o));
		for (Object o : list(seed.get("students"))) students.put(str(map(o).get("studentSystemId")), map(o));
		for (Object o : list(seed.get("cloths"))) cloths.put(str(map(o).get("clothid")), map(o));
		for (Object o : list(seed.get("accounts"))) {
			Acct a = newAcct(str(map(o).get("registerTel")), str(map(o).get("pwd")));
			for (String id : strs(map(o).get("students"))) {
				students.get(id).put("owner", a.tel);
				recommend(a, id);
			}
			for (Object ad : list(map(o).get("addresses"))) a.addrs.add(put(map(ad), "addrID", "AD" + (++seq)));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port) {
		return start(port, "stubs/server/seed.json");
	}

	public static StubServer start(int port, String seedPath) {
		try {
			return new StubServer(port, Paths.get(seedPath));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/v1/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public synchronized void setLatestVersion(String v) {
		latest = v;
	}

	public synchronized String lastSmsCode(String phone) {
		String[] c = codes.get(phone);
		return c == null ? null : c[0];
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : "stubs/server/seed.json");
		System.out.println("StubServer: " + s.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host"), name = path.replaceAll(".*/|\\.\\w+$", "");
		byte[] out;
		String type;
		Map<String, Object> page = map(map(seed.get("pages")).get(name));
		if (path.startsWith("/v1/") && "POST".equals(ex.getRequestMethod())) {
			Map<String, String> q = form(ex.getRequestURI().getRawQuery()), body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String sid = q.getOrDefault("sessionID", "").isEmpty() ? body.getOrDefault("sessionID", "") : q.get("sessionID");
			Map<String, Object> r;
			synchronized (this) {
				this.host = host == null ? "127.0.0.1:" + getPort() : host;
				r = new Call(body, sid).serve(path.substring(4));
			}
			System.out.println(path + " -> " + r.get("iResult") + " " + str(r.get("sMsg")));
			out = Json.write(r).getBytes(StandardCharsets.UTF_8);
			type = "application/json;charset=UTF-8";
		} else if (path.matches("/img/[\\w-]+\\.png")) {
			int[] px = new int[320 * 240];
			Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
			BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
			img.setRGB(0, 0, 320, 240, px, 0, 320);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bos);
			out = bos.toByteArray();
			type = "image/png";
		} else if (path.matches("/(page|ioswebapp)/\\w+\\.html") && page != null) {
			out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title") + "</title></head><body><h3>" + page.get("title")
					+ "</h3><p>" + page.get("text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html;charset=UTF-8";
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** 一次请求：参数和会话所属账号。 */
	private class Call {
		final Map<String, String> q;
		String sid;
		Acct a;

		Call(Map<String, String> q, String sid) {
			this.q = q;
			this.sid = "00000000".equals(sid) ? "" : sid;
		}

		String s(String k) {
			String v = q.get(k);
			return v == null ? "" : v.trim();
		}

		boolean eq(Map<String, Object> m, String k) {
			return s(k).equals(str(m.get(k)));
		}

		List<Object> page(List<?> l) {
			int st = (int) Math.min(Math.max(0, num(s("startNum"))), l.size()), n = s("pageNum").isEmpty() ? 10 : (int) num(s("pageNum"));
			return new ArrayList<>(l.subList(st, Math.min(l.size(), st + n)));
		}

		Map<String, Object> stu(String id) {
			Map<String, Object> x = students.get(id);
			return x != null && a.tel.equals(x.get("owner")) ? x : null;
		}

		Map<String, Object> order(String id) {
			return find(a.orders, "bookId", id);
		}

		Map<String, Object> serve(String svc) {
			if (!sid.isEmpty() && !AUTH.contains(svc)) {
				String tel = sessions.get(sid);
				if (tel == null) return m("iResult", 10, "sMsg", "您的登录已失效，请重新登录");
				a = accounts.get(tel);
			}
			if (a == null && !OPEN.contains(svc)) return m("iResult", 10, "sMsg", "请先登录");
			if (a != null) expire(a);
			try {
				return run(svc);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return fail("请求数据有误");
			}
		}

		Map<String, Object> run(String svc) {
			switch (svc) {
			case "smsSend": {
				String tel = s("registerTel");
				if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号码");
				String code = String.format("%06d", rnd.nextInt(1000000));
				codes.put(tel, new String[] {code, String.valueOf(now() + 5 * 60000L)});
				System.out.println("[SMS] " + seed.get("smsSender") + " -> " + tel + "：【校服订购】您的验证码是" + code + "，5分钟内有效。");
				return m("iResult", 0, "sMsg", "验证码已发送，请注意查收短信", "sessionID", sessions.containsKey(sid) ? sid : session(""),
						"registerTel", seed.get("smsSender"));
			}
			case "register": {
				String tel = s("registerTel");
				if (accounts.containsKey(tel)) return fail("该手机号已注册，请直接登录");
				if (s("pwd").length() < 6) return fail("密码长度不能少于6位");
				if (!code(tel, s("msgSendNum"))) return fail("验证码错误或已过期");
				newAcct(tel, s("pwd"));
				return m("iResult", 0, "sMsg", "注册成功", "registerTel", tel);
			}
			case "chPwd": {
				Acct t = accounts.get(s("registerTel"));
				if (t == null) return fail("该手机号尚未注册");
				if (s("pwd").length() < 6) return fail("密码长度不能少于6位");
				if (!code(t.tel, s("msgSendNum"))) return fail("验证码错误或已过期");
				t.pwd = s("pwd");
				return m("iResult", 0, "sMsg", "密码已修改，请牢记新密码", "registerTel", t.tel);
			}
			case "Login": {
				Acct t = accounts.get(s("registerTel"));
				if (t == null) return fail("该手机号尚未注册");
				if (!t.pwd.equals(s("pwd"))) return fail("密码错误，请重新输入");
				sessions.remove(t.sid);
				t.sid = session(t.tel);
				Map<String, Object> r = m("iResult", 0, "sMsg", "登录成功", "sessionID", t.sid, "registerTel", t.tel);
				List<Map<String, Object>> st = mine(t);
				if (st.isEmpty()) return put(r, "iResult", 12, "sMsg", "请先验证学生身份");
				for (Map<String, Object> x : st)
					if (!body(x)) return put(r, "iResult", 11, "sMsg", "请先完善学生的身体数据", "studentSystemId", x.get("studentSystemId"), "studentName", x.get("name"));
				return put(r, "studentSystemId", st.get(0).get("studentSystemId"), "studentName", st.get(0).get("name"));
			}
			case "schoolInfo": {
				Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
				for (Map<String, Object> sc : schools.values()) {
					Map<String, Object> row = rows.computeIfAbsent(sc.get("provice") + "|" + sc.get("city") + "|" + sc.get("region"),
							k -> m("provice", sc.get("provice"), "city", sc.get("city"), "region", sc.get("region"), "schoolName", ""));
					row.put("schoolName", (row.get("schoolName").equals("") ? "" : row.get("schoolName") + ",") + sc.get("schoolName"));
				}
				return m("schoolInfo", new ArrayList<>(rows.values()));
			}
			case "studentCheck": {
				for (Map<String, Object> x : students.values()) {
					Map<String, Object> sc = schools.get(x.get("school"));
					if (!(eq(sc, "provice") && eq(sc, "city") && eq(sc, "schoolName") && eq(x, "gradeYear") && eq(x, "name") && eq(x, "sex")
							&& (s("studentID").isEmpty() || eq(x, "studentID")))) continue;
					if (x.get("owner") != null && !a.tel.equals(x.get("owner"))) return fail("该学生已被其他账号关联，如有疑问请联系客服");
					if (x.put("owner", a.tel) == null) recommend(a, str(x.get("studentSystemId")));
					return m("iResult", 0, "sMsg", "学生身份验证成功", "registerTel", a.tel, "studentSystemId", x.get("studentSystemId"), "studentName", x.get("name"));
				}
				return fail("学校名册中没有找到该学生，请核对填写的信息");
			}
			case "studentDetail":
			case "studentChange": {
				Map<String, Object> x = stu(s("studentSystemId"));
				if (x == null) return fail("未找到该学生");
				if (s("size").isEmpty()) return fail("请选择校服尺码");
				for (String k : STU) if (q.containsKey(k) && !k.equals("studentSystemId")) x.put(k, s(k));
				if (q.containsKey("GradeYear")) x.put("gradeYear", s("GradeYear"));
				return ok(svc.equals("studentChange") ? "学生信息修改成功" : "信息保存成功");
			}
			case "studentDispatch": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> x : mine(a)) l.add(stuOut(x, "listGrad"));
				return m("iResult", 0, "sMsg", "", "studentInfo", l);
			}
			case "studentOneInfo": {
				Map<String, Object> x = stu(s("studentSystemId"));
				return x == null ? fail("未找到该学生") : put(ok(""), stuOut(x, "listGrade"));
			}
			case "mainInfo": {
				List<String> b = new ArrayList<>();
				for (String n : strs(seed.get("banners"))) b.add(img(n));
				return m("iResult", 0, "sMsg", "", "msgNum", a == null ? 0 : a.msgs.stream().filter(x -> "0".equals(x.get("readFlag"))).count(),
						"homePage", String.join(",", b), "belreTra", url("/page/belreTra.html"), "companyCulture", url("/page/companyCulture.html"),
						"companyHonor", url("/page/companyHonor.html"));
			}
			case "carNum":
				return m("iResult", 0, "sMsg", "", "carNum", a == null ? 0 : a.cart.size());
			case "versionInfo":
				return newer(latest, s("versionID")) ? m("iResult", 5, "sMsg", "发现新版本" + latest) : ok("当前已是最新版本");
			case "clothAllInfo":
			case "clothAddInfo": {
				Map<String, Object> x = stu(s("studentSystemId"));
				boolean all = svc.equals("clothAllInfo");
				if (x == null && all) return fail("请先关联学生");
				List<Object> l = new ArrayList<>();
				for (String id : all ? unify(x) : strs(seed.get("addOn"))) l.add(clothOut(cloths.get(id), x == null ? "" : str(x.get("size"))));
				if (l.isEmpty()) return fail("该年级暂无统购校服");
				return m("iResult", 0, "sMsg", "", "clothinfo", l, "studentSystemId", s("studentSystemId"),
						"schoolName", x == null ? "" : schools.get(x.get("school")).get("schoolName"), "gradeYear", x == null ? "" : x.get("gradeYear"));
			}
			case "clothDetail": {
				Map<String, Object> c = cloths.get(s("clothid")), x = stu(s("studentSystemId"));
				if (c == null) return fail("该商品不存在或已下架");
				List<String> p1 = new ArrayList<>();
				List<Object> p2 = new ArrayList<>();
				for (Object o : list(c.get("des"))) {
					p1.add(img(c.get("clothid") + "_" + (p1.size() + 1)));
					p2.add(m("des", map(o).get("des"), "pic", p1.get(p1.size() - 1)));
				}
				return put(put(ok(""), clothOut(c, x == null ? "" : str(x.get("size")))), "studentSystemId", s("studentSystemId"),
						"picList1", String.join("|", p1), "picList2", Json.write(p2));
			}
			case "carAdd": {
				List<Map<String, Object>> add = new ArrayList<>(), del = new ArrayList<>();
				for (Object o : list(Json.parse(s("carInfo")))) {
					Map<String, Object> it = map(o);
					if ("D".equals(it.get("dealState"))) {
						Map<String, Object> l = find(a.cart, "carId", it.get("carId"));
						if (l == null) return fail("购物车中没有该商品");
						del.add(l);
						continue;
					}
					Map<String, Object> c = cloths.get(str(it.get("clothid"))), x = stu(s("studentSystemId"));
					if (c == null) return fail("该商品不存在或已下架");
					if (x == null) return fail("请先选择学生");
					if (strip(it.get("size")).isEmpty()) return fail("请选择尺码");
					Map<String, Object> l = m("carType", s("carType").isEmpty() ? "ADD" : s("carType"), "carId", "CAR" + (++seq), "studentSystemId",
							x.get("studentSystemId"), "clothid", c.get("clothid"), "clothNum", Math.max(1, (int) num(it.get("clothNum"))),
							"clothPrice", num(c.get("clothPrice")), "size", strip(it.get("size")));
					for (String k : ARR) l.put(k, strip(it.get(k)));
					add.add(l);
				}
				if (add.isEmpty() && del.isEmpty()) return fail("请选择商品");
				a.cart.removeAll(del);
				a.cart.addAll(0, add);
				return ok(del.isEmpty() ? "已加入购物车" : "已从购物车删除");
			}
			case "carInfoDispatch": {
				List<Object> l = new ArrayList<>();
				for (Object o : page(a.cart)) l.add(lineOut(map(o)));
				return m("iResult", 0, "sMsg", "", "carInfo", l);
			}
			case "carToBookNew": {
				List<Map<String, Object>> from = new ArrayList<>(), lines = new ArrayList<>();
				double goods = 0;
				for (Object o : list(Json.parse(s("clothInfoList")))) {
					Map<String, Object> l = find(a.cart, "carId", map(o).get("carId"));
					if (l == null) return fail("购物车商品已失效，请刷新后重试");
					Map<String, Object> x = students.get(l.get("studentSystemId"));
					if (!body(x))
						return m("iResult", 8, "sMsg", "请先完善学生" + x.get("name") + "的身体数据", "studentSystemId", x.get("studentSystemId"));
					Map<String, Object> n = put(new LinkedHashMap<>(l), "clothNum", Math.max(1, (int) num(map(o).get("clothNum"))));
					goods += num(n.get("clothPrice")) * num(n.get("clothNum"));
					from.add(l);
					lines.add(n);
				}
				if (lines.isEmpty()) return fail("请选择要结算的商品");
				if (Math.abs(goods - num(s("clothAllPrice"))) > 0.005) return fail("商品金额已变化，请刷新购物车后重试");
				String name = cloths.get(lines.get(0).get("clothid")).get("name") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : "");
				Map<String, Object> o = newOrder(a, lines, "待确认", name, "");
				a.cart.removeAll(from);
				return m("iResult", 0, "sMsg", "订单已生成，请尽快完成支付", "bookId", o.get("bookId"), "countDown", left(o), "clothAllPrice", money(goods),
						"bookPayTime", TF.format(Instant.ofEpochMilli((long) o.get("until"))));
			}
			case "bookAllInfoDeal": {
				Map<String, Object> x = stu(s("studentSystemId"));
				if (x == null) return fail("请先选择学生");
				if (!body(x)) return fail("请先完善学生的身体数据");
				for (Map<String, Object> o : a.orders)
					if (x.get("studentSystemId").equals(o.get("tuan")) && !"已取消".equals(o.get("status"))) return fail("该学生已有统购订单，请到订单列表查看");
				List<Map<String, Object>> lines = new ArrayList<>();
				double t = 0;
				for (String id : unify(x)) {
					Map<String, Object> c = cloths.get(id), l = m("carType", "ALL", "carId", "", "studentSystemId", x.get("studentSystemId"), "clothid", id,
							"clothNum", 1, "clothPrice", num(c.get("bulkPrice")), "size", s("size").isEmpty() ? x.get("size") : s("size"));
					for (String k : ARR) l.put(k, strs(c.get(k)).isEmpty() ? "" : strs(c.get(k)).get(0));
					t += num(c.get("bulkPrice"));
					lines.add(l);
				}
				if (lines.isEmpty()) return fail("该年级暂无统购校服");
				if (Math.abs(t - num(s("clothPrice"))) > 0.005) return fail("统购金额有误，请刷新后重试");
				Map<String, Object> sc = schools.get(x.get("school"));
				Map<String, Object> o = newOrder(a, lines, "未付款", "" + sc.get("schoolName") + x.get("gradeName") + "统购校服", str(x.get("studentSystemId")));
				put(o, "addrID", "ADDR0000" + sc.get("id"), "relName", sc.get("contact"), "relTel", sc.get("tel"), "sendAddr", sc.get("addr"));
				return m("iResult", 0, "sMsg", "统购订单已生成，请尽快完成支付", "bookID", o.get("bookId"), "addrFlag", "0");
			}
			case "bookAddAddr": {
				Map<String, Object> o = order(s("bookId"));
				if (o == null) return fail("订单不存在");
				if (!open(o)) return fail("订单" + o.get("status") + "，不能修改收货地址");
				String id = s("sendAddrID");
				if (!(id.startsWith("ADDR0000") && id.equals(o.get("addrID")))) {
					Map<String, Object> ad = find(a.addrs, "addrID", id);
					if (ad == null) return fail("请先选择收货地址");
					put(o, "addrID", id, "relName", ad.get("sendName"), "relTel", ad.get("sendTel"), "sendAddr",
							"" + ad.get("provice") + ad.get("city") + ad.get("area") + ad.get("sendStreet") + ad.get("sendaddrDetail"),
							"express", num(o.get("goods")) >= num(seed.get("freeFrom")) ? 0.0 : num(seed.get("freight")));
				}
				o.put("status", "未付款");
				return put(ok(""), "bookId", o.get("bookId"), "clothAllPrice", money(num(o.get("goods"))), "expressPrice", money(num(o.get("express"))),
						"allPrice", money(total(o)), "bookStatus", o.get("status"), "bookTime", TF.format(Instant.ofEpochMilli((long) o.get("time"))));
			}
			case "bookInfoDispatch": {
				List<Object> l = new ArrayList<>();
				for (Object o : page(a.orders)) l.add(orderOut(map(o)));
				return m("iResult", 0, "sMsg", "", "bookInfo", l);
			}
			case "bookInfoDetail": {
				Map<String, Object> o = order(s("bookId"));
				if (o == null) return fail("订单不存在");
				return put(put(ok(""), orderOut(o)), "relName", o.get("relName"), "relTel", o.get("relTel"), "sendAddr", o.get("sendAddr"), "bookStepInfo", o.get("steps"));
			}
			case "alipay": {
				Map<String, Object> o = order(s("bookId"));
				if (o == null) return fail("订单不存在");
				if (!"未付款".equals(o.get("status"))) return fail("待确认".equals(o.get("status")) ? "请先选择收货地址" : "订单" + o.get("status") + "，无需支付");
				if (Math.abs(num(s("allPrice")) - total(o)) > 0.005) return fail("支付金额与订单金额不符，请刷新订单");
				String str = "partner=\"2088000000000000\"&seller_id=\"pay@belretra.example\"&out_trade_no=\"" + o.get("bookId") + "\"&subject=\""
						+ s("subject") + "\"&body=\"" + s("body") + "\"&total_fee=\"" + money(total(o)) + "\"&service=\"mobile.securitypay.pay\""
						+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"" + left(o) / 60 + "m\"";
				return put(ok(""), "alipayStr", str);
			}
			case "alipayBack": {
				Map<String, Object> o = order(s("bookId"));
				if (o == null) return fail("订单不存在");
				if (!s("alipayStr").contains("out_trade_no=\"" + o.get("bookId") + "\"") || !s("alipayStr").contains("total_fee=\"" + money(total(o)) + "\""))
					return fail("支付信息与订单不符");
				if (!"未付款".equals(o.get("status"))) return fail("订单" + o.get("status") + "，不能支付");
				step(o, "付款时间", "");
				String no = "SF" + (1000000000L + rnd.nextInt(900000000)), ex = str(seed.get("express"));
				put(o, "status", "已发货", "send", no);
				step(o, "发货时间", "");
				step(o, ex, no);
				wl(o, "商家已发货，" + ex + "已揽收");
				wl(o, "快件已发出，正在运往" + o.get("relName") + "所在地");
				msg(a, "SENDNUM", "您的订单" + o.get("afID") + "已发货，" + ex + "单号" + no, no, "", stuOf(o));
				return ok("支付成功，商家已发货，快递单号" + no);
			}
			case "bookWL": {
				Map<String, Object> o = find(a.orders, "send", s("sendNum"));
				if (o == null || s("sendNum").isEmpty()) return fail("没有查询到该快递单号的物流信息");
				return put(ok(""), "bookId", o.get("bookId"), "sendNum", s("sendNum"), "bookStepInfo", o.get("wl"));
			}
			case "bookConfirm": {
				Map<String, Object> o = order(s("bookId"));
				if (o == null) return fail("订单不存在");
				if (!"已发货".equals(o.get("status"))) return fail("订单当前状态为" + o.get("status") + "，不能确认收货");
				put(o, "status", "已完成", "until", now() + (long) num(seed.get("returnDays")) * 86400000L);
				wl(o, "快件已签收，感谢使用" + seed.get("express"));
				step(o, "收货时间", "");
				step(o, "完成时间", "");
				return ok("确认收货成功");
			}
			case "bookTuanInfo": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> x : mine(a)) {
					List<Object> t = new ArrayList<>();
					for (Map<String, Object> o : a.orders)
						if (x.get("studentSystemId").equals(o.get("tuan")) && str(o.get("status")).matches("已发货|已完成"))
							t.add(m("schoolName", schools.get(x.get("school")).get("schoolName"), "gradeYear", x.get("gradeYear"), "tuanDesc", o.get("bookName"),
									"tuanEndTime", TF.format(Instant.ofEpochMilli((long) o.get("time"))), "tuanID", o.get("bookId")));
					l.add(m("studentSystemId", x.get("studentSystemId"), "studentName", x.get("name"), "tuanInfo", t));
				}
				return m("studentTuanInfo", l);
			}
			case "bookTuiInfo": {
				Map<String, Object> o = order(s("bookId"));
				boolean back = "退货".equals(s("dealType"));
				if (o == null) return fail("订单不存在");
				if (!str(o.get("status")).matches("已发货|已完成")) return fail("订单" + o.get("status") + "，不能申请退换货");
				if (find(a.tui, "bookId", o.get("bookId")) != null) return fail("该订单已申请过退换货");
				if (s("tuiReason").isEmpty()) return fail("请填写退换货原因");
				if (back && (num(s("tuiPrice")) <= 0 || num(s("tuiPrice")) > total(o) + 0.005)) return fail("申请金额须大于0且不超过订单金额" + money(total(o)));
				a.tui.add(0, m("bookId", o.get("bookId"), "dealState", "待寄件", "payPrice", money(total(o)), "tuiPrice", back ? money(num(s("tuiPrice"))) : "0",
						"realTuiPrice", "", "tuiReason", s("tuiReason"), "dealType", back ? "退货" : "换货", "flowId", "TH" + (++seq), "expressNum", "",
						"expressType", "", "expressName", ""));
				if (back) put(o, "status", "退货中", "until", now() + (long) num(seed.get("returnDays")) * 86400000L);
				msg(a, "TXT", "您的" + (back ? "退货" : "换货") + "申请（订单" + o.get("afID") + "）已审核通过，请寄回商品并录入快递单号", "", "", stuOf(o));
				return ok("申请已提交，审核已通过");
			}
			case "sendKDInfo": {
				Map<String, Object> r = null;
				for (Map<String, Object> x : a.tui) if (x.get("bookId").equals(s("bookId")) && "待寄件".equals(x.get("dealState"))) r = x;
				if (r == null) return fail("没有待寄件的退换货申请");
				if (s("ttSendName").isEmpty() || s("ttSendNum").isEmpty()) return fail("请填写快递公司和快递单号");
				put(r, "expressName", s("ttSendName"), "expressType", s("ttSendName"), "expressNum", s("ttSendNum"), "dealState", "待退款");
				return ok("快递单号已录入");
			}
			case "bookTuiInfoDispatch":
				return m("iResult", 0, "sMsg", "", "bookInfo", page(a.tui));
			case "sendMsg": {
				List<Object> l = new ArrayList<>();
				for (Object o : page(a.msgs)) {
					Map<String, Object> x = new LinkedHashMap<>(map(o));
					if (str(x.get("infoImport")).startsWith("/")) x.put("infoImport", url(str(x.get("infoImport"))));
					l.add(x);
				}
				return m("iResult", 0, "sMsg", "", "infoList", l);
			}
			case "comMsgRead": {
				Map<String, Object> x = find(a.msgs, "infoID", s("infoID"));
				if (x == null) return fail("消息不存在");
				x.put("readFlag", "1");
				return ok("");
			}
			case "kefuMsg": {
				String t = s("msgInfo").replace(" ", "");
				if (t.isEmpty()) return fail("留言内容不能为空");
				a.kefu.add(0, m("registerTel", a.tel, "getType", "R", "msgInfo", t, "id", "LY" + (++seq), "insert_time", TF.format(Instant.now())));
				a.kefu.add(0, m("registerTel", a.tel, "getType", "A", "msgInfo", "您好，您的留言已收到，客服会在一个工作日内处理。", "id", "LY" + (++seq),
						"insert_time", TF.format(Instant.now())));
				return ok("留言提交成功");
			}
			case "kefuMsgDispatch":
				return m("iResult", 0, "sMsg", "", "infoList", page(a.kefu));
			case "deleteInfo": {
				if ("2".equals(s("deleteFlag"))) {
					Map<String, Object> o = order(s("infoID"));
					if (o == null) return fail("订单不存在");
					a.orders.remove(o);
				} else if ("3".equals(s("deleteFlag"))) {
					Map<String, Object> x = stu(s("infoID"));
					if (x == null) return fail("未找到该学生");
					x.remove("owner");
				} else {
					return fail("不支持的删除类型");
				}
				return ok("删除成功");
			}
			case "addrInfo":
				return m("iResult", 0, "sMsg", "", "addrInfo", a.addrs);
			case "addrAdd": {
				String deal = s("sendDeal");
				Map<String, Object> ad = "I".equals(deal) ? new LinkedHashMap<>() : find(a.addrs, "addrID", s("addrID"));
				if (ad == null || !deal.matches("[IUD]")) return fail("收货地址不存在");
				if ("D".equals(deal)) {
					a.addrs.remove(ad);
				} else {
					if (s("sendName").isEmpty() || s("sendTel").isEmpty() || s("sendaddrDetail").isEmpty()) return fail("请填写完整的收货人、电话和详细地址");
					if ("I".equals(deal)) a.addrs.add(put(ad, "addrID", "AD" + (++seq)));
					for (String k : new String[] {"sendName", "sendTel", "provice", "city", "area", "sendStreet", "sendaddrDetail", "mainAddrID"}) ad.put(k, s(k));
					if ("A".equals(ad.get("mainAddrID"))) for (Map<String, Object> x : a.addrs) if (x != ad) x.put("mainAddrID", "");
				}
				if (!a.addrs.isEmpty() && find(a.addrs, "mainAddrID", "A") == null) a.addrs.get(0).put("mainAddrID", "A");
				return ok("D".equals(deal) ? "地址已删除" : "地址已保存");
			}
			default:
				return fail("不支持的服务：" + svc);
			}
		}
	}

	private Acct newAcct(String tel, String pwd) {
		Acct a = new Acct();
		a.tel = tel;
		a.pwd = pwd;
		accounts.put(tel, a);
		msg(a, "TXT", "欢迎注册校服订购！请先验证学生身份并完善身体数据，即可订购校服。", "", "", "");
		msg(a, "HTML", "下单前请阅读《购买须知》", "/page/belreTra.html", "购买须知", "");
		return a;
	}

	/** 新品推荐发给学生：账号关联上一个学生时发一条，带该学生的编号。 */
	private void recommend(Acct a, String stuId) {
		Object c = strs(seed.get("addOn")).get(0);
		msg(a, "CLOTHID", "新品推荐：" + cloths.get(c).get("name"), str(c), "", stuId);
	}

	private String url(String p) {
		return "http://" + host + p;
	}

	private String img(Object name) {
		return url("/img/" + name + ".png");
	}

	private String session(String tel) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, tel);
		return id;
	}

	private boolean code(String tel, String code) {
		String[] c = codes.get(tel);
		return c != null && c[0].equals(code) && now() < Long.parseLong(c[1]) && codes.remove(tel) != null; // 用过即失效
	}

	private List<Map<String, Object>> mine(Acct a) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> x : students.values()) if (a.tel.equals(x.get("owner"))) l.add(x);
		return l;
	}

	private static boolean body(Map<String, Object> x) {
		return x != null && !str(x.get("size")).isEmpty() && !str(x.get("height")).isEmpty() && !str(x.get("weight")).isEmpty();
	}

	private Map<String, Object> stuOut(Map<String, Object> x, String gradeKey) {
		Map<String, Object> sc = schools.get(x.get("school")), r = new LinkedHashMap<>();
		for (String k : STU) r.put(k, str(x.get(k)));
		return put(r, "provice", sc.get("provice"), "city", sc.get("city"), "schoolName", sc.get("schoolName"), gradeKey,
				String.join(";", strs(sc.get("grades"))), "listClass", String.join(";", strs(sc.get("classes"))));
	}

	private List<String> unify(Map<String, Object> x) {
		for (Object o : list(seed.get("unify")))
			if (map(o).get("school").equals(x.get("school")) && strs(map(o).get("grades")).contains(str(x.get("gradeName")))) return strs(map(o).get("cloths"));
		return new ArrayList<>();
	}

	private Map<String, Object> clothOut(Map<String, Object> c, String size) {
		Map<String, Object> r = m("clothid", c.get("clothid"), "clothCode", c.get("clothCode"), "name", c.get("name"), "clothDesc", c.get("clothDesc"),
				"clothPrice", c.get("clothPrice"), "bulkPrice", c.containsKey("bulkPrice") ? c.get("bulkPrice") : c.get("clothPrice"), "clothPic", img(c.get("clothid")));
		for (String k : ARR) r.put(k, Json.write(strs(c.get(k))));
		List<String> sz = new ArrayList<>(strs(c.containsKey("size") ? c.get("size") : seed.get("sizes")));
		if (!size.isEmpty() && !sz.contains(size)) sz.add(size);
		return put(r, "size", Json.write(sz));
	}

	private Map<String, Object> lineOut(Map<String, Object> l) {
		Map<String, Object> c = cloths.get(l.get("clothid")), x = students.get(l.get("studentSystemId"));
		double t = Math.round(num(l.get("clothPrice")) * num(l.get("clothNum")) * 100) / 100.0;
		return put(new LinkedHashMap<>(l), "clothDesc", c.get("clothDesc"), "name", c.get("name"), "clothCode", c.get("clothCode"),
				"clothPic", img(c.get("clothid")), "studentName", x == null ? "" : x.get("name"), "clothAllPrice", t, "clothPriceS", t);
	}

	private Map<String, Object> newOrder(Acct a, List<Map<String, Object>> lines, String status, String name, String tuan) {
		long t = now();
		double g = 0;
		for (Map<String, Object> l : lines) g += num(l.get("clothPrice")) * num(l.get("clothNum"));
		Map<String, Object> o = m("bookId", "BK" + (++seq), "afID", DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.systemDefault()).format(Instant.now()) + seq,
				"bookName", name, "lines", lines, "goods", Math.round(g * 100) / 100.0, "express", 0.0, "status", status, "time", t,
				"until", t + (long) num(seed.get("payMinutes")) * 60000L, "addrID", "", "relName", "", "relTel", "", "sendAddr", "", "tuan", tuan, "send", "",
				"steps", new ArrayList<>(), "wl", new ArrayList<>());
		step(o, "下单时间", "");
		a.orders.add(0, o);
		msg(a, "BOOK", "您的订单" + o.get("afID") + "已生成，请在" + str(seed.get("payMinutes")).replace(".0", "") + "分钟内完成支付", str(o.get("bookId")), "", stuOf(o));
		return o;
	}

	/** 超时未付款的订单自动取消。 */
	private void expire(Acct a) {
		for (Map<String, Object> o : a.orders)
			if (open(o) && now() > (long) o.get("until")) {
				o.put("status", "已取消");
				msg(a, "BOOK", "您的订单" + o.get("afID") + "超时未付款，已自动取消", str(o.get("bookId")), "", stuOf(o));
			}
	}

	private static boolean open(Map<String, Object> o) {
		return str(o.get("status")).matches("待确认|未付款");
	}

	private static long left(Map<String, Object> o) {
		return str(o.get("status")).matches("待确认|未付款|退货中|已完成") ? Math.max(0, ((long) o.get("until") - now()) / 1000) : 0;
	}

	private static double total(Map<String, Object> o) {
		return num(o.get("goods")) + num(o.get("express"));
	}

	private static String stuOf(Map<String, Object> o) {
		return str(maps(o.get("lines")).get(0).get("studentSystemId"));
	}

	private Map<String, Object> orderOut(Map<String, Object> o) {
		List<Object> ls = new ArrayList<>();
		for (Map<String, Object> l : maps(o.get("lines"))) ls.add(lineOut(l));
		return m("bookId", o.get("bookId"), "afID", o.get("afID"), "bookName", o.get("bookName"), "addrID", o.get("addrID"), "allPrice", money(total(o)),
				"clothAllPrice", money(num(o.get("goods"))), "expressPrice", money(num(o.get("express"))), "bookStatus", o.get("status"),
				"bookTime", TF.format(Instant.ofEpochMilli((long) o.get("time"))), "countDown", left(o), "clothInfo", ls);
	}

	private static void step(Map<String, Object> o, String name, String sendNum) {
		List<Map<String, Object>> l = maps(o.get("steps"));
		l.add(m("bookStepSeq", l.size() + 1, "bookSetupName", name, "bookSetupTime", TF.format(Instant.now()), "sendNum", sendNum));
	}

	private static void wl(Map<String, Object> o, String text) {
		List<Map<String, Object>> l = maps(o.get("wl"));
		l.add(m("iSeq", l.size() + 1, "iSeqInfo", text, "startTime", TF.format(Instant.now())));
	}

	private void msg(Acct a, String type, String text, String imp, String title, String stuId) {
		Map<String, Object> x = students.get(stuId);
		a.msgs.add(0, m("infoID", "M" + (++seq), "htmlTitle", title, "infoSeq", String.valueOf(seq), "infoContent", text, "infoType", type,
				"infoImport", imp, "readFlag", "0", "studentName", x == null ? "" : x.get("name"), "studentSystemId", x == null ? "" : stuId));
	}

	private static boolean newer(String latest, String app) {
		String[] x = latest.split("\\."), y = app.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? (long) num(x[i].replaceAll("\\D", "")) : 0, q = i < y.length ? (long) num(y[i].replaceAll("\\D", "")) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	private static long now() {
		return System.currentTimeMillis();
	}
}

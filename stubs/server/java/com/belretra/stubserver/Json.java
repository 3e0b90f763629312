// 代用品：StubServer（代替应用所连接、无法取得的公司后台服务器）用的极简 JSON 读写，仅用 JDK。
package com.belretra.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 极简 JSON 读写（读：对象 → LinkedHashMap，数组 → ArrayList，数字 → Double；数组元素也可用 ';' 分隔，即应用的 carInfo 写法），另有 StubServer 共用的几个数据小工具。 */
final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String text) {
		return new Json(text).val();
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
	}

	private Object val() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			ws();
			if (s.charAt(i) == '}') { i++; return m; }
			do {
				String k = (String) val();
				ws();
				i++; // ':'
				m.put(k, val());
				ws();
			} while (s.charAt(i++) == ',');
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			ws();
			if (s.charAt(i) == ']') { i++; return l; }
			do {
				l.add(val());
				ws();
				c = s.charAt(i++);
			} while (c == ',' || c == ';');
			return l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (i++; (c = s.charAt(i++)) != '"';) {
				if (c != '\\') { b.append(c); continue; }
				c = s.charAt(i++);
				switch (c) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: b.append(c);
				}
			}
			return b.toString();
		}
		int st = i;
		while (i < s.length() && ",;]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String w = s.substring(st, i);
		return w.equals("null") ? null : w.equals("true") || w.equals("false") ? Boolean.valueOf(w) : (Object) Double.valueOf(w);
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		w(b, v);
		return b.toString();
	}

	private static void w(StringBuilder b, Object v) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				w(b, String.valueOf(e.getKey()));
				b.append(':');
				w(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			for (Object o : (List<?>) v) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				w(b, o);
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	static Map<String, Object> find(List<Map<String, Object>> l, String k, Object v) {
		for (Map<String, Object> x : l) if (str(x.get(k)).equals(str(v))) return x;
		return null;
	}

	static Map<String, Object> ok(String msg) {
		return m("iResult", 0, "sMsg", msg);
	}

	static Map<String, Object> fail(String msg) {
		return m("iResult", 1, "sMsg", msg);
	}

	/** 键值对 → 有序 Map（null 值写成 ""）。 */
	static Map<String, Object> m(Object... kv) {
		return put(new LinkedHashMap<>(), kv);
	}

	static Map<String, Object> put(Map<String, Object> r, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return r;
	}

	static Map<String, Object> put(Map<String, Object> r, Map<String, Object> more) {
		r.putAll(more);
		return r;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static String strip(Object o) {
		return str(o).replace("[", "").replace("]", "").replace("\"", "");
	}

	static double num(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : str(o).trim().isEmpty() ? 0 : Double.parseDouble(str(o).trim());
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o) {
		return o == null ? new ArrayList<>() : (List<Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> maps(Object o) {
		return (List<Map<String, Object>>) o;
	}

	static List<String> strs(Object o) {
		List<String> l = new ArrayList<>();
		for (Object x : list(o)) l.add(str(x));
		return l;
	}
}

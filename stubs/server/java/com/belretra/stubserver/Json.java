// 代用品：StubServer（代替应用所连接、无法取得的公司后台服务器）用的极简 JSON 读写，仅用 JDK。
package com.belretra.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 读：对象 → LinkedHashMap，数组 → ArrayList，数字 → Double；数组元素也可用 ';' 分隔（应用的 carInfo 写法）。 */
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
}

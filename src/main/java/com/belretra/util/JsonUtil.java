package com.belretra.util;

import com.belretra.reflect.ServerProcess;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON与Bean互转：服务端回复按@FieldMapping(sourceFieldName)映射到Bean的set方法，
 * 请求中的Bean按字段名写成JSON对象
 */
public class JsonUtil {

	private static final JsonUtil instance = new JsonUtil();

	private JsonUtil() {
	}

	public static JsonUtil getInstance() {
		return instance;
	}

	/**
	 * 解析一个JSON对象，json为null或无法解析时返回null
	 */
	public Object parseObject(String json, Class<?> beanClass, Map<String, Method> setters) {
		if (json == null) {
			return null;
		}
		try {
			return toBean(new JSONObject(json), beanClass, setters);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析一个JSON数组，每个元素按elementClass的映射生成Bean
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object parseCollection(String json, Class listClass, Class<?> elementClass, Map<String, Method> setters) {
		if (json == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(json);
			List list = (List) listClass.getDeclaredConstructor().newInstance();
			for (int i = 0; i < array.length(); i++) {
				list.add(toBean(array.getJSONObject(i), elementClass, setters));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Object toBean(JSONObject obj, Class<?> beanClass, Map<String, Method> setters) throws Exception {
		Object bean = beanClass.getDeclaredConstructor().newInstance();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Method setter = setters.get(key);
			// 未映射的字段忽略，null值保留Bean的默认值
			if (setter == null || obj.isNull(key)) {
				continue;
			}
			setter.invoke(bean, toValue(obj, key, setter));
		}
		return bean;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object toValue(JSONObject obj, String key, Method setter) throws Exception {
		Class<?> type = setter.getParameterTypes()[0];
		if (type == int.class) {
			return obj.getInt(key);
		} else if (type == long.class) {
			return obj.getLong(key);
		} else if (type == double.class) {
			return obj.getDouble(key);
		} else if (type == ArrayList.class) {
			// 元素类型取自set方法的泛型参数，如ArrayList<ShoppingCarInnerBean>
			Class<?> elementClass = (Class<?>) ((ParameterizedType) setter.getGenericParameterTypes()[0])
					.getActualTypeArguments()[0];
			JSONArray array = obj.getJSONArray(key);
			Map<String, Method> elementSetters = ServerProcess.getMethodMap(elementClass);
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(toBean(array.getJSONObject(i), elementClass, elementSetters));
			}
			return list;
		} else if (type.isArray()) {
			Class<?> elementClass = type.getComponentType();
			JSONArray array = obj.getJSONArray(key);
			Map<String, Method> elementSetters = ServerProcess.getMethodMap(elementClass);
			Object result = Array.newInstance(elementClass, array.length());
			for (int i = 0; i < array.length(); i++) {
				Array.set(result, i, toBean(array.getJSONObject(i), elementClass, elementSetters));
			}
			return result;
		}
		return obj.getString(key);
	}

	/**
	 * 把Bean的字段写成一个JSON对象，键为字段名
	 */
	public static String object2Json(Object bean) {
		JSONObject obj = new JSONObject();
		try {
			for (Field field : bean.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(bean);
				obj.put(field.getName(), value == null ? JSONObject.NULL : value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}

/*
 * Checks how JsonUtil maps server replies into beans and how its object2Json writer works. Every
 * parse goes through one helper that pairs the bean class with ServerProcess.getMethodMap for that
 * class. The tests cover nesting, wide numbers, absent keys, input that cannot be parsed, and a
 * write-then-read round trip.
 */
package com.belretra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belretra.beans.ClothInfoBean;
import com.belretra.beans.HomeAboutInfoBean;
import com.belretra.beans.LiuYanBean;
import com.belretra.beans.MyStudentsInfoBean;
import com.belretra.beans.OrderBookInfoBean;
import com.belretra.beans.SelectOrderNumberBean;
import com.belretra.beans.ShoppingCarInnerBean;
import com.belretra.beans.SubUnifyBean;
import com.belretra.reflect.ServerProcess;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class JsonUtilTest {

	private static Object parse(String json, Class<?> beanClass) {
		return JsonUtil.getInstance().parseObject(json, beanClass, ServerProcess.getMethodMap(beanClass));
	}

	@Test
	public void mapsNestedListsAndNumbers() {
		// The unknown key must be skipped. countDown's 5000000000 is above the int maximum of
		// 2147483647, so the check on it proves the value arrives whole in a long.
		SubUnifyBean bean = (SubUnifyBean) parse("{\"iResult\":0,\"sMsg\":\"ok\",\"unknown\":1,"
				+ "\"bookInfo\":[{\"bookId\":\"B1\",\"countDown\":5000000000,"
				+ "\"clothInfo\":[{\"carId\":\"C1\",\"clothNum\":2,\"clothPrice\":78.25}]}]}",
				SubUnifyBean.class);
		assertEquals(0, bean.getiResult());
		assertEquals("ok", bean.getsMsg());
		OrderBookInfoBean book = bean.getBookInfo().get(0);
		assertEquals("B1", book.getBookId());
		assertEquals(5000000000L, book.getCountDown());
		ShoppingCarInnerBean line = book.getClothInfo().get(0);
		assertEquals("C1", line.getCarId());
		assertEquals(2, line.getClothNum());
		assertEquals(78.25, line.getClothPrice(), 0);

		// The JSON key studentTuanInfo differs from the getter getStudentTuanGouInfoList.
		// LiuYanBean below receives its array as a Java array, not a list.
		SelectOrderNumberBean tuan = (SelectOrderNumberBean) parse(
				"{\"studentTuanInfo\":[{\"studentName\":\"张三\",\"tuanInfo\":[{\"tuanID\":\"T9\"}]}]}",
				SelectOrderNumberBean.class);
		assertEquals("T9", tuan.getStudentTuanGouInfoList().get(0).getTuanInfoList().get(0).getTuanID());

		LiuYanBean liuYan = (LiuYanBean) parse("{\"infoList\":[{\"getType\":\"A\"},{\"getType\":\"R\"}]}",
				LiuYanBean.class);
		assertEquals("R", liuYan.getInfoList()[1].getGetType());

		assertEquals("张三", ((MyStudentsInfoBean) parse("{\"studentName\":\"张三\",\"versionCode\":\"7\"}",
				MyStudentsInfoBean.class)).getStudentName());
	}

	@Test
	public void absentKeysKeepDefaultsAndBadRepliesGiveNull() {
		SubUnifyBean bean = (SubUnifyBean) parse("{\"sMsg\":\"x\"}", SubUnifyBean.class);
		// iResult falls back to -1 in SubUnifyBean but to 0 in HomeAboutInfoBean, so an absent key
		// keeps each bean's own field default.
		assertEquals(-1, bean.getiResult());
		assertNull(bean.getBookInfo());
		assertEquals(0, ((HomeAboutInfoBean) parse("{}", HomeAboutInfoBean.class)).getiResult());

		// Null and non-JSON bodies, such as an HTML error page, give null instead of throwing, so
		// callers must check the result.
		assertNull(parse(null, SubUnifyBean.class));
		assertNull(parse("<html>502</html>", SubUnifyBean.class));
	}

	@Test
	public void object2JsonWritesFieldNamesAndReadsBack() throws Exception {
		ClothInfoBean cloth = new ClothInfoBean();
		cloth.setClothid("c7");
		cloth.setSize("[\"120\",\"130\"]");
		cloth.setClothNum(3);

		JSONObject obj = new JSONObject(JsonUtil.object2Json(cloth));
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = obj.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		// Keys are written in exactly this order, even for fields left unset, so adding or
		// renaming a written field breaks this check.
		assertEquals(Arrays.asList("clothid", "clothDesc", "name", "colour", "lining", "thickInfo", "stye",
				"size", "clothPrice", "bulkPrice", "clothPic", "clothCode", "isChoose", "selectSize", "clothNum",
				"clothAllPrice", "dealState", "carId"), keys);
		assertEquals(3, obj.getInt("clothNum"));

		ClothInfoBean back = (ClothInfoBean) parse(obj.toString(), ClothInfoBean.class);
		assertEquals("c7", back.getClothid());
		// size holds JSON array text and must come back as the same string, not be parsed into a
		// list.
		assertEquals("[\"120\",\"130\"]", back.getSize());
		assertNull(back.getName());
	}
}

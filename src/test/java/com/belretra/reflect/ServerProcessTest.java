/*
 * Checks where ServerProcess sends its GET and list requests and what parameters it sends, by
 * putting a recording HttpServer at the backend's address in place of the stub. Each request is
 * logged as method, path and a sorted map of its query and body parameters, and every request gets
 * the canned reply currently set in the reply field. The test sets a user id and session on
 * UserService first, so those values are expected to appear among the sent parameters.
 */
package com.belretra.reflect;

import static org.junit.Assert.assertEquals;

import com.belretra.AppDriver;
import com.belretra.beans.ResponseInfo;
import com.belretra.beans.StudentInfoInnerClass;
import com.belretra.constants.Constants;
import com.belretra.user.UserService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The GET and list requests: each goes to its service's path with the session and its parameters. */
@RunWith(RobolectricTestRunner.class)
public class ServerProcessTest {

	/**
	 * One entry per request, in the order they arrive; the asserts index into it by call order.
	 */
	private final List<String> seen = new ArrayList<String>();
	private String reply;

	@Test
	public void getAndListRequestsReachTheirServiceWithTheirParameters() throws Exception {
		AppDriver app = new AppDriver();
		// Stopping the stub frees the port so the recorder can bind it; the app's URLs stay the
		// same.
		app.close(); // a recorder answers at the backend's address instead of the stand-in
		// Skipped when an outside backend was named: then server is null and the port belongs to
		// that backend.
		Assume.assumeTrue(app.server != null);
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(Constants.SERVER_URL).getPort()), 0);
		http.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A TreeMap keeps the keys sorted, so its printed form is stable and can be compared
			// as a string.
			Map<String, String> p = new TreeMap<String, String>();
			// Query and body are joined into one list; with no query, getRawQuery gives null, and
			// the resulting "null" piece has no '=' so it is dropped.
			for (String kv : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
				String[] s = kv.split("=", 2);
				if (s.length == 2) {
					p.put(URLDecoder.decode(s[0], "UTF-8"), URLDecoder.decode(s[1], "UTF-8"));
				}
			}
			seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + p);
			// Read at request time, so setting reply before each call decides what that call
			// parses.
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		http.start();
		try {
			UserService.getInstance().setUserId(AppDriver.DEMO_PHONE);
			UserService.getInstance().setSessionId("s1");
			// The expected parameters: serviceid is gone, because it goes into the path instead,
			// and clientType and sessionID are added to registerTel.
			String params = "{clientType=android, registerTel=13800138000, sessionID=s1}";

			reply = "{\"iResult\":0,\"sMsg\":\"ok\"}";
			assertEquals("ok", ((ResponseInfo) ServerProcess.getData((short) 0, ResponseInfo.class, params("carNum"))).getsMsg());
			assertEquals("GET /v1/carNum " + params, seen.get(0));

			reply = "[{\"name\":\"张小明\"}]";
			// The JSON array reply is parsed into a list of the given bean class.
			List<?> list = ServerProcess.getDataList((short) 0, StudentInfoInnerClass.class, params("studentDispatch"));
			assertEquals("张小明", ((StudentInfoInnerClass) list.get(0)).getName());
			assertEquals("GET /v1/studentDispatch " + params, seen.get(1));

			list = ServerProcess.postDataList(StudentInfoInnerClass.class, params("studentDispatch"));
			assertEquals("张小明", ((StudentInfoInnerClass) list.get(0)).getName());
			assertEquals("POST /v1/studentDispatch " + params, seen.get(2));
		} finally {
			http.stop(0);
		}
	}

	private static Map<String, String> params(String service) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("serviceid", service);
		m.put("registerTel", AppDriver.DEMO_PHONE);
		return m;
	}
}

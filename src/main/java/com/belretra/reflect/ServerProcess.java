/*
 * Builds request URLs for server endpoints and maps their JSON replies onto caller-supplied bean
 * classes. Each public method takes the endpoint from the "serviceid" entry of paramMap and
 * prepends the server base URL. It appends the session id when a user is signed in, then either
 * sends a GET with the remaining params as a query string or passes the whole map to a POST.
 * JsonUtil parses the reply using the method map that getMethodMap builds from @FieldMapping
 * annotations on the target class. Session ids are masked before any URL is logged.
 */
package com.belretra.reflect;

import android.util.Log;

import com.belretra.annotation.FieldMapping;
import com.belretra.constants.Constants;
import com.belretra.util.JsonUtil;
import com.belretra.net.HttpUtil;
import com.belretra.user.UserService;
import com.belretra.util.ODpLogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据与服务进行交互
 */
public class ServerProcess {

    /**
     * Charset for every URLEncoder call; UTF-8 is a required charset in Java, so the
     * UnsupportedEncodingException handlers are not reached in practice.
     */
    private static final String MSG_ENCODE = "UTF-8";

    /**
     * Query key for the session id; maskSessionId matches on this same text, which URLEncoder
     * leaves unchanged.
     */
    private static final String SESSION_ID = "sessionID";

    public ServerProcess() {

    }

    public static Map<String, Method> getMethodMap(Class<?> clazz) {

        // Only methods declared on clazz itself are scanned, so annotated methods inherited from a
        // superclass are not mapped.
        Method[] methods = clazz.getDeclaredMethods();
        Map<String, Method> methodMap = new ConcurrentHashMap<String, Method>();
        for (Method method : methods) {
            boolean isFieldMapping = method.isAnnotationPresent(FieldMapping.class);
            if (isFieldMapping) {
                FieldMapping field = method.getAnnotation(FieldMapping.class);
                // Keyed by the JSON field name; if two methods share a sourceFieldName the one
                // seen last wins, and reflection order is not fixed. ConcurrentHashMap rejects a
                // null key.
                methodMap.put(field.sourceFieldName(), method);
            }
        }
        return methodMap;
    }

    /**
     * 日志输出前隐藏会话ID
     */
    private static String maskSessionId(CharSequence url) {
        // Replaces the value after sessionID= up to the next & or the end, e.g.
        // base/x?sessionID=abc&clientType=android becomes base/x?sessionID=***&clientType=android.
        return url.toString().replaceAll(SESSION_ID + "=[^&]*", SESSION_ID + "=***");
    }

    /**
     * @param paramMap
     * @return List
     */
    public static List getDataList(short missionID, Class<?> clazz, Map<String, String> paramMap) {

        HttpUtil httpUtil = new HttpUtil();
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(Constants.SERVER_URL);
        String sInterface = paramMap.get("serviceid");
        // If serviceid is absent, String.valueOf writes the text "null" as the path.
        urlBuffer.append(new StringBuilder(String.valueOf(sInterface)).append("?").toString());
        // The entry is removed from the caller's own map so it is not repeated in the query
        // string.
        if (sInterface != null) {
            paramMap.remove("serviceid");
        }
        // Appended straight after "?" with no separator, so with no session the URL reads
        // ...?&clientType=android. Example: serviceid login, session s1, params {name=a b} gives
        // base + login?sessionID=s1&clientType=android&name=a+b.
        appendSessionId(urlBuffer);
        urlBuffer.append("&clientType=android");
        if (paramMap.size() > 0) {
            Set<String> keys = paramMap.keySet();
            try {
                for (String key : keys) {
                    urlBuffer.append("&");
                    urlBuffer.append(URLEncoder.encode(key, MSG_ENCODE));
                    urlBuffer.append("=");
                    // Every value must be non-null, because URLEncoder.encode throws
                    // NullPointerException on null.
                    urlBuffer.append(URLEncoder.encode(paramMap.get(key), MSG_ENCODE));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ODpLogUtil.d("ServerProcess", "getdata() url:  " + maskSessionId(urlBuffer));
        }
        Log.d("ServerProcess", "getdatalist requesturl:" + maskSessionId(urlBuffer));
        ODpLogUtil.d("ServerProcess", "getdatalist requesturl:" + maskSessionId(urlBuffer));

        String result = httpUtil.getData(urlBuffer.toString());
        Log.d("ServerProcess", "getDataList.result:" + result);
        ODpLogUtil.d("ServerProcess", "getDataList.result[" + sInterface + "]:" + result);
        List listbean = null;
        Map<String, Method> methodMap = getMethodMap(clazz);

        // A null or blank reply yields null rather than an empty list, so callers must null-check
        // the result.
        if (result != null && result.trim().length() != 0) {
            listbean = (List) JsonUtil.getInstance().parseCollection(result, ArrayList.class, clazz, methodMap);
        }
        return listbean;
    }

    /**
     * @param urlBuffer
     * @return void
     */
    private static void appendSessionId(StringBuffer urlBuffer) {

        // The session id is added only when both session id and user id are set; the user id
        // itself is never put in the URL.
        String sessionId = UserService.getInstance().getSessionId();
        String userId = UserService.getInstance().getUserId();
        if (sessionId != null && userId != null) {
            try {
                urlBuffer.append(new StringBuilder(URLEncoder.encode(SESSION_ID, MSG_ENCODE)).append("=")
                        .append(URLEncoder.encode(sessionId, MSG_ENCODE)).toString());
            } catch (UnsupportedEncodingException e) {
                Log.e("sample.user", "appendSessionId exception:" + e.toString());
            }
        }
    }

    /**
     * @param clazz
     * @param paramMap
     * @return Object
     */
    public static Object getData(short missionID, Class<?> clazz, Map<String, String> paramMap) {

        HttpUtil httpUtil = new HttpUtil();
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(Constants.SERVER_URL);
        String sInterface = paramMap.get("serviceid");
        urlBuffer.append(new StringBuilder(String.valueOf(sInterface)).append("?").toString());
        if (sInterface != null) {
            paramMap.remove("serviceid");
        }
        appendSessionId(urlBuffer);
        urlBuffer.append("&clientType=android");
        if (paramMap.size() > 0) {
            Set<String> keys = paramMap.keySet();
            try {
                for (String key : keys) {
                    urlBuffer.append("&");
                    urlBuffer.append(URLEncoder.encode(key, MSG_ENCODE));
                    urlBuffer.append("=");
                    urlBuffer.append(URLEncoder.encode(paramMap.get(key), MSG_ENCODE));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ODpLogUtil.d("ServerProcess", "getdata() url:  " + maskSessionId(urlBuffer));
            Log.i("ServerProcess", "getdata() url:  " + maskSessionId(urlBuffer));
        }

        String result = httpUtil.getData(urlBuffer.toString());
        Log.d("ServerProcess", "getdata.result:" + result);
        ODpLogUtil.d("ServerProcess", "getData.result[" + sInterface + "]:" + result);
        Map<String, Method> methodMap = getMethodMap(clazz);
        // Unlike getDataList, the reply goes to parseObject without a null or blank check.
        return JsonUtil.getInstance().parseObject(result, clazz, methodMap);
    }

    /**
     * @param clazz
     * @param paramMap
     * @return Object
     */
    public static Object postData(Class<?> clazz, Map<String, String> paramMap) {

        HttpUtil httpUtil = new HttpUtil();
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(Constants.SERVER_URL);
        // Here serviceid stays in the map, so it is passed to postdata along with the other
        // params, and no clientType is added.
        String sInterface = paramMap.get("serviceid");
        urlBuffer.append(new StringBuilder(String.valueOf(sInterface)).append("?").toString());
        appendSessionId(urlBuffer);
        String result = httpUtil.postdata(urlBuffer.toString(), paramMap);
        // The URL is logged only after the request has returned.
        Log.i("ServerProcess", "postdata requesturl:" + maskSessionId(urlBuffer));
        Log.i("ServerProcess", "postData.result[" + sInterface + "]:" + result);
        ODpLogUtil.d("ServerProcess", "postdata requesturl:" + maskSessionId(urlBuffer));
        ODpLogUtil.d("ServerProcess", "postData.result[" + sInterface + "]:" + result);

        Map<String, Method> methodMap = getMethodMap(clazz);
        return JsonUtil.getInstance().parseObject(result, clazz, methodMap);
    }

    /**
     * @param paramMap
     * @return List
     */
    public static List postDataList(Class<?> clazz, Map<String, String> paramMap) {

        HttpUtil httpUtil = new HttpUtil();
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(Constants.SERVER_URL);
        String sInterface = paramMap.get("serviceid");
        urlBuffer.append(new StringBuilder(String.valueOf(sInterface)).append("?").toString());
        appendSessionId(urlBuffer);

        Log.d("ServerProcess", "postdataList url:" + maskSessionId(urlBuffer));
        ODpLogUtil.d("ServerProcess", "postdataList url:" + maskSessionId(urlBuffer));

        String result = httpUtil.postdata(urlBuffer.toString(), paramMap);
        Log.d("ServerProcess", "postdataList.result:" + result);
        ODpLogUtil.d("ServerProcess", "postdataList.result[" + sInterface + "]:" + result);
        List listbean = null;
        Map<String, Method> methodMap = getMethodMap(clazz);

        // As in getDataList, a null or blank reply gives null instead of a list.
        if (result != null && result.trim().length() != 0) {
            listbean = (List) JsonUtil.getInstance().parseCollection(result, ArrayList.class, clazz, methodMap);
        }
        return listbean;

    }
}

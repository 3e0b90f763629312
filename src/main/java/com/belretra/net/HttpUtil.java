/*
 * Performs blocking HTTP GET and form-encoded POST requests and returns the response body as a
 * string, or null when the status is not 200 or an exception is caught. Both request methods reset
 * the static errType, open a connection into the shared urlConnection field, read the body in
 * 1024-byte chunks, and disconnect and clear that field in the outer finally. When the user holds
 * a session id, the result (possibly null) is then handed to SysApplication. isNetworkConnected is
 * a separate static check of the active network.
 */
package com.belretra.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.belretra.application.SysApplication;
import com.belretra.user.UserService;
import com.belretra.util.ODpLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
	public  static final int HTTP_OK    = 200;
	public static final String SERVICE_ID = "serviceid";
	public static final int httpRetryNums = 5;
	public static final int    HTTP_REDRIECT  = 302;
	/**
	 * Applied to both the connect and the read timeout. It is not final, so a change affects every
	 * later request.
	 */
	public       static int TIME_OUT_LENGTH = 6*1000;
	/**
	 * Shared by getData and postdata on the same instance; each call overwrites it and nulls it on
	 * exit, so one instance handles one request at a time.
	 */
	private HttpURLConnection urlConnection = null;

	public static final int ERR_NONE = 200;
	public static final int ERR_INVALID_REQUEST = 400;
	public static final int ERR_VALIDATE_ERROR = 401;
	public static final int ERR_REJECT = 403;
	public static final int ERR_BIG_REQUEST = 413;
	public static final int ERR_SERVER = 500;
	public static final int ERR_SERVER_NOT_AVAILABLE = 503;
	public static final int ERR_OTHERS = 999;

	public static final int ERR_NO_PHONE_NUM = 420;
	public static final int ERR_BLACK_LIST_USER = 421;
	public static final int ERR_INVALID_PASSWORD = 422;
	public static final int ERR_INVALID_SESSION  = 423;
    public static final int ERR_CONNECT              = 424;
	/**
	 * Static, so it reflects the last request made by any instance; each request resets it to
	 * ERR_NONE first.
	 */
	private static int errType = HttpUtil.ERR_NONE;

	public static int INSACTIVED_TIME_OUT = 5000; 

	
	/**
	 * Returns the body only for status 200; any other status leaves json null. The session id is
	 * read before the request, so the later check uses the value at call time.
	 */
	public String getData(String urlString) {
		HttpUtil.errType = HttpUtil.ERR_NONE;
        String json  = null;
        String sessionid = UserService.getInstance().getSessionId();
        try {
			urlConnection = null;
			InputStream in = null;
			ByteArrayOutputStream baos = null;
			try {
				urlConnection = (HttpURLConnection) new URL(urlString)
						.openConnection();
				urlConnection.setDoInput(true);
				urlConnection.setConnectTimeout(HttpUtil.TIME_OUT_LENGTH);
				urlConnection.setReadTimeout(HttpUtil.TIME_OUT_LENGTH);
				Log.d("HttpUtil", "Correspond_requestUrl url:" + urlString);
				// 设置请求头部信息
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setRequestProperty("newclient", "1");
				// 连接服务器
				Log.d("HttpUtil",
						"Correspond:requesturl() urlString: " + urlString);
				long starTime = System.currentTimeMillis();
				urlConnection.connect();
				long endTime = System.currentTimeMillis();
				long ringTime = endTime - starTime;
				Log.e("dev.timing", "\u8bf7\u6c42\u670d\u52a1\u5668\u8fde\u63a5\u8017\u65f6\uff1a" + String.valueOf(ringTime) + "ms");
				int response = urlConnection.getResponseCode();
				Log.d("HttpUtil",
						"Correspond:requesturl() response: " + response);
				Log.d("HttpUtil", "\u83b7\u53d6\u5230\u54cd\u5e94\u7801\uff1a" + response);
				String wostoreState = urlConnection
						.getHeaderField("wostorestate");
				// A numeric wostorestate header overrides errType even when the status is not 200;
				// an unparseable value is logged and errType stays ERR_NONE.
				if (wostoreState != null && !wostoreState.equals("")) {
					try {
						errType = Integer.parseInt(wostoreState);
					} catch (Exception e) {
						Log.d("HttpUtil",
								"Integer.parseInt \u51fa\u73b0 Exception\uff0c\u9000\u51faCorrespond:requesturl()");
						e.printStackTrace();
					}
				}
				// Redirects are not disabled here, so a 302 only reaches this point when the
				// connection did not follow it; either way a non-200 status yields null.
				if (response == HTTP_REDRIECT) {
                    Log.d("HttpUtil", "Correspond_requestUrl HTTP_REDRIECT response:"+response);
                }
                if (response != HTTP_OK) {
                    Log.d("HttpUtil", "Correspond_requestUrl not HTTP_OK response:"+response);
                } else {
					long startime1 = System.currentTimeMillis();
					in = urlConnection.getInputStream();
					baos = new ByteArrayOutputStream();
					byte buff[] = new byte[1024];
					int rc = 0;
					Log.d("HttpUtil",
							"Correspond:requesturl() baos.write\u5f00\u59cb");
					// Reads until end of stream; rc can be less than 1024, so only rc bytes are
					// copied each time.
					while (true) {
						rc = in.read(buff, 0, 1024);
						if(rc != -1) {
							baos.write(buff, 0, rc);
						} else {
							break;
						}
					}
					Log.d("HttpUtil",
							"Correspond:requesturl() baos.write\u7ed3\u675f");
					long endtime1 = System.currentTimeMillis();
					long ringtime1 = endtime1 - startime1;
					Log.e("dev.timing", "\u8fd4\u56de\u6570\u636e\u5199\u5165\u8017\u65f6\uff1a" + String.valueOf(ringtime1) + "ms" + "  " + urlConnection.getContentLength() + "bytes");
					// Decodes with the platform default charset.
					json = baos.toString();
					Log.d("HttpUtil", "HttpUtil response:" + json);
				}
			} catch (Exception e) {
				Log.e("HttpUtil",
						"Correspond_requestUrl exception has occurrent", e);
				HttpUtil.errType = HttpUtil.ERR_OTHERS;
			} finally {
				if (in != null) {
					in.close();
				}
				if (baos != null) {
					baos.close();
				}
			}
		} catch (Exception ex) {
			// Reached when closing a stream throws; json keeps any body already read, but errType
			// becomes ERR_OTHERS.
			HttpUtil.errType = HttpUtil.ERR_OTHERS;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
				urlConnection = null;
			}

		}
		// Skipped for users without a session; isOffLine receives null when the request failed.
		if (sessionid != null){
			SysApplication.getInstance().isOffLine(json);
		}
		return json;
	}
	
	/**
	 * Returns false when no network is active; true means a network is available, not that a
	 * server is reachable.
	 */
	public static boolean isNetworkConnected(Context context) {
	     ConnectivityManager cm = (ConnectivityManager) 	context.getSystemService(Context.CONNECTIVITY_SERVICE);	      
	     NetworkInfo fInfo = cm.getActiveNetworkInfo();	      
	     return fInfo != null && fInfo.isAvailable();
	 
	}
	/**
	 * Sends clientType=android followed by each remaining map entry, all URL-encoded as UTF-8.
	 * Example: {serviceid=x, a=1 2, b=null} gives clientType=android&a=1+2&b= with a and b in
	 * keySet order.
	 */
	public String postdata(String urlString, Map<String, String> paramMap) {

		HttpUtil.errType = HttpUtil.ERR_NONE;
		String json = null;
		String sessionid = UserService.getInstance().getSessionId();
		try {
			urlConnection = null;
			InputStream in = null;
			ByteArrayOutputStream baos = null;
			try {
				urlConnection = (HttpURLConnection) new URL(urlString)
						.openConnection();
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setConnectTimeout(HttpUtil.TIME_OUT_LENGTH);
				urlConnection.setReadTimeout(HttpUtil.TIME_OUT_LENGTH);
				// Redirects are not followed, so a 302 gives a null result.
				urlConnection.setInstanceFollowRedirects(false);
				urlConnection.setRequestMethod("POST");
				StringBuffer params = new StringBuffer();
				params.append(URLEncoder.encode("clientType", "UTF-8")).append("=").append(URLEncoder.encode("android", "UTF-8"));
				if (paramMap != null && paramMap.size() > 0) {
					String serviceId = paramMap.get(SERVICE_ID);
					// serviceid is only used for logging and is not posted
					if(!TextUtils.isEmpty(serviceId)){
						// Removes serviceid from the caller's own map, so the map no longer holds
						// it after the call; the value is kept only for the log lines.
						paramMap.remove(SERVICE_ID);
					}
					if (paramMap.size() > 0) {
						Set setKey = paramMap.keySet();
						Log.i("HttpUtil",
							"-------------" + serviceId
								+ " start-----------------");
						for (Object key : setKey) {
							params.append("&");
							params.append(URLEncoder
									.encode((String) key, "UTF-8"));
							params.append("=");
							// A null value is sent as an empty value, giving key=.
							if (paramMap.get(key) == null) {
								params.append(URLEncoder.encode("", "UTF-8"));
							} else {
								params.append(URLEncoder.encode(paramMap.get(key), "UTF-8"));
							}
							ODpLogUtil.d("HttpUtil", "key:" + key);
							Log.i("HttpUtil", "key:" + key);
						}
						Log.i("HttpUtil",
								"-------------" + serviceId
										+ " end-----------------");
						ODpLogUtil.d("HttpUtil",
								"postData paramsBuffer length:" + params.length());
					}
				}
				// After URL encoding the text is plain ASCII, so the default charset used by
				// getBytes does not change it.
				byte[] bypes = params.toString().getBytes();
				DataOutputStream dos = new DataOutputStream(
						urlConnection.getOutputStream());
				dos.write(bypes);
				dos.flush();
				dos.close();

				// Reading the status completes the exchange after the body has been written and
				// the stream closed.
				int response = urlConnection.getResponseCode();
				if (response == HTTP_OK) {
					in = urlConnection.getInputStream();
					baos = new ByteArrayOutputStream();
					byte buff[] = new byte[1024];
					int rc = 0;
					while ((rc = in.read(buff, 0, 1024)) != -1) {
						baos.write(buff, 0, rc);
					}
					json = baos.toString();
				}
			} catch (Exception e) {
				HttpUtil.errType = HttpUtil.ERR_OTHERS;
				json = null;
			} finally {
				if (in != null) {
					in.close();
				}
				if (baos != null) {
					baos.close();
				}
			}
		} catch (Exception ex) {
			HttpUtil.errType = HttpUtil.ERR_OTHERS;
			// Unlike getData, this outer catch also clears json, so a failure while closing
			// streams discards a body already read.
			json = null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
				urlConnection = null;
			}

		}
		// checkSessionTimeOut also receives null for failed requests.
		if (sessionid != null){
			SysApplication.getInstance().checkSessionTimeOut(json);
		}
		return json;
	}	
}

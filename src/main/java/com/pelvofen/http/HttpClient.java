/*
 * Builds JSON request bodies and posts them as form data through one shared Apache HttpClient. The
 * constructor copies field names and values from HttpConfig and sets up a thread-safe connection
 * pool: 10 connections, 20 s connect and read timeouts, 1 s wait for a pooled connection and no
 * redirects. It registers http on port 80 and https through USSLSocketFactory on 443. Callers
 * stringify the object from buildParams and pass it to postData, which sends it as the requestData
 * field and returns the body.
 */
package com.pelvofen.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClient {
	/**
	 * Copied when the class initializes, so setting HttpConstants.debug afterwards has no effect
	 * here.
	 */
	private static final boolean debug = HttpConstants.debug;

	private HttpConfig config;
	private BasicHttpParams httpParams = null;
	private ThreadSafeClientConnManager connManager = null;
	private DefaultHttpClient client = null;

	/**
	 * Built lazily inside the synchronized buildParams and reused for every later body.
	 */
	private JSONObject baseParams;

	private String url;
	private String channelKey;
	private String nameKey;
	private String paramsKey;
	private String sessionKey;
	private String dataKey;
	private String attachmentPrefix;
	private String clientVersion;
	private String appChannel;
	private String userType;
	private String appId;
	private String appKey;
	private String mobile;
	private String versionKey;
	private String appIdKey;
	private String appKeyKey;
	private String userTypeKey;
	private String mobileKey;

	public HttpClient(Context context) {
		config = HttpConfig.getInstance(context);

		channelKey = "api_Channel";
		nameKey = "api_name";
		paramsKey = "params";
		sessionKey = "session_id";
		dataKey = "requestData";
		attachmentPrefix = "attachment_";
		url = config.getUrl();
		appChannel = config.getAppChannel();
		appId = config.getAppId();
		appKey = config.getAppKey();
		userType = config.getUserType();
		versionKey = config.getClientVersionKey();
		appIdKey = config.getAppIdKey();
		appKeyKey = config.getAppKeyKey();
		userTypeKey = config.getUserTypeKey();
		mobileKey = config.getMobileKey();

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, true);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		// Wait for a free pooled connection; after 1000 ms ConnectionPoolTimeoutException is
		// thrown, and postWithRetry sleeps and tries again.
		ConnManagerParams.setTimeout(httpParams, 1000L);
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 16384);
		// With redirects off, a 3xx reply reaches the status check and fails as non-200.
		HttpClientParams.setRedirecting(httpParams, false);
		HttpClientParams.setAuthenticating(httpParams, false);
		HttpProtocolParams.setUserAgent(httpParams, "health");
		this.httpParams = httpParams;

		SchemeRegistry registry = new SchemeRegistry();

		registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		registry.register(new Scheme("https", new USSLSocketFactory(), 443));

		// One pool shared by all requests, so several request threads can use this client at once.
		connManager = new ThreadSafeClientConnManager(httpParams, registry);
		client = new DefaultHttpClient(connManager, httpParams);
	}

	public final void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	/**
	 * The base fields are built once and then cached; later changes to clientVersion or config do
	 * not reach them.
	 */
	public final synchronized JSONObject buildParams(String apiName, JSONObject params,
			String sessionId) {
		JSONObject jsonObject = null;
		try {
			if (baseParams == null) {
				baseParams = new JSONObject();
				baseParams.put(channelKey, appChannel);
				// The client version holds whatever was set before the first call.
				baseParams.put(versionKey, clientVersion);
				baseParams.put(appIdKey, appId);
				baseParams.put(appKeyKey, appKey);
				// A null userTypeKey means no user type field is sent at all.
				if (userTypeKey != null) {
					if (userType == null) {
						throw new NullPointerException("user_type is null");
					} else {
						// The default type "String" sends the text; any other setting sends an
						// int, e.g. "2" becomes 2. A non-numeric value throws
						// NumberFormatException, which the JSONException catch does not handle.
						if ("String".equals(config.getUserTypeType())) {
							baseParams.put(userTypeKey, userType);
						} else {
							baseParams.put(userTypeKey,
									Integer.parseInt(userType));
						}
					}
				}
				if (mobileKey != null) {
					if (mobile == null) {
						throw new NullPointerException("clientMobile is null");
					} else {
						baseParams.put(mobileKey, mobile);
					}
				}
			}
			// A copy of the cached fields, so each call sets api_name, params and session_id on its
			// own object.
			jsonObject = new JSONObject(baseParams.toString());
			jsonObject.put(nameKey, apiName);
			jsonObject.put(paramsKey, params);
			// A null sessionId leaves the session field out of the body.
			if (sessionId != null) {
				jsonObject.put(sessionKey, sessionId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (debug) {
			Log.i("HttpClient", jsonObject.toString());
		}
		return jsonObject;
	}

	// Only I/O failures count as tries; pool timeouts and interrupts retry without counting.
	private String postWithRetry(String url, String data) throws AppHttpException {
		int tryCount = 0;
		String result = null;
		do {
			HttpPost post = null;
			try {
				post = new HttpPost(url);
				post.addHeader("Content-type",
						"application/x-www-form-urlencoded;charset=utf-8");
				post.addHeader(
						"Accept",
						"application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");

				ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair(this.dataKey, data));
				post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));

				HttpResponse response = client.execute(post);
				int code = response.getStatusLine().getStatusCode();
				// AppHttpException is not an IOException, so a non-200 status leaves the loop at
				// once without a retry.
				if (code != 200) {
					post.abort();
					throw new AppHttpException("网络异常，返回状态错误");
				}
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
				// Consuming the entity returns the connection to the pool; the error paths abort
				// the post instead.
				entity.consumeContent();
				break;
			} catch (ClosedByInterruptException e) {
				if (post != null) {
					post.abort();
				}
				if (debug) {
					Log.i("HttpClient", "stop thread");
				}
			} catch (ConnectionPoolTimeoutException e) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
			} catch (IOException e2) {
				// Trace: the first IOException makes tryCount 1 and sleeps 1 s; the second makes
				// it 2 and throws the mapped exception, so at most two attempts fail on I/O.
				tryCount++;
				if (post != null) {
					post.abort();
				}
				if (tryCount < 2) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				} else {
					e2.printStackTrace();
					throw AppHttpException.fromException(e2);
				}
			}
		} while (tryCount < 2);
		if (debug) {
			Log.i("HttpClient", result);
		}
		return result;
	}

	public final String postData(String data) throws AppHttpException {
		return postWithRetry(url, data);
	}

}

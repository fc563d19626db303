/*
 * Posts a JSON string as the form field requestData to a settable URL and returns the response
 * body as a string, or null on any failure. All instances share one AndroidHttpClient through a
 * static field, created on first use. Before each request the proxy is reset, and taken from the
 * system default only when the active network is mobile.
 */
package zj.health.wfy.patient.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP客户端
 */
public class HttpClient {

	private String serverUrl;
	private Context context;
	/**
	 * Static, so every HttpClient shares one connection client; it is created lazily in
	 * executeRequest.
	 */
	static AndroidHttpClient httpClient = null;

	public HttpClient(Context context, String serverUrl) {
		this.context = context;
		this.serverUrl = serverUrl;
	}

	/**
	 * Takes effect on the next request; RequestMaker calls this before every post.
	 */
	public final void setUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * A malformed URL yields null here, and executeRequest then ends with a null response.
	 */
	private URL buildUrl() {
		URL url = null;
		try {
			url = new URL(serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            JSON数据（字符串）
	 * @return String 服务器返回的JSON字符串
	 */
	public final String postData(String data) {
		Log.v("health", "requestData=" + data);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("requestData", data));
		return readResponseString(params);
	}

	/**
	 * Returns null when the request or the body read fails; a null response makes getEntity throw,
	 * which this catch also handles.
	 */
	private String readResponseString(ArrayList<BasicNameValuePair> params) {
		String result = null;
		try {
			HttpResponse httpResponse = executeRequest(params);
			result = EntityUtils.toString(httpResponse.getEntity());
			Log.v("health", "responseData=" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 执行HTTP请求
	 */
	private HttpResponse executeRequest(ArrayList<BasicNameValuePair> params) {
		URL url = buildUrl();
		HttpRequest request = null;
		HttpHost httpHost = null;
		try {
			try {
				if (httpClient == null) {
					httpClient = AndroidHttpClient.newInstance("health");
				}
			
				// 获得当前设置
				HttpParams httpParams = httpClient.getParams();
				// 获取当前网络设置
				final NetworkInfo netInfo = getNetworkInfo();
				HttpHost proxy = null;

				// 连接代理设置
				if (netInfo != null && netInfo.isAvailable()
						&& netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String sProxyHost = Proxy.getDefaultHost();
					int proxyPort = Proxy.getDefaultPort();
					if (sProxyHost != null) {
						proxy = new HttpHost(sProxyHost, proxyPort);
					}
				}

				// Set on every call, even to null, so a proxy chosen for an earlier mobile request
				// does not carry over to a later one.
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

				String schema = url.getProtocol();
				int port = url.getPort();
				if (port == -1) {
					port = url.getDefaultPort();
				}
				httpHost = new HttpHost(url.getHost(), port, schema);
			
				// postData always passes a list, so requests from it are POSTs; a null list would
				// send a GET with no body.
				if (params != null) {
					request = new HttpPost(serverUrl);
					// The form body is URL-encoded as UTF-8, matching the charset in the
					// Content-type header.
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,"utf-8");
					((HttpPost) request).setEntity(entity);
				} else {
					request = new HttpGet(serverUrl);
				}
				request.addHeader("Content-type",
						"application/x-www-form-urlencoded;charset=utf-8");
				request.addHeader("Accept","application/xml,application/xhtml+xml,text/html;q=0.9,"
						+ "text/plain;q=0.8,image/png,*/*;q=0.5");
				return httpClient.execute(httpHost, request);
			} catch (NullPointerException e) {
				// retried below with whatever host and request were built so far
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// If the exception came before httpHost or request was assigned, they are still null here
		// and this call fails into the catch, returning null.
		HttpResponse response;
		try {
			response = httpClient.execute(httpHost, request);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/***
	 * 获取网络设置
	 */
	private NetworkInfo getNetworkInfo() {
		// Any failure reading connectivity gives null, which skips the proxy lookup.
		NetworkInfo result = null;
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			result = conn.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}

/*
 * Wraps each API call in an envelope carrying device details, client version, app credentials, the
 * api name and its parameters. It posts the envelope through one shared HttpClient and parses the
 * reply as a JSONObject. Any failure along the way returns null instead of throwing.
 */
package zj.health.wfy.patient.net;

import android.content.Context;

import org.json.JSONObject;

import zj.health.wfy.patient.ui.hospital.BMapApiApp;
import zj.health.wfy.patient.util.ClientContext;
import zj.health.wfy.patient.util.Util;

public class RequestMaker {
	private static ClientContext clientContext = ClientContext.getInstance();
	private HttpClient httpClient;
	/**
	 * Created on the first getInstance call; the Context given then is kept, and contexts from
	 * later calls are ignored.
	 */
	private static RequestMaker instance;

	public static RequestMaker getInstance(Context context) {
		if (instance == null)
			instance = new RequestMaker(context);
		return instance;
	}
	
	private RequestMaker(Context context) {
		// UrlManager's URL replaces this one before every request.
		httpClient = new HttpClient(context, "https://gateway.example/api/x.htm");
	}
	public final JSONObject request(String apiName, JSONObject requestData) {	
		// No session id and port 0, which UrlManager maps to its default URL.
		return requestWithSession(apiName, requestData, null, 0);
	}
	public final JSONObject requestWithSession(String apiName, JSONObject requestData,String sessionId, int curPort) {
		JSONObject result=null;
		// curPort picks the server: 6 and 5 select their own URLs, anything else the default.
		httpClient.setUrl(UrlManager.getServerUrl(curPort));
	    JSONObject requestPkg;
		try {
			requestPkg = new JSONObject();
			requestPkg.put("phone_code", BMapApiApp.simOperator);
		    requestPkg.put("phone_type", BMapApiApp.phoneType);
		    requestPkg.put("api_Channel", "1");
			requestPkg.put("client_version", Util.currentVersion);
			requestPkg.put("app_id", "APP_ID_PLACEHOLDER");
			requestPkg.put("app_key", "APP_KEY_PLACEHOLDER");
			requestPkg.put("api_name", apiName);
			requestPkg.put("params", requestData);
			requestPkg.put("client_mobile", Util.clientMobile);
			// The sessionId key is added only when a session is given.
			if(sessionId!=null)
			{
				requestPkg.put("sessionId",sessionId);
			}
			
			result = send(requestPkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	private JSONObject send(JSONObject json) {
		JSONObject result = null;
		try {
				String postData;
				// Locks on the shared HttpClient so only one post at a time runs through this
				// instance.
				synchronized(httpClient) {					
					postData = httpClient.postData(json.toString());
				}
				// A null postData from a failed request makes this constructor throw, and the
				// catch turns that into a null result.
				result = new JSONObject(postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

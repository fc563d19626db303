/*
 * Request description filled by chained setters and read by AbsAppRequest, which echoes
 * requestCode with the result and passes the rest to HttpClient.buildParams.
 */
package com.pelvofen.http;

import org.json.JSONException;
import org.json.JSONObject;

public class Params {
	public int requestCode;
	public String sessionId;
	public String apiName;
	public JSONObject params = new JSONObject();

	/**
	 * Clears only requestCode; apiName, sessionId and the entries stay as they were.
	 */
	public final Params reset() {
		this.requestCode = 0;
		return this;
	}

	public final Params setApiName(String apiName) {
		this.apiName = apiName;
		return this;
	}

	/**
	 * A rejected value, such as a NaN double, is printed and skipped, and the chain carries on.
	 */
	public final Params put(String key, Object value) {
		try {
			params.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public final Params setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}
}

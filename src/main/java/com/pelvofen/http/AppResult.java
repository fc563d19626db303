/*
 * Turns a response body into a result object for ResultRequest. A null or malformed body throws
 * ParserException before any field is read.
 */
package com.pelvofen.http;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server envelope; a non-zero return_code is reported as a ParserException carrying that
 * code.
 */
public class AppResult implements Serializable {

	private int return_code;
	private int ret_code;
	private int page_count;
	private String return_message;
	private JSONObject return_params;

	public final JSONObject getReturnParams() {
		return return_params;
	}

	public AppResult(String jsonString) throws ParserException {
		JSONObject jsonObject = null;
		if (jsonString == null) {
			throw new ParserException("服务器错误");
		}
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			throw new ParserException("服务器错误");
		}

		// optInt gives 0 when the key is missing, so a reply without return_code counts as
		// success.
		return_code = jsonObject.optInt("return_code");
		if (return_code != 0) {
			return_message = jsonObject.optString("return_msg");
			throw new ParserException(return_message, return_code);
		}

		// Without a return_params key the whole reply is the payload, e.g. {"return_code":0,"a":1}
		// yields that same object; a non-object return_params yields null.
		return_params = jsonObject.has("return_params") ? jsonObject
				.optJSONObject("return_params") : jsonObject;

		// When the payload is null, ret_code and page_count stay 0.
		if (return_params != null) {
			ret_code = return_params.optInt("ret_code");
			page_count = return_params.optInt("page_count");
		}

	}

	@Override
	public String toString() {
		return "AppResult [return_code=" + return_code + ", ret_code="
				+ ret_code + ", page_count=" + page_count + ", return_message="
				+ return_message + ", return_params=" + return_params + "]";
	}

}

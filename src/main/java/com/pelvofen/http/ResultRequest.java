/*
 * Concrete request that posts the built JSON through HttpClient.postData and parses the reply into
 * an AppResult, which is the object onSuccess receives.
 */
package com.pelvofen.http;

import android.app.Activity;

public class ResultRequest extends AbsAppRequest {

	public ResultRequest(Activity activity, HttpClient client) {
		super(activity, client);
	}

	@Override
	public final String sendRequest() throws AppHttpException {
		return httpClient.postData(buildRequestString());
	}

	@Override
	public final Object parseResponse(String jsonString) throws ParserException {
		return new AppResult(jsonString);
	}
}

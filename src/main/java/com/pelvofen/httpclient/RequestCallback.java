package com.pelvofen.httpclient;

import android.os.Message;

import org.json.JSONObject;

/**
 * Callbacks of a paged request: the page's data is parsed and shown, then the request ends with a
 * message whose what is 200 on success and another code on failure. All run on the main thread.
 */
public interface RequestCallback {

	/**
	 * Called on the worker thread with the reply's return params; its result is what showHospitals
	 * receives.
	 */
	Object parseHospitals(JSONObject data);

	/**
	 * Called only for a successful page.
	 */
	void showHospitals(Object data);

	void onRequestEnd();

	void onMessage(Message msg);

	/** The page before the first one to request. */
	int getStartPage();

	/** The last page, or -1 when the server's page_count tells it. */
	int getEndPage();
}

/*
 * Loads a server list one page at a time for a RequestCallback. refresh() rewinds to the
 * callback's start page and loads, while loadNextPage() loads only while hasMore() allows. Each
 * load() bumps generation, serializes the request and posts it on a new thread. The outcome goes
 * to deliver(), which runs on the main looper and advances page and pageCount only for the newest
 * successful load.
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvofen.http.AppHttpException;
import com.pelvofen.http.AppResult;
import com.pelvofen.http.HttpClient;
import com.pelvofen.http.Params;
import com.pelvofen.http.ParserException;
import com.pelvofen.httpclient.RequestCallback;

import org.json.JSONObject;

/**
 * A paged request: pages of 20 from the start page on, as long as the server's page_count has
 * more. Each reply is parsed on a worker thread and delivered to the callback on the main thread;
 * replies of a cancelled or replaced load are dropped.
 */
public class AppHttpPageRequest {
	/**
	 * Also the message code for a reply that parsed; deliver() advances the page only when the
	 * code equals this value.
	 */
	public static final int SUCCESS = 200;
	/** The code of a failure that carries none. */
	public static final int FAILURE = 500;
	private static final int PAGE_SIZE = 20;
	/**
	 * Shared by every instance and created once, under the class lock, from the application
	 * context of whichever activity comes first.
	 */
	private static HttpClient client;
	private final RequestCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Params params = new Params();
	/**
	 * page is the last page shown; pageCount is the page_count of the last successful reply.
	 */
	private int page;
	private int pageCount;
	/**
	 * Incremented by each load and each cancel; a reply is delivered only while its load's value
	 * is still the current one.
	 */
	private int generation;

	public AppHttpPageRequest(Activity activity, RequestCallback callback) {
		this.callback = callback;
		synchronized (AppHttpPageRequest.class) {
			if (client == null) {
				client = new HttpClient(activity.getApplicationContext());
			}
		}
	}

	public final void setApiName(String apiName) {
		params.setApiName(apiName);
	}

	public final void add(String key, int value) {
		params.put(key, value);
	}

	public final void add(String key, double value) {
		params.put(key, value);
	}

	public final void add(String key, String value) {
		params.put(key, value);
	}

	public final void refresh() {
		page = callback.getStartPage();
		// Setting the count one past the start keeps hasMore() true until the first reply brings
		// the real count; start 0 gives page 0 and count 1, and page 1 is requested.
		pageCount = page + 1;
		load();
	}

	public final void loadNextPage() {
		if (hasMore()) {
			load();
		}
	}

	public final void cancel() {
		generation++;
	}

	public final boolean hasMore() {
		// With an end page of -1 the server's count decides: after page 3 of page_count 3, 3 < 3
		// is false and loading stops.
		return callback.getEndPage() == -1 ? page < pageCount : page < callback.getEndPage();
	}

	private void load() {
		final int next = page + 1;
		final int load = ++generation;
		// The body is turned into a string here on the caller's thread, so later add() calls do
		// not alter a load already started.
		params.put("page", next).put("pageSize", PAGE_SIZE);
		final String data = client.buildParams(params.apiName, params.params, null).toString();
		new Thread() {
			@Override
			public void run() {
				Object result = null;
				int count = next;
				int what = SUCCESS;
				try {
					JSONObject reply = new AppResult(client.postData(data)).getReturnParams();
					result = callback.parseHospitals(reply);
					// A reply without page_count sets the count to this very page, which ends
					// paging.
					count = reply.optInt("page_count", next);
				} catch (ParserException e) {
					// A parser code of 0 is reported as FAILURE (500), so a failure never reaches
					// the callback as 0.
					what = e.getCode() != 0 ? e.getCode() : FAILURE;
				} catch (AppHttpException e) {
					what = FAILURE;
				}
				deliver(load, next, count, what, result);
			}
		}.start();
	}

	private void deliver(final int load, final int next, final int count, final int what, final Object result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A cancel() or a newer load changed generation, so this stale reply is dropped
				// without any callback at all.
				if (load != generation) {
					return;
				}
				// On failure page and pageCount stay as they were, so the next loadNextPage() asks
				// for the same page again.
				if (what == SUCCESS) {
					page = next;
					pageCount = count;
					callback.showHospitals(result);
				}
				callback.onRequestEnd();
				callback.onMessage(Message.obtain(null, what));
			}
		});
	}
}

/*
 * Runs one request on a background thread and hands its outcome to a Handler built on the thread
 * that constructed the request. start() calls onStart on the calling thread, then a new thread
 * calls onBegin, sendRequest and parseResponse. It posts a message whose what code picks the
 * result path; InternalHandler then calls onEnd followed by the matching callback. Subclasses
 * supply sendRequest and parseResponse, and params and requestInterface must both be set before
 * start.
 */
package com.pelvofen.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import zj.health.wfy.patient.util.Toaster;
import zj.health.wfy.utils.Util;

public abstract class AbsAppRequest {

	/**
	 * Built in the constructor, so it binds to the Looper of the thread that creates the request;
	 * that thread must have one.
	 */
	final InternalHandler handler;
	protected HttpClient httpClient;
	protected AppRequestInterface requestInterface;
	protected Activity activity;
	protected Thread thread;

	/**
	 * The activity is kept strongly here, but the handler holds it only weakly.
	 */
	public AbsAppRequest(Activity activity, HttpClient client) {
		this.activity = activity;
		handler = new InternalHandler(activity, this);
		this.httpClient = client;
	}

	public Params params;

	public final AbsAppRequest setRequestInterface(
			AppRequestInterface requestInterface) {
		this.requestInterface = requestInterface;
		return this;
	}

	public final AppRequestInterface getRequestInterface() {
		return requestInterface;
	}

	public final AbsAppRequest getSelf() {
		return this;
	}

	public final void setParams(Params params) {
		this.params = params;
	}

	/**
	 * Requires params to be set; apiName, params and sessionId become the JSON body that
	 * HttpClient posts.
	 */
	public final String buildRequestString() {
		return httpClient
				.buildParams(params.apiName, params.params, params.sessionId)
				.toString();
	}

	public static void cleanup() {
	}

	/**
	 * With no network it shows a toast and returns before any callback, so onStart and onEnd are
	 * never called.
	 */
	public final void start() {
		if (!Util.isNetworkAvailable(activity)) {
			Toaster.show(activity, "网络连接失败，请检查网络设置");
			return;
		}
		// These checks come after the network check, so a missing params or callback only throws
		// when the network is up.
		if (params == null) {
			throw new NullPointerException("params can not null");
		}
		if (requestInterface == null) {
			throw new NullPointerException("appRequestInterface can not null");
		}

		// Runs on the calling thread, before the worker exists; onBegin then runs on the worker
		// thread.
		requestInterface.onStart();
		thread = new Thread() {
			@Override
			public void run() {
				super.run();
				requestInterface.onBegin();
				try {
					// Only AppHttpException and ParserException are caught; any other exception
					// ends the thread and no message is sent, so onEnd never runs.
					String jsonString = sendRequest();
					Object result = parseResponse(jsonString);
					final Message message = Message.obtain();
					message.what = 2;
					message.obj = result;
					// The caller's requestCode travels with every outcome message.
					message.arg1 = params.requestCode;
					handler.sendMessage(message);
				} catch (final AppHttpException e) {
					final Message message = Message.obtain();
					message.what = 1;
					message.obj = e;
					message.arg1 = params.requestCode;
					handler.sendMessage(message);
				} catch (ParserException e) {
					e.printStackTrace();
					Message message = Message.obtain();
					message.what = 3;
					message.obj = e;
					message.arg1 = params.requestCode;
					handler.sendMessage(message);
				} finally {
					AbsAppRequest.cleanup();
				}
			}
		};
		thread.start();
	}

	public abstract String sendRequest() throws AppHttpException;

	public abstract Object parseResponse(String jsonString)
			throws ParserException;

	// Delivers the outcome on the thread that created the request:
	// 1 = network error, 2 = success, 3 = parse error.
	static class InternalHandler extends Handler {
		private final WeakReference<Activity> activityRef;
		private final AbsAppRequest request;

		public InternalHandler(Activity activity, AbsAppRequest request) {
			activityRef = new WeakReference<>(activity);
			this.request = request;
		}

		@Override
		public void handleMessage(Message message) {
			// Runs first for every outcome message, so the UI can end its loading state before the
			// result is handled.
			request.requestInterface.onEnd();

			switch (message.what) {
				// Network failures only show a toast and never reach onError; the toast is skipped
				// once the activity has been collected.
				case 1:
					final AppHttpException appException = (AppHttpException) message.obj;
					Activity container = activityRef.get();
					if (container != null) {
						appException.showToast(container);
					}
					break;
				case 3:
					request.requestInterface.onError((ParserException) message.obj);
					break;
				case 2:
					request.requestInterface.onSuccess(message.obj);
					break;
			}
		}
	}

}

/*
 * Callbacks for one request: onStart on the caller's thread, onBegin on the worker, then onEnd and
 * onSuccess or onError on the handler's thread.
 */
package com.pelvofen.http;

public interface AppRequestInterface {

	public abstract void onStart();

	public abstract void onBegin();

	public abstract void onSuccess(Object result);

	public abstract void onError(Exception e);

	public abstract void onEnd();

}

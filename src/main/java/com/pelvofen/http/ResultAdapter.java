/*
 * Empty AppRequestInterface for subclassing; onStart and onBegin are final, leaving onSuccess,
 * onError and onEnd to override.
 */
package com.pelvofen.http;

public class ResultAdapter implements AppRequestInterface {

	@Override
	public final void onStart() {

	}

	@Override
	public void onSuccess(Object result) {

	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public final void onBegin() {

	}

	@Override
	public void onEnd() {

	}

}

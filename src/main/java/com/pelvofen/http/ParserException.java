/*
 * Reports a reply that could not become a result; code stays 0 unless the server sent a non-zero
 * return_code.
 */
package com.pelvofen.http;

public class ParserException extends Exception {

	private String message;
	private int code;

	public ParserException(String message) {
		this.message = message;
	}

	public ParserException(String message, int code) {
		this.message = message;
		this.code = code;
	}

	/**
	 * Nothing is passed to the superclass, so this override is what makes the message visible.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public final int getCode() {
		return code;
	}

}

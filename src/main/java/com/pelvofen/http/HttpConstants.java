/*
 * Global switches: debug turns on logging and test selects test_url; both are read when the HTTP
 * classes initialize.
 */
package com.pelvofen.http;

public final class HttpConstants {

	public static boolean debug = false;

	public static boolean test = false;

}

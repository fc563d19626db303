/*
 * Stand-in for Alipay's secure-pay helper (a billing service, not served by any registry): the pay
 * service counts as installed, and its screen (AlixActivity) answers unpaid.
 */
package com.alipay.android;

import android.content.Context;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	/** Whether the secure-pay service is installed. */
	public boolean a() {
		return true;
	}
}

/*
 * Stand-in for Alipay's pay screen (a billing service, not served by any registry): it pays
 * nothing and closes at once, answering "not paid" (RESULT_CANCELED). Only a test may set another
 * answer, with answer(int).
 */
package com.alipay.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class AlixActivity extends Activity {
	private static int answer = RESULT_CANCELED;

	/** For tests only: the result code the next payments answer (1000 and 1002 mean paid). */
	public static void answer(int resultCode) {
		answer = resultCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (answer == RESULT_CANCELED) {
			Toast.makeText(this, "支付服务不可用", Toast.LENGTH_SHORT).show();
		}
		setResult(answer);
		finish();
	}
}

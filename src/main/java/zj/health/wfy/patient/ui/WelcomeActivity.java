/*
 * Runs the splash screen: it shows a full-screen image that fades in over two seconds, stores the
 * device id, and asks the server for the latest version when the fade ends. onResponse compares
 * that version with the installed one and stores the result, the download link and both versions
 * in static fields of Util and ShareActivity. It then opens FrontPageActivity and finishes if the
 * fade has ended.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.other.ShareActivity;
import zj.health.wfy.patient.util.Util;

public class WelcomeActivity extends AbsRequestActivity {
	boolean animationStarted;
	boolean animationEnded;
	private String version;
	private String downloadUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which is why these calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_page);
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId throws SecurityException without the phone-state permission; the
			// exception is caught, so Util.deviceId keeps its previous value and startup goes on.
			Util.deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		System.out.println(System.currentTimeMillis());
		final ImageView imageView = ((ImageView) this.findViewById(R.id.welcome_img));
		final AlphaAnimation alphaAnim = new AlphaAnimation(0.10f, 1.0f);
		alphaAnim.setDuration(2000);
		imageView.startAnimation(alphaAnim);
		// Adding the listener after startAnimation still works, because the animation only starts
		// on the next draw of the view.
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				animationStarted = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
				
				animationEnded = true;
				JSONObject params = new JSONObject();
				try {
					params.put("type", "3");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The version request is sent only once the fade has finished, so the splash lasts
				// at least two seconds.
				sendRequest("api.wfy.out.patient.query.version",params,false);
			}
		});

	}

	@Override
	public final void onResponse(JSONObject response, int requestCode) {

		try {
			JSONObject returnParams=response.optJSONObject("return_params");
			version = (String) returnParams.get("version");
			Util.latestVersion = version;
			// split takes a regular expression, so the dot is put in brackets to split on a
			// literal dot. A bare "." would match every character and give an empty array.
			String[] serverParts=version.split("[.]");
			String[] localParts=(this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName).split("[.]");
			// The local version needs at least as many parts as the server's; otherwise the
			// exception is caught and updateType stays as it was.
			for(int i=0;i<serverParts.length;i++){
				// Parts are compared left to right up to the first that differs: a larger last
				// part on the server gives 1, a larger earlier part gives 2, a smaller part gives
				// 0. Example: local 1.2.3 against server 1.2.5 gives 1, against 2.0.0 gives 2.
				if (i == serverParts.length - 1 && Integer.valueOf(localParts[i]) < Integer.valueOf(serverParts[i])) {
					Util.updateType = 1;
					break;
				}else if (Integer.valueOf(localParts[i]) < Integer.valueOf(serverParts[i])) {
					Util.updateType = 2;
					break;
				}else if(Integer.valueOf(localParts[i]) > Integer.valueOf(serverParts[i])){
					Util.updateType = 0;
					break;
				} 
			}
			
			downloadUrl= (String) returnParams.get("download");
			Util.downloadUrl = downloadUrl;
			ShareActivity.shareUrl = downloadUrl;
			Util.currentVersion = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// Navigation waits for this flag, which is set just before the version request is sent.
		if (animationEnded) {
			Intent intent=new Intent(this, FrontPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}
		
	
}

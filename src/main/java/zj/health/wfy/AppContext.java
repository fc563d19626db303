/*
 * Application subclass that publishes itself through a static instance in onCreate and sets up one
 * shared HttpClient tagged with the package's version name. The session id is kept in memory and
 * mirrored through SharedManager under "session_id", so it can still be read when the field is
 * empty.
 */
package zj.health.wfy;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvofen.http.HttpClient;

import zj.health.wfy.patient.ui.hospital.BMapApiApp;
import zj.health.wfy.utils.SharedManager;

public class AppContext extends BMapApiApp {

	public static boolean debug;
	public static AppContext instance;
	private String versionName;
	public HttpClient httpClient;
	public String sessionId;

	@Override 
	public void onCreate() {
		super.onCreate();
		instance = this;
		httpClient = new HttpClient(this);
		
		try {
			this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, versionName stays null, and that null is what setClientVersion
			// receives.
			e.printStackTrace(System.err);
		}
		httpClient.setClientVersion(versionName);
		SharedManager.init(this);
	}

	public static AppContext getInstance() {
		return instance;
	}
	
	@Override
	public final String getSessionId() {
		// The stored value is returned whenever the field is null, as in a new process.
		return sessionId == null ? SharedManager.getString("session_id") : sessionId;
	}
	
	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		SharedManager.saveString("session_id", sessionId);
	}
	
	public final HttpClient getHttpClient() {
		return httpClient;
	}
	
	/**
	 * This throws ClassCastException unless the manifest registers AppContext as the application.
	 */
	public static AppContext getAppContext(Context context) {
		return (AppContext)context.getApplicationContext();
	}
}

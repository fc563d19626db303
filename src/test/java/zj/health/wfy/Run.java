package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.WelcomeActivity;
import zj.health.wfy.server.HospitalServer;

/** Shared by the tests and the launcher: the server stand-in, and driving screens as the app does. */
public final class Run {
	/**
	 * Shared by every test class in the process, so a test that changes the server data must put
	 * it back for the classes that run after it.
	 */
	private static HospitalServer server;

	/** Starts the server stand-in once and points the app's server setting at it. */
	public static synchronized HospitalServer server() {
		if (server == null) {
			try {
				server = new HospitalServer();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Set only on the first start; later calls keep the same server and URL.
			System.setProperty("wfy.server", server.url());
		}
		return server;
	}

	/** Starts the app's launcher screen and follows it to the home page. */
	public static FrontPageActivity start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// The splash opens the next screen only after work on other threads, so wait for the start
		// instead of checking it at once.
		Run.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertTrue(welcome.isFinishing());
		return Run.next(welcome, FrontPageActivity.class);
	}

	/** Lets the UI thread run, with its clock, until the condition holds (replies come from worker threads). */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// A wall-clock limit of 10 seconds, so a reply that never comes fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Moves the main looper's clock on by 50 ms so delayed posts come due; sleeping gives
			// worker threads time to hand back their replies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}

	/** Opens the screen that the given one started last, with its intent, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// This takes the intent off the queue, so a second call for the same start finds nothing;
		// until() uses peek, which leaves it there.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A table or map of the server stand-in's data. */
	public static JSONObject serverData(String name) {
		// Needs server() to have run first; before that the field is null.
		return server.data().optJSONObject(name);
	}

	/** The row of a server table whose key has the value, or null. */
	public static JSONObject find(String table, String key, String value) {
		// The table must exist, since a missing one gives null rows; value must not be null.
		JSONArray rows = server.data().optJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (value.equals(rows.optJSONObject(i).optString(key))) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	public static String text(Activity activity, int id) {
		// The view must be a TextView, which includes EditText.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	public static void returnResult(Activity from, Activity finished) {
		assertTrue(finished.isFinishing());
		// Passes the intent the finished screen was built with, so this matches the request only
		// when that screen came from next() on the same starter.
		shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs what the click posted to the main looper before returning.
		idle();
	}

	public static void idle() {
		// Runs only tasks already due; unlike until(), it does not move the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not idle, so work posted by text watchers runs on the next click or idle.
	 */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The texts a person sees on the screen, one a line. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view hides its whole subtree, so none of its children are collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so no blank lines appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child order, so tests that compare indexOf positions rely on the
			// layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

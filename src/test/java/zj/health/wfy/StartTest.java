/*
 * Robolectric tests of what the app does on start: the splash asks the test server for the latest
 * version, then the home page opens. The version the server reports decides Util.updateType and
 * whether an update dialog shows. Util's fields are static, and the server's data is edited in
 * place, so the method run after each test puts both back for the next test.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.Util;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		// Calling it before any test brings the server up ahead of the first activity start; the
		// tests then change what it answers through its data().
		Run.server();
	}

	/** What a fresh start of the app has: no update found, the server's version the same. */
	@After
	public void freshProcess() throws Exception {
		// updateType is static, so a value set by one start would carry into the next test unless
		// it is reset here.
		Util.updateType = 0;
		Run.server().data().getJSONObject("version").put("latest", "1.2.3");
	}

	@Test
	public void splashAsksTheVersionAndOpensTheHomePage() throws Exception {
		FrontPageActivity home = Run.start();
		// Passing all the screen's texts as the message shows them if the check fails.
		assertTrue(Run.texts(home), Run.texts(home).contains("医院助手"));
		assertEquals("1.2.3", Util.latestVersion);
		assertEquals(0, Util.updateType);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homePagePromptsWhenTheServerHasANewerVersion() throws Exception {
		// 1.2.5 is above the 1.2.3 that the app gets back after each test, so the home page must
		// show a dialog naming it.
		Run.server().data().getJSONObject("version").put("latest", "1.2.5");
		Run.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.2.5"));
	}

	@Test
	public void anOlderServerVersionIsNoUpdateAndANewerMajorOneIsForced() throws Exception {
		Run.server().data().getJSONObject("version").put("latest", "1.1.9");
		// 1.1.9 is below 1.2.3, which counts as no update (0). A start with 2.0.0, a higher major
		// number, must give 2.
		Run.start();
		assertEquals(0, Util.updateType);
		Run.server().data().getJSONObject("version").put("latest", "2.0.0");
		Run.start();
		assertEquals(2, Util.updateType);
	}
}

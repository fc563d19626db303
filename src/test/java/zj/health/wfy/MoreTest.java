/*
 * Tests the more list: the automatic version check against HospitalServer, the about screen's
 * manual check, the feedback form and sharing by SMS. The server's version data and
 * Util.updateType are shared by every test in the JVM. For that reason the After method puts
 * latest back to 1.2.3 and updateType back to 0, so a test that raised the version cannot make
 * later tests see an update.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.other.AboutActivity;
import zj.health.wfy.patient.ui.other.AdviceActivity;
import zj.health.wfy.patient.ui.other.OtherListActivity;
import zj.health.wfy.patient.ui.other.ShareActivity;
import zj.health.wfy.patient.ui.other.UpdateActivity;
import zj.health.wfy.patient.util.Util;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	@After
	public void sameVersionAgain() throws Exception {
		Util.updateType = 0;
		Run.server().data().getJSONObject("version").put("latest", "1.2.3");
	}

	/** The "more" list of the app, started from its splash, once the server has the given version. */
	static OtherListActivity more(String serverVersion) throws Exception {
		FrontPageActivity home = Run.start();
		// The version is set after the home page is up but before the more screen opens, because
		// opening that screen sends the api.user.edition request.
		Run.server().data().getJSONObject("version").put("latest", serverVersion);
		Run.click(home, R.id.more);
		OtherListActivity more = Run.next(home, OtherListActivity.class);
		// Waits until the server has counted the version request and AbsRequestActivity.isLoading
		// is false again, so the reply has been handled before the test looks for an update
		// screen.
		Run.until(() -> Run.server().requests("api.user.edition") > 0 && !zj.health.wfy.patient.ui.AbsRequestActivity.isLoading);
		return more;
	}

	static String aboutCheck(OtherListActivity more) throws Exception {
		Run.click(more, R.id.about_layout);
		AboutActivity about = Run.next(more, AboutActivity.class);
		Run.click(about, R.id.bgm);
		// The manual check may show a ProgressDialog first. The wait skips it and returns the
		// message of the next alert that is showing.
		Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void sameVersionNeedsNoUpdate() throws Exception {
		OtherListActivity more = more("1.2.3");
		Run.idle();
		// With equal versions nothing is started, so the queue of started screens stays empty.
		assertNull(shadowOf(more).peekNextStartedActivity());
		assertEquals("已是最新版本", aboutCheck(more));
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		OtherListActivity more = more("1.2.5");
		// A newer server version makes the more screen start UpdateActivity by itself, and that
		// screen shows the release notes.
		Run.until(() -> shadowOf(more).peekNextStartedActivity() != null);
		UpdateActivity update = Run.next(more, UpdateActivity.class);
		assertTrue(Run.texts(update), Run.texts(update).contains("修复若干问题\n提升稳定性"));
		assertTrue(aboutCheck(more).contains("1.2.5"));
	}

	@Test
	public void feedbackNeedsAValidPhoneOrEmail() throws Exception {
		OtherListActivity more = more("1.2.3");
		Run.click(more, R.id.advice_layout);
		AdviceActivity advice = Run.next(more, AdviceActivity.class);
		Run.type(advice, R.id.editText2271812, "挂号页面太慢");
		Run.type(advice, R.id.contactss, "13800");
		Run.click(advice, R.id.btn_advice_submit);
		assertEquals("请留下有效的联系，方便我们联系你", ShadowToast.getTextOfLatestToast());
		Run.type(advice, R.id.contactss, "someone@example");
		Run.click(advice, R.id.btn_advice_submit);
		assertEquals("请留下有效的联系，方便我们联系你", ShadowToast.getTextOfLatestToast());
		Run.type(advice, R.id.contactss, "someone@example.com");
		Run.click(advice, R.id.btn_advice_submit);
		assertEquals("你的意见我们已经收录，谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(advice.isFinishing());
		// The submission reaches the server from another thread, so the test polls the feedback
		// table for the row.
		Run.until(() -> Run.find("feedback", "email", "someone@example.com") != null);
		assertTrue(Run.find("feedback", "email", "someone@example.com").getString("problem").startsWith("挂号页面太慢"));
	}

	@Test
	public void shareChecksThePhonesAndSendsAnSms() throws Exception {
		FrontPageActivity home = Run.start();
		Run.click(home, R.id.share);
		ShareActivity share = Run.next(home, ShareActivity.class);
		// A 5-digit number fails the phone check for the first recipient, while the valid 11-digit
		// number below leads to the SMS intent.
		Run.type(share, R.id.et_recommend_user1, "12345");
		Run.click(share, R.id.choose_doctor_hospital);
		assertEquals("推荐用户１手机号码格式错误", ShadowToast.getTextOfLatestToast());
		Run.type(share, R.id.et_recommend_user1, "13900000001");
		Run.click(share, R.id.choose_doctor_hospital);
		Run.until(() -> shadowOf(share).peekNextStartedActivity() != null);
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// Each recipient is followed by a comma, so a single number still ends with one.
		assertEquals("smsto:13900000001,", sms.getDataString());
		// The message body must end with the download link from the server's version data.
		assertTrue(sms.getStringExtra("sms_body").endsWith(Run.server().data().getJSONObject("version").getString("download")));
	}
}

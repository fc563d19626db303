/*
 * Robolectric tests that drive the account screens through their real views against a local server
 * started once for the class. They cover login and logout, sign-up with a phone code, forgotten
 * password, profile editing, photo upload and remembered login. Helpers chain the steps a user
 * takes from the home page. Run.until waits on the asynchronous requests before asserting toasts,
 * static login state or records the server stored. Static state such as
 * InformationActivity.isLoggedIn and FrontPageActivity's fields outlives a single test, so the
 * helpers reset what each flow depends on.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.ui.AbsRequestActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserInfoDetailActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;
import zj.health.wfy.patient.ui.info.UserNoRegesitActivity;
import zj.health.wfy.patient.ui.info.UserSignActivity;
import zj.health.wfy.patient.ui.info.UserSignNextActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Starts the server once, before any test in the class.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	/** The login screen as the home page's account button opens it. */
	static UserLoginActivity loginScreen(FrontPageActivity home) {
		// Clearing the flag first makes the account button open the login screen rather than the
		// personal centre, whatever an earlier test left behind.
		InformationActivity.isLoggedIn = false;
		Run.click(home, R.id.account);
		return Run.next(home, UserLoginActivity.class);
	}

	/**
	 * The second field is the password box. For a hospital patient these tests put the phone
	 * number there, and for a signed-up user the chosen password.
	 */
	static void login(UserLoginActivity login, String patientNo, String phone) {
		Run.type(login, R.id.user_login_name_edit, patientNo);
		Run.type(login, R.id.user_login_password_edit, phone);
		Run.click(login, R.id.user_login_submit);
	}

	@Test
	public void loginShowsThePersonalCentreAndLogoutLeavesIt() throws Exception {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		UserLoginActivity login = loginScreen(home);
		login(login, "100001", "13800000001");
		// The login screen finishing is the sign of a successful login.
		Run.until(login::isFinishing);
		assertTrue(InformationActivity.isLoggedIn);
		// The name must come from the server's record for patient 100001.
		assertEquals("张三", FrontPageActivity.currentUser.getName());

		// Once logged in, the same account button opens the personal centre instead.
		Run.click(home, R.id.account);
		InformationActivity centre = Run.next(home, InformationActivity.class);
		String texts = Run.texts(centre);
		// On failure the message argument prints all visible texts. The birth date is expected as
		// yyyy-MM-dd at the end of a line.
		assertTrue(texts, texts.contains("张三") && texts.contains("病人编号：100001")
				&& texts.contains("手机号码：13800000001") && texts.contains("出生日期：1980-01-02\n"));

		// button3 logs out. The test expects it to clear the flag and start the home page.
		Run.click(centre, R.id.button3);
		assertFalse(InformationActivity.isLoggedIn);
		assertEquals(FrontPageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPhoneIsRefused() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "100001", "13900000000");
		// The refusal comes back from the server, so the toast is awaited rather than read at
		// once.
		Run.until(() -> "用户名、密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(InformationActivity.isLoggedIn);
	}

	@Test
	public void emptyFieldsAreNotSent() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "", "13800000001");
		// No waiting is needed: empty fields are refused before any request, so the toast is
		// already showing.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "100001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** Sign-up as a user goes: login screen, register, phone and code, password twice. */
	static UserSignNextActivity signUpTo(String phone) throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		Run.click(login, R.id.user_login_register);
		UserSignActivity sign = Run.next(login, UserSignActivity.class);
		Run.type(sign, R.id.user_sign_prhone_input, phone);
		Run.click(sign, R.id.layout_sendcode_btn);
		// Waits until the server has recorded a code for this phone and the loading flag has
		// dropped. The code is then read back from the server's data and typed in.
		Run.until(() -> Run.serverData("codes").has(phone) && !AbsRequestActivity.isLoading);
		Run.type(sign, R.id.phone_bind_code_input, Run.serverData("codes").optString(phone));
		// A correct code moves on to the password screen.
		Run.click(sign, R.id.confirm_btn);
		return Run.next(sign, UserSignNextActivity.class);
	}

	@Test
	public void signUpLogsInAndTheAccountCanLogInAgain() throws Exception {
		UserSignNextActivity next = signUpTo("13900000002");
		Run.type(next, R.id.user_sign_password_input, "secret1");
		// On this screen the repeat-password box carries the id phone_bind_code_input.
		Run.type(next, R.id.phone_bind_code_input, "secret1");
		Run.click(next, R.id.user_sign_submit_btn);
		// The next screen starts only once the server has answered the submission.
		Run.until(() -> shadowOf(next).peekNextStartedActivity() != null);
		assertTrue(InformationActivity.isLoggedIn);
		InformationActivity centre = Run.next(next, InformationActivity.class);
		assertTrue(Run.texts(centre), Run.texts(centre).contains("手机号码：13900000002"));
		Run.click(centre, R.id.button3);
		// Logging out must also clear the registered user.
		assertEquals(null, FrontPageActivity.userInfo);

		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		// The new account logs in with its phone and the chosen password.
		login(login, "13900000002", "secret1");
		Run.until(login::isFinishing);
		assertEquals("13900000002", FrontPageActivity.currentUser.getPhone());
	}

	@Test
	public void signUpChecksPhoneCodeAndPasswords() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		Run.click(login, R.id.user_login_register);
		UserSignActivity sign = Run.next(login, UserSignActivity.class);
		Run.type(sign, R.id.user_sign_prhone_input, "1390000");
		Run.click(sign, R.id.layout_sendcode_btn);
		// A seven-digit number fails the phone format check at once, without a request.
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		Run.type(sign, R.id.user_sign_prhone_input, "13900000004");
		Run.click(sign, R.id.layout_sendcode_btn);
		Run.until(() -> Run.serverData("codes").has("13900000004") && !AbsRequestActivity.isLoading);
		Run.type(sign, R.id.user_sign_prhone_input, "13900000005");
		Run.type(sign, R.id.phone_bind_code_input, Run.serverData("codes").optString("13900000004"));
		Run.click(sign, R.id.confirm_btn);
		// A code sent to one phone is refused once the phone box holds a different number.
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		UserSignNextActivity next = signUpTo("13900000003");
		// A separate code screen, started with the flag extra "1", must also refuse a wrong code
		// for a phone with a pending sign-up.
		UserSignActivity codeScreen = Robolectric.buildActivity(UserSignActivity.class,
				new Intent().putExtra("flag", "1")).setup().get();
		Run.type(codeScreen, R.id.user_sign_prhone_input, "13900000003");
		Run.type(codeScreen, R.id.phone_bind_code_input, "000000");
		Run.click(codeScreen, R.id.confirm_btn);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		Run.type(next, R.id.user_sign_password_input, "secret1");
		Run.type(next, R.id.phone_bind_code_input, "secret2");
		Run.click(next, R.id.user_sign_submit_btn);
		// Mismatched passwords are caught on the device, so the toast is checked immediately.
		assertEquals("密码和重复密码不相同", ShadowToast.getTextOfLatestToast());
		Run.type(next, R.id.user_sign_password_input, "abc");
		Run.type(next, R.id.phone_bind_code_input, "abc");
		Run.click(next, R.id.user_sign_submit_btn);
		// Three characters is below the 6 to 16 length range.
		assertEquals("密码长度长度为6～16之间", ShadowToast.getTextOfLatestToast());
		// No account record exists, because every submission for this phone was refused.
		assertEquals(null, Run.find("accounts", "phone", "13900000003"));
	}

	@Test
	public void forgottenPasswordIsNotTakenForALogin() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		// The forgotten-password request reads the number typed in the user-name box.
		Run.type(login, R.id.user_login_name_edit, "13800000001");
		Run.click(login, R.id.user_login_forget_psw);
		Run.until(() -> "新密码已发送至您的手机，请查收！".equals(ShadowToast.getTextOfLatestToast()));
		Run.type(login, R.id.user_login_name_edit, "13700000000");
		Run.click(login, R.id.user_login_forget_psw);
		// A known phone gets the resent-password toast and an unknown one the user-not-found
		// toast. Neither counts as a login, so the screen stays open.
		Run.until(() -> "用户不存在！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void editDetailsIsStoredByTheServer() throws Exception {
		UserSignNextActivity next = signUpTo("13900000004");
		Run.type(next, R.id.user_sign_password_input, "secret1");
		Run.type(next, R.id.phone_bind_code_input, "secret1");
		Run.click(next, R.id.user_sign_submit_btn);
		Run.until(() -> shadowOf(next).peekNextStartedActivity() != null);
		InformationActivity centre = Run.next(next, InformationActivity.class);
		Run.click(centre, R.id.user_info_detail);
		UserInfoDetailActivity detail = Run.next(centre, UserInfoDetailActivity.class);
		// The detail form comes pre-filled with the phone used to sign up.
		assertEquals("13900000004", Run.text(detail, R.id.phone_edit));
		Run.type(detail, R.id.realname_edit, "李四");
		Run.type(detail, R.id.treat_card, "A001");
		Run.type(detail, R.id.allergy_edit, "青霉素");
		Run.click(detail, R.id.user_login_forget_submit);
		Run.until(detail::isFinishing);
		// The allergy text must reach both the server's account record and the in-memory userInfo.
		assertEquals("青霉素", Run.find("accounts", "phone", "13900000004").getString("allergyHistory"));
		assertEquals("青霉素", FrontPageActivity.userInfo.getAllergyHistory());
	}

	@Test
	public void patientCompletesTheirDetails() throws Exception {
		// With no registered user in memory, the detail button is expected to open the form for
		// patients without an account, not the detail editor.
		FrontPageActivity.userInfo = null;
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "100001", "13800000001");
		Run.until(login::isFinishing);
		InformationActivity centre = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Run.click(centre, R.id.user_info_detail);
		UserNoRegesitActivity form = Run.next(centre, UserNoRegesitActivity.class);
		Run.type(form, R.id.user_noregesited_realname_input, "张三");
		Run.type(form, R.id.user_noregesited_idcard_input, "12345");
		Run.click(form, R.id.user_noregesited_submit_btn);
		// Five characters fail the ID length check before any request. The eighteen-character ID
		// typed next passes.
		assertEquals("身份证长度不对", ShadowToast.getTextOfLatestToast());
		Run.type(form, R.id.user_noregesited_idcard_input, "330102198001020011");
		Run.type(form, R.id.user_noregesited_treatecard_numbhistory_input, "B002");
		Run.type(form, R.id.user_noregesited_phone_confirm_input, "13800000001");
		Run.click(form, R.id.user_noregesited_submit_btn);
		// Success is judged by the profile record the server stored under the treatment card.
		Run.until(() -> Run.find("profiles", "treateCard", "B002") != null);
	}

	@Test
	public void photoPickedInThePersonalCentreIsUploaded() throws Exception {
		// Photo handling needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login(loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get()), "100001", "13800000001");
		Run.until(() -> InformationActivity.isLoggedIn);
		InformationActivity centre = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Run.click(centre, R.id.photo);
		Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
		// Tapping the photo first starts a gallery pick for a result.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(centre).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The picked image leads to a crop request. Its result carries a 150x150 bitmap in the
		// data extra, which the screen then uploads.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Run.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server must hold non-empty upload bytes for patient 100001.
		assertTrue(Run.server().upload("100001").length > 0);
	}

	@Test
	public void rememberedLoginIsFilledInNextTime() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "100001", "13800000001");
		Run.until(login::isFinishing);
		UserLoginActivity again = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		// The earlier successful login pre-fills the user-name box.
		assertEquals("100001", Run.text(again, R.id.user_login_name_edit));
		// Tapping the auto-login control switches it on, and the next login screen must show the
		// "on" image for it.
		Run.click(again, R.id.user_auto_login);
		UserLoginActivity third = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		assertEquals(R.drawable.userinfo_remember_btn_on,
				shadowOf(third.findViewById(R.id.user_auto_login).getBackground()).getCreatedFromResId());
	}
}

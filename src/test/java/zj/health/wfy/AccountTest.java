package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	/** The login screen as the home page's account button opens it. */
	static UserLoginActivity loginScreen(FrontPageActivity home) {
		InformationActivity.isLoggedIn = false;
		Run.click(home, R.id.account);
		return Run.next(home, UserLoginActivity.class);
	}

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
		Run.until(login::isFinishing);
		assertTrue(InformationActivity.isLoggedIn);
		assertEquals("张三", FrontPageActivity.currentUser.getName());

		Run.click(home, R.id.account);
		InformationActivity centre = Run.next(home, InformationActivity.class);
		String texts = Run.texts(centre);
		assertTrue(texts, texts.contains("张三") && texts.contains("病人编号：100001")
				&& texts.contains("手机号码：13800000001") && texts.contains("出生日期：1980-01-02\n"));

		Run.click(centre, R.id.button3);
		assertFalse(InformationActivity.isLoggedIn);
		assertEquals(FrontPageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPhoneIsRefused() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "100001", "13900000000");
		Run.until(() -> "用户名、密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(InformationActivity.isLoggedIn);
	}

	@Test
	public void emptyFieldsAreNotSent() throws Exception {
		UserLoginActivity login = loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get());
		login(login, "", "13800000001");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "100001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}

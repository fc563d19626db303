/*
 * Tests the logged-in order and check-sheet screens, including payment through AlixActivity.
 * loggedIn logs in with the AccountTest helpers, discards the screen the login started and opens
 * the requested home entry. payWithAlipay picks the first entry of the pay-way popup, builds
 * AlixActivity from the intent that entry started and hands its result back. AlixActivity.answer
 * chooses the outcome the payment screen returns, and the After method sets it back to
 * RESULT_CANCELED so no test inherits another test's answer.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.android.AlixActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.CheckDetailActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.MyCheckRecordListActivity;
import zj.health.wfy.patient.ui.my_order.MyOrderListActivity;
import zj.health.wfy.patient.ui.my_order.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	@After
	public void unpaidAgain() {
		AlixActivity.answer(Activity.RESULT_CANCELED);
	}

	/** A screen of the home page after the patient logged in. */
	static <T extends Activity> T loggedIn(String patientNo, String phone, int entry, Class<T> screen) throws Exception {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		AccountTest.login(AccountTest.loginScreen(home), patientNo, phone);
		// Login completes from a reply. The screen it started on home is then consumed, so
		// Run.next below reads the entry's screen instead.
		Run.until(() -> InformationActivity.isLoggedIn);
		shadowOf(home).getNextStartedActivity();
		Run.click(home, entry);
		return Run.next(home, screen);
	}

	static OrderDetailActivity order(int row) throws Exception {
		MyOrderListActivity orders = loggedIn("100001", "13800000001", R.id.orders, MyOrderListActivity.class);
		tapRow(orders, row);
		OrderDetailActivity detail = Run.next(orders, OrderDetailActivity.class);
		// The detail is ready once the order's status text has arrived from the server.
		Run.until(() -> Run.texts(detail).contains("未支付"));
		return detail;
	}

	/** Pays with the first pay way (Alipay) of the pay-way popup and hands its answer back. */
	static void payWithAlipay(Activity screen, int payButton) throws Exception {
		Run.click(screen, payButton);
		// The pay-way list inside the popup is filled from a reply, so the wait needs both the
		// popup and its adapter.
		Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
						.findViewById(android.R.id.list)).getAdapter() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView ways = popup.getContentView().findViewById(android.R.id.list);
		// Position 0 is the first pay way.
		ways.performItemClick(null, 0, 0);
		Intent pay = shadowOf(screen).getNextStartedActivity();
		AlixActivity alipay = Robolectric.buildActivity(AlixActivity.class, pay).setup().get();
		Run.returnResult(screen, alipay);
	}

	@Test
	public void payingWithTheStandInLeavesTheOrderUnpaid() throws Exception {
		OrderDetailActivity detail = order(0);
		payWithAlipay(detail, R.id.pay);
		// At least two detail requests means the detail was requested again after the payment
		// result, and the order must still show as unpaid.
		Run.until(() -> Run.server().requests("api.order.detail") >= 2 && Run.texts(detail).contains("未支付"));
		assertEquals("0", Run.find("orders", "orderId", "O20261201001").getString("payStatus"));
	}

	@Test
	public void aPaidAnswerMarksThePaymentAndGetsTheQueueNumber() throws Exception {
		// The answer is set before the order opens, so the payment screen built later returns it.
		AlixActivity.answer(1000);
		OrderDetailActivity detail = order(1);
		payWithAlipay(detail, R.id.pay);
		// After this payment the server row gains a queueNo and payStatus 1, and the detail screen
		// then goes back to the order list.
		Run.until(() -> Run.find("orders", "orderId", "O20261201002").has("queueNo"));
		assertEquals("1", Run.find("orders", "orderId", "O20261201002").getString("payStatus"));
		Run.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(MyOrderListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedPaymentMarksTheOrderAndAsksTheQueueAsUnpaid() throws Exception {
		AlixActivity.answer(1003);
		OrderDetailActivity detail = order(0);
		payWithAlipay(detail, R.id.pay);
		// For this answer the row gets payStatus 2 and queueFlag -1, and the wait ends once
		// queueFlag has been written.
		Run.until(() -> Run.find("orders", "orderId", "O20261201001").has("queueFlag"));
		assertEquals("2", Run.find("orders", "orderId", "O20261201001").getString("payStatus"));
		assertEquals("-1", Run.find("orders", "orderId", "O20261201001").getString("queueFlag"));
	}

	@Test
	public void cancellingAnOrder() throws Exception {
		// The server is shared by the whole class, so the row is reset to unpaid in case an
		// earlier test changed it.
		Run.find("orders", "orderId", "O20261201001").put("payStatus", "0");
		OrderDetailActivity detail = order(0);
		Run.click(detail, R.id.cancel_button);
		// The cancellation is checked only through the server row reaching payStatus 2.
		Run.until(() -> "2".equals(Run.find("orders", "orderId", "O20261201001").optString("payStatus")));
	}

	@Test
	public void checkSheetsListAndDetailStayUnpaidWithTheStandIn() throws Exception {
		MyCheckRecordListActivity sheets = loggedIn("100001", "13800000001", R.id.check_sheets, MyCheckRecordListActivity.class);
		// Row 1 starts no screen. If it did, the Run.next after the tap on row 0 would read that
		// intent and fail.
		tapRow(sheets, 1);
		assertTrue(Run.texts(sheets), Run.texts(sheets).contains("胸部CT") && Run.texts(sheets).contains("支付成功"));
		tapRow(sheets, 0);
		CheckDetailActivity detail = Run.next(sheets, CheckDetailActivity.class);
		assertTrue(Run.texts(detail), Run.texts(detail).contains("胸部CT") && Run.texts(detail).contains("280.00"));
		payWithAlipay(detail, R.id.check_item_button);
		// With the default cancelled answer, the check keeps pay_status 0 on the server.
		assertEquals("0", Run.find("checks", "id", "C1").getString("pay_status"));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aPatientWithoutOrdersSeesAnEmptyList() throws Exception {
		// Adds a patient who has no orders, so that the login succeeds and the order list comes
		// back empty.
		Run.server().data().getJSONArray("patients").put(new org.json.JSONObject().put("brbh", "100099").put("yddh", "13800000099"));
		loggedIn("100099", "13800000099", R.id.orders, MyOrderListActivity.class);
		Run.until(() -> "暂无相关订单信息!".equals(ShadowToast.getTextOfLatestToast()));
	}
}

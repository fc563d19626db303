/*
 * Drives the drug, first-aid and full-check library screens against HospitalServer. Each test
 * opens a library from the home menu with DiseaseTest.menu, taps list rows with DiseaseTest.tapRow
 * and follows each started screen with Run.next. Detail pages are checked through the HTML their
 * WebView was last given, which shown reads. Loads that finish later are awaited with Run.until,
 * which advances the main looper until the condition holds or ten seconds pass.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zj.health.wfy.DiseaseTest.menu;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.drug.CommonDrugDetailActivity;
import zj.health.wfy.patient.ui.drug.CommonDrugFirstClassListActivity;
import zj.health.wfy.patient.ui.drug.CommonDrugListActivity;
import zj.health.wfy.patient.ui.drug.DrugCategoryActivity;
import zj.health.wfy.patient.ui.drug.DrugDetailActivity;
import zj.health.wfy.patient.ui.drug.DrugFirstClassListActivity;
import zj.health.wfy.patient.ui.drug.DrugGuidelinesFirstClassListActivity;
import zj.health.wfy.patient.ui.drug.DrugRescueListActivity;
import zj.health.wfy.patient.ui.drug.DrugSearchActivity;
import zj.health.wfy.patient.ui.drug.DrugSecondClassListActivity;
import zj.health.wfy.patient.ui.firstaid.FirstAidCategoryListActivity;
import zj.health.wfy.patient.ui.firstaid.FirstAidDetailActivity;
import zj.health.wfy.patient.ui.firstaid.FirstAidListActivity;
import zj.health.wfy.patient.ui.firstaid.FirstAidSearchActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckCategoryListActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckDetailActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckListActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckSearchActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckSecondCategoryListActivity;

/** The drug, first-aid and full-check libraries of the health-assistant menu. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Starting the server before any test also sets the wfy.server system property, so every
	 * screen built afterwards talks to that server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	/** The HTML a web view of the screen was given, or "". */
	static String shown(android.app.Activity screen, int webView) {
		// Robolectric's ShadowWebView records the last loadDataWithBaseURL call, and a WebView
		// never loaded that way gives null.
		org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL loaded =
				org.robolectric.Shadows.shadowOf((android.webkit.WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL();
		// Null becomes the empty string, so Run.until conditions can call contains without a null
		// check.
		return loaded == null ? "" : loaded.data;
	}

	@Test
	public void commonDrugs() throws Exception {
		DrugCategoryActivity drugs = menu(1, DrugCategoryActivity.class);
		tapRow(drugs, 0);
		CommonDrugFirstClassListActivity classes = Run.next(drugs, CommonDrugFirstClassListActivity.class);
		tapRow(classes, 0);
		CommonDrugListActivity list = Run.next(classes, CommonDrugListActivity.class);
		tapRow(list, 0);
		CommonDrugDetailActivity detail = Run.next(list, CommonDrugDetailActivity.class);
		// The summary arrives in a server reply, so the test polls for it instead of asserting
		// straight away.
		Run.until(() -> shown(detail, R.id.summaryview).contains("阿莫西林的总论"));
	}

	@Test
	public void drugClassesDownToADrug() throws Exception {
		DrugCategoryActivity drugs = menu(1, DrugCategoryActivity.class);
		tapRow(drugs, 1);
		DrugFirstClassListActivity first = Run.next(drugs, DrugFirstClassListActivity.class);
		tapRow(first, 0);
		DrugSecondClassListActivity second = Run.next(first, DrugSecondClassListActivity.class);
		// The second-level screen first lists classes. Tapping a class starts another
		// DrugSecondClassListActivity, which lists that class's drugs, so one activity type serves
		// both levels.
		Run.until(() -> Run.texts(second).contains("头孢类"));
		tapRow(second, 0);
		DrugSecondClassListActivity drugList = Run.next(second, DrugSecondClassListActivity.class);
		Run.until(() -> Run.texts(drugList).contains("青霉素V钾"));
		tapRow(second, 0);
		Run.next(second, DrugSecondClassListActivity.class);
		tapRow(drugList, 0);
		DrugDetailActivity detail = Run.next(drugList, DrugDetailActivity.class);
		// The detail screen receives the drug through the id extra. The default of 0 makes a
		// missing extra fail this check too.
		assertEquals(201, detail.getIntent().getIntExtra("id", 0));
		Run.until(() -> shown(detail, R.id.layout_drug_detail_section_one).contains("阿莫西林的总论"));
		// Back is sent as a down event and then an up event, as a hardware key would send it, and
		// the list must close on it.
		drugList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		drugList.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(drugList.isFinishing());
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(first.isFinishing());
	}

	@Test
	public void guidelinesAndRescueDrugs() throws Exception {
		DrugCategoryActivity drugs = menu(1, DrugCategoryActivity.class);
		tapRow(drugs, 2);
		DrugGuidelinesFirstClassListActivity guides = Run.next(drugs, DrugGuidelinesFirstClassListActivity.class);
		ListView list = guides.findViewById(android.R.id.list);
		// The guideline list is filled from a reply, so the texts are read only once the adapter
		// is set.
		Run.until(() -> list.getAdapter() != null);
		assertTrue(Run.texts(guides), Run.texts(guides).contains("合理用药"));
		// The drug category screen is still alive behind the screens it opened, so its row 3 can
		// be tapped directly. Run.next then takes the next screen it started.
		tapRow(drugs, 3);
		DrugRescueListActivity rescue = Run.next(drugs, DrugRescueListActivity.class);
		tapRow(rescue, 2);
		CommonDrugDetailActivity detail = Run.next(rescue, CommonDrugDetailActivity.class);
		Run.until(() -> shown(detail, R.id.summary_content).contains("异丙肾上腺素的适应症"));
	}

	@Test
	public void drugSearch() throws Exception {
		DrugCategoryActivity drugs = menu(1, DrugCategoryActivity.class);
		// With no keyword the click only shows a toast. Had it started a screen, Run.next below
		// would read that intent and fail its type check.
		Run.click(drugs, R.id.main_summary_title);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(drugs, android.R.id.edit, "头孢");
		Run.click(drugs, R.id.main_summary_title);
		DrugSearchActivity found = Run.next(drugs, DrugSearchActivity.class);
		Run.until(() -> Run.texts(found).contains("头孢克肟"));
		// A second search runs inside the results screen itself. With no match, it shows a toast
		// that names the keyword.
		Run.type(found, android.R.id.edit, "不存在");
		Run.click(found, R.id.search);
		Run.until(() -> "没有找到不存在的相关药品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void firstAidListDetailAndSearch() throws Exception {
		FirstAidCategoryListActivity aid = menu(2, FirstAidCategoryListActivity.class);
		tapRow(aid, 0);
		FirstAidListActivity list = Run.next(aid, FirstAidListActivity.class);
		tapRow(list, 0);
		FirstAidDetailActivity detail = Run.next(list, FirstAidDetailActivity.class);
		Run.until(() -> shown(detail, R.id.firstaid_content).contains("流动冷水"));
		// The search button belongs to the category screen, which is still alive after the detail
		// was opened.
		Run.click(aid, R.id.right_btn);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(aid, android.R.id.edit, "中毒");
		Run.click(aid, R.id.right_btn);
		FirstAidSearchActivity found = Run.next(aid, FirstAidSearchActivity.class);
		Run.until(() -> Run.texts(found).contains("食物中毒"));
		// Results are filtered, so an entry that does not match the keyword must be absent.
		assertTrue(!Run.texts(found).contains("烫伤"));
	}

	@Test
	public void fullCheckLibrary() throws Exception {
		FullCheckCategoryListActivity checks = menu(3, FullCheckCategoryListActivity.class);
		tapRow(checks, 0);
		FullCheckSecondCategoryListActivity second = Run.next(checks, FullCheckSecondCategoryListActivity.class);
		tapRow(second, 0);
		FullCheckListActivity items = Run.next(second, FullCheckListActivity.class);
		tapRow(items, 1);
		FullCheckDetailActivity detail = Run.next(items, FullCheckDetailActivity.class);
		Run.until(() -> shown(detail, R.id.content_view).contains("血红蛋白说明"));
		Run.click(detail, R.id.reference_tab_button);
		// The tab switch reloads the same WebView, and the new HTML is already in place once the
		// click's idle has run, so no wait is needed.
		assertTrue(shown(detail, R.id.content_view).contains("120-160g/L"));

		Run.click(checks, R.id.search_button);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(checks, android.R.id.edit, "转氨酶");
		Run.click(checks, R.id.search_button);
		FullCheckSearchActivity found = Run.next(checks, FullCheckSearchActivity.class);
		Run.until(() -> Run.texts(found).contains("谷丙转氨酶"));

		// A search from the item list opens a results screen. Searching again inside it updates it
		// in place, so the old match must disappear while the new one appears.
		Run.type(items, android.R.id.edit, "血红");
		Run.click(items, R.id.search);
		FullCheckSearchActivity inList = Run.next(items, FullCheckSearchActivity.class);
		Run.until(() -> Run.texts(inList).contains("血红蛋白"));
		Run.type(inList, android.R.id.edit, "白细胞");
		Run.click(inList, R.id.search);
		Run.until(() -> Run.texts(inList).contains("白细胞计数") && !Run.texts(inList).contains("血红蛋白"));
		tapRow(inList, 0);
		FullCheckDetailActivity other = Run.next(inList, FullCheckDetailActivity.class);
		Run.until(() -> shown(other, R.id.content_view).contains("白细胞计数说明"));
	}

	@Test
	public void emptyItemListShowsItsDialogAndCloses() throws Exception {
		FullCheckCategoryListActivity checks = menu(3, FullCheckCategoryListActivity.class);
		// Category row 1 leads to an item list that has no items, which the dialog below reports.
		tapRow(checks, 1);
		FullCheckSecondCategoryListActivity second = Run.next(checks, FullCheckSecondCategoryListActivity.class);
		tapRow(second, 0);
		FullCheckListActivity items = Run.next(second, FullCheckListActivity.class);
		// The empty result shows an alert dialog instead of rows, and its message names the
		// category.
		Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ("没有找到尿常规的相关检查项目").equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// idle runs the work that the button click posted, before the finishing check.
		Run.idle();
		assertTrue(items.isFinishing());
	}
}

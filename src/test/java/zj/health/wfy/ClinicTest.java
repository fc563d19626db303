/*
 * Tests the clinic-record screens, which need a logged-in session, against the test server. They
 * cover the visit list and its detail, the lab tests, drugs and inspections, and the redirect to
 * the login when there is no session. It also checks, without any screen, that the HTTP client
 * builds request parameters per call and that the parsers skip or keep rows as expected. tapRow
 * here differs from DiseaseTest.tapRow only in taking the id of the list.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.activitys.patient.clinic.ClinicAssayDetailActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicAssayListActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicDrugListActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicInspectListActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicListActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicListDetailActivity;
import zj.health.wfy.activitys.patient.clinic.ClinicSpecialInspectionActivity;
import zj.health.wfy.model.ClinicProjectModel;
import zj.health.wfy.model.ClinicsListModel;
import zj.health.wfy.patient.util.ParseUtil;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;

/** The clinic records, which need the session of the login. */
@RunWith(RobolectricTestRunner.class)
public class ClinicTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	/** Taps a row of a list of the clinic screens once it has that many rows. */
	static void tapRow(Activity screen, int listId, int position) throws Exception {
		ListView list = screen.findViewById(listId);
		// Lists fill asynchronously, so the tap waits until the row exists; position 0 needs a
		// count of at least 1.
		Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Passes the row's view with position and id both set to position, as a real tap on that
		// row would.
		list.performItemClick(list.getChildAt(position), position, position);
		// Runs the pending main-thread work so that the click handler's started activity can be
		// read.
		Run.idle();
	}

	@Test
	public void visitsWithLabTestsDrugsAndBothInspectionTabs() throws Exception {
		// Logs in as patient 100001 and opens the clinic records from the home page's
		// clinic_records button.
		ClinicListActivity visits = OrderTest.loggedIn("100001", "13800000001",
				zj.health.wfy.patient.R.id.clinic_records, ClinicListActivity.class);
		tapRow(visits, R.id.list, 0);
		ClinicListDetailActivity visit = Run.next(visits, ClinicListDetailActivity.class);
		assertTrue(Run.texts(visit), Run.texts(visit).contains("急性上呼吸道感染") && Run.texts(visit).contains("咽部充血"));

		Run.click(visit, R.id.button1);
		ClinicAssayListActivity assays = Run.next(visit, ClinicAssayListActivity.class);
		// A list rebuilt from the same intent and recreated must show the same text, so its
		// content must survive recreation.
		assertEquals(Run.texts(assays), Run.texts(Robolectric.buildActivity(ClinicAssayListActivity.class, assays.getIntent()).setup().recreate().get()));
		tapRow(assays, R.id.key_list, 0);
		ClinicAssayDetailActivity assay = Run.next(assays, ClinicAssayDetailActivity.class);
		// The assay detail loads after opening, so the test waits for the sending doctor before
		// checking the result values.
		Run.until(() -> Run.texts(assay).contains("送检医生：王医生"));
		assertTrue(Run.texts(assay), Run.texts(assay).contains("白细胞计数") && Run.texts(assay).contains("11.2"));

		Run.click(visit, R.id.button2);
		ClinicDrugListActivity drugs = Run.next(visit, ClinicDrugListActivity.class);
		assertTrue(Run.texts(drugs), Run.texts(drugs).contains("阿莫西林胶囊"));
		assertEquals(Run.texts(drugs), Run.texts(Robolectric.buildActivity(ClinicDrugListActivity.class, drugs.getIntent()).setup().recreate().get()));

		Run.click(visit, R.id.button3);
		ClinicInspectListActivity inspections = Run.next(visit, ClinicInspectListActivity.class);
		assertEquals(Run.texts(inspections), Run.texts(Robolectric.buildActivity(ClinicInspectListActivity.class, inspections.getIntent()).setup().recreate().get()));
		tapRow(inspections, R.id.list, 0);
		ClinicSpecialInspectionActivity inspection = Run.next(inspections, ClinicSpecialInspectionActivity.class);
		Run.until(() -> Run.texts(inspection).contains("排除肺炎"));
		// The tab being shown is disabled; tapping the result tab swaps the detail text for the
		// result and disables that tab instead.
		assertFalse(inspection.findViewById(R.id.fragment_tab_detail).isEnabled());
		Run.click(inspection, R.id.fragment_tab_result);
		Run.until(() -> Run.texts(inspection).contains("CT1001"));
		assertFalse(Run.texts(inspection).contains("排除肺炎"));
		assertFalse(inspection.findViewById(R.id.fragment_tab_result).isEnabled());
	}

	@Test
	public void withoutALoginTheAppGoesToTheLogin() throws Exception {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, zj.health.wfy.patient.R.id.clinic_records);
		ClinicListActivity visits = Run.next(home, ClinicListActivity.class);
		Run.until(() -> shadowOf(visits).peekNextStartedActivity() != null);
		Intent login = shadowOf(visits).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries from=2, and the records screen finishes itself after the
		// "please log in" toast.
		assertEquals(2, login.getIntExtra("from", 0));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(visits.isFinishing());
	}

	@Test
	public void eachRequestHasItsOwnFieldsABadRowIsLeftOutAndInspectionsAloneAreRead() throws Exception {
		// Starts the app context without any screen, so the HTTP client can be used on its own.
		Run.start();
		com.pelvofen.http.HttpClient client = AppContext.getInstance().getHttpClient();
		// Two calls must not share fields: the first carries its api_name and session "s1", and
		// the second, with a null session, has no session_id key at all.
		JSONObject first = client.buildParams("api.first", new JSONObject(), "s1");
		JSONObject second = client.buildParams("api.second", new JSONObject(), null);
		assertEquals("api.first", first.getString("api_name"));
		assertEquals("s1", first.getString("session_id"));
		assertFalse(second.has("session_id"));

		// The middle element 0 is not an object, so parseList leaves it out: two items remain, and
		// "B" moves to index 1.
		JSONArray rows = new JSONArray("[{\"inspect_item\":\"A\"},0,{\"inspect_item\":\"B\"}]");
		java.util.List items = ParseUtil.parseList(null, rows, ClinicProjectModel.class);
		assertEquals(2, items.size());
		assertEquals("B", ((ClinicProjectModel) items.get(1)).inspectItem);
		// A single empty object in inspect_list still yields one inspection.
		assertEquals(1, new ClinicsListModel(new JSONObject("{\"inspect_list\":[{}]}")).inspects.size());
	}
}

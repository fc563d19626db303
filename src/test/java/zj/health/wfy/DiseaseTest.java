/*
 * Walks the disease pages of the health-assistant menu against the test server: by category, by
 * body part, by faculty, by initial letter and by keyword search, plus the disease detail with its
 * articles and faculty. menu opens a module from the home page, and tapRow, also used by the other
 * test classes, taps a row once the asynchronously filled list holds it. The faculty test sets the
 * static login flag by hand to switch between the login redirect and the faculty list.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsRequestActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.HealthListActivity;
import zj.health.wfy.patient.ui.disease.CommonDiseaseListActivity;
import zj.health.wfy.patient.ui.disease.DiseaseArticleListActivity;
import zj.health.wfy.patient.ui.disease.DiseaseBodyQueryActivity;
import zj.health.wfy.patient.ui.disease.DiseaseCategoryListActivity;
import zj.health.wfy.patient.ui.disease.DiseaseCommonListActivity;
import zj.health.wfy.patient.ui.disease.DiseaseDetailActivity;
import zj.health.wfy.patient.ui.disease.DiseaseFacultyQueryActivity;
import zj.health.wfy.patient.ui.disease.DiseaseFacultySecondQueryActivity;
import zj.health.wfy.patient.ui.disease.DiseaseLetterQueryActivity;
import zj.health.wfy.patient.ui.disease.DiseaseSearchActivity;
import zj.health.wfy.patient.ui.faculty.FacultyListByClassIdActivity;
import zj.health.wfy.patient.ui.faculty.ZyyyDoctorListActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;

@RunWith(RobolectricTestRunner.class)
public class DiseaseTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	/** A module of the health-assistant menu, opened from the home page. */
	static <T extends Activity> T menu(int row, Class<T> module) throws Exception {
		// Each call builds a fresh home page, so every module starts from the same state.
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.health_assistant);
		HealthListActivity menu = Run.next(home, HealthListActivity.class);
		tapRow(menu, row);
		return Run.next(menu, module);
	}

	static DiseaseCategoryListActivity categories() throws Exception {
		return menu(0, DiseaseCategoryListActivity.class);
	}

	/** Taps a row of the screen's list once it has that many rows. */
	static void tapRow(Activity screen, int position) throws Exception {
		ListView list = screen.findViewById(android.R.id.list);
		// Waits until the adapter exists and holds more rows than position, so row 0 needs at
		// least one row.
		Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Uses the row's view, with position as both position and id, as a real tap would.
		list.performItemClick(list.getChildAt(position), position, position);
		// Lets the click handler run so that the started screen can be read.
		Run.idle();
	}

	@Test
	public void commonDiseaseToDetailAndItsArticles() throws Exception {
		DiseaseCategoryListActivity categories = categories();
		tapRow(categories, 0);
		CommonDiseaseListActivity common = Run.next(categories, CommonDiseaseListActivity.class);
		tapRow(common, 0);
		DiseaseDetailActivity detail = Run.next(common, DiseaseDetailActivity.class);
		Run.until(() -> Run.texts(detail).contains("感冒的症状"));
		Run.click(detail, R.id.article_button);
		DiseaseArticleListActivity articles = Run.next(detail, DiseaseArticleListActivity.class);
		Run.until(() -> Run.texts(articles).contains("感冒的家庭护理"));

		// Counts the find_disease requests so far, so the next check sees one new request.
		int asked = Run.server().requests("api.disease.find_disease");
		// Opens a detail for id 99999; the test passes only once a new find_disease request has
		// been made and AbsRequestActivity.isLoading is false again.
		Robolectric.buildActivity(DiseaseDetailActivity.class, new Intent(detail.getIntent()).putExtra("id", 99999)).setup();
		Run.until(() -> Run.server().requests("api.disease.find_disease") > asked && !AbsRequestActivity.isLoading);
	}

	@Test
	public void facultyButtonAsksForLoginThenListsTheFaculty() throws Exception {
		InformationActivity.isLoggedIn = false;
		DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class,
				new android.content.Intent().putExtra("id", 3).putExtra("name", "胃炎")).setup().get();
		Run.until(() -> Run.texts(detail).contains("胃炎的症状"));
		// Logged out, the faculty button starts the login screen instead of the faculty list.
		Run.click(detail, R.id.faculty_button);
		assertEquals(zj.health.wfy.patient.ui.info.UserLoginActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		InformationActivity.isLoggedIn = true;
		Run.click(detail, R.id.faculty_button);
		FacultyListByClassIdActivity faculties = Run.next(detail, FacultyListByClassIdActivity.class);
		Run.until(() -> Run.texts(faculties).contains("消化内科"));
		// Clears the flag again before tapping the faculty, so the doctor list must open and load
		// without a login.
		InformationActivity.isLoggedIn = false;
		tapRow(faculties, 0);
		ZyyyDoctorListActivity doctors = Run.next(faculties, ZyyyDoctorListActivity.class);
		Run.until(() -> Run.texts(doctors).contains("赵医生"));
	}

	@Test
	public void byBodyPart() throws Exception {
		DiseaseCategoryListActivity categories = categories();
		tapRow(categories, 1);
		DiseaseBodyQueryActivity body = Run.next(categories, DiseaseBodyQueryActivity.class);
		tapRow(body, 2);
		DiseaseCommonListActivity diseases = Run.next(body, DiseaseCommonListActivity.class);
		Run.until(() -> Run.texts(diseases).contains("阑尾炎"));
		// The body-part list holds only that part's diseases: both 阑尾炎 and 胃炎, but not 感冒.
		assertTrue(Run.texts(diseases).contains("胃炎") && !Run.texts(diseases).contains("感冒"));
	}

	@Test
	public void byFaculty() throws Exception {
		DiseaseCategoryListActivity categories = categories();
		tapRow(categories, 3);
		DiseaseFacultyQueryActivity first = Run.next(categories, DiseaseFacultyQueryActivity.class);
		tapRow(first, 0);
		DiseaseFacultySecondQueryActivity second = Run.next(first, DiseaseFacultySecondQueryActivity.class);
		tapRow(second, 0);
		DiseaseCommonListActivity diseases = Run.next(second, DiseaseCommonListActivity.class);
		Run.until(() -> Run.texts(diseases).contains("偏头痛"));
		assertTrue(!Run.texts(diseases).contains("胃炎"));
	}

	@Test
	public void byLetter() throws Exception {
		DiseaseCategoryListActivity categories = categories();
		tapRow(categories, 2);
		DiseaseLetterQueryActivity letters = Run.next(categories, DiseaseLetterQueryActivity.class);
		// 'G' - 'A' is 71 - 65 = 6, the row of the letter G.
		tapRow(letters, 'G' - 'A');
		DiseaseSearchActivity found = Run.next(letters, DiseaseSearchActivity.class);
		Run.until(() -> Run.texts(found).contains("骨折"));
		assertTrue(Run.texts(found).contains("感冒"));
	}

	@Test
	public void searchWithTheBoxOfTheCategories() throws Exception {
		DiseaseCategoryListActivity categories = categories();
		Run.click(categories, R.id.search);
		// An empty box only shows the toast and starts no screen; the typed keyword then opens the
		// search.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(categories, android.R.id.edit, "炎");
		Run.click(categories, R.id.search);
		DiseaseSearchActivity found = Run.next(categories, DiseaseSearchActivity.class);
		Run.until(() -> Run.texts(found).contains("阑尾炎"));

		Run.type(found, android.R.id.edit, "不存在的病");
		Run.click(found, R.id.search);
		// A keyword with no match shows a toast that includes the keyword itself.
		Run.until(() -> ("没有找到不存在的病的相关疾病").equals(ShadowToast.getTextOfLatestToast()));
	}
}

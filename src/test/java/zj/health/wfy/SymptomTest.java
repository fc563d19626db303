/*
 * Robolectric tests of the symptom checker's path: home page, age dialog, a tap on the body image,
 * possible symptoms, a question's option, the list of chosen symptoms, then ranked diseases and a
 * disease's detail. checker() and choose() drive that path for the tests, and DiseaseTest and
 * HospitalTest lend their row and point taps. Chosen symptoms and options live in static
 * collections of SymptomListActivity, cleared before each test. Age and sex live in static fields
 * of SymptomCheckerActivity and in the "settings" preferences, so a test that changes them puts
 * them back.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsRequestActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.disease.DiseaseDetailActivity;
import zj.health.wfy.patient.ui.symptom.DiseaseListActivity;
import zj.health.wfy.patient.ui.symptom.PossibleSymptomListActivity;
import zj.health.wfy.patient.ui.symptom.QuestionListActivity;
import zj.health.wfy.patient.ui.symptom.SymptomCheckerActivity;
import zj.health.wfy.patient.ui.symptom.SymptomListActivity;

@RunWith(RobolectricTestRunner.class)
public class SymptomTest {

	@BeforeClass
	public static void server() throws Exception {
		// Brings the server up before the first activity asks it for body parts or symptoms.
		Run.server();
	}

	@Before
	public void noSymptomChosenYet() {
		// Without clearing, symptoms chosen in an earlier test would still be listed, and counts
		// such as the single row in deletingAChosenSymptom would be off.
		SymptomListActivity.symptoms.clear();
		SymptomListActivity.selectedOptions.clear();
	}

	/** The checker from the home page, with the age and sex asked on the first use. */
	static SymptomCheckerActivity checker() {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.symptom_checker);
		SymptomCheckerActivity checker = Run.next(home, SymptomCheckerActivity.class);
		Dialog ageDialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be null, or one already closed, when the age is already saved;
		// only a dialog still showing is answered.
		if (ageDialog != null && ageDialog.isShowing()) {
			((EditText) ageDialog.findViewById(R.id.sc_age)).setText("30");
			ageDialog.findViewById(R.id.scAgeDLG_confirm_button).performClick();
		}
		return checker;
	}

	/** Taps a body part, chooses its symptom (by row) and the option of its question, if any. */
	static SymptomListActivity choose(SymptomCheckerActivity checker, float x, float y, int symptom, int option) throws Exception {
		HospitalTest.tap(checker.findViewById(R.id.bodyView), x, y);
		PossibleSymptomListActivity symptoms = Run.next(checker, PossibleSymptomListActivity.class);
		tapRow(symptoms, symptom);
		// The symptom row may open the question screen only after a request, so Run.next waits
		// until an activity start is queued.
		Run.until(() -> shadowOf(symptoms).peekNextStartedActivity() != null);
		QuestionListActivity questions = Run.next(symptoms, QuestionListActivity.class);
		ListView options = questions.findViewById(android.R.id.list);
		// getChildAt(option) is null until that row is laid out; for option 1 at least two rows
		// must exist.
		Run.until(() -> options.getAdapter() != null && options.getChildCount() > option);
		options.getChildAt(option).performClick();
		Run.click(questions, R.id.next_button);
		return Run.next(questions, SymptomListActivity.class);
	}

	@Test
	public void twoSymptomsGivePossibleDiseasesRankedByTheirLinks() throws Exception {
		SymptomListActivity chosen = choose(checker(), 0.5f, 0.13f, 0, 0);
		// From the chosen list this opens a new checker, so a second symptom can be added on top
		// of the first.
		Run.click(chosen, R.id.chatButton4);
		SymptomCheckerActivity again = Run.next(chosen, SymptomCheckerActivity.class);
		SymptomListActivity both = choose(again, 0.5f, 0.35f, 0, 0);
		// The static symptom list keeps the first choice, so both symptoms show after the second
		// pass.
		assertTrue(Run.texts(both), Run.texts(both).contains("头痛") && Run.texts(both).contains("咳嗽"));
		Run.click(both, android.R.id.button1);
		DiseaseListActivity diseases = Run.next(both, DiseaseListActivity.class);
		ListView list = diseases.findViewById(android.R.id.list);
		Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		String texts = Run.texts(diseases);
		// indexOf on the joined texts checks the display order: 感冒 before 肺炎, and 肺炎 before 偏头痛.
		assertTrue(texts, texts.indexOf("感冒") < texts.indexOf("肺炎") && texts.indexOf("肺炎") < texts.indexOf("偏头痛"));
		tapRow(diseases, 0);
		DiseaseDetailActivity detail = Run.next(diseases, DiseaseDetailActivity.class);
		Run.until(() -> Run.texts(detail).contains("感冒的症状"));
	}

	@Test
	public void tapOutsideEveryBodyPartOpensNothing() throws Exception {
		SymptomCheckerActivity checker = checker();
		// A point near the corner hits no part, so no activity may be queued.
		HospitalTest.tap(checker.findViewById(R.id.bodyView), 0.05f, 0.05f);
		assertNull(shadowOf(checker).peekNextStartedActivity());
	}

	@Test
	public void ageMustBeBetween0And110() throws Exception {
		// checker() first answers the first-use dialog; clearing the preferences then makes the
		// next open ask for the age again.
		checker().getSharedPreferences("settings", 0).edit().clear().commit();
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.symptom_checker);
		SymptomCheckerActivity checker = Run.next(home, SymptomCheckerActivity.class);
		Dialog ageDialog = ShadowDialog.getLatestDialog();
		((EditText) ageDialog.findViewById(R.id.sc_age)).setText("12345678901");
		ageDialog.findViewById(R.id.scAgeDLG_confirm_button).performClick();
		assertEquals("请输入0~110之间的整数", ShadowToast.getTextOfLatestToast());
		assertTrue(ageDialog.isShowing());
		// button2 picks the female sex, checked below as !isMale.
		ageDialog.findViewById(android.R.id.button2).performClick();
		((EditText) ageDialog.findViewById(R.id.sc_age)).setText("40");
		ageDialog.findViewById(R.id.scAgeDLG_confirm_button).performClick();
		assertTrue(!ageDialog.isShowing() && SymptomCheckerActivity.age == 40 && !SymptomCheckerActivity.isMale);
		assertTrue(checker.getSharedPreferences("settings", 0).getInt("sAge", -1) == 40);
	}

	@Test
	public void anEmptyBodyPartListIsAskedOnce() throws Exception {
		org.json.JSONArray parts = Run.server().data().getJSONArray("bodyParts");
		// The checker then gets no body parts; finally puts the list back for the other tests.
		Run.server().data().put("bodyParts", new org.json.JSONArray());
		try {
			SymptomCheckerActivity checker = checker();
			int asked = Run.server().requests("api.check.find_human_body_list");
			Run.click(checker, R.id.listTab);
			Run.until(() -> Run.server().requests("api.check.find_human_body_list") > asked && !AbsRequestActivity.isLoading);
			// Leaves time for any repeated request before the count is checked, so a retry would
			// raise it above asked + 1.
			Thread.sleep(500);
			assertEquals(asked + 1, Run.server().requests("api.check.find_human_body_list"));
		} finally {
			Run.server().data().put("bodyParts", parts);
		}
	}

	@Test
	public void aSexChangeKeptOnCancelGivesThatSexsBodyParts() throws Exception {
		SymptomCheckerActivity checker = checker();
		boolean male = SymptomCheckerActivity.isMale;
		checker.findViewById(R.id.chatButton4).performClick();
		Dialog ageDialog = ShadowDialog.getLatestDialog();
		// Clicks whichever sex button is not the current one, then cancels; the test expects the
		// change to be kept.
		ageDialog.findViewById(male ? android.R.id.button2 : android.R.id.button1).performClick();
		ageDialog.findViewById(R.id.scAgeDLG_cancel_button).performClick();
		HospitalTest.tap(checker.findViewById(R.id.bodyView), 0.5f, 0.13f);
		// A tap on a part of the new sex's body opens the possible symptoms, so that sex's parts
		// were loaded.
		assertEquals(PossibleSymptomListActivity.class.getName(), shadowOf(checker).getNextStartedActivity().getComponent().getClassName());
		// Puts back the static sex and its saved value so later tests start as before.
		SymptomCheckerActivity.isMale = male;
		checker.getSharedPreferences("settings", 0).edit().putBoolean("sIsMale", male).commit();
	}

	@Test
	public void deletingAChosenSymptom() throws Exception {
		// Option 1 is the second option of the question.
		SymptomListActivity chosen = choose(checker(), 0.5f, 0.13f, 0, 1);
		ListView list = chosen.findViewById(android.R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// Deleting the row must also drop its option from the static collection.
		assertTrue(SymptomListActivity.selectedOptions.isEmpty());
	}
}

/*
 * Drives the appointment-booking screens end to end against the test server that Run provides,
 * starting from the home page's booking button. The helpers bookingTypes, departmentSchedules and
 * pick chain the screens into reusable paths: home, hospital list, booking type, department or
 * doctor, schedule, number, and then a person. The tests share the server's reservations array and
 * the static login flag. noBookings therefore resets both before each test, and the tests then
 * check the stored reservations with Run.find.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;
import zj.health.wfy.patient.ui.registered.DepartmentSchedulingList;
import zj.health.wfy.patient.ui.registered.DoctorSchedulingList;
import zj.health.wfy.patient.ui.registered.DoctorSearchList;
import zj.health.wfy.patient.ui.registered.HisRegistTypeActivity;
import zj.health.wfy.patient.ui.registered.HistoryConnectPerson;
import zj.health.wfy.patient.ui.registered.HospitalListActivity;
import zj.health.wfy.patient.ui.registered.InfoWrite;
import zj.health.wfy.patient.ui.registered.RegisteredDepartmentClassList;
import zj.health.wfy.patient.ui.registered.RegisteredDepartmentList;
import zj.health.wfy.patient.ui.registered.RegisteredHistoryDetail;
import zj.health.wfy.patient.ui.registered.RegisteredHistoryList;
import zj.health.wfy.patient.ui.registered.RegisteredSubmit;
import zj.health.wfy.patient.ui.registered.RegisteredType;
import zj.health.wfy.patient.ui.registered.SchedulingList;
import zj.health.wfy.patient.ui.registered.TypeActivity;
import zj.health.wfy.patient.ui.registered.UnloginRegisteredHistoryList;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Starts the shared server once for the class; the tests only add to or reset its data.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	@Before
	public void noBookings() throws Exception {
		// Each test begins with an empty reservations array, so no booking left by an earlier test
		// can show up in a history list or be matched by Run.find.
		Run.server().data().put("reservations", new org.json.JSONArray());
		// isLoggedIn is static, so a login from another test would otherwise carry over into this
		// one.
		InformationActivity.isLoggedIn = false;
	}

	/**
	 * Goes from the home page to the booking-type screen by way of the first hospital in the list.
	 */
	static RegisteredType bookingTypes() {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.booking);
		HospitalListActivity hospitals = Run.next(home, HospitalListActivity.class);
		Run.click(hospitals, R.id.hos_list_one);
		return Run.next(hospitals, RegisteredType.class);
	}

	/** The schedules of the 呼吸内科 department. */
	static DepartmentSchedulingList departmentSchedules() throws Exception {
		// The first booking type (button1) leads through a department class and then a department,
		// taking row 0 each time.
		RegisteredType types = bookingTypes();
		Run.click(types, R.id.button1);
		RegisteredDepartmentClassList classes = Run.next(types, RegisteredDepartmentClassList.class);
		tapRow(classes, 0);
		RegisteredDepartmentList departments = Run.next(classes, RegisteredDepartmentList.class);
		tapRow(departments, 0);
		return Run.next(departments, DepartmentSchedulingList.class);
	}

	/** Picks a number of a schedule's list and the person it is for, by the button of the type screen. */
	static <T extends android.app.Activity> T pick(SchedulingList numbers, int row, int person, Class<T> next) throws Exception {
		// The number row opens a TypeActivity, where the chosen button decides whose booking it
		// is.
		tapRow(numbers, row);
		TypeActivity type = Run.next(numbers, TypeActivity.class);
		Run.click(type, person);
		// Passes the type screen's result back to the number list, which acts on it and starts the
		// screen of class next.
		Run.returnResult(numbers, type);
		return Run.next(numbers, next);
	}

	@Test
	public void byDepartmentForTheLoggedInPatient() throws Exception {
		// Logs in as patient 100001, then waits, because the login completes asynchronously and
		// only then sets the static flag.
		AccountTest.login(AccountTest.loginScreen(Robolectric.buildActivity(FrontPageActivity.class).setup().get()), "100001", "13800000001");
		Run.until(() -> InformationActivity.isLoggedIn);
		DepartmentSchedulingList schedules = departmentSchedules();
		tapRow(schedules, 0);
		SchedulingList numbers = Run.next(schedules, SchedulingList.class);
		RegisteredSubmit submit = pick(numbers, 0, R.id.btnSubmitPerson, RegisteredSubmit.class);
		String texts = Run.texts(submit);
		// The submit screen must show the department, the doctor and the logged-in patient's own
		// name and phone, since the btnSubmitPerson choice books for oneself.
		assertTrue(texts, texts.contains("呼吸内科") && texts.contains("王医生") && texts.contains("张三") && texts.contains("13800000001"));
		Run.click(submit, R.id.wfy_current_regist_submit);
		// A successful submit finishes the submit screen and opens the logged-in history list.
		Run.until(() -> submit.isFinishing());
		RegisteredHistoryList history = Run.next(submit, RegisteredHistoryList.class);
		Run.until(() -> Run.texts(history).contains("2026-12-20"));
		// The server stored the first reservation number under the logged-in patient's id.
		assertEquals("100001", Run.find("reservations", "reservation_no", "1").getString("patient_id"));
	}

	@Test
	public void fullScheduleIsRefused() throws Exception {
		DepartmentSchedulingList schedules = departmentSchedules();
		// Row 1 is a schedule with no numbers left: only a toast appears, and no screen is
		// started.
		tapRow(schedules, 1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有号源"));
		assertNull(shadowOf(schedules).peekNextStartedActivity());
	}

	@Test
	public void byDoctorForANewPersonThenFoundInHistoryAndSavedPersons() throws Exception {
		// as a booking for oneself leaves them
		FrontPageActivity.registrationInfo.setIdCardNo("330102198001020011");
		// The self-booking leftovers are checked at the submit screen below: the id card must not
		// appear on a booking for a new person.
		FrontPageActivity.registrationInfo.setPatientId("100001");
		RegisteredType types = bookingTypes();
		Run.click(types, R.id.btnDoctor);
		DoctorSearchList search = Run.next(types, DoctorSearchList.class);
		Run.type(search, android.R.id.edit, "赵");
		Run.click(search, R.id.search);
		tapRow(search, 0);
		DoctorSchedulingList schedules = Run.next(search, DoctorSchedulingList.class);
		// Searches again on the still-open search screen; a miss shows a toast and clears the list
		// adapter to null, while the schedule screen opened earlier keeps working.
		Run.type(search, android.R.id.edit, "无此医生");
		Run.click(search, R.id.search);
		Run.until(() -> "未找到相关医生".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ((ListView) search.findViewById(android.R.id.list)).getAdapter());
		tapRow(schedules, 0);
		SchedulingList numbers = Run.next(schedules, SchedulingList.class);
		// Takes number row 1 and adds a new person instead of booking for oneself.
		InfoWrite person = pick(numbers, 1, R.id.btnAddPerson, InfoWrite.class);
		Run.type(person, R.id.name_input_text, "刘五");
		Run.click(person, R.id.sex_female_radiobtn);
		// A seven-digit phone is refused with a toast and the form stays open; the eleven-digit
		// number below passes.
		Run.type(person, R.id.phone_number_input_text, "1390000");
		Run.click(person, R.id.submit_btn);
		assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
		Run.type(person, R.id.phone_number_input_text, "13900000009");
		Run.click(person, R.id.submit_btn);
		RegisteredSubmit submit = Run.next(person, RegisteredSubmit.class);
		assertTrue(Run.texts(submit), !Run.texts(submit).contains("330102198001020011"));
		Run.click(submit, R.id.wfy_current_regist_submit);
		Run.until(() -> submit.isFinishing());
		UnloginRegisteredHistoryList history = Run.next(submit, UnloginRegisteredHistoryList.class);
		Run.until(() -> Run.texts(history).contains("刘五") && Run.texts(history).contains("2026-12-22"));
		// The female radio button is stored as sex "2".
		assertEquals("2", Run.find("reservations", "patient_name", "刘五").getString("sex"));

		// Builds a fresh number list from the same intent, so the saved-person choice can be tried
		// on row 0, which is still free.
		SchedulingList again = Robolectric.buildActivity(SchedulingList.class, numbers.getIntent()).setup().get();
		HistoryConnectPerson saved = pick(again, 0, R.id.btnSelectHistoryConnectPerson, HistoryConnectPerson.class);
		assertTrue(Run.texts(saved), Run.texts(saved).contains("刘五"));
		tapRow(saved, 0);
		RegisteredSubmit forSaved = Run.next(saved, RegisteredSubmit.class);
		// Choosing the saved person carries that person's phone over to the submit screen.
		assertTrue(Run.texts(forSaved).contains("13900000009"));
	}

	@Test
	public void aNumberTakenMeanwhileIsRefused() throws Exception {
		DepartmentSchedulingList schedules = departmentSchedules();
		tapRow(schedules, 0);
		// Keeps the started intent before Run.next takes it, so a second, independent number list
		// can be built from it.
		Intent listIntent = shadowOf(schedules).peekNextStartedActivity();
		SchedulingList mine = Run.next(schedules, SchedulingList.class);
		ListView mineList = mine.findViewById(android.R.id.list);
		// Waits until this list has loaded, so both lists show the same numbers when the other one
		// books first.
		Run.until(() -> mineList.getAdapter() != null);
		SchedulingList other = Robolectric.buildActivity(SchedulingList.class, listIntent).setup().get();
		// The other list books row 2 first; mine then submits the same number, which is by then
		// taken.
		for (SchedulingList numbers : new SchedulingList[] {other, mine}) {
			InfoWrite person = pick(numbers, 2, R.id.btnAddPerson, InfoWrite.class);
			Run.type(person, R.id.name_input_text, "孙六");
			Run.click(person, R.id.sex_male_radiobtn);
			Run.type(person, R.id.phone_number_input_text, "13900000008");
			Run.click(person, R.id.submit_btn);
			RegisteredSubmit submit = Run.next(person, RegisteredSubmit.class);
			Run.click(submit, R.id.wfy_current_regist_submit);
			// Each submit starts some screen; waiting for it and then removing it keeps each pass
			// separate, so the last toast belongs to the second submit.
			Run.until(() -> shadowOf(submit).peekNextStartedActivity() != null);
			shadowOf(submit).getNextStartedActivity();
		}
		assertEquals("该号已被预约，请重新选择", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyDirectlyAndByLoginThenCancel() throws Exception {
		// Seeds one reservation, R9, for patient 100001, to be found both without and with a login
		// and then cancelled.
		Run.server().data().getJSONArray("reservations").put(new org.json.JSONObject().put("reservation_id", "R9")
				.put("scheduling_id", "S3").put("reservation_no", "1").put("reservation_time", "2026-12-22 08:00")
				.put("patient_id", "100001").put("patient_name", "张三").put("phone", "13800000001")
				.put("dept_name", "消化内科").put("doctor_name", "赵医生").put("status", "1"));
		RegisteredType types = bookingTypes();
		Run.click(types, R.id.button2);
		HisRegistTypeActivity lookup = Run.next(types, HisRegistTypeActivity.class);
		// The direct lookup queries by patient name and phone without logging in.
		Run.type(lookup, R.id.his_patient_code, "张三");
		Run.type(lookup, R.id.his_phone_input_text, "13800000001");
		Run.click(lookup, R.id.his_button_querybtn);
		UnloginRegisteredHistoryList direct = Run.next(lookup, UnloginRegisteredHistoryList.class);
		Run.until(() -> Run.texts(direct).contains("张三") && Run.texts(direct).contains("2026-12-22"));

		// The right-hand button switches the same lookup screen to the login form, where the code
		// field takes the patient id instead of the name.
		Run.click(lookup, R.id.his_textview_rightbtn);
		Run.type(lookup, R.id.his_patient_code, "100001");
		Run.type(lookup, R.id.his_phone_input_text, "13800000001");
		Run.click(lookup, R.id.his_button_querybtn);
		// The login query is asynchronous, so the test waits until it opens the history screen.
		Run.until(() -> shadowOf(lookup).peekNextStartedActivity() != null);
		RegisteredHistoryList history = Run.next(lookup, RegisteredHistoryList.class);
		tapRow(history, 0);
		RegisteredHistoryDetail detail = Run.next(history, RegisteredHistoryDetail.class);
		// The submit button of the detail screen cancels the booking, and the server then removes
		// R9 from its reservations.
		Run.click(detail, R.id.wfy_current_regist_submit);
		Run.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Run.find("reservations", "reservation_id", "R9"));
	}
}

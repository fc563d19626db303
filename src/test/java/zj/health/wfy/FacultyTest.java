/*
 * Tests the faculty pages reached from the home page's faculties button: a faculty's doctor list,
 * a doctor's detail with the photo loaded in the background, and the doctor search box. Both tests
 * start from a fresh faculty list and use DiseaseTest.tapRow to wait for the asynchronous rows.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.faculty.DoctorDetailActivity;
import zj.health.wfy.patient.ui.faculty.DoctorListActivity;
import zj.health.wfy.patient.ui.faculty.DoctorSearchListActivity;
import zj.health.wfy.patient.ui.faculty.FacultyListActivity;

@RunWith(RobolectricTestRunner.class)
public class FacultyTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	static FacultyListActivity faculties() {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, R.id.faculties);
		return Run.next(home, FacultyListActivity.class);
	}

	@Test
	public void facultyDoctorsAndDoctorDetailWithPhoto() throws Exception {
		FacultyListActivity faculties = faculties();
		DiseaseTest.tapRow(faculties, 0);
		DoctorListActivity doctors = Run.next(faculties, DoctorListActivity.class);
		Run.until(() -> Run.texts(doctors).contains("李医生"));
		// The doctor list holds only the doctors of the tapped faculty.
		assertTrue(!Run.texts(doctors).contains("赵医生"));
		DiseaseTest.tapRow(doctors, 0);
		DoctorDetailActivity detail = Run.next(doctors, DoctorDetailActivity.class);
		Run.until(() -> Run.texts(detail).contains("呼吸道感染"));
		ImageView photo = detail.findViewById(R.id.doctor_photo);
		// The photo arrives later, so the test waits until a bitmap 60 pixels wide has replaced
		// any placeholder.
		Run.until(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 60);
	}

	@Test
	public void doctorSearch() throws Exception {
		FacultyListActivity faculties = faculties();
		Run.click(faculties, R.id.right_btn);
		// The right button with an empty box only shows a toast.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		Run.type(faculties, android.R.id.edit, "赵");
		Run.click(faculties, R.id.right_btn);
		DoctorSearchListActivity found = Run.next(faculties, DoctorSearchListActivity.class);
		Run.until(() -> Run.texts(found).contains("赵医生"));

		// Searches again from the same faculty list; this time no doctor matches.
		Run.type(faculties, android.R.id.edit, "钱");
		Run.click(faculties, R.id.right_btn);
		DoctorSearchListActivity none = Run.next(faculties, DoctorSearchListActivity.class);
		Run.until(() -> "没有找到钱的相关医生".equals(ShadowToast.getTextOfLatestToast()));
		// The result screen for a miss lists no rows, so no "医生" is followed by a line break.
		assertTrue(!Run.texts(none).contains("医生\n"));
	}
}

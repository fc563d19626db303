/*
 * Tests reports looked up by barcode, barcode scanning and the call-number list. The reports
 * helper types a barcode into the report screen and opens the list that the query starts. The scan
 * test draws a Code 128 barcode into a bitmap, hands it to BarCodeActivity as the camera's result
 * and checks the text that lands in the barcode input. Native graphics mode gives these bitmaps
 * real pixels.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.wfy.DiseaseTest.tapRow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.pelvofen.zxing.BarCodeActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.TestReportAdapter;
import zj.health.wfy.patient.call.num.CallNumListActivity;
import zj.health.wfy.patient.date.CallNumItem;
import zj.health.wfy.patient.date.FullcheckItemInfo;
import zj.health.wfy.patient.ui.AbsRequestActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.fullcheck.FullCheckGetListActivity;
import zj.health.wfy.patient.ui.fullcheck.FullcheckGetDetailActivity;
import zj.health.wfy.patient.ui.fullcheck.FullcheckGetMainActivity;

/** Reports by barcode and the call numbers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	static <T extends Activity> T home(int entry, Class<T> screen) {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, entry);
		return Run.next(home, screen);
	}

	static FullCheckGetListActivity reports(String barcode) {
		FullcheckGetMainActivity main = home(R.id.reports, FullcheckGetMainActivity.class);
		Run.type(main, R.id.barcode_input, barcode);
		Run.click(main, R.id.query_btn);
		return Run.next(main, FullCheckGetListActivity.class);
	}

	@Test
	public void typedBarcodeListsReportsWithNormalAndVirusDetail() throws Exception {
		FullCheckGetListActivity reports = reports("a1001");
		tapRow(reports, 0);
		FullcheckGetDetailActivity normal = Run.next(reports, FullcheckGetDetailActivity.class);
		Run.until(() -> Run.texts(normal).contains("白细胞计数") && Run.texts(normal).contains("参考值:120-160"));
		// Two rows are enough to show that row 0's view, passed back as convertView for row 1, is
		// refilled with row 1's title.
		TestReportAdapter rows = new TestReportAdapter(normal, new java.util.ArrayList(java.util.List.of(
				new FullcheckItemInfo(new JSONObject().put("name", "A")), new FullcheckItemInfo(new JSONObject().put("name", "B")))));
		View recycled = rows.getView(1, rows.getView(0, null, null), null);
		assertEquals("B", ((TextView) recycled.findViewById(R.id.report_title)).getText().toString());
		tapRow(reports, 1);
		FullcheckGetDetailActivity virus = Run.next(reports, FullcheckGetDetailActivity.class);
		Run.until(() -> Run.texts(virus).contains("流感病毒") && Run.texts(virus).contains("甲型流感"));
	}

	@Test
	public void unknownBarcodeHasNoReports() throws Exception {
		// Z9999 matches no report, so the list only shows the no-data toast.
		reports("Z9999");
		Run.until(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void scannedBarcodeIsReadFromThePicture() throws Exception {
		FullcheckGetMainActivity main = home(R.id.reports, FullcheckGetMainActivity.class);
		Run.click(main, R.id.scan_btn);
		// The scanner is built from the intent that main started, and it starts the image capture
		// itself.
		BarCodeActivity scanner = Robolectric.buildActivity(BarCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Intent camera = shadowOf(scanner).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// 240 by 60 is the requested size. The writer can widen the matrix to fit the code, so the
		// loops below use the matrix's own width and height.
		BitMatrix code = new Code128Writer().encode("A1001", BarcodeFormat.CODE_128, 240, 60);
		Bitmap picture = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < code.getWidth(); x++) {
			for (int y = 0; y < code.getHeight(); y++) {
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// The image-capture reply carries the picture as a bitmap in the data extra.
		shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		Run.returnResult(main, scanner);
		// The field was empty before, so A1001 here can only have come from decoding the picture.
		assertEquals("A1001", Run.text(main, R.id.barcode_input));
	}

	@Test
	public void callNumbersAdvanceOnRefresh() throws Exception {
		CallNumListActivity numbers = home(R.id.call_numbers, CallNumListActivity.class);
		ListView list = numbers.findViewById(android.R.id.list);
		Run.until(() -> list.getAdapter() != null && Run.texts(numbers).contains("呼吸内科"));
		int before = Run.find("callNumbers", "faculty_id", "11").getInt("number");
		// The shown number is the server's number for faculty 11 padded to three digits, so 7
		// would appear as 007.
		assertTrue(Run.texts(numbers), Run.texts(numbers).contains(String.format("%03d", before)));
		// The row view is clicked directly, so the refresh comes from a listener on the row view,
		// not from the list's item click, and the next number, before + 1, is expected.
		list.getAdapter().getView(0, null, list).performClick();
		Run.until(() -> Run.texts(numbers).contains(String.format("%03d", before + 1)));
		int asked = Run.server().requests("api.wfy.order.number.current");
		// An item click on position 1 asks the server for the current numbers again, and row 1
		// keeps its faculty after the reply.
		list.performItemClick(null, 1, 1);
		Run.until(() -> Run.server().requests("api.wfy.order.number.current") > asked && !AbsRequestActivity.isLoading);
		assertEquals("呼吸内科", ((CallNumItem) list.getAdapter().getItem(1)).facultyName);
	}
}

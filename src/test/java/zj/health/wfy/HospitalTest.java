/*
 * Covers the hospital screens opened from the home page: the tappable floor plan with its floor
 * and faculty lists, the map that draws a route from the device position, and the list of places
 * around by type. tap turns a point given as fractions of the shown image into screen pixels and
 * sends a short press, so the checks hold at any scaling. The map test sets a granted permission
 * and a last known GPS location on the shadows before asking for the route.
 */
package zj.health.wfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.floor.manager.FacultyListActivity;
import zj.health.wfy.patient.floor.manager.FloorListActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.hospital.HospitalLocationActivity;
import zj.health.wfy.patient.ui.hospital.HospitalViewActivity;
import zj.health.wfy.patient.ui.hospital.HospitalperiheryActivity;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

	@BeforeClass
	public static void server() throws Exception {
		Run.server();
	}

	static <T extends android.app.Activity> T open(int button, Class<T> screen) {
		FrontPageActivity home = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		Run.click(home, button);
		return Run.next(home, screen);
	}

	/** Taps an image map at a point given as fractions of the shown image. */
	static void tap(ImageView image, float x, float y) {
		// Maps the drawable's bounds through the image matrix to get where the picture is drawn.
		// For example, a shown rect from 0 to 400 wide gives px 100 for x 0.25.
		RectF shown = new RectF(image.getDrawable().getBounds());
		image.getImageMatrix().mapRect(shown);
		float px = shown.left + x * shown.width();
		float py = shown.top + y * shown.height();
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		// The up event follows 50 ms after the down, so the pair counts as a tap and not a long
		// press.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		// Advances the main looper by a second, so any delayed handling of the tap runs before the
		// test checks for a started screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void floorPlanBuildingOpensItsFloors() throws Exception {
		HospitalViewActivity plan = open(R.id.view, HospitalViewActivity.class);
		// The point 0.5, 0.48 lies between buildings, while 0.25, 0.25 hits the building that
		// opens the floor list.
		tap(plan.findViewById(R.id.map_image), 0.5f, 0.48f);
		assertNull("a tap between buildings opens nothing", shadowOf(plan).peekNextStartedActivity());
		tap(plan.findViewById(R.id.map_image), 0.25f, 0.25f);
		FloorListActivity floors = Run.next(plan, FloorListActivity.class);
		ListView list = floors.findViewById(android.R.id.list);
		Run.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(Run.texts(floors), Run.texts(floors).contains("门诊楼") && Run.texts(floors).contains("挂号收费,药房"));
		// Tapping a building leaves the middle button hidden.
		assertEquals(android.view.View.GONE, plan.findViewById(R.id.middleButton).getVisibility());
		// A second floor list, for building 2, loads its own floors and leaves the first list's
		// three rows unchanged.
		FloorListActivity other = Robolectric.buildActivity(FloorListActivity.class, new Intent().putExtra("id", 2).putExtra("name", "住院楼")).setup().get();
		Run.until(() -> Run.texts(other).contains("住院部"));
		assertEquals(3, list.getAdapter().getCount());
		DiseaseTest.tapRow(floors, 0);
		FacultyListActivity faculties = Run.next(floors, FacultyListActivity.class);
		// The floor's text "挂号收费,药房" is shown on the faculty screen split at the comma, one item
		// per line: "挂号收费\n药房\n".
		assertTrue(Run.texts(faculties), Run.texts(faculties).contains("门诊楼") && Run.texts(faculties).contains("挂号收费\n药房\n"));
	}

	@Test
	public void mapDrawsARouteFromTheOwnPosition() throws Exception {
		HospitalLocationActivity map = open(R.id.location, HospitalLocationActivity.class);
		// Without a known position, the route button only shows a "no route found" toast.
		Run.click(map, R.id.ImageButton02);
		Run.until(() -> "没有找到路线".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.2700);
		here.setLongitude(120.1900);
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Moves the clock on six seconds so the screen can pick up the newly set last known
		// location.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Run.click(map, R.id.ImageButton03);
		MapView mapView = map.findViewById(R.id.bmapsView);
		Run.until(() -> mapView.getOverlays().stream().anyMatch(o -> o instanceof RouteOverlay));
		// The map centres on the own position: 30.2700 times 1,000,000 gives a latitudeE6 of
		// 30270000.
		assertEquals(30270000, mapView.getController().getCenter().getLatitudeE6());
	}

	@Test
	public void placesAroundByType() throws Exception {
		HospitalperiheryActivity around = open(R.id.periphery, HospitalperiheryActivity.class);
		Run.click(around, R.id.medicine_store);
		Run.until(() -> Run.texts(around).contains("康宁大药房"));
		String texts = Run.texts(around);
		// The drugstores come in server order, 康宁大药房 before 仁心药店, with no bank among them.
		assertTrue(texts, texts.indexOf("康宁大药房") < texts.indexOf("仁心药店") && !texts.contains("工商银行"));
		Run.click(around, R.id.bank);
		Run.until(() -> Run.texts(around).contains("工商银行"));
		// Switching the type to banks replaces the drugstore list instead of adding to it.
		assertTrue(!Run.texts(around).contains("康宁大药房"));
	}
}

/*
 * Shows a Baidu map centred on a hospital and searches nearby places by category, with results in
 * a sliding layer. The centre comes from a `HospitalLocationModel`, taken from `BMapApiApp` on
 * first launch or restored via Icicle. A category button runs `searchCategory`, then
 * `loadHospitals`, which resets the overlays to the hospital marker and starts or refreshes the
 * list fragment. Results return through the Otto bus to `dataChange`, which adds the category
 * markers. The bus is registered only while the activity is resumed, and the `loading` flag blocks
 * a second search until a result arrives or the activity pauses.
 */
package zj.health.wfy.patient.ui.hospital;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Views;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;

import java.util.List;

import zj.health.wfy.patient.BusProvider;
import zj.health.wfy.patient.HospitalPeriheryEvent;
import zj.health.wfy.patient.LocationEvent;
import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.HospitalLocationModel;
import zj.health.wfy.patient.date.ListItemHospitalPeriheryModel;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.NumberUtils;
import zj.health.wfy.patient.util.SlidingLayer;
import zj.health.wfy.patient.util.Toaster;
import zj.health.wfy.patient.util.ViewUtils;

public class HospitalperiheryActivity extends FragmentActivity {

	/**
	 * Indexed by `event.hospitalCount - 1`, so a value of 1 picks the medicine marker and 4 the
	 * station marker. This matches the type codes `searchCategory` passes (1 medicine store, 2
	 * hotel, 3 bank, 4 station); values outside 1 to 4 go out of bounds.
	 */
	private static int markerIcons[] = {R.drawable.marker_medicine, R.drawable.marker_hotel,
			R.drawable.marker_bank, R.drawable.marker_station};

	 /**
	  * These view fields are assigned by `Views.inject` through the generated injector, not by
	  * `findViewById`.
	  */
	 MapView mapView;
	ProgressBar headerProgress;
	SlidingLayer slidingLayer;
	ImageButton bankButton;
	ImageButton hotelButton;
	ImageButton medicineButton;
	ImageButton stationButton;
	Button settingButton;
	
	MapController mapController = null;	

	Button newAreaButton;
	Button oldAreaButton;
	private Button backButton;
	
	/**
	 * Saved and restored across recreation by the Icicle helper; it supplies the name, address and
	 * both campus coordinates.
	 */
	HospitalLocationModel locationModel;
	GeoPoint centerPoint;
	double latitude;
	double longitude;
	private String cityName;
	private String areaName;
	/**
	 * Set by `loadHospitals` and cleared by `dataChange` or `onPause`; while it is true, new
	 * searches are refused with a toast.
	 */
	private boolean loading;
	/**
	 * Created on the first search, then reused and only re-queried on later searches.
	 */
	private HospitalperiheryFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_periphery);
		// Must run before any injected field is used, because `mapView` and the buttons are null
		// until then.
		Views.inject(this);
		if (savedInstanceState == null) {
			locationModel = BMapApiApp.locationModel;
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		
		// The name is reused as both title and snippet of the hospital marker.
		cityName = locationModel.name;
		areaName = locationModel.address;
		latitude = locationModel.latitude;
		longitude = locationModel.longitude;
		
		((TextView)findViewById(R.id.title)).setText(R.string.periphery_title);
		
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(16F);
		// `moveToCenter` already draws the marker; the second call is harmless because
		// `showHospitalMarker` clears all overlays before adding.
		moveToCenter();
		showHospitalMarker();

		// Hidden until a category search starts.
		ViewUtils.setGone(settingButton, true);
		
		newAreaButton = (Button)findViewById(R.id.name_area1);
		newAreaButton.setSelected(true);
		newAreaButton.setText("新院区");
		newAreaButton.setTextColor(getResources().getColor(R.color.questioncolour_sel));
		newAreaButton.setOnClickListener(new NewAreaClickListener(this));
		
		oldAreaButton = (Button)findViewById(R.id.name_area2);
		oldAreaButton.setText("老院区");
		oldAreaButton.setTextColor(getResources().getColor(R.color.questioncolour));
		oldAreaButton.setOnClickListener(new OldAreaClickListener(this));
		
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new HomeClickListener(this));
	}

	private void moveToCenter() {
		// Converts degrees to the integer microdegrees GeoPoint expects, truncating. For example,
		// 30.2567891 becomes 30256789.
		centerPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		mapController.setCenter(centerPoint);
		showHospitalMarker();
	}

	final void showHospitalMarker() {
		// Uses `NumberUtils.toE6` for the conversion, while `moveToCenter` casts the value
		// directly.
		GeoPoint  loc = new GeoPoint(NumberUtils.toE6(latitude),
				NumberUtils.toE6(longitude));
		Drawable marker = getResources().getDrawable(R.drawable.marker_hospital);
		OverlayItem overlayitem = new OverlayItem(loc, cityName,
				cityName);
		overlayitem.setMarker(marker);

		HospitalLocationActivity.OverlayHospital hospitalOverlay = new HospitalLocationActivity.OverlayHospital(
				marker, mapView);
		hospitalOverlay.addItem(overlayitem);

		// Clearing first means any category markers from an earlier search are dropped, leaving
		// only the hospital.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(hospitalOverlay);
		mapView.refresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
		// Lets the map view persist its own state in the same bundle, after the Icicle entry.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Registered only while resumed, paired with the unregister in `onPause`, so events reach
		// this activity only when it is visible.
		BusProvider.getBus().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		BusProvider.getBus().unregister(this);
		// A result that arrives while paused is not delivered, so it cannot end the loading state.
		loading = false;
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before `super.onDestroy`.
		mapView.destroy();
		super.onDestroy();
	}

	@Subscribe
	public void dataChange(HospitalPeriheryEvent event) {
		// Loading ends and the progress bar hides on every event, even a null one or a failed one.
		loading = false;
		ViewUtils.setGone(headerProgress, true);
		if (event == null)
			return;
		// A nonzero result code adds no markers. The setting button stays visible on failure or
		// code 200 and is hidden otherwise.
		if (event.resultCode != 0) {
			if (!event.success || event.resultCode == 200) {
				ViewUtils.setGone(settingButton, false);
			} else {
				ViewUtils.setGone(settingButton, true);
			}
			return;
		}
		// The marker is chosen before the list is checked, so a bad `hospitalCount` fails even
		// when the list is empty.
		Drawable marker = getResources().getDrawable(
				markerIcons[(event.hospitalCount - 1)]);
		HospitalLocationActivity.OverlayHospital hospitalOverlay = new   HospitalLocationActivity.OverlayHospital(
				marker, mapView);

		List<ListItemHospitalPeriheryModel> hospitalList = event.hospitalList;
		// An empty or missing list adds nothing, and the map keeps only the hospital marker that
		// `loadHospitals` left.
		if (hospitalList == null || hospitalList.isEmpty())
			return;
		int siz = hospitalList.size();
		for (int k = 0; k < siz; k++) {
			ListItemHospitalPeriheryModel item = hospitalList.get(k);
			GeoPoint geo = new GeoPoint(NumberUtils.toE6(item.latitude),
					NumberUtils.toE6(item.longitude));
			OverlayItem overlayItem = new OverlayItem(geo, item.name,
					item.address);
			overlayItem.setMarker(marker);
			hospitalOverlay.addItem(overlayItem);
		}
		// Added without clearing, so it sits next to the hospital overlay that `loadHospitals`
		// drew when the search began.
		mapView.getOverlays().add(hospitalOverlay);
		mapView.refresh();
	}

	@Subscribe
	public void location(LocationEvent event) {
		// Toggles the layer rather than closing it, then recentres without touching `latitude` and
		// `longitude`, so the next search centres on the hospital again.
		toggleLayer();
		GeoPoint loc = new GeoPoint((int) (event.latitude * 1E6),
				(int) (event.longitude * 1E6));
		centerPoint = loc;
		mapController.setCenter(centerPoint);
	}

	private void loadHospitals(int type) {
		// A search already in progress causes this request to be dropped, not queued.
		if (loading) {
			Toaster.show(this, R.string.periphery_searching);
			return;
		}
		loading = true;
		// Resets the map to the hospital centre with only the hospital marker before new results
		// arrive.
		moveToCenter();
		showHospitalMarker();
		
		if (fragment == null) {
			// Note the argument order: longitude before latitude. The fragment is placed into the
			// layer's content container.
			fragment = HospitalperiheryFragment.newInstance(type, longitude, latitude, locationModel.address);
			getSupportFragmentManager().beginTransaction().replace(R.id.layer_content, fragment).commit();
		} else {
			fragment.setQuery(longitude, latitude, type);
			
			((HospitalPeriheryListTask)fragment.getPagerListener()).setLocationQuery(longitude, latitude, type);
			
			fragment.refresh();
		}	
	}

	public void searchCategory(View v) {
		// Shows the setting button and progress bar, re-enables all four buttons, then disables
		// the tapped one so it cannot restart the same search.
		ViewUtils.setGone(settingButton, false);
		ViewUtils.setGone(headerProgress, false);
		bankButton.setEnabled(true);
		hotelButton.setEnabled(true);
		medicineButton.setEnabled(true);
		stationButton.setEnabled(true);
		v.setEnabled(false);

		// Any id not listed starts no search, yet the progress bar stays shown.
		switch (v.getId()) {
		case R.id.medicine_store:
			loadHospitals(1);
			break;
		case R.id.hotel:
			loadHospitals(2);
			break;
		case R.id.bank:
			loadHospitals(3);
			break;
		case R.id.station:
			loadHospitals(4);
			break;
		}
	}

	public final void toggleLayer() {
		if (!slidingLayer.isOpened())
			slidingLayer.openLayer();
		else
			slidingLayer.closeLayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back first closes an open layer; only when the layer is closed does it reach the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingLayer.isOpened()) {
			slidingLayer.closeLayer();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private static class HomeClickListener implements android.view.View.OnClickListener {

		HomeClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, FrontPageActivity.class));
		}

		final HospitalperiheryActivity activity;
	}

	private static class NewAreaClickListener implements android.view.View.OnClickListener {

		NewAreaClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.oldAreaButton.setSelected(false);
			activity.oldAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour));
			activity.newAreaButton.setSelected(true);
			activity.newAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour_sel));
			// Recentres on the new campus from the model's latitude and longitude, clears all
			// overlays, re-enables the four category buttons and redraws the hospital marker at
			// zoom 16. `loading` is left unchanged.
			activity.latitude = activity.locationModel.latitude;
			activity.longitude = activity.locationModel.longitude;
			activity.centerPoint = new GeoPoint((int) (activity.latitude * 1000000D),
					(int) (activity.longitude * 1000000D));
			ViewUtils.setGone(activity.settingButton, true);
			activity.mapController.setCenter(activity.centerPoint);
			activity.mapView.getOverlays().clear();
			activity.bankButton.setEnabled(true);
			activity.hotelButton.setEnabled(true);
			activity.medicineButton.setEnabled(true);
			activity.stationButton.setEnabled(true);
			activity.mapController.setZoom(16F);
			activity.showHospitalMarker();
		}

		final HospitalperiheryActivity activity;
	}

	private static class OldAreaClickListener implements android.view.View.OnClickListener {

		OldAreaClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.newAreaButton.setSelected(false);
			activity.newAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour));
			activity.oldAreaButton.setSelected(true);
			activity.oldAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour_sel));
			// The old campus centre comes from the model's `altitude` and `accuracy` fields, used
			// as latitude and longitude. The rest matches the new campus listener.
			activity.latitude = activity.locationModel.altitude;
			activity.longitude = activity.locationModel.accuracy;
			activity.centerPoint = new GeoPoint((int) (activity.latitude * 1000000D),
					(int) (activity.longitude * 1000000D));
			ViewUtils.setGone(activity.settingButton, true);
			activity.mapController.setCenter(activity.centerPoint);
			activity.mapView.getOverlays().clear();
			activity.bankButton.setEnabled(true);
			activity.hotelButton.setEnabled(true);
			activity.medicineButton.setEnabled(true);
			activity.stationButton.setEnabled(true);
			activity.mapController.setZoom(16F);
			activity.showHospitalMarker();
		}

		final HospitalperiheryActivity activity;
	}
}

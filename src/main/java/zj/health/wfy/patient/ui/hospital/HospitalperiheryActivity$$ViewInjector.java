/*
 * Binds the periphery activity's views and click handlers from a finder source. `inject` looks up
 * each required view by id and throws IllegalStateException if one is missing. It stores each view
 * in its field on the target, then wires the four category buttons to `searchCategory` and the
 * header button to `toggleLayer`. `reset` clears those fields again.
 */
package zj.health.wfy.patient.ui.hospital;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Views;

import com.baidu.mapapi.map.MapView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.util.SlidingLayer;

public class HospitalperiheryActivity$$ViewInjector
{

	/**
	 * Bindings run in a fixed order, so a missing view stops the injection midway and leaves any
	 * earlier fields already assigned.
	 */
	public static void inject(Views.Finder finder, HospitalperiheryActivity target, Object source)
	{
		// Each lookup is required; a null result aborts with an exception whose message names the
		// field and its id.
		View view = finder.findById(source, R.id.bank);
		if (view == null)
			throw new IllegalStateException("Required view with id '2131427669' for field 'bank' was not found. If this field binding is optional add '@Optional'.");
		target.bankButton = (ImageButton)view;
		if (view == null)
			throw new IllegalStateException("Required view with id '2131427669' for method 'searchCategory' was not found. If this method binding is optional add '@Optional'.");
		// The bank button, like the hotel, medicine and station buttons, passes the clicked view
		// to `searchCategory`, which selects the query type from the view's id.
		view.setOnClickListener(new BankClickListener(target));
		// Stored in the target's `mapView` field, which the activity later uses for its controller
		// and overlays.
		View mapView = finder.findById(source, R.id.periphery_map);
		if (mapView == null)
			throw new IllegalStateException("Required view with id '2131427662' for field 'mMapView' was not found. If this field binding is optional add '@Optional'.");
		target.mapView = (MapView)mapView;
		View progressView = finder.findById(source, R.id.header_progress);
		if (progressView == null)
			throw new IllegalStateException("Required view with id '2131427657' for field 'header_progress' was not found. If this field binding is optional add '@Optional'.");
		target.headerProgress = (ProgressBar)progressView;
		// The sliding layer holds the result list fragment; the header button and back key open
		// and close it.
		View layerView = finder.findById(source, R.id.layer);
		if (layerView == null)
			throw new IllegalStateException("Required view with id '2131427671' for field 'layer' was not found. If this field binding is optional add '@Optional'.");
		target.slidingLayer = (SlidingLayer)layerView;
		View hotelView = finder.findById(source, R.id.hotel);
		if (hotelView == null)
			throw new IllegalStateException("Required view with id '2131427668' for field 'hotel' was not found. If this field binding is optional add '@Optional'.");
		target.hotelButton = (ImageButton)hotelView;
		if (hotelView == null)
			throw new IllegalStateException("Required view with id '2131427668' for method 'searchCategory' was not found. If this method binding is optional add '@Optional'.");
		hotelView.setOnClickListener(new HotelClickListener(target));
		View medicineView = finder.findById(source, R.id.medicine_store);
		if (medicineView == null)
			throw new IllegalStateException("Required view with id '2131427667' for field 'medicineStore' was not found. If this field binding is optional add '@Optional'.");
		target.medicineButton = (ImageButton)medicineView;
		if (medicineView == null)
			throw new IllegalStateException("Required view with id '2131427667' for method 'searchCategory' was not found. If this method binding is optional add '@Optional'.");
		medicineView.setOnClickListener(new MedicineClickListener(target));
		View stationView = finder.findById(source, R.id.station);
		if (stationView == null)
			throw new IllegalStateException("Required view with id '2131427670' for field 'station' was not found. If this field binding is optional add '@Optional'.");
		target.stationButton = (ImageButton)stationView;
		if (stationView == null)
			throw new IllegalStateException("Required view with id '2131427670' for method 'searchCategory' was not found. If this method binding is optional add '@Optional'.");
		stationView.setOnClickListener(new StationClickListener(target));
		// The header middle button is bound as `settingButton`; clicking it toggles the result
		// layer.
		View settingView = finder.findById(source, R.id.middleButton);
		if (settingView == null)
			throw new IllegalStateException("Required view with id '2131427489' for field 'setting' was not found. If this field binding is optional add '@Optional'.");
		target.settingButton = (Button)settingView;
		if (settingView == null)
			throw new IllegalStateException("Required view with id '2131427489' for method 'open' was not found. If this method binding is optional add '@Optional'.");
		// Routes clicks to `toggleLayer`, which opens the layer if it is closed and closes it
		// otherwise.
		settingView.setOnClickListener(new LayerToggleListener(target));
	}

	/**
	 * Nulls every field that `inject` set; the click listeners already attached to the views are
	 * not removed here.
	 */
	public static void reset(HospitalperiheryActivity target)
	{
		target.bankButton = null;
		target.mapView = null;
		target.headerProgress = null;
		target.slidingLayer = null;
		target.hotelButton = null;
		target.medicineButton = null;
		target.stationButton = null;
		target.settingButton = null;
	}

	public HospitalperiheryActivity$$ViewInjector()
	{
	}

	/**
	 * Each listener class keeps a direct reference to the activity and forwards the clicked view
	 * unchanged.
	 */
	private static class BankClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			activity.searchCategory(view);
		}

		private final HospitalperiheryActivity activity;

		BankClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}
	}

	private static class HotelClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			activity.searchCategory(view);
		}

		private final HospitalperiheryActivity activity;

		HotelClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}
	}

	private static class MedicineClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			activity.searchCategory(view);
		}

		private final HospitalperiheryActivity activity;

		MedicineClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}
	}

	private static class StationClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			activity.searchCategory(view);
		}

		private final HospitalperiheryActivity activity;

		StationClickListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Unlike the category listeners, this one ignores the clicked view and only toggles the layer.
	 */
	private static class LayerToggleListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			activity.toggleLayer();
		}

		private final HospitalperiheryActivity activity;

		LayerToggleListener(HospitalperiheryActivity activity) {
			this.activity = activity;
		}
	}
}

/*
 * Shows one hospital on a Baidu map, tracks the user's position and compass heading, and plans
 * transit, driving or walking routes from the user to the hospital. onCreate reads the hospital
 * from a shared location model, centres the map, adds the hospital marker and starts the location
 * client. Location fixes update myLat/myLng and locationData, which feed both the route start
 * point and the user's marker. Route buttons send MKSearch requests whose results arrive in
 * searchListener, which replaces the overlays with the route. Lifecycle callbacks pause and resume
 * the map, the location client and the compass listener together.
 */
package zj.health.wfy.patient.ui.hospital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.date.HospitalLocationModel;
import zj.health.wfy.patient.util.NumberUtils;
import zj.health.wfy.patient.util.Toaster;
import zj.health.wfy.patient.util.ViewUtils;

public class HospitalLocationActivity extends Activity {
	/**
	 * Hospital coordinates in degrees, switched by the campus buttons and used as the route end
	 * point.
	 */
	double hospitalLat;
	double hospitalLng;
	/**
	 * Latest user fix in degrees, used as the route start; both stay 0.0 until onReceiveLocation
	 * first runs.
	 */
	double myLat;
	double myLng;
	ImageButton transitButton;
	ImageButton drivingButton;
	ImageButton walkingButton;
	Button newAreaButton;
	Button oldAreaButton;
	Button navButton;
	GeoPoint center;
	HospitalLocationModel locationModel;
	private String hospitalName;
	String regionName;
	String cityName;
	MapView mapView;
	MapController mapController = null;
	OverlayHospital hospitalOverlay;
	private Button homeButton;
	MKSearch search;
	RouteOverlay routeOverlay;
	TransitOverlay transitOverlay;
	MKRoute route ;
	 MyLocationOverlay myLocationOverlay;
	    	private LocationClient locationClient;
	    	/**
	    	 * Shared by the location listener (position) and the sensor listener (direction), and
	    	 * drawn by myLocationOverlay.
	    	 */
	    	LocationData locationData = new LocationData();
	    	/**
	    	 * Checked and cleared in refreshMyLocation to animate to the user's position once.
	    	 */
	    	private boolean pendingCenter = false;
	    	
	    	private SensorManager sensorManager;  
	    	private Sensor compassSensor;  


	    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hospitallocation_activity);
		
		// On a fresh start the model comes from the application-wide BMapApiApp.locationModel;
		// otherwise Icepick restores the fields. locationModel must be non-null after this branch,
		// because the next lines read from it.
		if (savedInstanceState == null) {
			
			locationModel = BMapApiApp.locationModel;
			
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		
		
		hospitalName = locationModel.name;

		cityName = locationModel.address;
		hospitalLat = locationModel.latitude;
		hospitalLng = locationModel.longitude;
		
		// regionName and cityName both hold the model's address and are passed as the city
		// arguments of the route searches.
		regionName = cityName;
		navButton=(Button) findViewById(R.id.middleButton);
		ViewUtils.setGone(navButton, true);
		transitButton = (ImageButton) findViewById(R.id.ImageButton01);
		drivingButton = (ImageButton) findViewById(R.id.ImageButton02);
		walkingButton = (ImageButton) findViewById(R.id.ImageButton03);
		mapView = (MapView) findViewById(R.id.bmapsView);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.hospital_location_title);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(16);
		transitButton.setOnClickListener(clickListener);
		drivingButton.setOnClickListener(clickListener);
		walkingButton.setOnClickListener(clickListener);		
		// GeoPoint takes integer microdegrees, so a latitude of 30.25 becomes 30250000; the int
		// cast truncates any further digits.
		center = new GeoPoint((int) (hospitalLat * 1E6),
				(int) (hospitalLng * 1E6));
		mapController.setCenter(center);
		
		addHospitalMarker();
		// Each call stops the previous location client, then builds a new one and a new overlay.
		startLocation();
		
		//获取传感器管理服务  
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);  
        //方向传感器  
        compassSensor =  
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);  

		
		
		// The new campus starts selected, so its coloured selected state matches the coordinates
		// loaded above.
		newAreaButton = (Button) findViewById(R.id.name_area1);
		newAreaButton.setSelected(true);
		newAreaButton.setText("新院区");
		newAreaButton.setTextColor(getResources().getColor(R.color.questioncolour_sel));
		newAreaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oldAreaButton.setSelected(false);
				oldAreaButton.setTextColor(getResources().getColor(R.color.questioncolour));
				newAreaButton.setSelected(true);
				newAreaButton.setTextColor(getResources().getColor(R.color.questioncolour_sel));
				// Switching campus restores the model's main coordinates, re-enables all route
				// buttons and clears every overlay, so the marker and the location overlay have to
				// be rebuilt afterwards.
				hospitalLat = locationModel.latitude;
				hospitalLng = locationModel.longitude;
				center = new GeoPoint((int) (hospitalLat * 1E6),
						(int) (hospitalLng * 1E6));
				transitButton.setEnabled(true);
				drivingButton.setEnabled(true);
				walkingButton.setEnabled(true);
				mapController.setCenter(center);
				mapView.getOverlays().clear();
				mapController.setZoom(16);
				addHospitalMarker();
				startLocation();

			}
		});

		oldAreaButton = (Button) findViewById(R.id.name_area2);
		oldAreaButton.setText("老院区");
		oldAreaButton.setTextColor(getResources().getColor(R.color.questioncolour));
		oldAreaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newAreaButton.setSelected(false);
				newAreaButton.setTextColor(getResources().getColor(R.color.questioncolour));
				oldAreaButton.setSelected(true);
				oldAreaButton.setTextColor(getResources().getColor(R.color.questioncolour_sel));
				
				transitButton.setEnabled(true);
				drivingButton.setEnabled(true);
				walkingButton.setEnabled(true);
				
				// The old campus takes its coordinates from the model's altitude and accuracy
				// fields.
				hospitalLat = locationModel.altitude;
				hospitalLng = locationModel.accuracy;
				center = new GeoPoint((int) (hospitalLat * 1E6),
						(int) (hospitalLng * 1E6));
				mapController.setCenter(center);
				mapView.getOverlays().clear();
				mapController.setZoom(16);
				addHospitalMarker();
				startLocation();

			}
		});
		
		homeButton = (Button) findViewById(R.id.backButton);
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				Intent intent =new Intent(HospitalLocationActivity.this,FrontPageActivity.class);
				startActivity(intent);
				
			}
		});
	}

	@SuppressWarnings("deprecation")
	final void addHospitalMarker() {
		// NumberUtils.toE6 converts the degree values to the microdegree ints that GeoPoint
		// expects.
		GeoPoint geop = new GeoPoint(NumberUtils.toE6(hospitalLat),
				NumberUtils.toE6(hospitalLng));
		Drawable drawable = getResources().getDrawable(
				R.drawable.home_hospital_icon_pre);
		OverlayItem item = new OverlayItem(geop, hospitalName, hospitalName);
		item.setMarker(drawable);
		// A new overlay is built on each call; callers clear the overlay list first, so only one
		// hospital marker is shown.
		hospitalOverlay = new OverlayHospital(drawable, mapView);
		hospitalOverlay.addItem(item);
		mapView.getOverlays().add(hospitalOverlay);
		// refresh makes the map redraw so the newly added overlay becomes visible.
		mapView.refresh();

	}

	/**
	 * Runs in onCreate and on every campus switch, so onPause, onResume and onDestroy can rely on
	 * locationClient being non-null.
	 */
	final void startLocation() {
		if (locationClient != null)
			locationClient.stop();
		locationClient = new LocationClient(this.getApplicationContext());
        // A fresh overlay is created here, but it is only added to the map by refreshMyLocation
        // when the first fix arrives.
        myLocationOverlay = new MyLocationOverlay(mapView);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_geo);
        myLocationOverlay.setMarker(drawable);
        myLocationOverlay.enableCompass();
        mapView.getController().enableClick(true);
        LocationClientOption option = new LocationClientOption();
        
        option.setOpenGps(true);

        option.setAddrType("all");
        // bd09ll returns Baidu latitude and longitude, the same system the map coordinates use, so
        // fixes can be plotted without conversion.
        option.setCoorType("bd09ll");

        // Asks for a new fix every 5000 ms, so onReceiveLocation fires repeatedly rather than
        // once.
        option.setScanSpan(5000);
        option.disableCache(true);
        // Requests up to 5 points of interest within 1000 metres, with extra details.
        option.setPoiNumber(5);
        option.setPoiDistance(1000.0f);
        option.setPoiExtraInfo(true);

        locationClient.setLocOption(option);
        // The listener is registered before start so the first fix is not missed.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

	}

/**
 * Shared by the three route buttons: v identifies which kind of search to run.
 */
private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Re-enables all modes, then disables the clicked one, so the current mode cannot be
			// requested again until another is chosen.
			transitButton.setEnabled(true);
			drivingButton.setEnabled(true);
			walkingButton.setEnabled(true);
			v.setEnabled(false);
			
			
			MKPlanNode  mPlanNodeStart = new MKPlanNode(); // 起点坐标  	 


			MKPlanNode  mPlanNodeEnd = new MKPlanNode();
			mPlanNodeStart.pt= new GeoPoint((int) (myLat* 1E6),(int) (myLng * 1E6));
			mPlanNodeEnd.pt= new GeoPoint((int) (hospitalLat* 1E6),(int) (hospitalLng * 1E6));
			// The search object is created and bound to searchListener on the first click only,
			// then reused.
			if(search==null){
				search = new MKSearch();
				search.init(BMapApiApp.getInstance().getMapManager(), searchListener);
			}
			int score = 0;
			if (transitButton.equals(v)) {
				score = search.transitSearch(regionName, mPlanNodeStart, mPlanNodeEnd);
			} else if (drivingButton.equals(v)) {
				score = search.drivingSearch(regionName, mPlanNodeStart, cityName, mPlanNodeEnd );
			} else if (walkingButton.equals(v)) {
				score = search.walkingSearch(regionName, mPlanNodeStart, cityName, mPlanNodeEnd);				
			}
			// A return of -1 means the request could not be sent; any other value means the result
			// will arrive later through searchListener.
			if (-1 == score) {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			} else {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_wait);
			}
		}
	};
	
	/**
	 * Each successful result clears all overlays, hospital marker included, adds the route,
	 * restores the user's marker through refreshMyLocation, then zooms to fit the route and
	 * animates to its start.
	 */
	MKSearchListener searchListener = new MKSearchListener() {
		
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult, int iError) {
			
			if (iError == 0 && walkingRouteResult != null) {
				routeOverlay = new RouteOverlay(HospitalLocationActivity.this,mapView);
				mapView.getOverlays().clear();
				mapView.getOverlays().add(routeOverlay);
				refreshMyLocation();
				// Only the first plan's first route is drawn.
				route =walkingRouteResult.getPlan(0).getRoute(0);
                routeOverlay.setData(route);
                mapView.refresh();
                mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
                mapView.getController().animateTo(route.getStart());
			} else {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			}
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult, int iError) {
			
			if (iError == 0 && transitRouteResult != null) {
				// Transit results are drawn from the first plan through a TransitOverlay rather
				// than a RouteOverlay.
				MKTransitRoutePlan plan = transitRouteResult.getPlan(0);
				GeoPoint geop = transitRouteResult.getStart().pt;
				routeOverlay = new RouteOverlay(HospitalLocationActivity.this,mapView);
				transitOverlay = new TransitOverlay(HospitalLocationActivity.this, mapView);
				mapView.getOverlays().clear();
				mapView.getOverlays().add(transitOverlay);
				refreshMyLocation();
                transitOverlay.setData(plan);
                mapView.refresh();
                mapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
                mapView.getController().animateTo(geop);
			} else {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			}

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, int iError) {

			if (iError == 0 && drivingRouteResult != null) {
				routeOverlay = new RouteOverlay(HospitalLocationActivity.this,mapView);
				mapView.getOverlays().clear();
				mapView.getOverlays().add(routeOverlay);
				refreshMyLocation();
				route =drivingRouteResult.getPlan(0).getRoute(0);
                routeOverlay.setData(route);
                mapView.refresh();
                mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
                mapView.getController().animateTo(route.getStart());
			} else {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			}
		}

		@Override
		public void onGetAddrResult(MKAddrInfo result, int error) {
			
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult busLineResult, int iError) {

			if (iError == 0 && busLineResult != null) {
				// The bus line name, when present, is shown as a toast after the line is drawn.
				String msg = busLineResult.getBusName();
				routeOverlay = new RouteOverlay(HospitalLocationActivity.this,mapView);
				mapView.getOverlays().clear();
				mapView.getOverlays().add(routeOverlay);
				refreshMyLocation();
                route = busLineResult.getBusRoute();
                routeOverlay.setData(route);
                mapView.refresh();
                mapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
                mapView.getController().animateTo(route.getStart());
				if (msg != null) {
					Toaster.show(
							HospitalLocationActivity.this,
							msg);
				}
			} else {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			}
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {
			// POI results are only checked for errors; nothing is drawn.
			if (error != 0 || result == null) {
				Toaster.show(getApplicationContext(), R.string.hospitallocation_search_error);
			} 
			
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
			
		}
	};
	
	
	 private BDLocationListener locationListener = new BDLocationListener() {

         @Override
         public void onReceivePoi(BDLocation location) {

         }

         @Override
         public void onReceiveLocation(BDLocation location) {

        	 // The fix is stored twice: myLat/myLng as the route start for the next search, and
        	 // locationData for the on-map marker.
        	 myLat = location.getLatitude();
        	 myLng = location.getLongitude();
             locationData.latitude = location.getLatitude();
             locationData.longitude = location.getLongitude();

             refreshMyLocation();
         }
     };
     
     /**
      * Also called after route results clear the overlays, so it re-adds the location overlay when
      * it is missing.
      */
     final void refreshMyLocation() {
         myLocationOverlay.setData(locationData);

         // The contains check keeps the overlay from being added twice, since this runs on every
         // 5-second fix.
         if (mapView.getOverlays() != null
                 && !mapView.getOverlays().contains(myLocationOverlay)) {
             mapView.getOverlays().add(myLocationOverlay);
         }
         mapView.refresh();

         if (pendingCenter) {
             pendingCenter = false;

             GeoPoint center = new GeoPoint((int) (locationData.latitude * 1e6),
                     (int) (locationData.longitude * 1e6));
             mapView.getController().animateTo(center);
         }
     }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Icepick saves the activity's fields first; then the map view saves its own state in the
		// same bundle.
		Bundles.saveInstanceState(this, outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// The location client and the compass listener are stopped with the map view, so no
		// updates arrive while the activity is hidden.
		locationClient.stop();
		super.onPause();  
		//取消监听器  
        if(compassSensor != null)  
        {    
            sensorManager.unregisterListener(sensorListener);  
        }  
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// Restarts the client stopped in onPause; SENSOR_DELAY_GAME gives frequent compass
		// readings for smooth rotation.
		locationClient.start();
		super.onResume(); 
		if(compassSensor != null){    
		       sensorManager.registerListener(sensorListener, compassSensor,SensorManager.SENSOR_DELAY_GAME);
		 } 
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		locationClient.stop();
		super.onDestroy();
	}
	
	 private SensorEventListener sensorListener = new SensorEventListener() {

         public void onSensorChanged(SensorEvent sensorEvent) {

             // For the orientation sensor, values[0] is the azimuth in degrees, which becomes the
             // direction of the user's marker.
             float direction = sensorEvent.values[SensorManager.DATA_X];

             locationData.direction = direction;

             // Only the heading changes here; the position stays at the last fix.
             myLocationOverlay.setData(locationData);

             // 刷新地图
             mapView.refresh();

         }

         public void onAccuracyChanged(Sensor sensor, int i) {

         }

     };

	/**
	 * Exposes ItemizedOverlay's constructor so one overlay can hold the hospital marker with its
	 * default drawable.
	 */
	static class OverlayHospital extends ItemizedOverlay {

	    public OverlayHospital(Drawable marker, MapView mapView) {
	        super(marker, mapView);
	    }
	}
     

}

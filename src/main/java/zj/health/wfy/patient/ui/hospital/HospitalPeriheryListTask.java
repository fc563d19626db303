/*
 * Loads the list of hospitals around a position through a paged HTTP request to the
 * api.hospital.find_list_around_hospital API. Callers build it with an activity and a target, set
 * query parameters through the chaining setters, then drive paging with loadFirstPage and
 * loadNextPage. Each response's "hospitalList" array is parsed into models by parseHospitals and
 * passed by showHospitals to the target fragment.
 */
package zj.health.wfy.patient.ui.hospital;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpPageRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.date.ListItemHospitalPeriheryModel;
import zj.health.wfy.patient.util.ListPagerRequestListener;
import zj.health.wfy.patient.util.ParseUtil;
import zj.health.wfy.patient.util.RequestCallBackAdapter;

public class HospitalPeriheryListTask extends RequestCallBackAdapter 
		implements ListPagerRequestListener {
	
	private AppHttpPageRequest request;

	@SuppressWarnings("unchecked")
		@Override
	public final Object parseHospitals(JSONObject data) {
		// optJSONArray returns null when the key is absent or is not an array.
		JSONArray jarr = data.optJSONArray("hospitalList");
		ArrayList<ListItemHospitalPeriheryModel> hospitals = 
				new ArrayList<ListItemHospitalPeriheryModel>();

		ParseUtil.parseList(hospitals, jarr, ListItemHospitalPeriheryModel.class);
		return hospitals;
	}
	
	@SuppressWarnings("unchecked")
		@Override
	public final void showHospitals(Object data) {
		// The target given to the constructor must be a HospitalperiheryFragment, or this cast
		// fails.
		ArrayList<ListItemHospitalPeriheryModel> listModel = (ArrayList<ListItemHospitalPeriheryModel>)data;
		((HospitalperiheryFragment) getTarget()).onDataLoaded(listModel);
	}
	
		public HospitalPeriheryListTask(Activity activity, Object frag) {
		super(activity, frag);
		
		request = new AppHttpPageRequest(activity, this);
		request.setApiName("api.hospital.find_list_around_hospital");
	}
	
	/**
	 * Adds a city on top of the flag and coordinates; setLocationQuery sends the same parameters
	 * without a city.
	 */
	public final HospitalPeriheryListTask setCityQuery(int flag,double longitude,double latitude,String city) {
		request.add("flag", flag);
		request.add("longitude", longitude);
		request.add("latitude", latitude);
		request.add("city", city);
		return this;
	}
	
	public final HospitalPeriheryListTask setLocationQuery(double longitude,double latitude, int flag) {
		request.add("flag", flag);
		request.add("longitude", longitude);
		request.add("latitude", latitude);
		return this;
	}
	@Override
	public final int getStartPage() {
	return 0;
	}

	@Override
	public final int getEndPage() {
	return -1;
	}

	@Override
	public final void loadFirstPage() {
	 request.refresh();
	}

	@Override
	public final void loadNextPage() {
	 request.loadNextPage();
	}

	public final void cancel() {
	request.cancel();
	}

	@Override
	public final boolean isAllLoaded() {
	// Paging ends once the request reports that no more pages exist.
	return !request.hasMore();
	}
}

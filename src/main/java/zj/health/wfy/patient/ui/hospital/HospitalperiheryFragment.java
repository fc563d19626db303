/*
 * A paged list fragment that loads entries for a point and a city, and reports its results over
 * the shared event bus. On a fresh start the query comes from the newInstance arguments, and on
 * re-creation it comes from the saved state. createPagerListener passes flag, longitude, latitude
 * and city to HospitalPeriheryListTask. Loaded lists, load messages and item clicks are each
 * posted to BusProvider's bus, so other code can react without holding a reference to this
 * fragment.
 */
package zj.health.wfy.patient.ui.hospital;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.BusProvider;
import zj.health.wfy.patient.HospitalPeriheryEvent;
import zj.health.wfy.patient.LocationEvent;
import zj.health.wfy.patient.adapter.FactoryAdapter;
import zj.health.wfy.patient.adapter.ListItemHospitalPeriheryAdapter;
import zj.health.wfy.patient.date.ListItemHospitalPeriheryModel;
import zj.health.wfy.patient.util.ListPagerRequestListener;
import zj.health.wfy.patient.util.PagedItemFragment;

public class HospitalperiheryFragment extends PagedItemFragment{

	// saved and restored by HospitalperiheryFragment$$Icicle
	int flag;

	double longitude,latitude;
	
	String city;


	/**
	 * These argument keys must match the ones read in onCreate, because the platform keeps the
	 * arguments when it re-creates the fragment.
	 */
	public static HospitalperiheryFragment newInstance(int flag, double longitude, double latitude, String city) {
		HospitalperiheryFragment f = new HospitalperiheryFragment();
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		args.putDouble("longitude", longitude);
		args.putDouble("latitude", latitude);
		args.putString("city", city);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * city is left unchanged. createPagerListener reads the fields when it runs, so the new values
	 * reach only a pager listener created after this call.
	 */
	public final void setQuery(double longitude, double latitude, int flag) {
		this.flag = flag;
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read only on a fresh start. On re-creation the saved fields win, so values
		// changed by setQuery survive a configuration change.
		if (savedInstanceState == null) {
			Bundle bundle = getArguments();
			if (bundle != null) {
				flag = bundle.getInt("flag");
				longitude = bundle.getDouble("longitude");
				latitude = bundle.getDouble("latitude");
				city = bundle.getString("city");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	
	@Override
	protected final List createListData() {
		return new ArrayList();
	}

	@Override
	protected final ListPagerRequestListener createPagerListener() {
		return new HospitalPeriheryListTask(getActivity(), this).setCityQuery(flag, longitude, latitude, city);
	}

	@Override
	public final void onMessage(Message msg) {
		// A what of 200 becomes the event's success flag, and the raw code is passed along as
		// well; for example, 404 posts false together with 404.
		super.onMessage(msg);
		BusProvider.getBus().post(
				new HospitalPeriheryEvent(msg.what == 200, msg.what));
	}

	@Override
	public final void onDataLoaded(List list) {
		super.onDataLoaded(list);
		// Posts the loaded list with the current flag, after the base class has handled the list.
		BusProvider.getBus().post(
				new HospitalPeriheryEvent(list, flag));
	}

	@Override
	protected final FactoryAdapter createAdapter(List list) {
		return new ListItemHospitalPeriheryAdapter(getActivity(), list);
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The cast relies on the rows that createAdapter's adapter holds. LocationEvent takes
		// latitude first and longitude second.
		ListItemHospitalPeriheryModel listItemHospitalPeriheryModel = (ListItemHospitalPeriheryModel) l.getItemAtPosition(position);
		LocationEvent locationEvent = new LocationEvent(listItemHospitalPeriheryModel.latitude, listItemHospitalPeriheryModel.longitude);
		BusProvider.getBus().post(locationEvent);
	}
}

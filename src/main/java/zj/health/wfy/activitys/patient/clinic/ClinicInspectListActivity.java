/*
 * Lists the special-inspection orders passed in the "datas" extra and opens
 * ClinicSpecialInspectionActivity for the one tapped. On first start the list comes from the
 * intent; after recreation it comes from saved state, which onSaveInstanceState fills.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.adapter.ClinicInspectAdapter;
import zj.health.wfy.model.InSpectModel;

/**
 * 特检医嘱列表
 */
public class ClinicInspectListActivity extends BasePatientActivity
{
	private View emptyView;
	private ListView listView;
	ArrayList dataList;
	private ClinicInspectAdapter adapter;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinic_list);
		activity = this;
		viewFinder = new ViewFinder(this);
		topView = new TopView(viewFinder);
		listView = (ListView) viewFinder.findView(R.id.list);
		emptyView = viewFinder.findView(R.id.empty);

		topView.setTitle("特检医嘱");
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int conentno, long id)
			{
				// The click position indexes dataList directly, so the adapter must show dataList
				// in the same order. The four extras use the keys the inspect fragments read from
				// their arguments: "url" for the detail view, and "bh", "bgsj" and "gdm" for the
				// result view.
				InSpectModel model = (InSpectModel) dataList.get(conentno);
				Intent intent = new Intent(activity,
						ClinicSpecialInspectionActivity.class);
				intent.putExtra("url", model.inspectUrl);
				intent.putExtra("bh", model.inspectNo);
				intent.putExtra("bgsj", model.reportTime);
				intent.putExtra("gdm", model.orderCode);
				startActivity(intent);
			}
		});

		listView.setEmptyView(emptyView);
		Serializable obj;
		if (savedInstanceState == null)
		{
			obj = (Serializable) getIntent().getSerializableExtra("datas");
		}
		else
		{
			obj = (Serializable) savedInstanceState.getSerializable("datas");
		}
		// If neither source holds a list, dataList keeps its previous value, which is null on a
		// fresh instance, and that value goes to setItems.
		if (obj != null)
		{
			dataList = (ArrayList) obj;
		}
		adapter = new ClinicInspectAdapter(activity);
		listView.setAdapter(adapter);
		adapter.setItems(dataList);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back under the same key in onCreate.
		outState.putSerializable("datas", dataList);
		super.onSaveInstanceState(outState);
	}
}

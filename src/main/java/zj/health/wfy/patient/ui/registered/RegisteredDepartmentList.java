/*
 * Lists the departments in one category. The category id arrives as a string extra, is parsed to
 * an int and sent as "id" to api.wfy.order.faculty.list.class. onResponse turns return_params.dept
 * into WyfRegistFacultyItem entries and shows them on the shared com_list layout through
 * CommonRegistListAdapter in mode 1. A tapped row opens DepartmentSchedulingList with that
 * department's id and name.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonRegistListAdapter;
import zj.health.wfy.patient.date.WyfRegistFacultyItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class RegisteredDepartmentList extends AbsCommonActivity {
	ListView listView;
	LinearLayout listContainer;
	ProgressBar progressBar;
	int index = 0;
	List items = new ArrayList();

	@Override
	public final void onTextViewReady(TextView titleTextView) {
		// The title is the category name passed by RegisteredDepartmentClassList. An absent extra
		// gives null, which TextView shows as empty text.
		titleTextView.setText(getIntent().getStringExtra("name"));
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_list);
		initViews();
		listContainer = (LinearLayout) findViewById(R.id.listViewContainer);
		listContainer.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		try {
			JSONObject params = new JSONObject();
			// The extra "12" becomes the int 12. If the extra is missing or not a whole number,
			// parseInt throws and the catch below swallows it. In that case no request is made and
			// the list stays empty.
			params.put("id", Integer.parseInt(getIntent()
					.getStringExtra("id")));
			sendRequest(5, "api.wfy.order.faculty.list.class", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(JSONObject json, int flag) {
		// Cleared before parsing so each response replaces the previous list. A missing dept key
		// throws, is caught, and leaves the list empty.
		items.clear();
		try {
			JSONObject retobj = json.getJSONObject("return_params");
			JSONArray array = retobj.getJSONArray("dept");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					WyfRegistFacultyItem item = new WyfRegistFacultyItem(obj);
					items.add(item);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posted to the UI thread because it touches views, whichever thread called onResponse.
		runOnUiThread(new Runnable() {
			public void run() {
				listView = (ListView) findViewById(android.R.id.list);
				CommonRegistListAdapter adapter = new CommonRegistListAdapter(
						RegisteredDepartmentList.this, items, 1);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView parent, View v,
							int position, long id) {
						WyfRegistFacultyItem item = (WyfRegistFacultyItem) items
								.get(position);
						Intent intent = new Intent(
								RegisteredDepartmentList.this,
								DepartmentSchedulingList.class);
						// DepartmentSchedulingList receives the department id as "id" and its name
						// as "dept_name".
						intent.putExtra("id", item.getDeptId());
						intent.putExtra("dept_name", item.getDeptName());
						startActivity(intent);
					}
				});
			}
		});

	}
}

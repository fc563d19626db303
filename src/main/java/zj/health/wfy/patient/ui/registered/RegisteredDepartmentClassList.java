/*
 * Shows the list of department categories. onCreate hides the list container and requests
 * api.wfy.order.faculty.class.list with no parameters. onResponse rebuilds items from the
 * return_params.dept_class array as WyfRegistFacultyTypeItem entries and binds them to the
 * com_list ListView through CommonRegistListAdapter in mode 0. Tapping a row opens
 * RegisteredDepartmentList with the category code as "id" and its name as "name".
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonRegistListAdapter;
import zj.health.wfy.patient.date.WyfRegistFacultyTypeItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 科室种类
 * 
 */
public class RegisteredDepartmentClassList extends AbsCommonActivity {
	ListView listView;
	LinearLayout listContainer;
	ProgressBar progressBar;
	Calendar calendar = Calendar.getInstance();
	int index = 0;
	List items = new ArrayList();

	@Override
	public final void onTextViewReady(TextView titleTextView) {
		titleTextView.setText("科室分类");
	}

	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_list);
		initViews();
		listContainer = (LinearLayout) findViewById(R.id.listViewContainer);
		listContainer.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
        sendRequest(5, "api.wfy.order.faculty.class.list", new JSONObject());
	}

	@Override
	public final void onResponse(JSONObject json, int flag) {
		// Cleared first so that a repeated response replaces the list instead of adding to it. If
		// parsing fails partway, the entries read before the exception stay in the list and are
		// still shown.
		items.clear();
		try {
			JSONObject retobj = json.getJSONObject("return_params");
			JSONArray array = retobj.getJSONArray("dept_class");
			// getJSONArray throws JSONException when dept_class is missing rather than returning
			// null. The catch below handles that case, and an empty adapter is still bound.
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					WyfRegistFacultyTypeItem item = new WyfRegistFacultyTypeItem(
							obj);
					items.add(item);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// View setup goes through runOnUiThread, so it runs on the UI thread whichever thread
		// delivers the response.
		runOnUiThread(new Runnable() {
			public void run() {
				listView = (ListView) findViewById(android.R.id.list);
				CommonRegistListAdapter adapter = new CommonRegistListAdapter(
						RegisteredDepartmentClassList.this, items, 0);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView parent, View v,
							int position, long id) {
						// The position is used directly as an index into items, the same list that
						// was handed to the adapter.
						WyfRegistFacultyTypeItem item = (WyfRegistFacultyTypeItem) items
								.get(position);
						Intent intent = new Intent(
								RegisteredDepartmentClassList.this,
								RegisteredDepartmentList.class);
						// RegisteredDepartmentList parses the "id" extra with Integer.parseInt, so
						// the code must be a whole number in string form. The name becomes that
						// screen's title.
						intent.putExtra("id", item.getCode());
						intent.putExtra("name", item.getName());
						startActivity(intent);
					}
				});
			}
		});

	}
}

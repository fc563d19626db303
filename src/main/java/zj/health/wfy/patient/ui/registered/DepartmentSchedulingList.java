/*
 * Shows one department's schedule. onCreate records the department name in the shared
 * FrontPageActivity.registrationInfo and sends the department id from the launching intent to the
 * faculty scheduling endpoint. onResponse turns the reply into DeptSchedulingItem rows and a
 * department info text, then binds them to the ListView on the UI thread. Tapping a row with
 * places left records the doctor name and scheduling id in registrationInfo and opens
 * SchedulingList with the doctor id, doctor name and scheduling id. A zero count only shows a
 * toast. The department name and the later selection build up together in registrationInfo for the
 * screens that follow.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.DeptSchedulingAdapter;
import zj.health.wfy.patient.date.DeptSchedulingItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class DepartmentSchedulingList extends AbsCommonActivity {

    TextView titleView;
    TextView infoView;
	Button expandButton;
	ListView listView;

    Calendar calendar = Calendar.getInstance();


	int selectedPosition = 0;

	/**
	 * Raw list of DeptSchedulingItem objects. It is cleared and refilled on each response and read
	 * by position in the click handlers, so list positions must match adapter rows.
	 */
	List schedulingItems = new ArrayList();

    /**
     * Department info from the latest response. It starts empty, and the UI step only sets the
     * text when a non-empty value arrived.
     */
    String info = "";

    @Override
    public final void onTextViewReady(TextView textView) {
        // Gives the header TextView handed over by the base class this screen's fixed title.
        textView.setText("科室排班");
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.row_add_follow_up);
        titleView = (TextView)findViewById(R.id.name);
        titleView.setText(getIntent().getStringExtra("dept_name"));
        // Stored now so that later screens find the department in registrationInfo; the doctor and
        // scheduling id are added only when a row is tapped.
        FrontPageActivity.registrationInfo.setDeptName(getIntent().getStringExtra("dept_name"));

        expandButton = (Button)findViewById(R.id.expandButton);
        infoView = (TextView) findViewById(R.id.info_table);

		// Show the full department info text
		expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lifting the line limit reveals the whole info text; nothing in this class sets
                // the limit back.
                infoView.setMaxLines(Integer.MAX_VALUE);
            }
        });


		initViews();

		JSONObject root = new JSONObject();
		try {
			// The department id comes from the "id" extra. If the extra is missing the value is
			// null, and JSONObject.put with a null value removes the key instead of adding it.
			root.put("dept_id", getIntent().getStringExtra("id"));

			sendRequest(5,
					"api.wfy.order.faculty.scheduling.list", root);
		} catch (final Exception e) {
			// A failure while building or sending the request is only printed, so the screen stays
			// with its empty list.
			e.printStackTrace();

		}
	}

    @Override
    public final void onResponse(JSONObject result, int timeout) {
        // Clearing first makes a repeated response replace the earlier rows instead of appending
        // to them.
        schedulingItems.clear();
		try {
            JSONObject obj = result.getJSONObject("return_params");
            info = obj.optString("info");
            // Strips literal <br/> tags so the markup does not appear in the TextView. For example
            // "A<br/>B" becomes "AB"; no line break is put in its place.
            info = info.replace("<br/>", "");
            // A missing dept_scheduling key or a malformed entry throws JSONException. Items
            // parsed before the failure stay in the list and are still shown.
            JSONArray array = obj.getJSONArray("dept_scheduling");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DeptSchedulingItem deptSchedulingItem = new DeptSchedulingItem(item);
                    schedulingItems.add(deptSchedulingItem);
                }
            }
		} catch (final JSONException e) {
			e.printStackTrace();
		}

        // View changes are wrapped in runOnUiThread so they run on the UI thread, whichever thread
        // delivers onResponse. This step sets the info text and binds the list even when the list
        // is empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!info.equals("") && info != null) {
                    infoView.setText(info);
                }
                listView = (ListView) findViewById(android.R.id.list);
                DeptSchedulingAdapter listAdapter = new DeptSchedulingAdapter(DepartmentSchedulingList.this, schedulingItems, 1);
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DeptSchedulingItem selectedItem = (DeptSchedulingItem) schedulingItems.get(position);
                        // The remaining count is parsed as a decimal integer. "0" blocks booking
                        // with a toast, and any other number opens SchedulingList.
                        if (Integer.parseInt(selectedItem.getLastCount()) == 0) {
                            Toast.makeText(getApplicationContext(), "没有号源,请选择其他排班进行预约。", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(DepartmentSchedulingList.this, SchedulingList.class);
                            intent.putExtra("id", selectedItem.getDoctorId());
                            intent.putExtra("doctor_name", selectedItem.getDoctorName());
                            intent.putExtra(("scheduling_id"), selectedItem.getSchedulingId());
                            // Written to the shared registrationInfo so the booking flow carries
                            // the chosen doctor and schedule alongside the department name stored
                            // in onCreate.
                            FrontPageActivity.registrationInfo.setDoctorName(selectedItem.getDoctorName());
                            FrontPageActivity.registrationInfo.setSchedulingId(selectedItem.getSchedulingId());
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        // This runnable is posted after the first, so it runs second. With no items it shows the
        // no-schedule toast; otherwise it binds a fresh adapter and listener that replace the ones
        // just set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schedulingItems.size() <= 0) {
                    Toast.makeText(DepartmentSchedulingList.this, "该科室暂无排班", Toast.LENGTH_LONG).show();
                } else {
                    listView = (ListView) findViewById(android.R.id.list);
                    DeptSchedulingAdapter listAdapter = new DeptSchedulingAdapter(DepartmentSchedulingList.this, schedulingItems, 1);
                    listView.setAdapter(listAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DeptSchedulingItem selectedItem = (DeptSchedulingItem) schedulingItems.get(position);
                            if (Integer.parseInt(selectedItem.getLastCount()) == 0) {
                                Toast.makeText(getApplicationContext(), "没有号源,请选择其他排班进行预约。", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(DepartmentSchedulingList.this, SchedulingList.class);
                                intent.putExtra("id", selectedItem.getDoctorId());
                                intent.putExtra("doctor_name", selectedItem.getDoctorName());
                                intent.putExtra(("scheduling_id"), selectedItem.getSchedulingId());
                                FrontPageActivity.registrationInfo.setDoctorName(selectedItem.getDoctorName());
                                FrontPageActivity.registrationInfo.setSchedulingId(selectedItem.getSchedulingId());
                                startActivity(intent);
                            }
                        }
                    });
                }

            }
        });
	}
}

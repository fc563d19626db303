/*
 * Shows one doctor's schedule in the same way as the department screen. onCreate sends the doctor
 * id from the intent to the doctor scheduling endpoint. onResponse fills DeptSchedulingItem rows
 * and the doctor info text, then binds them with the same adapter class, using 2 as its third
 * argument. Unlike the department screen, onCreate writes nothing into registrationInfo. On a tap
 * of a row with places left, it forwards the doctor name already held in registrationInfo, records
 * the scheduling id there and opens SchedulingList with the doctor id.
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

public class DoctorSchedulingList extends AbsCommonActivity {

    TextView titleView;
    TextView infoView;
    Button expandButton;
    ListView listView;
    Calendar calendar = Calendar.getInstance();

    int selectedPosition = 0;

    /**
     * Raw list of DeptSchedulingItem objects. It is cleared for each response and indexed by click
     * position, so its order must match the adapter's rows.
     */
    List schedulingItems = new ArrayList();

    /**
     * Doctor info from the latest response; it stays empty until a non-empty value arrives.
     */
    String info = "";

    @Override
    public final void onTextViewReady(TextView textView) {
        // Gives the header TextView handed over by the base class this screen's fixed title.
        textView.setText("医生排班");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_scheduling_list);
        titleView = (TextView) findViewById(R.id.name);
        // The title comes from the doctor_name extra, which DoctorSearchList puts on its intent
        // along with the id.
        titleView.setText(getIntent().getStringExtra("doctor_name"));

        expandButton = (Button) findViewById(R.id.expandButton);
        infoView = (TextView) findViewById(R.id.info_table);

        // Show the full doctor info text
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the line cap shows the full doctor info; no code here restores the cap.
                infoView.setMaxLines(Integer.MAX_VALUE);
            }
        });


        initViews();

        JSONObject root = new JSONObject();
        try {
            // The doctor id comes from the "id" extra. When opened from DoctorSearchList, this is
            // the id of the search result that was tapped.
            root.put("doctor_id", getIntent().getStringExtra("id"));

            sendRequest(5,
                    "api.wfy.order.doctor.scheduling.list", root);
        } catch (final Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public final void onResponse(JSONObject result, int timeout) {
        // Clearing first means each response replaces the rows instead of adding to them.
        schedulingItems.clear();
        try {
            JSONObject obj = result.getJSONObject("return_params");
            // The doctor_info text is shown as received; unlike the department screen, no <br/>
            // tags are stripped here.
            info = obj.optString("doctor_info");
            // A missing doctor_scheduling key or a bad entry throws JSONException. Entries parsed
            // before the failure remain and are displayed.
            JSONArray array = obj.getJSONArray("doctor_scheduling");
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


        // Runs on the UI thread. It sets the info text when there is any and binds the list even
        // if it has no rows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!info.equals("") && info != null) {
                    infoView.setText(info);
                }
                listView = (ListView) findViewById(android.R.id.list);
                DeptSchedulingAdapter listAdapter = new DeptSchedulingAdapter(DoctorSchedulingList.this, schedulingItems, 2);
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DeptSchedulingItem selectedItem = (DeptSchedulingItem) schedulingItems.get(position);
                        // A parsed remaining count of 0 shows the no-places toast; any other value
                        // goes on to SchedulingList.
                        if(Integer.parseInt(selectedItem.getLastCount()) == 0){
                            Toast.makeText(getApplicationContext(),"没有号源,请选择其他排班进行预约。",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(DoctorSchedulingList.this, SchedulingList.class);
                            // The doctor name is taken from registrationInfo, not from the row.
                            // DoctorSearchList sets it there before opening this screen.
                            if(FrontPageActivity.registrationInfo != null){
                                intent.putExtra("doctor_name", FrontPageActivity.registrationInfo.getDoctorName());
                            }
                            intent.putExtra(("scheduling_id"), selectedItem.getSchedulingId());
                            // The scheduling id is kept in registrationInfo as well as in the
                            // intent.
                            FrontPageActivity.registrationInfo.setSchedulingId(selectedItem.getSchedulingId());
                            intent.putExtra("id", selectedItem.getDoctorId());
                            startActivity(intent);
                        }
                    }
                });
            }
        });


        // Posted after the first runnable and runs second. It shows the no-schedule toast for an
        // empty list; otherwise it replaces the adapter and listener just bound with new ones.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (schedulingItems.size() <= 0) {
                    Toast.makeText(DoctorSchedulingList.this, "该医生暂无排班", Toast.LENGTH_LONG).show();
                } else {
                    listView = (ListView) findViewById(android.R.id.list);
                    DeptSchedulingAdapter listAdapter = new DeptSchedulingAdapter(DoctorSchedulingList.this, schedulingItems, 2);
                    listView.setAdapter(listAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DeptSchedulingItem selectedItem = (DeptSchedulingItem) schedulingItems.get(position);
                            if (Integer.parseInt(selectedItem.getLastCount()) == 0) {
                                Toast.makeText(getApplicationContext(), "没有号源,请选择其他排班进行预约。", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(DoctorSchedulingList.this, SchedulingList.class);
                                if(FrontPageActivity.registrationInfo != null){
                                    intent.putExtra("doctor_name", FrontPageActivity.registrationInfo.getDoctorName());
                                }
                                intent.putExtra(("scheduling_id"), selectedItem.getSchedulingId());
                                FrontPageActivity.registrationInfo.setSchedulingId(selectedItem.getSchedulingId());
                                intent.putExtra("id", selectedItem.getDoctorId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }


}

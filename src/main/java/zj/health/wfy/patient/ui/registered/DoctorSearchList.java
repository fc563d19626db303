/*
 * Searches doctors by name. The search button sends the typed text to the doctor search endpoint,
 * or shows a toast when the field is empty. onResponse hides the keyboard, parses the doctor array
 * into DoctorSearchInfo rows and shows them. Tapping a row stores its sub-department and name in
 * the shared FrontPageActivity.registrationInfo. It then opens DoctorSchedulingList with the
 * doctor id and name, which that screen uses for its request and its title.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.DoctorSearchListAdapter;
import zj.health.wfy.patient.date.DoctorSearchInfo;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class DoctorSearchList extends AbsCommonActivity {

    EditText searchInput;
    Button searchButton;
    ListView listView;

    /**
     * Raw list of DoctorSearchInfo objects from the latest search. It is replaced on each response
     * and read by click position.
     */
    List doctors = new ArrayList();

    @Override
    public final void onTextViewReady(TextView textView) {
        // Gives the header TextView handed over by the base class this screen's fixed title.
        textView.setText("医生搜索");
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_search);

        initViews();

        searchInput = (EditText) findViewById(android.R.id.edit);
        searchButton = (Button) findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. An input made only of spaces is not empty, so
                // it is still sent as the name.
                if (searchInput.getText().toString() != null && !"".equals(searchInput.getText().toString())) {
                    try {
                        JSONObject root = new JSONObject();
                        // The whole field text is sent as the "name" value, with no trimming.
                        root.put("name", searchInput.getText().toString());
                        sendRequest(5,
                                "api.wfy.order.doctor.search", root);

                    } catch (final Exception e) {

                        e.printStackTrace();

                    }
                } else {
                    // onClick already runs on the UI thread, so runOnUiThread runs this toast
                    // right away.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DoctorSearchList.this, "请输入查找关键字", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });


    }

    @Override
    public final void onResponse(JSONObject result, int timeout) {
        // Clearing first makes each search show only its own results.
        doctors.clear();
        InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard once results arrive, so it does not cover the list.
        inputmanger.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        try {

            JSONObject obj = result.getJSONObject("return_params");
            // A missing doctor key or a bad entry throws JSONException. Doctors parsed before the
            // failure are still listed.
            JSONArray array = obj.getJSONArray("doctor");

            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DoctorSearchInfo searchInfo = new DoctorSearchInfo(item);
                    doctors.add(searchInfo);
                }

            }
        } catch (final JSONException e) {
            e.printStackTrace();

        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no results the earlier rows are taken off the list as well.
                if (doctors.size() <= 0) {
                    Toast.makeText(DoctorSearchList.this, "未找到相关医生", Toast.LENGTH_LONG).show();
                    ((ListView) findViewById(android.R.id.list)).setAdapter(null);
                } else {
                    listView = (ListView) findViewById(android.R.id.list);
                    // A new adapter is built for each search over the refilled doctors list.
                    DoctorSearchListAdapter doctorSearchListAdapter = new DoctorSearchListAdapter(DoctorSearchList.this, doctors);
                    listView.setAdapter(doctorSearchListAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DoctorSearchInfo item = (DoctorSearchInfo) doctors.get(position);
                            Intent intent = new Intent(DoctorSearchList.this, DoctorSchedulingList.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("doctor_name", item.getName());
                            // The sub-department name is stored as the department, because this
                            // path goes straight to DoctorSchedulingList and that screen sets no
                            // department itself.
                            FrontPageActivity.registrationInfo.setDeptName(item.getSubDeptName());
                            // Stored so that DoctorSchedulingList can pass the doctor name on to
                            // SchedulingList from registrationInfo.
                            FrontPageActivity.registrationInfo.setDoctorName(item.getName());
                            startActivity(intent);
                        }
                    });
                }
            }
        });

    }

}

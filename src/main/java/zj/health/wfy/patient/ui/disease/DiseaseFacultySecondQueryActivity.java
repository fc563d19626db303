/*
 * Lists the second-level disease classes under one first-level class. onCreate sets the header to
 * the "name" extra and requests the list with the "id" extra as classId. onListLoaded builds Items
 * from "seconddiseaseClassList" and binds them on the UI thread. Tapping a row opens
 * DiseaseCommonListActivity with that class's id and name, plus the channel string this screen
 * received.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class DiseaseFacultySecondQueryActivity extends AbsCommonActivity {
  ListView listView;
  List items;
  String diseaseChannel;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityManager.getInstance().addActivity(this);
    setContentView(R.layout.disease_faculty_query);
    findViewById(R.id.top_button);
    listView = (ListView) findViewById(android.R.id.list);
    Intent intent = getIntent();
    // Kept only to forward to the next screen. It is null when the launcher set no
    // "disease_channel"; DiseaseFacultyQueryActivity sets "3".
    diseaseChannel = intent.getStringExtra("disease_channel");
    try {
      JSONObject obj = new JSONObject();
      // Defaults to 0 when the extra is missing, and 0 is then sent as classId.
      int id = getIntent().getIntExtra("id", 0);
      TextView textView = (TextView) findViewById(R.id.top_textview);
      String name = getIntent().getStringExtra("name");
      textView.setText(name);
      obj.put("classId", id);
      requestList("api.disease.find_disease_second_class_list", obj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // initViews runs even if building the request failed, so the screen still opens with an empty
    // list.
    initViews();
  }
  @Override
  public final void onListLoaded(JSONObject response, int totalPage, boolean cleanBeforeLoad) {

    try {
      // Each call rebuilds items from scratch, replacing earlier rows.
      items = new ArrayList();
      // If the array is missing, JSONException skips the adapter update entirely.
      JSONArray list = response.getJSONArray("seconddiseaseClassList");
      for (int i = 0; i < list.length(); i++) {
        Item item = new Item();
        // A missing "classId" becomes 0, which the next screen then receives as its id.
        item.itemId = list.getJSONObject(i).optInt("classId", 0);
        item.name = list.getJSONObject(i).optString("className");
        items.add(item);
      }
      
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          listView.setAdapter(new HospitalFacultListAdapter(DiseaseFacultySecondQueryActivity.this, items));
          listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              Item item = (Item) items.get(position);
              Intent intent = new Intent(DiseaseFacultySecondQueryActivity.this, DiseaseCommonListActivity.class);
              intent.putExtra("id", item.itemId);
              intent.putExtra("name", item.name);
              // The channel is passed through unchanged.
              intent.putExtra("disease_channel", diseaseChannel);
              startActivity(intent);
            }
          });
        }
      });
    
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}

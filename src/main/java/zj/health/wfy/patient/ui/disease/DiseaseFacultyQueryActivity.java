/*
 * Lists the first-level disease classes. onCreate requests the list with an empty body.
 * onListLoaded turns each entry of "firstdiseaseClassList" into an Item holding its class id and
 * name, then binds the rows on the UI thread. Tapping a row opens
 * DiseaseFacultySecondQueryActivity with channel "3" and that class's id and name.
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

public class DiseaseFacultyQueryActivity extends AbsCommonActivity {
  ListView listView;
  List items;
  @Override
  public final void onTextViewReady(TextView textView) {
    textView.setText("按科室查询");
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityManager.getInstance().addActivity(this);
    setContentView(R.layout.disease_faculty_query);
    listView = (ListView) findViewById(android.R.id.list);
    JSONObject obj = new JSONObject();
    requestList("api.disease.find_disease_first_class_list", obj);
    initViews();
  }
  @Override
  public final void onListLoaded(JSONObject response, int totalPage, boolean cleanBeforeLoad) {
    try {
      // A fresh list is built on each call, so a later reply replaces the rows instead of adding
      // to them.
      items = new ArrayList();
      // A reply without this array throws JSONException. The catch below then leaves the list view
      // as it was.
      JSONArray list = response.getJSONArray("firstdiseaseClassList");
      for (int i = 0; i < list.length(); i++) {

        Item item = new Item();
        // An entry without "classId" gets 0.
        item.itemId = list.getJSONObject(i).optInt("classId", 0);
        item.name = list.getJSONObject(i).optString("className");
        items.add(item);
      }

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          listView.setAdapter(new HospitalFacultListAdapter(DiseaseFacultyQueryActivity.this, items));
          listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The position indexes the same list the adapter was given, so row order and item
              // order match.
              Item item = (Item) items.get(position);
              Intent intent = new Intent(DiseaseFacultyQueryActivity.this, DiseaseFacultySecondQueryActivity.class);
              intent.putExtra("disease_channel", "3");
              intent.putExtra("id", item.itemId);
              intent.putExtra("name", item.name);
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

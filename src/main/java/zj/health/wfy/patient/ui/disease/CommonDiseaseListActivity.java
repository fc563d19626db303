/*
 * Shows a list of common diseases read from a bundled XML resource and opens a disease's detail
 * screen when a row is tapped. The list lives in a static field, so it is parsed once and reused
 * by later instances of this screen. While it is empty, bindList parses it on a background thread
 * and then calls itself again on the UI thread. The back key starts the disease category screen.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class CommonDiseaseListActivity extends AbsCommonActivity {

	/**
	 * Shared by all instances of this activity. loadCommonDiseases appends to it, so parsing a
	 * second time would duplicate the rows.
	 */
	public static List commonDiseaseItems = new ArrayList();

	private ListView listView;

	@Override
	public final void onTextViewReady(TextView view) {
		view.setText("常见疾病");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		listView = (ListView) findViewById(android.R.id.list);
		// bindList sets the adapter and click listener on listView, so it must run after listView
		// is found.
		bindList();
		initViews();
	}

	/**
	 * An adapter is attached at once, even over an empty list, so the screen always has a list.
	 * The rebinding after loading replaces it with one over the filled list.
	 */
	final void bindList() {
		if (commonDiseaseItems.size() == 0) {
			showLoading();
			new Thread() {
				public void run() {
					loadCommonDiseases();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoading();
							bindList();
						}
					});

				}

			}.start();
		}
		listView.setAdapter(new HospitalFacultListAdapter(this, commonDiseaseItems));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the static list directly, because the adapter is built over
				// that same list.
				Item item = (Item) commonDiseaseItems.get(position);
				Intent intent = new Intent(CommonDiseaseListActivity.this, DiseaseDetailActivity.class);
				intent.putExtra("name", item.name);
				intent.putExtra("id", item.itemId);
				startActivity(intent);
			}
		});
	}

	// Reads the common diseases from the bundled XML resource, sorted by id.
	public final void loadCommonDiseases() {
		XmlPullParser xml = getResources().getXml(R.xml.common_diseases);
		try {
			int eventType = xml.getEventType();
			Item item = null;
			// 1 is XmlPullParser.END_DOCUMENT, so the loop walks every event of the resource.
			while (eventType != 1) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xml.getName().equalsIgnoreCase("State")) {
						item = new Item();
						// Attributes are read by position: the first is taken as the name and the
						// second as the numeric id.
						item.name = xml.getAttributeValue(0);
						item.itemId = Integer.valueOf(xml.getAttributeValue(1));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (xml.getName().equalsIgnoreCase("State")) {
						// An item is added only at its closing State tag, after its attributes
						// were read at the opening tag.
						commonDiseaseItems.add(item);
						item = null;
					}
				}
				eventType = xml.next();
			}
			Collections.sort(commonDiseaseItems, new Item.ById());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, DiseaseCategoryListActivity.class));
		}
		// Every key press returns false, whether or not it was the back key.
		return false;
	}
}

/*
 * Shows one page of diseases, in one of two modes chosen by the launching intent. With a "symptom"
 * extra, it posts that JSON through sendRequest and fills the list from the possibleDiseaseList
 * array handled in onResponse. Otherwise it wires a keyword search bar that opens
 * DiseaseSearchActivity, and requests the diseases of the class given by the "id" extra; pages of
 * results then append to items in onListLoaded. Both paths share the items list, and a tapped
 * entry opens DiseaseDetailActivity with its id, name and flag 101.
 */
package zj.health.wfy.patient.ui.disease;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 疾病列表
 * 
 */
public class DiseaseListActivity extends AbsCommonActivity {

	/**
	 * Assigned only in category mode; stays null when the screen is opened with a symptom extra.
	 */
	EditText searchEdit;

	private Button searchButton;
	String keywords;

	ListView listView;

	View footerView;
	ProgressBar progressBar;

	/**
	 * Stays 0 until the first page attaches an adapter; after that, later pages only notify the
	 * existing adapter.
	 */
	int adapterSetCount = 0;
	HospitalFacultListAdapter adapter;

	/**
	 * Holds the Item entries of every response loaded so far, so a list position indexes straight
	 * into it.
	 */
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only whether the symptom extra is present decides the mode; its value is read later as
		// the request body.
		boolean isSymptomSearch = intent.hasExtra("symptom");
		if (isSymptomSearch) {
			setContentView(R.layout.search_category_list);
			((LinearLayout) findViewById(R.id.page_header_content)).setVisibility(View.GONE);
			TextView titleTextView = (TextView) findViewById(R.id.header_title);
			titleTextView.setText("根据症状可能的疾病");
		} else {
			setContentView(R.layout.search_category_list);
			this.searchEdit = (EditText) findViewById(android.R.id.edit);
			searchButton = (Button) findViewById(R.id.search);
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Util.hideSoftInput(DiseaseListActivity.this);
						// The text is trimmed, so input of only spaces counts as empty and shows
						// the hint instead of searching.
						keywords = searchEdit.getText().toString().trim();
						if (keywords.length() == 0) {
							Util.showEmptyKeywordsHint(DiseaseListActivity.this);
						} else {
							Intent i = new Intent(DiseaseListActivity.this,
									DiseaseSearchActivity.class);
							i.putExtra("keywords", keywords);
							startActivity(i);
						}
					} catch (Exception e) {
						// Only an IllegalArgumentException shows the network dialog 1001; any
						// other exception is dropped silently.
						if (e instanceof IllegalArgumentException) {
							showDialog(1001);
						}
					}
				}
			});
			
		}
		if (isSymptomSearch) {
			try {
				// The extra must be the text of a JSON object; it is parsed and sent as the
				// request body, and a parse failure is only logged, so no request is made.
				String symptom = intent.getStringExtra("symptom");
				sendRequest("api.check.check_possible_disease_android",
						new JSONObject(symptom));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// A missing id falls back to 0, which is sent as the classId.
				int categoryId = intent.getIntExtra("id", 0);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("classId", categoryId);
				requestList("api.disease.find_disease_list", jsonObject);
			} catch (Exception e) {

			}
		}
		initViews();
	}

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText(R.string.disease_list_title);
	}

	@Override
	public final void onResponse(JSONObject jsonObject,
			int totalResults) {
		try {
			// optJSONArray returns null for a missing key, so length() then throws; a missing
			// array and an empty one both reach the catch and show dialog 1000.
			JSONArray array = jsonObject
					.optJSONArray("possibleDiseaseList");
			if (array.length() == 0) {
				throw new IllegalArgumentException(
						"empty possible disease list");
			}
			// Entries go straight into items, so a bad entry partway through leaves the earlier
			// ones in the list.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				items.add(item);
			}
			// View changes are posted with runOnUiThread so they run on the main thread whichever
			// thread delivers the response.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar = (ProgressBar) findViewById(R.id.progress);
					progressBar.setVisibility(View.GONE);
					listView = (ListView) findViewById(android.R.id.list);
					// A fresh local adapter is built here; the adapter field and adapterSetCount
					// are left untouched.
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(
							DiseaseListActivity.this, items);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									DiseaseListActivity.this,
									DiseaseDetailActivity.class);
							intent.putExtra("name", item.name);
							intent.putExtra("id", item.itemId);
							intent.putExtra("flag", 101);
							startActivity(intent);
						}
					});
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 1000 has no case of its own in onCreateDialog, so it falls to the default
					// "no possible disease" dialog.
					showDialog(1000);
				}
			});
		}
	}

	@Override
	public final void onListLoaded(JSONObject jsonObject, int totalResults,
			boolean lastPage) {
		try {
			JSONArray array = jsonObject.optJSONArray("list");
			// Entries are parsed into rawList first and added in one step, so a failing entry
			// leaves items unchanged; a missing array throws here and is only logged.
			List rawList = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				Item item = new Item();
				item.itemId = obj.getInt("id");
				item.name = obj.getString("name");
				rawList.add(item);
			}
			items.addAll(rawList);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar = (ProgressBar) findViewById(R.id.progress);
					progressBar.setVisibility(View.GONE);
					listView = (ListView) findViewById(android.R.id.list);
					// The old footer is removed before a new one is added, so at most one "load
					// more" footer exists, and none after the last page.
					if (footerView != null) {
						listView.removeFooterView(footerView);
						footerView = null;
					}
					if (!lastPage) {
						footerView = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.load_more_footer, listView, false);
						footerView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadMore();
							}
						});
						listView.addFooterView(footerView);
					} else {
						footerView = null;
					}
					// Example: the first page of 20 attaches an adapter over items; a second page
					// of 20 grows items to 40 and only notifies that adapter.
					if (adapterSetCount == 0) {
						adapter = new HospitalFacultListAdapter(DiseaseListActivity.this, items);
						listView.setAdapter(adapter);
						adapterSetCount++;
					} else {
						adapter.notifyDataSetChanged();
					}
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							Item item = (Item) items.get(position);
							Intent intent = new Intent(
									DiseaseListActivity.this,
									DiseaseDetailActivity.class);
							intent.putExtra("id", item.itemId);
							intent.putExtra("name", item.name);
							intent.putExtra("flag", 101);
							startActivity(intent);

						}
					});
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
			
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// 1001 builds the network-unavailable alert; every other id, including 1000, gets the
		// no-possible-disease alert.
		switch (id) {
		case 1001: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
					R.string.alert_dialog_title);
			builder.setMessage(R.string.network_unavailable);
			// The dialog is not cancelable, so it closes only through its button, whose listener
			// does nothing further.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			dialog = builder.create();
		}
		break;
		default: {// 可能的疾病
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(
					R.string.alert_dialog_title);
			builder.setMessage("没有可能的疾病");
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			dialog = builder.create();
		}
		break;
		}
		return dialog;
	}
}

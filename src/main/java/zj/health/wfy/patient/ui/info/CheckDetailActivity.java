/*
 * Shows one check item, taken from MyCheckRecordListActivity.checkItems by the position in the
 * intent, and runs its payment. On first use the pay button fetches the pay-way list through
 * requestList; the reply arrives in onListLoaded, which opens a bottom popup of pay types. Later
 * presses reuse the cached payTypes. Choosing the type with itemId 1 starts AlixActivity with the
 * item's price, and onActivityResult turns the returned code into a status update request and a
 * new status label on screen.
 */
package zj.health.wfy.patient.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.android.AlixActivity;
import com.alipay.android.MobileSecurePayHelper;

import zj.health.wfy.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.CheckItem;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class CheckDetailActivity extends AbsCommonActivity {
	
	/**
	 * Points at the entry in the shared static list, so setPayStatus here also changes the item
	 * the list screen holds.
	 */
	CheckItem checkItem = null;
	int position;
	
	private Button cancelButton;
	View popupView;
	PopupWindow payPopup;
	ListView payTypeList;
	/**
	 * Filled from the pay-way reply and reused on later presses. An empty list is what triggers
	 * the request.
	 */
	List payTypes = new ArrayList();
	
	TextView nameView,amountView,statusView,typeView;
	Button payButton;
	
	
	/**
	 * Closes the pay popup on back while it is showing. Returning false lets the key go on to
	 * other handlers.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && payPopup.isShowing()) {
				payPopup.dismiss();
			}
			return false;
		}
	};
	
	@Override
	public final void onTextViewReady(TextView tv) {
		tv.setText("\u7279\u68c0\u5355\u8be6\u60c5");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_check_item_detal);
		initViews();
		// The popup is built once per activity, before showItem wires the pay button that shows
		// it. Making it focusable lets the list inside receive key events.
		popupView = LayoutInflater.from(this).inflate(R.layout.pay_popup,null);
	    payPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
	    payPopup.setContentView(popupView);
        payPopup.setFocusable(true);
 	    payPopup.setOutsideTouchable(true);
        payTypeList = (ListView) popupView.findViewById(android.R.id.list);
        cancelButton = (Button) popupView.findViewById(R.id.payment_method_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		payPopup.dismiss();
        	}
        });
		// -1 is the default when the intent has no position extra. In that case a toast is shown
		// and the screen closes before any item is read.
		position = getIntent().getIntExtra("position", -1);
		if(position == -1){
			Toast.makeText(this, "\u83b7\u53d6\u8be6\u60c5\u5931\u8d25", Toast.LENGTH_LONG).show();
			finish();
			return ;
		}else{
			// The position must be a valid index into the static list, which holds whatever the
			// last history reply put there.
			checkItem = (CheckItem) MyCheckRecordListActivity.checkItems.get(position);
			showItem(checkItem);
		}
	}
	
	@Override
	public final void onListLoaded(JSONObject json,int id,boolean lastPage) {
		
		try {
			// The id and lastPage arguments are ignored, and each reply's entries are appended to
			// payTypes. A reply without return_params throws inside the try, is only printed, and
			// no popup opens.
			JSONObject data = json.optJSONObject("return_params");
			
			JSONArray array = data.optJSONArray("list");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject e = array.optJSONObject(i);
					Item item = new Item(e);
					payTypes.add(item);
				}
			}
			
			// The popup and list work is posted to the UI thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					payPopup.showAtLocation(popupView,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(CheckDetailActivity.this, payTypes);
					payTypeList.requestFocus();
					payTypeList.setAdapter(adapter);
					payTypeList.setOnKeyListener(keyListener);
					payTypeList.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Item item = (Item) payTypes.get(position);
							payPopup.dismiss();
							// Only itemId 1 leads to a payment, and nothing happens if
							// mspHelper.a() returns false. Any other id shows a toast that
							// includes the item's payName.
							switch (item.itemId) {
							case 1:
								MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
										CheckDetailActivity.this);
								boolean isMobile_spExist = mspHelper.a();
								if (isMobile_spExist){
									Intent intent = new Intent();
									intent.setClass(CheckDetailActivity.this, AlixActivity.class);
									intent.putExtra("fee", checkItem.getPrice());
									// Uses request code 1. onActivityResult never checks the
									// request code.
									startActivityForResult(intent, 1);
								}
								break;
							default:
								Toast.makeText(CheckDetailActivity.this, "\u6682\u65f6\u4e0d\u652f\u6301["+checkItem.payName+"]\u652f\u4ed8!", Toast.LENGTH_LONG).show();
								break;
							}
						}
					});
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Looks the views up again on each call, so it can be run again after a status change to
	 * refresh the screen.
	 */
	private void showItem(CheckItem item){
		nameView = (TextView)findViewById(R.id.check_item_name);
		nameView.setText(item.getItemName());
		amountView = (TextView)findViewById(R.id.check_item_amount);
		amountView.setText(item.getPrice());
		statusView = (TextView)findViewById(R.id.check_item_status);
		statusView.setText(item.getPayStatus());
		typeView = (TextView)findViewById(R.id.check_item_type);
		typeView.setText(item.getTime());
		payButton = (Button)findViewById(R.id.check_item_button);
		// The pay button is shown only when the status equals the label that
		// MyCheckRecordListActivity maps from code "0"; every other label hides it.
		if(item.getPayStatus().equals("\u672a\u652f\u4ed8")){
			payButton.setVisibility(View.VISIBLE);
		}else{
			payButton.setVisibility(View.GONE);
		}
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty payTypes means the pay-way list is not loaded yet. The reply to this
				// request reaches onListLoaded, which fills the list and opens the popup.
				if (payTypes.size() == 0) {
					// pay types are shown once the list has been loaded
					try {
						JSONObject route = new JSONObject();
						route.put("hospitalId", 623);
						requestList("api.pay.way.list", route);
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}else{
					payPopup.showAtLocation(popupView,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					HospitalFacultListAdapter adapter = new HospitalFacultListAdapter(CheckDetailActivity.this, payTypes);
					payTypeList.requestFocus();
					payTypeList.setAdapter(adapter);
					payTypeList.setOnKeyListener(keyListener);
					payTypeList.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Item item = (Item) payTypes.get(position);
							payPopup.dismiss();
							switch (item.itemId) {
							case 1:
								MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
										CheckDetailActivity.this);
								boolean isMobile_spExist = mspHelper.a();
								if (isMobile_spExist){
									Intent intent = new Intent();
									intent.setClass(CheckDetailActivity.this, AlixActivity.class);
									intent.putExtra("fee", checkItem.getPrice());
									startActivityForResult(intent, 1);
								}
								break;
							default:
								Toast.makeText(CheckDetailActivity.this, "\u6682\u65f6\u4e0d\u652f\u6301["+checkItem.payName+"]\u652f\u4ed8!", Toast.LENGTH_LONG).show();
								break;
							}
						}
					});				
				}
				payPopup.showAtLocation(popupView,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The popup is dismissed first, whatever the result.
		payPopup.dismiss();
		// Codes 1000 and 1002 take the same path. Status "1" is sent under request id 1001, and
		// the item gets the label that MyCheckRecordListActivity maps from code "1".
		if (resultCode == 1000) {
			JSONObject route = new JSONObject();
			try {
				route.put("status", "1");
				route.put("id", checkItem.id);
				sendRequest("api.check.update_status", route, 1001);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The label is set on screen at once, without waiting for the server's reply.
			checkItem.setPayStatus("\u652f\u4ed8\u6210\u529f");
			showItem(checkItem);
			return;
		}else if(resultCode == 1002){
			JSONObject route = new JSONObject();
			try {
				route.put("status", "1");
				route.put("id", checkItem.id);
				sendRequest("api.check.update_status", route, 1001);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			checkItem.setPayStatus("\u652f\u4ed8\u6210\u529f");
			showItem(checkItem);
			return;
		}else if(resultCode == 1001){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(CheckDetailActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
					JSONObject route = new JSONObject();
					try {
						route.put("status", "2");
						route.put("id", checkItem.id);
						sendRequest("api.check.update_status", route, 1002);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					checkItem.setPayStatus("\u652f\u4ed8\u5931\u8d25");
					showItem(checkItem);
				}
			});
			return;
		}else if(resultCode == 1003){
			JSONObject route = new JSONObject();
			try {
				route.put("status", "2");
				route.put("id", checkItem.id);
				sendRequest("api.check.update_status", route, 1002);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(CheckDetailActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
					checkItem.setPayStatus("\u652f\u4ed8\u5931\u8d25");
					showItem(checkItem);
				}
			});
			return;
		}
		
		// Any other result code, such as Activity.RESULT_CANCELED (0), falls through to an order
		// detail request that uses the list position as id, under request id 1000.
		JSONObject route = new JSONObject();
		try {
			route.put("id", position);
			sendRequest("api.order.detail", route, 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens the list screen, and the key then still goes to the base class.
		if(KeyEvent.KEYCODE_BACK== keyCode){
			startActivity(new Intent(this, MyCheckRecordListActivity.class));
		}
		return super.onKeyDown(keyCode, event);
	}
}

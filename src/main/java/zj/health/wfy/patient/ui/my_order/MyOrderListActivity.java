/*
 * Loads the current user's orders and lists them; tapping an order opens its detail screen.
 * onCreate sends an order list request with the user id. onResponse turns each returned JSON entry
 * into an OrderItem in orders and binds that list to the ListView on the UI thread. For an empty
 * reply, it has handler show a "no orders" toast.
 */
package zj.health.wfy.patient.ui.my_order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.OrderListAdapter;
import zj.health.wfy.patient.date.OrderItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class MyOrderListActivity extends AbsCommonActivity {
	/**
	 * Maps status strings to labels: "0" and "3" both read as unpaid, "1" as success, "2" as
	 * failure and "9" as unknown. Because the map is static, each onCreate just re-puts the same
	 * five keys.
	 */
	public static final Map statusNames = new HashMap();

	LinearLayout contentLayout;
	/**
	 * onResponse fills this list, and both the adapter and the item click listener read it, so a
	 * list position is also an index here.
	 */
	List orders = new ArrayList();

	@Override
	public final void onTextViewReady(TextView titleView) {
		titleView.setText("我的订单");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_list_layout);

		statusNames.put("0", "未支付");
		statusNames.put("1", "支付成功");
		statusNames.put("2", "支付失败");
		statusNames.put("3", "未支付");
		statusNames.put("9", "未知");

		// 加载内容布局
		contentLayout = (LinearLayout)findViewById(R.id.content_layout);
		contentLayout.setVisibility(View.GONE);

		// 主页按钮
		homeButton = (Button)findViewById(R.id.HomeButton);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MyOrderListActivity.this, FrontPageActivity.class));
			}
		});

		JSONObject jObject = new JSONObject();
		try {
			// A user must be in FrontPageActivity.currentUser. If put throws JSONException,
			// sendRequest is skipped and nothing loads.
			jObject.put("user_id", FrontPageActivity.currentUser.getUserId());
			sendRequest(5, "api.order.list", jObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResponse(JSONObject respJObj, int errorCode) {
		try {
			// errorCode is not checked. If return_params is absent, optJSONObject returns null and
			// the resulting exception is caught below, so neither the list nor the toast appears.
			JSONArray jArray = respJObj.optJSONObject("return_params").optJSONArray("list");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jo = jArray.optJSONObject(i);
					OrderItem order = new OrderItem(jo);
					orders.add(order);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListView orderListView = (ListView) MyOrderListActivity.this.findViewById(android.R.id.list);
						orderListView.setAdapter(new OrderListAdapter(MyOrderListActivity.this, orders));
						orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView parent, View view, int position, long id) {
								OrderItem order = (OrderItem) orders.get(position);
								Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
								intent.putExtra("id", order.id);
								startActivity(intent);
							}
						});
					}
				});

				return;
			}
			// Reached only for a missing or empty list. The message goes through handler so the
			// toast runs on the thread that created this activity.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MyOrderListActivity.this, "暂无相关订单信息!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}

/*
 * Shows one order's details and drives its payment, cancellation and queue number requests.
 * onCreate reads the order id from the Intent and requests the detail. onResponse branches on
 * errorCode, using the same numbers passed as the last argument of sendRequest. The detail reply
 * fills order and calls refreshOrderView, a status update reply leads to a queue number request,
 * and any other code reopens the order list. The pay button loads payment methods once through
 * requestList and onListLoaded and shows them in a bottom popup, and onActivityResult maps the
 * Alipay screen's result code to a new order status.
 */
package zj.health.wfy.patient.ui.my_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.android.AlixActivity;
import com.alipay.android.MobileSecurePayHelper;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.date.OrderItem;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class OrderDetailActivity extends AbsCommonActivity {
	/**
	 * Holds the same labels as MyOrderListActivity but is a separate map. refreshOrderView looks
	 * up order.payStatus here, and a status outside the five keys finds no label.
	 */
	static final Map statusNames = new HashMap();

	TextView orderIdView, doctorView, departmentView, amountView, statusView;
	Button payButton, cancelButton;
	LinearLayout queueLayout;
	OrderItem order;
	/**
	 * -1 means the Intent carried no "id" extra. onActivityResult reuses the value to reload the
	 * detail.
	 */
	int orderId;
	PopupWindow payTypePopup;
	View popupView;
	private Button closePopupButton;
	ListView payTypeList;
	/**
	 * Payment methods cached across pay button taps. onListLoaded appends to this list, and while
	 * it is empty the pay button asks the server for it.
	 */
	List payTypes = new ArrayList();

	// 返回键关闭支付方式弹窗
	View.OnKeyListener popupKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			// The listener returns false in every case, so the key is not reported as consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK && payTypePopup.isShowing()) {
				payTypePopup.dismiss();
			}
			return false;
		}
	};

	@Override
	public final void onTextViewReady(TextView titleView) {
		titleView.setText("订单详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_detail_layout);
		initViews();

		statusNames.put("0", "未支付");
		statusNames.put("1", "支付成功");
		statusNames.put("2", "支付失败");
		statusNames.put("3", "未支付");
		statusNames.put("9", "未知");

		popupView = LayoutInflater.from(this).inflate(R.layout.paytype_list_layout, null);
		// The popup is focusable so the list inside can receive key events, which popupKeyListener
		// needs in order to see Back.
		payTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payTypePopup.setContentView(popupView);
        payTypePopup.setFocusable(true);
        payTypePopup.setOutsideTouchable(true);

		payTypeList = (ListView) popupView.findViewById(android.R.id.list);
		closePopupButton = (Button)popupView.findViewById(R.id.close_popup);
		closePopupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payTypePopup.dismiss();
			}
		});

		// With no extra, only a toast shows and no request is sent, so order stays null and the
		// detail views stay empty.
		orderId = getIntent().getIntExtra("id", -1);
		if (orderId == -1) {
			Toast.makeText(this, "获取订单详情失败", Toast.LENGTH_LONG).show();
		} else {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("id", orderId);
				sendRequest("api.order.detail", jObject, 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onListLoaded(JSONObject respJObj, int errorCode, boolean isCheck) {
		try {
			// Each entry becomes an Item whose itemId selects the payment path below. A missing or
			// empty list adds nothing, and the popup is still shown.
			JSONArray jArray = respJObj.optJSONObject("return_params").optJSONArray("list");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jo = jArray.optJSONObject(i);
					Item item = new Item(jo);
					payTypes.add(item);
				}
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					payTypePopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					HospitalFacultListAdapter payTypeAdapter = new HospitalFacultListAdapter(OrderDetailActivity.this, payTypes);
					payTypeList.requestFocus();
					payTypeList.setAdapter(payTypeAdapter);
					payTypeList.setOnKeyListener(popupKeyListener);
					payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							Item payType = (Item) payTypes.get(position);
							payTypePopup.dismiss();

							// itemId 1 starts AlixActivity with the order amount under request
							// code 1, and its outcome returns through onActivityResult. itemId 9
							// posts status "3" with bankCode 9 under code 1005. Any other id only
							// shows a toast.
							switch (payType.itemId) {
							case 1:
								MobileSecurePayHelper helper = new MobileSecurePayHelper(OrderDetailActivity.this);
								// AlixActivity starts only when helper.a() returns true.
								if (helper.a()) {
									Intent intent = new Intent(OrderDetailActivity.this, AlixActivity.class);
									intent.putExtra("fee", order.getAmount());
									startActivityForResult(intent, 1);
								}
								break;

							case 9:
								JSONObject jObject = new JSONObject();
								try {
									jObject.put("orderid", order.orderId);
									jObject.put("bankCode", 9);
									jObject.put("status", "3");
								} catch (Exception e) {
									e.printStackTrace();
								}
								sendRequest("api.order.update_status", jObject, 1005);
								break;

							default:
								Toast.makeText(OrderDetailActivity.this, "暂时不支持[" + order.payName + "]支付!", Toast.LENGTH_LONG).show();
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

	@Override
	public final void onResponse(JSONObject respJObj, int errorCode) {
		hideLoading();

		// 1000 is the detail reply. 1001 and 1002 answer the status updates sent from
		// onActivityResult for success and failure, and 1005 answers the itemId 9 update. Each of
		// these three sends a queue number request that differs only in flag: "0", "-1" or "1".
		// Every other code, including the queue reply 1003 and the cancel reply 1006, reaches the
		// last branch.
		if (errorCode == 1000) {
			JSONObject jo = respJObj.optJSONObject("return_params");
			// The detail reply replaces order as a whole, so a status set locally by
			// onActivityResult is overwritten on the next reload.
			order = new OrderItem(jo);

			refreshOrderView();
		} else if (errorCode == 1001) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 获取排队号码
					JSONObject jObject = new JSONObject();
					try {
						// Both flow ids are held as strings on order and sent as integers, so "42"
						// goes out as 42.
						jObject.put("flow_id", Integer.parseInt(order.getFlowId()));
						jObject.put("his_flow_id", Integer.parseInt(order.getHisFlowId()));
						jObject.put("flag", "0");
						jObject.put("schedul_type", "0");
						jObject.put("phone", FrontPageActivity.currentUser.getPhone());
						sendRequest("api.order.number.obtain.queue.no", jObject, 1003);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (errorCode == 1002) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 获取排队号码
					JSONObject jObject = new JSONObject();
					try {
						jObject.put("flow_id", Integer.parseInt(order.getFlowId()));
						jObject.put("his_flow_id", Integer.parseInt(order.getHisFlowId()));
						jObject.put("flag", "-1");
						jObject.put("schedul_type", "0");
						jObject.put("phone", FrontPageActivity.currentUser.getPhone());
						sendRequest("api.order.number.obtain.queue.no", jObject, 1003);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else if (errorCode == 1005) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 获取排队号码
					JSONObject jObject = new JSONObject();
					try {
						jObject.put("flow_id", Integer.parseInt(order.getFlowId()));
						jObject.put("his_flow_id", Integer.parseInt(order.getHisFlowId()));
						jObject.put("flag", "1");
						jObject.put("schedul_type", "0");
						jObject.put("phone", FrontPageActivity.currentUser.getPhone());
						sendRequest("api.order.number.obtain.queue.no", jObject, 1003);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Opens the order list after a queue number reply, a cancel reply or any unlisted
			// code.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(OrderDetailActivity.this, MyOrderListActivity.class));
				}
			});
		}
	}

	/**
	 * Fills every detail view from order on the UI thread, so onResponse and onActivityResult can
	 * both call it. Each call re-finds the views and re-attaches the click listeners.
	 */
	final void refreshOrderView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				orderIdView = (TextView)findViewById(R.id.order_id);
				orderIdView.setText(String.valueOf(order.getOrderId()));

				doctorView = (TextView)findViewById(R.id.doctor);
				doctorView.setText(order.productName);

				departmentView = (TextView)findViewById(R.id.visit_time);
				departmentView.setText(order.transDate);

				amountView = (TextView)findViewById(R.id.amount);
				amountView.setText(order.amount);
				
				statusView = (TextView)findViewById(R.id.status);
				// For example, payStatus "3" shows the unpaid label, and the check below makes
				// queue_layout visible. Nothing here hides that layout again on a later refresh.
				statusView.setText((CharSequence)statusNames.get(order.payStatus));

				queueLayout = (LinearLayout)findViewById(R.id.queue_layout);
				if (order.payStatus.equals("3")) {
					queueLayout.setVisibility(View.VISIBLE);
				}

				cancelButton = (Button)findViewById(R.id.cancel_button);
				// Cancel and pay are visible only for status "0". After onActivityResult sets "1"
				// or "2", the refresh hides them.
				if (order.payStatus.equals("0")) {
					cancelButton.setVisibility(View.VISIBLE);
				} else {
					cancelButton.setVisibility(View.GONE);
				}
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							// 更新订单状态
							JSONObject jObject = new JSONObject();
							jObject.put("orderid", order.getOrderId());
							jObject.put("bankCode", -1);
							// Cancel posts status "2" with bankCode -1 under code 1006, and
							// onResponse answers that reply by reopening the order list.
							jObject.put("status", "2");
							sendRequest("api.order.update_status", jObject, 1006);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
				
				payButton = (Button)findViewById(R.id.pay);
				if (order.payStatus.equals("0")) {
					payButton.setVisibility(View.VISIBLE);
				} else {
					payButton.setVisibility(View.GONE);
				}
				payButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// On the first tap payTypes is empty, so the methods are fetched and
						// onListLoaded shows the popup. Later taps bind the cached list directly.
						if (payTypes.size() == 0) {
							try {
								JSONObject jObject = new JSONObject();
								jObject.put("hospitalId", 623);
								requestList("api.pay.way.list", jObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							payTypePopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							HospitalFacultListAdapter payTypeAdapter = new HospitalFacultListAdapter(OrderDetailActivity.this, payTypes);
							payTypeList.requestFocus();
							payTypeList.setAdapter(payTypeAdapter);
							payTypeList.setOnKeyListener(popupKeyListener);
							payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView parent, View view, int position, long id) {
									Item payType = (Item) payTypes.get(position);
									payTypePopup.dismiss();

									// Handles a choice the same way as the switch in onListLoaded.
									switch (payType.itemId) {
									case 1:
										MobileSecurePayHelper helper = new MobileSecurePayHelper(OrderDetailActivity.this);
										if (helper.a()) {
											Intent intent = new Intent(OrderDetailActivity.this, AlixActivity.class);
											intent.putExtra("fee", order.getAmount());
											startActivityForResult(intent, 1);
										}
										break;

									case 9:
										JSONObject jObject = new JSONObject();
										try {
											jObject.put("orderid", order.orderId);
											jObject.put("bankCode", 9);
											jObject.put("status", "3");
										} catch (Exception e) {
											e.printStackTrace();
										}
										sendRequest("api.order.update_status", jObject, 1005);
										break;

									default:
										Toast.makeText(OrderDetailActivity.this, "暂时不支持[" + order.payName + "]支付!", Toast.LENGTH_LONG).show();
										break;
									}
								}
							});
						}

						payTypePopup.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
			}
		});
	}

	// 根据支付页返回的结果码更新订单
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so any activity returning here follows the same result-code
		// mapping.
		payTypePopup.dismiss();

		// 1000 sends status "1" with bankCode 2, and 1002 sends status "1" with bankCode 1, both
		// under code 1001. 1001 sends status "2" with bankCode 2, and 1003 sends status "2" with
		// bankCode 1, both under code 1002.
		if (resultCode == 1000) {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("orderid", order.getOrderId());
				jObject.put("status", "1");
				jObject.put("bankCode", 2);
				sendRequest("api.order.update_status", jObject, 1001);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 更新view
			order.setPayStatus("1");
			// The local status is set before the server replies, so the screen changes at once.
			refreshOrderView();
		} else if (resultCode == 1002) {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("orderid", order.getOrderId());
				jObject.put("status", "1");
				jObject.put("bankCode", 1);
				sendRequest("api.order.update_status", jObject, 1001);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 更新view
			order.setPayStatus("1");
			refreshOrderView();
		} else if (resultCode == 1001) {
			// In this branch the request, the status change and the refresh all run in one
			// UI-thread task. The 1003 branch sends its request first and posts only the toast and
			// refresh.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();

					// 更新订单状态
					JSONObject jObject = new JSONObject();
					try {
						jObject.put("orderid", order.getOrderId());
						jObject.put("status", "2");
						jObject.put("bankCode", 2);
						sendRequest("api.order.update_status", jObject, 1002);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 更新view
					order.setPayStatus("2");
					refreshOrderView();
				}
			});
		} else if (resultCode == 1003) {
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("orderid", order.getOrderId());
				jObject.put("status", "2");
				jObject.put("bankCode", 1);
				sendRequest("api.order.update_status", jObject, 1002);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();

					// 更新view
					order.setPayStatus("2");
					refreshOrderView();
				}
			});
		} else {
			// Any other result code, such as a cancelled payment screen's, reloads the detail from
			// the server using orderId.
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("id", orderId);
				sendRequest("api.order.detail", jObject, 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MyOrderListActivity. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MyOrderListActivity.class);
			startActivity(intent);
		}
		return false;
	}
}

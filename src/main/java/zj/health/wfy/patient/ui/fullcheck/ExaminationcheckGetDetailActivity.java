/*
 * Shows one examination report, looked up by the "name" and "barcode" extras of the starting
 * Intent. onCreate builds the request from those extras, shows a spinner the user cannot dismiss,
 * and sends "api.examination.report". onResponse reads "return_params" and, on the UI thread,
 * either shows a "no such report" dialog that finishes the activity or fills the result views. The
 * save button sends users who are not logged in to the login screen, and warns when the logged-in
 * user's name differs from the report's name. handleRequestMessage turns request failure codes
 * into messages.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.AbsRequestActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;
import zj.health.wfy.patient.util.Util;

public class ExaminationcheckGetDetailActivity extends AbsCommonActivity {

	TextView barcodeView;
	TextView itemNameView;
	TextView resultView;
	TextView checkDateView;
	TextView conclusionView;

	/**
	 * Set in onResponse and read later by the runnable it posts, so the runnable sees the most
	 * recently received "return_params".
	 */
	JSONObject returnParams;
	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("取检查单");
	}

	int statusCode = 0;
	int reportId;
	int resultCode = 0;
	Button saveButton;
	Button shareButton;
	/**
	 * Created in onCreate and shown just before the request. Every branch of onResponse dismisses
	 * it, including the exception path, so it cannot stay on screen after a response arrives.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entering_information_health);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Non-cancelable, so the back key cannot hide the spinner; only onResponse can.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在处理，请稍后...");

		homeButton = (Button) findViewById(R.id.home_button);
		accountButton = (Button) findViewById(R.id.button_right);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExaminationcheckGetDetailActivity.this,
						FrontPageActivity.class);
				startActivity(intent);
			}
		});


		shareButton = (Button) findViewById(R.id.button_right);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto:"));
				sendIntent
						.putExtra(
								"sms_body",
								"张医生你好，请帮我看下我的检查结果，详情请见:http://share.example/report");
				startActivity(sendIntent);
			}
		});

		saveButton = (Button) findViewById(R.id.save_to_healthHis);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLoggedIn is a static flag. When it is false, the user gets a toast and is sent
				// to UserLoginActivity with request code 1001.
				if (!InformationActivity.isLoggedIn) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ExaminationcheckGetDetailActivity.this, "登陆后才能保存",
									Toast.LENGTH_LONG).show();
							Intent intent = new Intent(
									ExaminationcheckGetDetailActivity.this,
									UserLoginActivity.class);
							startActivityForResult(intent, 1001);
						}
					});
				}else if(!FrontPageActivity.currentUser.getName().equals(
						getIntent().getStringExtra("name"))){
					// Reached only when logged in and the current user's name does not equal the
					// "name" extra. The comparison calls equals on currentUser's name, so that
					// name must be non-null.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ExaminationcheckGetDetailActivity.this,
									"只能保存自己的化验单!", Toast.LENGTH_LONG)
									.show();
						}
					});
				}

			}
		});

		// Defaults to -1 when the starting Intent carries no "id".
		reportId = getIntent().getIntExtra("id", -1);

		barcodeView = (TextView) findViewById(R.id.barcode);
		itemNameView = (TextView) findViewById(R.id.item_name);
		resultView = (TextView) findViewById(R.id.result);
		checkDateView = (TextView) findViewById(R.id.check_date);
		conclusionView = (TextView) findViewById(R.id.conclusion);

		// The request body is {name, barcode}, taken from the Intent. The barcode is also shown at
		// once, before any response arrives.
		JSONObject jsonObject = new JSONObject();
		barcodeView.setText(getIntent().getStringExtra("barcode"));
		try {
			jsonObject.put("name", getIntent().getStringExtra("name"));
			jsonObject.put("barcode", getIntent().getStringExtra("barcode"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AbsRequestActivity.isLoading = true;
		progressDialog.show();
		sendRequest("api.examination.report", jsonObject, false);
	}

	@Override
	public final void onResponse(JSONObject jsonObject, int requestCode) {
		try {
			// A response without "return_params" throws here; the spinner is then dismissed below.
			returnParams = jsonObject.getJSONObject("return_params");
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// status is compared as a string. optString returns "" when the key is absent,
					// so a missing status (or "1") takes the else branch. Absent detail fields
					// then also show as empty text.
					if (returnParams.optString("status").equals("0")) {
						progressDialog.dismiss();
						// Confirming the dialog closes this screen, since there is no report to
						// show.
						new AlertDialog.Builder(ExaminationcheckGetDetailActivity.this)
						.setTitle("无此报告单")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage("暂无此报告单信息，请核对信息后在重试!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
				}else{
					progressDialog.dismiss();
					itemNameView.setText(returnParams.optString("item_name"));
					checkDateView.setText(returnParams.optString("check_date"));
					resultView.setText(returnParams.optString("result"));
					conclusionView.setText(returnParams.optString("conclusion"));
				}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}

	/**
	 * Maps message 1 to a "saved" notice and message 2 to an "already saved" notice, both through
	 * Util.showMessage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Util.showMessage(ExaminationcheckGetDetailActivity.this, "保存成功", false);
				break;
			case 2:
				Util.showMessage(ExaminationcheckGetDetailActivity.this, "您已经保存过该检查单", false);
				break;
			}
		}
	};

	/**
	 * -1 shows a fixed server-error text. 9999 shows msg.obj, which must be a String for the cast
	 * to succeed. Any other code is ignored.
	 */
	@Override
	public final void handleRequestMessage(int what, Message msg) {
		switch (what) {
			case -1: // 服务器错误
				Util.showMessage(this, "服务器错误", false);
				break;
			case 9999:
				Util.showMessage(this, (String) msg.obj, false);
				break;
		}
	}

}

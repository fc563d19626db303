/*
 * Start screen for fetching a report by barcode, which the user can type or get from a scanner.
 * The query button checks the text and opens FullCheckGetListActivity with the barcode. The scan
 * button starts BarCodeActivity for a result, and onActivityResult only copies the returned code
 * into the input field. The user must still press query to search.
 */
package zj.health.wfy.patient.ui.fullcheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvofen.zxing.BarCodeActivity;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 体检-取报告单
 */
public class FullcheckGetMainActivity extends AbsCommonActivity {

	private Button queryButton;
	private Button scanButton;
	private TextView helpLink;
	EditText barcodeInput;
	
	int pageIndex = 0;
	String barcode = "";
	String firstText = "";
	
	String scanType = "1";
	
	@Override
	public final void onTextViewReady(TextView mTextView) {
		mTextView.setText("取报告单");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fullcheck_get_main);
		
		helpLink = (TextView)findViewById(R.id.help_link);
		helpLink.setText(Html.fromHtml("<u>如何获取检验医嘱号>></u>"));
		
		queryButton = (Button)findViewById(R.id.query_btn);
		barcodeInput = (EditText)findViewById(R.id.barcode_input);
		
		queryButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				String input = barcodeInput.getText().toString().trim();
				
				// Input is trimmed first, so text made only of spaces counts as empty and shows a
				// toast instead of opening the list.
				if (input == null || "".equals(input.trim())) {
					Toast.makeText(FullcheckGetMainActivity.this, "请输入条形码", Toast.LENGTH_LONG).show();
				} else {
					// 获取用户的条形码
					barcode = input.toUpperCase();
					
					// 跳转到查询结果列表中
					Intent intent = new Intent(FullcheckGetMainActivity.this,
							FullCheckGetListActivity.class);
					
					// The extra holds the trimmed, upper-cased text: " ab12 " is sent as "AB12".
					intent.putExtra("barcode", barcode);
					startActivity(intent);
				}
			}
		});
		
		scanButton = (Button)findViewById(R.id.scan_btn);
		scanButton.setOnClickListener(scanClickListener);
		
		initViews();
	}
	
	private OnClickListener scanClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(FullcheckGetMainActivity.this, BarCodeActivity.class);
			// scanType is passed to the scanner under "type" and is never changed here, so the
			// value is always "1".
			intent.putExtra("type", scanType);
			
			startActivityForResult(intent, 100);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// A result is accepted only when the request code is 100 and the result code is exactly
		// 200. Any other result leaves the input unchanged.
		if (requestCode == 100 && resultCode == 200) {
			String result = intent.getStringExtra("barcode");
			barcodeInput.setText(result);
			
		}
	}
}

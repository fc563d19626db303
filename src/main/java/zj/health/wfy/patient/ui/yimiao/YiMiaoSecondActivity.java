/*
 * Lets the user pick a date and request a vaccination list for it in one of two scopes. year,
 * month and day start at today and are kept current by DateChangedListener. Each scope button
 * sends them with a flag, 216 or 3, to YiMiaoSearchActivity, which forwards the flag as "scope"
 * and, for 3, shows inoculation dates in each row.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TextView;

import java.util.Calendar;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class YiMiaoSecondActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("疫苗查询");
	}

	DatePicker datePicker;
	int year, month, day;
	private Button scopeOneButton;
	private Button scopeTwoButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_second);
		scopeOneButton = (Button) findViewById(R.id.scopeOneButton);
		scopeTwoButton = (Button) findViewById(R.id.scopeTwoButton);
		initViews();
		// find views
		datePicker = (DatePicker) findViewById(R.id.datepicker);
		// get a calendar instance and get year,month,day.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);// Calendar.YEAR就是一个int型的常数。
		// month is zero-based and is sent unchanged, so March goes out as 2.
		month = c.get(Calendar.MONTH);// Calendar.MONTH也是int型的常数，这个是从0（1月份）到11（12月份）。
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.DAY_OF_MONTH
		// 同Calendar.DATE常数，一个月中的天数（第1天为1）。
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
				.get(Calendar.DAY_OF_MONTH), new DateChangedListener());

		// The fields are read at click time, so the latest picked date is sent without re-reading
		// the picker.
		scopeOneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YiMiaoSecondActivity.this,
						YiMiaoSearchActivity.class);
				intent.putExtra("year", year);
				intent.putExtra("month", month);
				intent.putExtra("day", day);
				// 216 is passed through unchanged as the server scope; in YiMiaoSearchActivity
				// only the value 3 changes the row labels.
				intent.putExtra("flag", 216);
				startActivity(intent);
			}

		});
		scopeTwoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YiMiaoSecondActivity.this,
						YiMiaoSearchActivity.class);

				intent.putExtra("year", year);
				intent.putExtra("month", month);
				intent.putExtra("day", day);
				intent.putExtra("flag", 3);
				startActivity(intent);
			}

		});
	}

	/* 内部类，DatePicker类的日期改变监听器 */
	private class DateChangedListener implements OnDateChangedListener {
		// datePicker日期改变时触发
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			// The parameters shadow the fields, hence the qualified assignments.
			YiMiaoSecondActivity.this.year = year;
			YiMiaoSecondActivity.this.month = month;
			YiMiaoSecondActivity.this.day = day;
			// The three ints are summed before any string is involved, so year 2020, month 0, day
			// 15 prints 2035.
			System.out.println(YiMiaoSecondActivity.this.year
					+ YiMiaoSecondActivity.this.month
					+ YiMiaoSecondActivity.this.day);
		}
	}
}

/*
 * Lets the user pick a date and, on the calculate button, opens ResultActivity with either a due
 * date 280 days after that date or a joke message when the picked date is later than the click.
 * The click handler builds a Date from the picker fields, passes it to computeDueDate and formats
 * the result as yyyy-MM-dd. Any exception is only printed.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class YuChanActivity extends AbsCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tl_yuchan);
		final DatePicker datePicker = (DatePicker) findViewById(R.id.yuchan_datapick);
		Button calculateButton = (Button) findViewById(R.id.yuchan_jisuan);
		calculateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Date pickedDate = new Date();
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String message = "aaa";
					String dueDate = null;

					// Date.setYear counts years from 1900, so a picked 2020 becomes 120. The time
					// of day stays that of the click, so picking today never counts as later than
					// now.
					pickedDate.setYear(datePicker.getYear() - 1900);
					// Day 1 first, so that setMonth cannot roll over from a day the month lacks.
					pickedDate.setDate(1);
					pickedDate.setMonth(datePicker.getMonth());
					pickedDate.setDate(datePicker.getDayOfMonth());
					// now holds the moment of the click, so a picked day later than now
					// takes the joke branch instead of a due date.
					if (now.before(pickedDate)) {
						message = "你真牛，未来哪天会怀孕都知道！";
					}
					Calendar cal = computeDueDate(pickedDate);
					dueDate = sdf.format(cal.getTime());
					// The branch is chosen by comparing the message text, so this literal must
					// match the one assigned above.
					if (message.equals("你真牛，未来哪天会怀孕都知道！")) {
						Intent intent = new Intent(YuChanActivity.this,
								ResultActivity.class);
						intent.putExtra("result", message);
						YuChanActivity.this.startActivity(intent);
					} else {

						String result = "您的预产期是:" + dueDate;
						Intent intent = new Intent(YuChanActivity.this,
								ResultActivity.class);
						intent.putExtra("result", result);
						YuChanActivity.this.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Adds 280 days to the given moment in the default time zone. For example, January 1 of a leap
	 * year is day-of-year 1 and becomes day 281, which is October 7. Additions past year end roll
	 * into the next year.
	 */
	public static Calendar computeDueDate(Date ovulationDate) {
		final Calendar c = Calendar.getInstance();

		c.setTime(ovulationDate);

		c.add(Calendar.DAY_OF_YEAR, 280);

		return c;
	}

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("预产期自测");

	}

}

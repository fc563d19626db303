/*
 * Estimates lost lifespan from the years smoked, the cigarettes per day and one of three radio
 * buttons. It then starts ResultActivity with the figure. Each input is checked in turn, and a
 * failure shows a message and throws into the catch at the end. That catch only prints the stack
 * trace, so nothing is started.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class SmokingActivity extends AbsCommonActivity
{
  @Override
  public final void onTextViewReady(TextView contentView)
  {
    contentView.setText("吸烟危害自测");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityManager.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.smoking);
    initViews();
    final SmokingActivity activity = this;
    ((Button)findViewById(R.id.smoking_calculate)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try
        {
          // Trimmed text; an empty field is rejected before parsing, while unparseable text
          // reaches the catch without a message.
          String yearsText = ((EditText)activity.findViewById(R.id.smoking_years)).getText().toString().trim();
          if (yearsText.length() == 0)
          {
            Util.showMessage(activity, "亲，你输入的年份不对哦", false);
            throw new IllegalArgumentException();
          }
          // Kept as a float, so fractional years such as 2.5 are accepted.
          float years = Float.parseFloat(yearsText);
          // The same string is parsed twice; years holds the value that is used below.
          if (Float.parseFloat(yearsText) > 90f)
          {
            Util.showMessage(activity, "哎，我们的工具已无法测出你的危害了", false);
            throw new IllegalArgumentException();
          }
          String perDayText = ((EditText)activity.findViewById(R.id.smoking_per_day)).getText().toString().trim();
          if (perDayText.length() == 0)
          {
            Util.showMessage(activity, "温馨提示：你还没有输入每天吸烟数量哦", false);
            throw new IllegalArgumentException();
          }
          float perDay = Float.parseFloat(perDayText);
          // More than 60 per day is rejected; 60 itself passes.
          if (perDay > 60f)
          {
            Util.showMessage(activity, "亲爱的朋友，每天吸这么多烟多身体不好哦，你要戒烟了", false);
            throw new IllegalArgumentException();
          }
          RadioButton onceAWeek = (RadioButton)activity.findViewById(R.id.smoking_once);
          RadioButton threeTimesAWeek = (RadioButton)activity.findViewById(R.id.smoking_three);
          RadioButton fiveTimesAWeek = (RadioButton)activity.findViewById(R.id.smoking_five);

          // Stays 1 when no button is checked. The buttons map to 5, 7 and 11, and the checks are
          // independent, so a later checked button overrides an earlier one.
          int frequencyFactor = 1;
         if (onceAWeek.isChecked())
          {
            frequencyFactor = 5;
          }
          if (threeTimesAWeek.isChecked())
          {
            frequencyFactor = 7;
          }
          if (fiveTimesAWeek.isChecked())
          {
            frequencyFactor = 11;
          }
          // The estimate is years × 365 × perDay / 60 × factor; for 10 years, 20 per day and
          // factor 7 that is 10 × 365 × 20 / 60 × 7 ≈ 8516.7.
          float lostHours =years*365f * perDay/60f*frequencyFactor;
          // Dividing by 24 turns the estimate into days, about 354.86 in the example. The float is
          // concatenated unrounded, so several decimals appear.
          String text = "吸烟对你的危害:减少" +lostHours / 24f +"天寿命";

          String result = "吸烟有害健康，害人害己 \n" +text;
          Intent intent = new Intent(activity, ResultActivity.class);
          intent.putExtra("result", result);
          activity.startActivity(intent);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

    });
  }
}

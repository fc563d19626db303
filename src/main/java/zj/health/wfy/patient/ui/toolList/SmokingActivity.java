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

/**
 * Estimates the days of life lost from years of smoking, cigarettes per day and a frequency
 * choice, then opens ResultActivity with the message.
 */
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
    final SmokingActivity localSmokingActivity = this;
    ((Button)findViewById(R.id.smoking_calculate)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try
        {
          String str = ((EditText)localSmokingActivity.findViewById(R.id.smoking_years)).getText().toString().trim();
          if (str.length() == 0)
          {
            Util.showMessage(localSmokingActivity, "亲，你输入的年份不对哦", false);
            throw new IllegalArgumentException();
          }
          Float f1 = Float.parseFloat(str);
          // The same string is parsed twice; f1 holds the value that is used below.
          if (Float.parseFloat(str) > 90f)
          {
            Util.showMessage(localSmokingActivity, "哎，我们的工具已无法测出你的危害了", false);
            throw new IllegalArgumentException();
          }
          String smokeedNumStr = ((EditText)localSmokingActivity.findViewById(R.id.smoking_per_day)).getText().toString().trim();
          if (smokeedNumStr.length() == 0)
          {
            Util.showMessage(localSmokingActivity, "温馨提示：你还没有输入每天吸烟数量哦", false);
            throw new IllegalArgumentException();
          }
          float tempsmokeNum = Float.parseFloat(smokeedNumStr);
          if (tempsmokeNum > 60f)
          {
            Util.showMessage(localSmokingActivity, "亲爱的朋友，每天吸这么多烟多身体不好哦，你要戒烟了", false);
            throw new IllegalArgumentException();
          }
          RadioButton onceAWeek = (RadioButton)localSmokingActivity.findViewById(R.id.smoking_once);
          RadioButton threeTimesAWeek = (RadioButton)localSmokingActivity.findViewById(R.id.smoking_three);
          RadioButton fiveTimesAWeek = (RadioButton)localSmokingActivity.findViewById(R.id.smoking_five);

          // Stays 1 when no radio button is checked. If several are checked, the last checked one
          // in this order wins.
          int intSmokeFreq = 1;
         if (onceAWeek.isChecked())
          {
            intSmokeFreq = 5;
          }
          if (threeTimesAWeek.isChecked())
          {
            intSmokeFreq = 7;
          }
          if (fiveTimesAWeek.isChecked())
          {
            intSmokeFreq = 11;
          }
          // The formula is years × 365 × cigarettes per day / 60 × factor, and the result is
          // divided by 24 below; 10 years and 20 per day with factor 7 gives 10 × 365 × 20 / 60 ×
          // 7 ≈ 8516.7, which is shown as about 354.9 days.
          float 都过天 =f1*365f * tempsmokeNum/60f*intSmokeFreq;
          String.valueOf(都过天);
          String text = "吸烟对你的危害:减少" +都过天 / 24f +"天寿命";

          String r = "吸烟有害健康，害人害己 \n" +text;
          Intent localIntent = new Intent(localSmokingActivity, ResultActivity.class);
          localIntent.putExtra("result", r);
          localSmokingActivity.startActivity(localIntent);
        }
        catch (Exception e)
        {
          // Parse failures and the validation throws end up here, so the user sees no message for
          // them.
          e.printStackTrace();
        }
      }

    });
  }
}

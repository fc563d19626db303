/*
 * Displays, under a fixed title, the advice string passed in the "result" extra. BmiActivity and
 * SmokingActivity set this extra before starting it. The text is read once in onCreate and is not
 * updated afterwards.
 */
package zj.health.wfy.patient.ui.toolList;

import android.os.Bundle;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class ResultActivity extends AbsCommonActivity
{
  /**
   * Assigned in onCreate from the tool_result_text view of the tool_result layout.
   */
  private TextView resultView;

  @Override
  public final void onTextViewReady(TextView contentView)
  {
    contentView.setText("自测结果");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityManager.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tool_result);
    String result = getIntent().getStringExtra("result");
    this.resultView = ((TextView)findViewById(R.id.tool_result_text));
    this.resultView.setText(result);
    initViews();
  }
}

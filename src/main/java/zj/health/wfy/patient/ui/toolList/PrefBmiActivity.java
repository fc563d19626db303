/*
 * Shows an introduction for one of four self-tests selected by the "type" intent extra, and its
 * start button opens the matching test activity. The extra is read once for the title and again,
 * as a final local, for the intro text and the button target. Any type other than "bmi", "smoking"
 * or "yuchangqi" falls through to the hepatitis text and YiGanActivity. The title, in contrast, is
 * set only for the four known values and is left unchanged for anything else.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class PrefBmiActivity extends AbsCommonActivity
{
  @Override
  public final void onTextViewReady(TextView contentView)
  {
    // A missing "type" extra makes type null, and equals then throws.
    String type = getIntent().getStringExtra("type");
    // Plain string comparisons, so the values are case-sensitive and must match exactly.
    if (type.equals("bmi"))
    {
      contentView.setText("BMI自测");
      return;
    }
    if (type.equals("smoking"))
    {
      contentView.setText("吸烟危害自测");
      return;
    }
    if (type.equals("yuchangqi"))
    {
      contentView.setText("预产期自测");
      return;
    }
    if (type.equals("yigan"))
    {
      contentView.setText("乙肝自测");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityManager.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pref_tool);
    initViews();
    // Made final so the click listener below can capture it; like the title lookup, a missing
    // extra fails on the first equals call.
    final String type = getIntent().getStringExtra("type");
    TextView prefText = (TextView)findViewById(R.id.pref_text);
    if (type.equals("bmi"))
    {
      prefText.setText("身高质量指数是目前国际上常用的衡量人体胖瘦程度以及是否健康的一个标准。适用于18至65岁成年男性及女性。不适用于儿童、发育中的青少年、孕妇、乳母、老人及身型健硕的运动员。");
    }
    else if (type.equals("smoking"))
    {
      prefText.setText("吸烟会使人心跳加快，血压上升，容易导致心脏病、气管炎、支气管炎、肺气肿、动脉硬化、肺癌等疾病。“二手烟”会刺激不吸烟者的眼睛、鼻子，使不吸烟者产生鼻塞、流鼻水、鼻痒和口干等症状。");
    }
    else if (type.equals("yuchangqi"))
    {
      prefText.setText("计算预产期，只需在末次月经第一天加上9个月零1周（280天）即可。真正分娩可能发生在预产期的前后2周内。如果你的月经周期不太规则，或记不清末次月经的日期，请在妊娠早期根据妇科检查来推算。");
    }
    else
    {
      prefText.setText("两对半检查是用来判断是否感染乙肝或粗略估计病毒复制水平的初步检查,乙肝两对半对于病情严重程度的评估参考性不大。而肝功能是衡量肝脏是否有肝细胞坏死或炎症存在的重要检查，其中转氨酶是重中之重，治疗需要以肝功能为重要参考指标。HBVDNA检查是判断如何治疗的参考依据，同时也对传染性有一定的参考意义，一般DNA越高，传染性越强，也需要同肝功能一起检查。");
    }
    final PrefBmiActivity activity = this;
    ((Button)findViewById(R.id.pref_start)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        try
        {
          // The branch order mirrors the intro text above, so each intro leads to its own test.
          if (type.equals("bmi"))
          {
            Intent intent = new Intent(activity, BmiActivity.class);
            activity.startActivity(intent);
          }
          else if (type.equals("smoking"))
          {
            Intent intent = new Intent(activity, SmokingActivity.class);
            activity.startActivity(intent);
          }
          else if (type.equals("yuchangqi"))
          {
            Intent intent = new Intent(activity, YuChanActivity.class);
            activity.startActivity(intent);
          }
          else
          {
            Intent intent = new Intent(activity, YiGanActivity.class);
            activity.startActivity(intent);
          }
        }
        catch (Exception e)
        {
          // Any exception while starting the target activity is printed and the click is otherwise
          // ignored.
          e.printStackTrace();
        }
      }
    });
    initViews();
  }
}

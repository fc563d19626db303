/*
 * Reads a height in centimetres and a weight from two text fields and checks each against fixed
 * bounds. It then computes the body mass index and starts ResultActivity with one of several
 * advice texts chosen by that index. A failed check passes a message to Util.showMessage and then
 * throws, so the shared catch block ends the click without starting anything. The activity
 * registers itself with the ActivityManager singleton before the base onCreate runs.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class BmiActivity extends AbsCommonActivity
{
  @Override
  public final void onTextViewReady(TextView contentView)
  {
    contentView.setText("BMI自测");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityManager.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bmi);
    // Captured as a final local so the anonymous click listener can reach the activity.
    final BmiActivity activity = this;
    ((Button)findViewById(R.id.bmi_calculate)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Every rejected input, and any text Float.parseFloat cannot read (a
        // NumberFormatException), lands in the catch below; a parse failure shows no message at
        // all.
        try
        {
          // Trimming first means a field holding only spaces counts as empty.
          String heightText = ((EditText)activity.findViewById(R.id.bmi_height)).getText().toString().trim();
          if (heightText.length() == 0)
          {
            Util.showMessage(activity, "温馨提示:还没输入身高", false);
            throw new IllegalArgumentException();
          }

          float height =  Float.parseFloat(heightText);
          // Heights from 100 to 234 inclusive pass; the height is only divided below once it is
          // known to be at least 100, so it is never zero.
          if (height < 100f)
          {
            Util.showMessage(activity, "你是不是输错了啊？", false);
            throw new IllegalArgumentException();
          }

          if (height > 234f)
          {
            Util.showMessage(activity, "哇，你比姚明还高，你是不是输错了啊？", false);
            throw new IllegalArgumentException();
          }

          String weightText = ((EditText)activity.findViewById(R.id.bmi_weight)).getText().toString().trim();
          if (weightText.length() == 0)
          {
            Util.showMessage(activity, "温馨提示:还没输入体重", false);
            throw new IllegalArgumentException();
          }

          float weight = Float.parseFloat(weightText);
          // Weights from 30 to 100 inclusive pass, so with the height bounds the index stays
          // roughly between 5.5 and 100.
          if (weight < 30f)
          {
            Util.showMessage(activity, "你是不是输错了啊？", false);
            throw new IllegalArgumentException();
          }

          if (weight > 100f)
          {
            Util.showMessage(activity, "别逗了，你真有这么重吗？要减肥了", false);
            throw new IllegalArgumentException();
          }

          // The height is converted to metres and divided out twice, giving weight over height
          // squared; for 170 and 65 that is 65 / 1.7 / 1.7 ≈ 22.49, which selects the
          // normal-weight text.
          float bmi = weight / (height / 100f) / (height / 100f);
          Intent intent = new Intent(activity, ResultActivity.class);
          // The branches are tested in order, so an index between 18 and 18.5 takes this first
          // branch; exactly 24 goes to the normal text and exactly 28 to the obese text.
          if (bmi < 18.5D)
          {
            intent.putExtra("result", "根据本计算，您目前的体重偏轻，请适当调整饮食结构，增加富含营养的食物摄入（如蔬菜水果、肉制品、鱼类等），加强锻炼。必要时请就医，检查有无患慢性全身性消耗性疾病（如贫血、慢性萎缩性胃炎、恶性肿瘤、糖尿病、结核病等）可能。");
            activity.startActivity(intent);
          }
          else if ((bmi >= 18f) && (bmi <= 24f))
          {
            intent.putExtra("result", " 根据本计算，您目前的体重正常，患心血管疾病、糖尿病、高血压、高血脂等疾病风险较低，请继续保持。");
            activity.startActivity(intent);
          }
          else if ((bmi > 24f) && (bmi < 28f))
          {
            intent.putExtra("result", "  根据本计算，您目前的体重稍高于正常范围，请适当运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。同时，您患心血管疾病、糖尿病、高血压、高血脂等疾病风险较高，请定期体检。");
            activity.startActivity(intent);
          }
          else if (bmi >= 28f)
          {
            intent.putExtra("result", "  根据本计算，您目前属于肥胖，请每日定量运动，调整饮食结构，补充富含膳食纤维的食物（如蔬菜水果、粗粮杂粮、豆类及菌藻类食物），减少不必要的高热量食物（如蛋糕、饮料、酸奶等）摄入。必要时及时就医，检查有无心血管疾病、高血压、高胆固醇等疾病");
            activity.startActivity(intent);
          }
          else
          {
            intent.putExtra("result", "亲，你是不是输错了数据啊？在重新输入试试");
            activity.startActivity(intent);
          }
        }
        catch (Exception e)
        {
          // Exceptions are only printed, so after a rejection the user stays on this screen with
          // the message.
          e.printStackTrace();
        }
      }
    });
  }
}

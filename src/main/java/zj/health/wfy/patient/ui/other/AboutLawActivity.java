/*
 * Shows the static statement screen from the statement_12 layout, titled "声明" through
 * onTextViewReady, registers with ActivityManager like the other screens here and sends no
 * requests.
 */
package zj.health.wfy.patient.ui.other;

import android.os.Bundle;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * 声明
 */
public class AboutLawActivity extends AbsCommonActivity {

    @Override
    public final void onTextViewReady(TextView textView) {
        textView.setText("声明");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statement_12);
        initViews();

    }


}

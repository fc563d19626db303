/*
 * Registers with ActivityManager, shows the activity_other_list layout and calls initViews, with
 * no listeners, title text or requests of its own.
 */
package zj.health.wfy.patient.ui.other;

import android.os.Bundle;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class TopSoftActivity extends AbsCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_list);
        initViews();
    }

}

/*
 * Shows a static vaccination-notice layout; its home button starts FrontPageActivity.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class YiMiaoAboutActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("疫苗接种须知");
	}

	Button homeButton6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao_about);
		homeButton6 = (Button) findViewById(R.id.homeButton6);
		// A plain Intent with no flags is used, so this screen stays on the back stack beneath the
		// front page.
		homeButton6.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(YiMiaoAboutActivity.this,
						FrontPageActivity.class));
			}
		});
	}
}

/*
 * Keyword entry screen. The search button hides the keyboard and trims the input, then either
 * shows an empty-keyword hint or opens YiMiaoSearchActivity with the keyword in the "keywords"
 * extra.
 */
package zj.health.wfy.patient.ui.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

public class YiMiaoFirstActivity extends AbsCommonActivity {

	@Override
	public final void onTextViewReady(TextView title) {
		title.setText("疫苗查询");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yimiao);

		initViews();

		searchButton = (Button) findViewById(R.id.searchButton);
		keywordInput = (EditText) findViewById(R.id.keyword);
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Util.hideSoftInput(YiMiaoFirstActivity.this);
				keyword = keywordInput.getText().toString().trim();
				// Because of the trim above, whitespace-only input counts as empty.
				if (keyword.length() == 0) {
					Util.showEmptyKeywordsHint(YiMiaoFirstActivity.this);
				} else {

					Intent intent = new Intent(YiMiaoFirstActivity.this,
							YiMiaoSearchActivity.class);
					// The extra name "keywords" must match the one YiMiaoSearchActivity reads.
					intent.putExtra("keywords", keyword);
					YiMiaoFirstActivity.this.startActivity(intent);
				}
			}

		});
	}

	/**
	 * Holds the last trimmed text read on a click.
	 */
	String keyword;

	EditText keywordInput;
	private Button searchButton;

}

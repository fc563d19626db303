/*
 * Shows the "更多" menu, whose about and feedback rows open AboutActivity and AdviceActivity. On
 * creation it sends an edition request with an empty body. When the reply carries content and a
 * link, onResponse opens UpdateActivity with them.
 */
package zj.health.wfy.patient.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

@SuppressWarnings({"static-access"})
public class OtherListActivity extends AbsCommonActivity{

	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("更多");
	}

	/**
	 * 关于
	 */
	private LinearLayout aboutLayout;

	/**
	 * 意见反馈
	 */
	private LinearLayout adviceLayout;

    String editionApi = "api.user.edition";

	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_list);

		aboutLayout = (LinearLayout)findViewById(R.id.about_layout);
		adviceLayout = (LinearLayout)findViewById(R.id.advice_layout);


		aboutLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OtherListActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		

		adviceLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtherListActivity.this, AdviceActivity.class);
                startActivity(intent);
			}
		});
		
		


		initViews();
		// The request is sent again on every creation of this screen, so a recreated screen can
		// open UpdateActivity again.
		sendRequest(editionApi, new JSONObject());
	}

    @Override
    public final void onResponse(JSONObject object, int errorCode) {
        try {
            JSONObject messageJson = object.optJSONObject("return_params");
            // A missing return_params leaves messageJson null, and getJSONObject or getString
            // throw when result, edition, content or link is missing. In every such case the catch
            // below only logs, and no screen opens.
            final JSONObject result = messageJson.getJSONObject("result");

            result.getString("edition");
            final String content = result.getString("content");
            final String link = result.getString("link");

            // Started on the UI thread with request code 1.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(OtherListActivity.this,UpdateActivity.class);
                    intent.putExtra("content",content);
                    intent.putExtra("link",link);
                    startActivityForResult(intent,1);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}

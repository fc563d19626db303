/*
 * Shows one first-aid entry as HTML in a WebView. The title comes from the "name" extra and the
 * entry id from the "id" extra. onCreate sends that id, and onResponse reads firstaid.content,
 * formats it and loads it on the UI thread. The content field carries the formatted HTML from the
 * callback to the Runnable that loads it.
 */
package zj.health.wfy.patient.ui.firstaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.Util;

public class FirstAidDetailActivity extends AbsCommonActivity {
    WebView webView;
    String content;

    @Override
    public final void onTextViewReady(TextView textViewTitle) {
        textViewTitle.setText(getIntent().getStringExtra("name"));
    }

    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstaiddetail);
        // homeButton is not declared in this class, so it is inherited from AbsCommonActivity. Its
        // click opens FrontPageActivity.
        homeButton = (Button) findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(FirstAidDetailActivity.this,
                        FrontPageActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        layout.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.firstaid_content);
        // A transparent background lets the layout behind the WebView show through the page.
        webView.setBackgroundColor(getResources().getColor(
                R.color.transparent_background));
        try {
            // Without an "id" extra, the default 0 is sent as the id.
            int fId = getIntent().getIntExtra("id", 0);
            JSONObject sendPackage = new JSONObject();
            sendPackage.put("id", fId);
            sendRequest("api.firstaid.find_firstaid", sendPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(JSONObject jObj, int evt) {
        try {
            JSONObject data = jObj.getJSONObject("firstaid");
            content = data.getString("content");
            // The content is passed through Util.formatContent before it is loaded.
            content = Util.formatContent(content);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A null base URL with "text/html" and "utf-8" makes the WebView render the
                    // string itself as an HTML page, not load it as an address.
                    webView.loadDataWithBaseURL(null, content, "text/html",
                            "utf-8", null);
                }
            });

        } catch (Exception e) {
        }
    }
}

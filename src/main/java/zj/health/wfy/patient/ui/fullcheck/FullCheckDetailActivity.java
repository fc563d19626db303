/*
 * Shows a check item's description, reference and value as HTML in a WebView, switched by three
 * tab buttons. onCreate sends "api.fullcheck.find_fullcheck" with the "id" extra. onResponse
 * stores the three strings from the "fullcheck" object and loads whichever tab is selected. Each
 * tab handler selects itself, clears the other two, and reloads with the same nested check:
 * description first, then reference, then value. The title comes from the "name" extra.
 */
package zj.health.wfy.patient.ui.fullcheck;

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

public class FullCheckDetailActivity extends AbsCommonActivity {

    /**
     * The three HTML bodies. They stay null until onResponse sets them.
     */
    String description;
    String reference;
    String value;

    Button actionButton;

    Button descriptionTabButton;
    Button referenceTabButton;
    Button valueTabButton;

    WebView contentView;

    private int reportId;

    @Override
    public final void onTextViewReady(TextView textView) {
        Intent intent = getIntent();
        textView.setText(intent.getStringExtra("name"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullcheck_detail);
        ((RelativeLayout) findViewById(R.id.title_container)).setVisibility(View.VISIBLE);
        homeButton = (Button) findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FullCheckDetailActivity.this,
                        FrontPageActivity.class);
                startActivity(intent);
            }
        });

        contentView = (WebView) findViewById(R.id.content_view);
        contentView.setBackgroundColor(getResources().getColor(
                R.color.white));

        actionButton = (Button) findViewById(R.id.button_right);
        // Hidden on this screen even though its text is set to the share title.
        actionButton.setVisibility(View.GONE);
        actionButton.setText(R.string.share_title);

        descriptionTabButton = (Button) findViewById(R.id.description_tab_button);
        // Selected at the start, so the first load after the response shows the description.
        descriptionTabButton.setSelected(true);
        descriptionTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionTabButton.setSelected(true);
                referenceTabButton.setSelected(false);
                valueTabButton.setSelected(false);
                // Only description is selected at this point, so the ternary resolves to
                // description. The other two buttons are read only at click time, after onCreate
                // has assigned them.
                contentView.loadDataWithBaseURL(null, descriptionTabButton.isSelected()?description:(referenceTabButton.isSelected()?reference:value),
                        "text/html", "utf-8", null);
            }
        });

        // Assigned after the description listener was created. This is safe because that listener
        // reads this field only when clicked.
        referenceTabButton = (Button) findViewById(R.id.reference_tab_button);
        referenceTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referenceTabButton.setSelected(true);
                descriptionTabButton.setSelected(false);
                valueTabButton.setSelected(false);
                contentView.loadDataWithBaseURL(null, descriptionTabButton.isSelected()?description:(referenceTabButton.isSelected()?reference:value),
                        "text/html", "utf-8", null);
            }
        });

        valueTabButton = (Button) findViewById(R.id.value_tab_button);
        valueTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueTabButton.setSelected(true);
                referenceTabButton.setSelected(false);
                descriptionTabButton.setSelected(false);
                contentView.loadDataWithBaseURL(null, descriptionTabButton.isSelected()?description:(referenceTabButton.isSelected()?reference:value),
                        "text/html", "utf-8", null);
            }
        });
        try {
            Intent intent = getIntent();
            // Defaults to 0 when the Intent has no "id". The request is sent with that value.
            reportId = intent.getIntExtra("id", 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", reportId);
            sendRequest("api.fullcheck.find_fullcheck", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(JSONObject jsonObject, int requestCode) {
        try {
            JSONObject fullcheckJSONObject = jsonObject.getJSONObject("fullcheck");
            // getString throws if any of the three keys is missing. The catch below ignores it
            // silently, leaving earlier fields set and nothing loaded.
            description = fullcheckJSONObject.getString("itemDescription");
            reference = fullcheckJSONObject.getString("itemReference");
            value = fullcheckJSONObject.getString("itemValue");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // WebView calls must run on the UI thread, so the load is posted through
                    // runOnUiThread. It picks the body that matches the selected tab.
                    contentView.loadDataWithBaseURL(null, descriptionTabButton.isSelected() ? description : (referenceTabButton.isSelected() ? reference : value),
                            "text/html", "utf-8", null);
                }
            });
        } catch (Exception e) {
        }
    }
}

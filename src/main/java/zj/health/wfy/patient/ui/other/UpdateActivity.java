/*
 * Shows an update message and a link passed in by OtherListActivity through the content and link
 * extras. It extends the plain Activity rather than AbsCommonActivity and registers with
 * ActivityManager itself.
 */
package zj.health.wfy.patient.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.ActivityManager;

public class UpdateActivity extends Activity{

    private TextView contentView;
    private Button actionButton;
    private String content;
    String link ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        content = intent.getStringExtra("content");
        System.out.println(content);
        // Each "&" in the text becomes a line break, so "a&b" shows on two lines.
        content = content.replaceAll("&","\n");
        System.out.println(content);
        contentView = (TextView)findViewById(R.id.message);
        contentView.setText(content);
        actionButton = (Button)findViewById(R.id.confirm_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button opens the link in a viewer but leaves this screen open; only
                // the cancel button finishes it.
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        // The field is reused here, but the confirm listener stays attached to its own button.
        actionButton = (Button)findViewById(R.id.cancle_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

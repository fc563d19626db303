/*
 * Shows the About screen: the installed version name, a button that opens AboutLawActivity, and a
 * button that asks the server for the latest version. The reply arrives in onResponse. It compares
 * the server's version with the installed one and stores the latest version, download link,
 * installed version and an update level in static fields on Util. onResponse goes on to
 * showVersionResult only when the button has set Util.checkingVersion. showVersionResult then
 * chooses between a forced-upgrade dialog and the inherited showUpdateDialog.
 */
package zj.health.wfy.patient.ui.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.util.Util;

/**
 * 关于
 */
public class AboutActivity extends AbsCommonActivity{

    @Override
    public final void onTextViewReady(TextView textView) {
        textView.setText("关于");
    }

    private Button titleView;
    private Button lawButton;

    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);//activity管理类添加activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView versionText = (TextView)findViewById(R.id.edition);
        // Fallback used when the package lookup fails, so in that case the label reads "Android
        // V1.0.0".
        String currentVersion = "1.0.0";
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText("Android "+"V"+currentVersion);

        // The stesoft button opens the statement screen, and the bgm button starts the version
        // query.
        titleView = (Button) findViewById(R.id.stesoft);
        lawButton = (Button)findViewById(R.id.bgm);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, AboutLawActivity.class));
            }
        });
        lawButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Marks this as a check the user asked for, so onRequestResult goes on to show
                    // a dialog. showVersionResult clears the flag.
                    Util.checkingVersion = true;
                    JSONObject data = new JSONObject();
                    data.put("type", "16");
                    sendRequest("api.wfy.out.patient.query.version", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        initViews();
    }

    @Override
    public final void onResponse(JSONObject object, int errorCode) {
        try {
            // Any exception here is caught by the empty handler below, and the remaining Util
            // fields and the dialog are then skipped. Examples are a missing return_params or
            // version key, a non-numeric version part, or an installed version with fewer
            // dot-separated parts than the server's.
            JSONObject DataJ = object.optJSONObject("return_params");
            versionName = (String) DataJ.get("version");
            Util.latestVersion = versionName;
            String[] versionsCode=versionName.split("[.]");
            String[] currentVersionCode=getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName.split("[.]");
            // Compares part by part from the left and stops at the first difference. Only a lower
            // installed part sets a level: 1 when it is the last part, 2 otherwise. A higher
            // installed part, or all parts equal, leaves Util.updateType at its previous value.
            // Example with installed 1.2.3: server 1.3.0 gives 2 at the second part; 1.2.5 gives
            // 1; 1.2.0 stops at the last part with no change.
            for (int i=0;i<versionsCode.length;i++){
                if (Integer.valueOf(currentVersionCode[i])<Integer.valueOf(versionsCode[i])){
                    if (i==versionsCode.length-1){
                        Util.updateType = 1;//type1标示提示升级
                    }else {
                        Util.updateType = 2;//type2标示强制升级
                        break;
                    }
                    break;
                }else if (Integer.valueOf(currentVersionCode[i])>Integer.valueOf(versionsCode[i])){
                    break;
                }
            }

            Util.downloadUrl = (String) DataJ.get("download");
            Util.currentVersion = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

            if (Util.checkingVersion){
                // Posted to the UI thread because showVersionResult builds dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVersionResult();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void showVersionResult(){
        Util.checkingVersion = false;
        // Level 2 shows a dialog that back cannot dismiss. Both buttons close every activity
        // registered with ActivityManager, and the confirm button first opens Util.downloadUrl in
        // a viewer.
        if (Util.updateType == 2){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("强制升级提示").setIcon(
                    android.R.drawable.ic_dialog_info).setMessage("现在马上升级吗?").setPositiveButton(
                    "确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Util.downloadUrl));
                    startActivity(intent);
                    ActivityManager.getInstance().finishAll();
                }
            }).setNegativeButton( "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityManager.getInstance().finishAll();
                }
            }).create().show();
        }else {
            // Any other level, including one left over from an earlier check, goes to the
            // inherited showUpdateDialog with true.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog(AboutActivity.this, true);
                }
            });
        }
    }


}

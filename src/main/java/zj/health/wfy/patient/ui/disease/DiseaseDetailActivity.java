/*
 * Shows one disease's details and links onward from it. onCreate reads the disease id and name
 * from the launching intent, wires the home, article-list and faculty buttons, and sends a
 * find-disease request with the id. onResponse stores the class name and class id, parses the
 * disease into a Detail, and then fills two web views and seven title/text pairs on the UI thread.
 * Each title toggles its text open or shut. The faculty button relies on onResponse having set
 * classId; until then it stays -1 and the button only shows a toast.
 */
package zj.health.wfy.patient.ui.disease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.faculty.FacultyListByClassIdActivity;
import zj.health.wfy.patient.ui.info.InformationActivity;
import zj.health.wfy.patient.ui.info.UserLoginActivity;

public class DiseaseDetailActivity extends AbsCommonActivity {
  DiseaseDetailActivity$Detail detail;
  WebView introWebView;
  TextView reasonText;
  TextView reasonTitle;
  TextView symptomTitle;
  TextView symptomText;
  TextView checkingTitle;
  TextView checkingText;
  TextView diagnosisTitle;
  TextView diagnosisText;
  TextView preventionTitle;
  TextView preventionText;
  TextView concurrentTitle;
  TextView concurrentText;
  TextView treatmentTitle;
  TextView treatmentText;
  WebView classWebView;
  String className;
  Button articleButton;
  /**
   * Set from the "id" extra in onCreate; it is 0 when the extra is absent. It is sent in the
   * request and passed on to the article list.
   */
  int diseaseId = 0;
  String diseaseName;
  /**
   * -1 means no class id has been read yet. onResponse overwrites it only when the reply has both
   * a className and a disease classId.
   */
  int classId = -1;
  private String title;
  @Override
  public final void onTextViewReady(TextView textView) {
    Intent intent = getIntent();
    title = intent.getStringExtra("name");
    textView.setText(title);
  }
  private Button facultyButton;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityManager.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.disease_detail);
    facultyButton = (Button) findViewById(R.id.faculty_button);
    getIntent().getIntExtra("flag", 0);
    facultyButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Not-logged-in users get a toast and the login screen whatever classId holds. Only
        // logged-in users reach the classId check.
        if (InformationActivity.isLoggedIn) {
          if (classId != -1) {
            Intent intent = new Intent(DiseaseDetailActivity.this, FacultyListByClassIdActivity.class);
            intent.putExtra("classId", classId);
            startActivity(intent);
          } else {
            // The message carries nothing; messageHandler shows the same toast for any message.
            Message msg = new Message();
            messageHandler.sendMessage(msg);
          }
        } else {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(getApplicationContext(), "登陆后才能使用本功能", Toast.LENGTH_LONG).show();
              // The result for request code 1001 comes back to onActivityResult, which has an
              // empty body, so this screen is not refreshed after login.
              startActivityForResult(new Intent(DiseaseDetailActivity.this, UserLoginActivity.class),
                                     1001);
            }
          });

        }
      }
    });
    homeButton = (Button) findViewById(R.id.home_button);
    homeButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        startActivity(new Intent(DiseaseDetailActivity.this, FrontPageActivity.class));
      }
    });
    introWebView = (WebView) findViewById(R.id.intro_webview);
    classWebView = (WebView) findViewById(R.id.class_webview);
    // The only checked exception here is the JSONException that put may throw. Any exception skips
    // the rest of the block: the article button's listener and the request.
    try {
      Intent intent = getIntent();
      diseaseId = intent.getIntExtra("id", 0);
      diseaseName = intent.getStringExtra("name");
      JSONObject body = new JSONObject();
      body.put("id", diseaseId);
      articleButton = (Button) findViewById(R.id.article_button);
      articleButton.setBackgroundResource(R.drawable.btn_background);
      articleButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(DiseaseDetailActivity.this, DiseaseArticleListActivity.class);
          intent.putExtra("id", diseaseId);
          intent.putExtra("name", diseaseName);
          startActivity(intent);
        }
      });
      // onResponse below reads the reply to this request.
      sendRequest("api.disease.find_disease", body);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public final void onResponse(JSONObject response, int id) {
    // A reply without "disease" is read as an empty one: classId stays -1 and the sections are
    // empty.
    final JSONObject disease = response.optJSONObject("disease") != null ? response.optJSONObject("disease") : new JSONObject();
    try {
      // className and classId share one try, so a reply without "className" throws before classId
      // is read. classId then stays -1 even if the disease has a class, and className stays null.
      className = response.getString("className");
      classId = disease.getInt("classId");
      System.out.print(classId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // With the empty fallback object, all eight sections become empty strings.
    detail = new DiseaseDetailActivity$Detail(disease);
    // View lookups and updates are posted to the UI thread with runOnUiThread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        introWebView.setBackgroundColor(getResources().getColor(R.color.DarkBlue));
        // The introduction is loaded as HTML with no base URL, so relative links or images in it
        // have nothing to resolve against.
        introWebView.loadDataWithBaseURL(null, detail.introduction, "text/html", "utf-8", null);
        classWebView.setBackgroundColor(getResources().getColor(R.color.DarkBlue));
        // For disease id 199 only, a fixed second department name is appended after className,
        // joined by the Chinese list comma.
        if (diseaseId == 199) {
          classWebView.loadDataWithBaseURL(null, className + "、" + "肝胆胃肠微创外科", "text/html", "utf-8", null);
        } else {
          classWebView.loadDataWithBaseURL(null, className, "text/html", "utf-8", null);
        }
        // 病因
        reasonTitle = (TextView) findViewById(R.id.reason_title);
        reasonText = (TextView) findViewById(R.id.reason_text);
        reasonText.setText(detail.reasonDescription);
        // This title/text pattern repeats for all seven sections. A text that is GONE becomes
        // VISIBLE; any other state, including INVISIBLE, becomes GONE. The first state comes from
        // the layout.
        reasonTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (reasonText.getVisibility() == View.GONE) {
              reasonText.setVisibility(View.VISIBLE);
            } else {
              reasonText.setVisibility(View.GONE);
            }
          }
        });
        // 症状
        symptomTitle = (TextView) findViewById(R.id.symptom_title);
        symptomText = (TextView) findViewById(R.id.symptom_text);
        symptomText.setText(detail.symptomDescription);
        symptomTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (symptomText.getVisibility() == View.GONE) {
              symptomText.setVisibility(View.VISIBLE);
            } else {
              symptomText.setVisibility(View.GONE);
            }
          }
        });
        // 医院检查
        checkingTitle = (TextView) findViewById(R.id.checking_title);
        checkingText = (TextView) findViewById(R.id.checking_text);
        checkingText.setText(detail.checking);
        checkingTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (checkingText.getVisibility() == View.GONE) {
              checkingText.setVisibility(View.VISIBLE);
            } else {
              checkingText.setVisibility(View.GONE);
            }
          }
        });
        // 诊断性检查
        diagnosisTitle = (TextView) findViewById(R.id.diagnosis_title);
        diagnosisText = (TextView) findViewById(R.id.diagnosis_text);
        diagnosisText.setText(detail.diagnosis);
        diagnosisTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (diagnosisText.getVisibility() == View.GONE) {
              diagnosisText.setVisibility(View.VISIBLE);
            } else {
              diagnosisText.setVisibility(View.GONE);
            }
          }
        });
        // 预防
        preventionTitle = (TextView) findViewById(R.id.prevention_title);
        preventionText = (TextView) findViewById(R.id.prevention_text);
        preventionText.setText(detail.prevention);
        preventionTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (preventionText.getVisibility() == View.GONE) {
              preventionText.setVisibility(View.VISIBLE);
            } else {
              preventionText.setVisibility(View.GONE);
            }
          }
        });
        // 并发症
        concurrentTitle = (TextView) findViewById(R.id.concurrent_title);
        concurrentText = (TextView) findViewById(R.id.concurrent_text);
        concurrentText.setText(detail.concurrent);
        concurrentTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (concurrentText.getVisibility() == View.GONE) {
              concurrentText.setVisibility(View.VISIBLE);
            } else {
              concurrentText.setVisibility(View.GONE);
            }
          }
        });
        // 治疗
        treatmentTitle = (TextView) findViewById(R.id.treatment_title);
        treatmentText = (TextView) findViewById(R.id.treatment_text);
        treatmentText.setText(detail.treatment);
        treatmentTitle.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            if (treatmentText.getVisibility() == View.GONE) {
              treatmentText.setVisibility(View.VISIBLE);
            } else {
              treatmentText.setVisibility(View.GONE);
            }
          }
        });
      }
    });

  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the screen. Because false is returned for every key, the key event is reported
    // as not handled.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return false;
  }

  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity.
   * handleMessage ignores msg and always shows the no-recommended-department toast.
   */
  Handler messageHandler = new Handler() {
    public void handleMessage(Message msg) {
      Toast.makeText(getApplicationContext(), "暂无相关推荐科室", Toast.LENGTH_LONG).show();
    }
  };
}

/*
 * Shows one drug's detail. onCreate posts the intent's "id" extra to api.drug.find_drug_id.
 * onResponse turns the reply's "drug" object into a Drug and then, on the UI thread, loads eight
 * WebViews with its text fields as HTML. Four of those WebViews have no toggle. The other four sit
 * under TextView headers, and tapping a header flips its WebView between GONE and VISIBLE. The
 * title comes from the "name" extra through onTextViewReady.
 */
package zj.health.wfy.patient.ui.drug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Drug;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

public class CommonDrugDetailActivity extends AbsCommonActivity {

	/**
	 * Set from the "name" extra in onTextViewReady and used only as the title text.
	 */
	private String drugName;
	WebView summaryView;
	WebView indicationView;

	WebView precautionView;
	WebView dosageView;
	TextView summaryToggle;
	WebView summaryContent;
	TextView dosageToggle;
	WebView dosageContent;
	TextView indicationToggle;
	WebView indicationContent;

	TextView precautionToggle;
	WebView precautionContent;

	/**
	 * Built in onResponse from the reply and read by the runnable posted there, so it stays null
	 * until a reply arrives.
	 */
	Drug drug;

	@Override
	public final void onTextViewReady(TextView textViewTitle) {
		Intent intent = getIntent();
		drugName = intent.getStringExtra("name");
		textViewTitle.setText(drugName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.expandable_outline);

		try {

			// A missing "id" extra sends id 0.
			int drugId = getIntent().getIntExtra("id", 0);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", drugId);
			// Any exception while building the request is only printed, so the screen still opens
			// with empty views.
			sendRequest("api.drug.find_drug_id", jsonObject, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
	}

	@Override
	public final void onResponse(JSONObject json, final int total) {

		// If the reply has no "drug" object, optJSONObject yields null and that null goes to the
		// Drug constructor.
		json = json.optJSONObject("drug");
		drug = new Drug(json);
		// Every view change is posted with runOnUiThread, so it runs on the main thread whichever
		// thread delivered the reply.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// View-to-field pairs in this runnable: summaryview gets commonName, dosageview
				// gets forensicClassification, indicationview gets component, precautionview gets
				// dosage, summary_content gets indication, dosage_content gets contraindications,
				// indication_content gets precautions, precaution_content gets adverseReactions.
				summaryView = (WebView) findViewById(R.id.summaryview);
				summaryView.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				// An empty string leaves the view blank. Otherwise the text is loaded as UTF-8
				// HTML with a null base URL, so relative links or images inside it have nothing to
				// resolve against.
				if (drug.commonName.equals("") || drug.commonName == null) {

				} else {
					summaryView.loadDataWithBaseURL(null, drug.commonName,
							"text/html", "utf-8", null);
				}

				dosageView = (WebView) findViewById(R.id.dosageview);
				dosageView.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.forensicClassification.equals("")
						|| drug.forensicClassification == null) {

				} else {
					dosageView.loadDataWithBaseURL(null,
							drug.forensicClassification, "text/html", "utf-8",
							null);
				}

				indicationView = (WebView) findViewById(R.id.indicationview);
				indicationView.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.component.equals("") || drug.component == null) {

				} else {
					indicationView.loadDataWithBaseURL(null, drug.component,
							"text/html", "utf-8", null);
				}

				precautionView = (WebView) findViewById(R.id.precautionview);
				precautionView.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.dosage.equals("") || drug.dosage == null) {

				} else {

					precautionView.loadDataWithBaseURL(null, drug.dosage,
							"text/html", "utf-8", null);
				}

				// The four toggle pairs follow. Each header TextView gets a listener that shows or
				// hides the WebView filled just above it.
				summaryToggle = (TextView) findViewById(R.id.summary);
				summaryContent = (WebView) findViewById(R.id.summary_content);
				summaryContent.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.indication.equals("") || drug.indication == null) {
				} else {
					summaryContent.loadDataWithBaseURL(null, drug.indication,
							"text/html", "utf-8", null);
				}

				summaryToggle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("2222222222222222");
						// Only GONE counts as hidden, so a view that is VISIBLE or INVISIBLE is
						// set to GONE. The starting state comes from the layout.
						if (summaryContent.getVisibility() == View.GONE) {

							System.out.println("11111111111");
							summaryContent.setVisibility(View.VISIBLE);
						} else {
							System.out.println("333333333333");
							summaryContent.setVisibility(View.GONE);
						}

					}
				});

				// Same pattern as the summary pair, with this content view showing
				// contraindications.
				dosageToggle = (TextView) findViewById(R.id.dosage);
				dosageContent = (WebView) findViewById(R.id.dosage_content);
				dosageContent.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.contraindications.equals("")
						|| drug.contraindications == null) {
				} else {
					dosageContent.loadDataWithBaseURL(null,
							drug.contraindications, "text/html", "utf-8", null);
				}

				dosageToggle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("2222222222222222");
						if (dosageContent.getVisibility() == View.GONE) {

							System.out.println("11111111111");
							dosageContent.setVisibility(View.VISIBLE);
						} else {
							System.out.println("333333333333");
							dosageContent.setVisibility(View.GONE);
						}
					}
				});

				indicationToggle = (TextView) findViewById(R.id.indication);
				indicationContent = (WebView) findViewById(R.id.indication_content);
				indicationContent.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.precautions.equals("") || drug.precautions == null) {

				} else {
					indicationContent.loadDataWithBaseURL(null,
							drug.precautions, "text/html", "utf-8", null);
				}

				indicationToggle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("2222222222222222");
						if (indicationContent.getVisibility() == View.GONE) {

							System.out.println("11111111111");
							indicationContent.setVisibility(View.VISIBLE);
						} else {
							System.out.println("333333333333");
							indicationContent.setVisibility(View.GONE);
						}
					}
				});

				precautionToggle = (TextView) findViewById(R.id.precaution);
				precautionContent = (WebView) findViewById(R.id.precaution_content);
				precautionContent.setBackgroundColor(getResources().getColor(
						R.color.bgcolor));

				if (drug.adverseReactions.equals("")
						|| drug.adverseReactions == null) {

				} else {
					precautionContent.loadDataWithBaseURL(null,
							drug.adverseReactions, "text/html", "utf-8", null);
				}

				precautionToggle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("2222222222222222");
						if (precautionContent.getVisibility() == View.GONE) {

							System.out.println("11111111111");
							precautionContent.setVisibility(View.VISIBLE);
						} else {
							System.out.println("333333333333");
							precautionContent.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}
}

package zj.health.wfy.patient.ui.toolList;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * Screen for the five-marker self check: each marker is answered with a pair of buttons, and the
 * submit button maps the five answers to one result text.
 */
public class YiGanActivity extends AbsCommonActivity {
	
	// answers for the five markers: 1 for the first button of a pair, 2 for the second
	int firstAnswer=1;
	/**
	 * Every answer starts at 1, so submitting without touching any button reads as all five
	 * markers at their first choice.
	 */
	int secondAnswer=1;
	int thirdAnswer=1;
	int fourthAnswer=1;
	int fifthAnswer=1;

	/**
	 * Sets the title bar text for this screen.
	 */
	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("乙肝五项自测");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so the activity is known to the manager from the start
		// of its lifecycle.
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The layout must hold every id looked up below, or the matching listener call fails on a
		// null button.
		setContentView(R.layout.layout_yigan);
		final Button firstYesBtn=(Button) findViewById(R.id.firstyes_btn);
		final Button firstNoBtn=(Button) findViewById(R.id.firstno_btn);
		final Button secondYesBtn=(Button) findViewById(R.id.secondyes_btn);
		final Button secondNoBtn=(Button) findViewById(R.id.secondno_btn);
		final Button thirdYesBtn=(Button) findViewById(R.id.thirdyes_btn);
		final Button thirdNoBtn=(Button) findViewById(R.id.thirdno_btn);
		final Button fourthYesBtn=(Button) findViewById(R.id.fourthyes_btn);
		final Button fourthNoBtn=(Button) findViewById(R.id.fourthno_btn);
		final Button fifthYesBtn=(Button) findViewById(R.id.fifthyes_btn);
		final Button fifthNoBtn=(Button) findViewById(R.id.fifthno_btn);
		final Button submitBtn=(Button) findViewById(R.id.submit_btn);
		
		// The submit listener reads the answer fields at click time, so it sees whatever the pair
		// buttons last set.
		submitBtn.setOnClickListener(new YiGanActivity$1(this));
		
		// each button of a pair selects itself, deselects the other and sets the marker's answer
		firstYesBtn.setOnClickListener(new YiGanActivity$2(this, firstYesBtn, firstNoBtn));
		// The No button is passed first so that it is the one selected, with the Yes button as the
		// one cleared.
		firstNoBtn.setOnClickListener(new YiGanActivity$3(this, firstNoBtn, firstYesBtn));
		secondYesBtn.setOnClickListener(new YiGanActivity$4(this, secondYesBtn, secondNoBtn));
		secondNoBtn.setOnClickListener(new YiGanActivity$5(this, secondNoBtn, secondYesBtn));
		thirdYesBtn.setOnClickListener(new YiGanActivity$6(this, thirdYesBtn, thirdNoBtn));
		thirdNoBtn.setOnClickListener(new YiGanActivity$7(this, thirdNoBtn, thirdYesBtn));
		fourthYesBtn.setOnClickListener(new YiGanActivity$8(this, fourthYesBtn, fourthNoBtn));
		fourthNoBtn.setOnClickListener(new YiGanActivity$9(this, fourthNoBtn, fourthYesBtn));
		fifthYesBtn.setOnClickListener(new YiGanActivity$10(this, fifthYesBtn, fifthNoBtn));
		fifthNoBtn.setOnClickListener(new YiGanActivity$11(this, fifthNoBtn, fifthYesBtn));
	}
}

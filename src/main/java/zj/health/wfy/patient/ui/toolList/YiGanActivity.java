/*
 * Runs a five-question screen where each question is a pair of buttons, and turns the five chosen
 * answers into one fixed result text that it hands to ResultActivity. The answers live in five int
 * fields of the activity. Ten static listener classes, one per button, each write 1 or 2 into
 * their marker's field and flip the selected state of the pair. SubmitClickListener reads all five
 * fields only when the submit button is tapped, walks an if/else chain of exact combinations and
 * starts ResultActivity with the chosen text. onCreate must inflate the layout before any listener
 * is built, since every listener receives buttons looked up from it.
 */
package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;

/**
 * Holds its state only in the five answer fields. The listeners reach those fields through the
 * activity reference each one stores, because static nested classes have no implicit link to the
 * enclosing instance.
 */
public class YiGanActivity extends AbsCommonActivity {
	
	// answers for the five markers: 1 for the first button of a pair, 2 for the second
	int firstAnswer=1;
	/**
	 * Like firstAnswer, this starts at 1, so an untouched marker counts as the first button of its
	 * pair, and submitting with no taps at all matches the all-1 branch.
	 */
	int secondAnswer=1;
	int thirdAnswer=1;
	int fourthAnswer=1;
	int fifthAnswer=1;

	/**
	 * Fills the header text view the base class passes in; final stops subclasses from replacing
	 * the title.
	 */
	@Override
	public final void onTextViewReady(TextView textView) {
		textView.setText("乙肝五项自测");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration happens before super.onCreate, so the activity is already added to
		// ActivityManager while the base class sets itself up.
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The layout has to be set before the lookups below; otherwise findViewById returns null
		// and the first setOnClickListener call throws a NullPointerException.
		setContentView(R.layout.layout_yigan);
		// The buttons are final locals because each one is passed into two listeners: as the
		// tapped button to its own listener and as the other button to its partner's.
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
		
		// The submit listener takes no buttons; it reads the answer fields at tap time, so it
		// always sees the latest choices.
		submitBtn.setOnClickListener(new SubmitClickListener(this));
		
		// each button of a pair selects itself, deselects the other and sets the marker's answer
		firstYesBtn.setOnClickListener(new FirstYesClickListener(this, firstYesBtn, firstNoBtn));
		// The tapped button comes first and its partner second. Swapping them would highlight the
		// wrong button while still storing this button's answer, so the screen and the result
		// would disagree.
		firstNoBtn.setOnClickListener(new FirstNoClickListener(this, firstNoBtn, firstYesBtn));
		secondYesBtn.setOnClickListener(new SecondYesClickListener(this, secondYesBtn, secondNoBtn));
		secondNoBtn.setOnClickListener(new SecondNoClickListener(this, secondNoBtn, secondYesBtn));
		thirdYesBtn.setOnClickListener(new ThirdYesClickListener(this, thirdYesBtn, thirdNoBtn));
		thirdNoBtn.setOnClickListener(new ThirdNoClickListener(this, thirdNoBtn, thirdYesBtn));
		fourthYesBtn.setOnClickListener(new FourthYesClickListener(this, fourthYesBtn, fourthNoBtn));
		fourthNoBtn.setOnClickListener(new FourthNoClickListener(this, fourthNoBtn, fourthYesBtn));
		fifthYesBtn.setOnClickListener(new FifthYesClickListener(this, fifthYesBtn, fifthNoBtn));
		fifthNoBtn.setOnClickListener(new FifthNoClickListener(this, fifthNoBtn, fifthYesBtn));
	}

	/**
	 * Keeps the activity it was built with and reads the five answers from it only when clicked.
	 */
	private static class SubmitClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
	
		SubmitClickListener(YiGanActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onClick(View v) {
			// Any exception while choosing the text or starting the next screen is printed and
			// swallowed, which leaves the user on this screen.
			try{
		
			// The empty start value is always replaced, because the final else catches every
			// combination that no branch matches.
			String resultText="";
			// Each branch tests all five answers against one exact combination, and the first
			// match wins. The firstAnswer==2 catch-all further down must stay after every specific
			// row with firstAnswer 2, or it would take those rows over.
			if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				// Reached with no taps at all, because every answer starts at 1.
				resultText="您好！检验结果说明您目前暂无乙肝病毒感染。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.既往感染未能测出抗-HBs；2.恢复期HBsAg已消，抗-HBs尚未出现；3.无症状HBsAg携带者。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.既往感染过HBV； 2.急性HBV感染恢复期。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您的状况目前处在：曾感染过HBV病毒目前已痊愈，或近期成功接种乙肝疫苗。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：急性HBV感染恢复阶段。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：急性HBV感染恢复阶段。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.急性HBV感染；2.慢性HBsAg携带者，传染性弱。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.既往感染，仍有免疫力；2.HBV感染恢复阶段。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.既往感染，仍有免疫力；2.HBV感染恢复阶段。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您目前是“小三阳”患者，可为：1.急性HBV感染趋向恢复；2.慢性HBsAg携带者。传染性弱。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				// Example: tapping the second button of markers one, three and five gives
				// 2,1,2,1,2. That combination skips the earlier firstAnswer 2 rows (2,1,1,1,2 and
				// 2,1,1,2,2) and lands here.
				resultText="您好！检验结果说明您目前是“大三阳”患者！急性乙肝或是慢性乙型肝炎病毒复制期。传染性强。请及时就医！";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您可能是：1.急性HBV感染早期；2.慢性HBV携带者，传染性弱。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您可能是：1.慢性HBsAg携带者；2.急性HBV感染趋向恢复。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您的状况目前处在：急性HBV感染早期或慢性携带者。传染性强。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.急性HBV感染趋向恢复；2.慢性携带者。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您可能是：1.亚临床型HBV感染早期；2.不同亚型HBV二次感染。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您可能是：1.亚临床型HBV感染早期；2.不同亚型HBV二次感染。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您的状况目前处在：亚临床型或非典型性HBV感染。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：亚临床型或非典型性HBV感染。";
			}else if(activity.firstAnswer==2&&activity.secondAnswer==2&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：亚临床型或非典型性HBV感染早期。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您可能是：1.非典型性HBV急性感染；2.抗-HBc出现之前的感染早期，HBsAg滴度低而呈阴性，或呈假阳性。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：非典型性HBV急性感染。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：急性HBV感染中期。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您的状况目前处在：HBV感染后已恢复。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
				resultText="您好！检验结果说明您的状况目前处在：亚临床型或非典型性HBV感染。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
				resultText="您好！检验结果说明您的状况目前处在：亚临床型或非典型性HBV感染。";
			}else if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==1){
			
				// With two values per marker there are 32 combinations; any not listed above falls
				// through to the two texts below.
				resultText="您好！检验结果说明您的状况目前处在：急性HBV感染趋向恢复。";
			}else if(activity.firstAnswer==2){
			
				// A positive HBsAg not listed above, for example 2,2,2,2,2.
				resultText="您好！检验结果说明您的乙肝表面抗原(HBsAg)阳性，提示HBV感染，请及时就医！";
			}else{
			
				// Reached, for example, by 1,1,2,2,1, which no branch above matches.
				resultText="您好，经过测试您目前暂无病毒感染的证据。";
			}
		
		
			// The chosen text travels as a String extra under the key "result"; the receiving
			// screen must read that same key to show it.
			Intent intent=new Intent(activity,ResultActivity.class);
			intent.putExtra("result", resultText);
			// This activity is not finished here, so going back can return to it with its current
			// answers.
			activity.startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tapping this button stores 1 for the first marker. Tapping it again changes nothing, and
	 * tapping its partner afterwards overwrites the value with 2.
	 */
	private static class FirstYesClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		/**
		 * selectedButton is the button this listener is attached to; otherButton is its partner in
		 * the same pair.
		 */
		private final Button selectedButton;
		private final Button otherButton;
	
		FirstYesClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			// Both calls run on every tap, so exactly one button of the pair shows as selected
			// afterwards, whatever state the pair was in before.
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Only this field changes; no result is worked out until submit is tapped.
			activity.firstAnswer=1;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	/**
	 * This is the counterpart of FirstYesClickListener and stores 2 instead of 1, so the tap
	 * sequence yes, no, yes leaves firstAnswer at 1.
	 */
	private static class FirstNoClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		FirstNoClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// With firstAnswer at 2, the submit chain can only end in a row that starts with 2 or,
			// failing those, in the firstAnswer==2 catch-all.
			activity.firstAnswer=2;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class SecondYesClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		SecondYesClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Example: with all other answers left at 1, the answer set becomes 1,2,1,1,1 only
			// after the partner button has been tapped and this one has not been tapped again
			// since.
			activity.secondAnswer=1;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class SecondNoClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		SecondNoClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Example: with every other answer at 1, this tap gives 1,2,1,1,1, which the fourth
			// row of the submit chain matches.
			activity.secondAnswer=2;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class ThirdYesClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		ThirdYesClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			activity.thirdAnswer=1;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class ThirdNoClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		ThirdNoClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Example: if only the third answer is set to 2, the result is 1,1,2,1,1, which has
			// its own row among the firstAnswer 1 rows near the end of the chain.
			activity.thirdAnswer=2;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class FourthYesClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		FourthYesClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			activity.fourthAnswer=1;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class FourthNoClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		FourthNoClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Example: if only the fourth answer is set to 2, the result is 1,1,1,2,1, the last
			// specific row before the two catch-all texts.
			activity.fourthAnswer=2;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	/**
	 * Each marker's two listeners differ only in the value they write. Adding a marker therefore
	 * means a new field, two new listeners and an extra test in every branch of the submit chain.
	 */
	private static class FifthYesClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		FifthYesClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			activity.fifthAnswer=1;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}

	private static class FifthNoClickListener implements View.OnClickListener {
	
		final YiGanActivity activity;
		private final Button selectedButton;
		private final Button otherButton;
	
		FifthNoClickListener(YiGanActivity activity, Button selectedButton, Button otherButton) {
			this.activity = activity;
			this.selectedButton = selectedButton;
			this.otherButton = otherButton;
		}
	
		@Override
		public void onClick(View v) {
			try{
			selectedButton.setSelected(true);
			otherButton.setSelected(false);
			// Example: if only the fifth answer is set to 2, the result is 1,1,1,1,2, which the
			// second row of the submit chain matches.
			activity.fifthAnswer=2;
		}catch(Exception e){
			e.printStackTrace();
		}
		}
	}
}

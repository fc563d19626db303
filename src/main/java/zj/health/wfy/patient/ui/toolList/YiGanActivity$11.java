package zj.health.wfy.patient.ui.toolList;

import android.view.View;
import android.widget.Button;

/**
 * Marks the second button of the fifth pair as selected and records answer 2 for the fifth marker.
 */
class YiGanActivity$11 implements View.OnClickListener {
	
	final YiGanActivity activity;
	private final Button selectedButton;
	private final Button otherButton;
	
	YiGanActivity$11(YiGanActivity activity, Button selectedButton, Button otherButton) {
		this.activity = activity;
		this.selectedButton = selectedButton;
		this.otherButton = otherButton;
	}
	
	@Override
	public void onClick(View v) {
		try{
		selectedButton.setSelected(true);
		otherButton.setSelected(false);
		// Written only after the buttons change state, so a failure there leaves the answer
		// unchanged.
		activity.fifthAnswer=2;
	}catch(Exception ee){
		ee.printStackTrace();
	}
	}
}

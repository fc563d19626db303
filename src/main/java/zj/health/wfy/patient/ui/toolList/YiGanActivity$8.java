package zj.health.wfy.patient.ui.toolList;

import android.view.View;
import android.widget.Button;

/**
 * Marks the first button of the fourth pair as selected and records answer 1 for the fourth
 * marker.
 */
class YiGanActivity$8 implements View.OnClickListener {
	
	final YiGanActivity activity;
	private final Button selectedButton;
	private final Button otherButton;
	
	YiGanActivity$8(YiGanActivity activity, Button selectedButton, Button otherButton) {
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
		activity.fourthAnswer=1;
	}catch(Exception ee){
		ee.printStackTrace();
	}
	}
}

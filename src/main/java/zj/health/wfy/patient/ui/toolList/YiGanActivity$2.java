package zj.health.wfy.patient.ui.toolList;

import android.view.View;
import android.widget.Button;

/**
 * Marks the first button of the first pair as selected and records answer 1 for the first marker.
 */
class YiGanActivity$2 implements View.OnClickListener {
	
	final YiGanActivity activity;
	private final Button selectedButton;
	private final Button otherButton;
	
	YiGanActivity$2(YiGanActivity activity, Button selectedButton, Button otherButton) {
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
		activity.firstAnswer=1;
	}catch(Exception ee){
		ee.printStackTrace();
	}
	}
}

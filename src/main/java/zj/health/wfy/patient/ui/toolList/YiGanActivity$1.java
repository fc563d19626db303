package zj.health.wfy.patient.ui.toolList;

import android.content.Intent;
import android.view.View;

/**
 * Builds the result text from the five answers and opens ResultActivity with it.
 */
class YiGanActivity$1 implements View.OnClickListener {
	
	final YiGanActivity activity;
	
	YiGanActivity$1(YiGanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Any exception while choosing the text or starting the result screen is printed and the
		// click does nothing further.
		try{
		
		String resultText="";
		// Branches are tested top to bottom and the first match wins, so a later branch with the
		// same five values is never reached.
		if(activity.firstAnswer==1&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==1){
			
			// All five at 1 is also the state when nothing has been pressed.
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
			
			// Same five values as the branch above, so this text is only reachable through that
			// earlier branch.
			resultText="您好！检验结果说明您的状况目前处在：急性HBV感染恢复阶段。";
		}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
			resultText="您好！检验结果说明您可能是：1.急性HBV感染；2.慢性HBsAg携带者，传染性弱。";
		}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
			// Answers 1,2,1,1,2 land here; the next branch repeats these values and is never
			// taken.
			resultText="您好！检验结果说明您可能是：1.既往感染，仍有免疫力；2.HBV感染恢复阶段。";
		}else if(activity.firstAnswer==1&&activity.secondAnswer==2&&activity.thirdAnswer==1&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
			resultText="您好！检验结果说明您可能是：1.既往感染，仍有免疫力；2.HBV感染恢复阶段。";
		}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==1&&activity.fourthAnswer==2&&activity.fifthAnswer==2){
			
			resultText="您好！检验结果说明您目前是“小三阳”患者，可为：1.急性HBV感染趋向恢复；2.慢性HBsAg携带者。传染性弱。";
		}else if(activity.firstAnswer==2&&activity.secondAnswer==1&&activity.thirdAnswer==2&&activity.fourthAnswer==1&&activity.fifthAnswer==2){
			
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
		
		
		Intent intent=new Intent(activity,ResultActivity.class);
		// ResultActivity reads the text under the key "result".
		intent.putExtra("result", resultText);
		activity.startActivity(intent);
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
}

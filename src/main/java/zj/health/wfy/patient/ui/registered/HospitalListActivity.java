/*
 * Shows a grid of hospital tiles sized from the screen width. Each of the eight layouts is resized
 * by scaleLayout. Only the first seven get a click listener, and only the first leads on, to
 * RegisteredType; the other six show a "暂未开通" toast. Pressing back opens FrontPageActivity.
 */
package zj.health.wfy.patient.ui.registered;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

/**
 * 医院列表
 * 
 */
public class HospitalListActivity extends AbsCommonActivity implements
	AdapterView.OnItemClickListener {

    private LinearLayout layoutOne; // 医院一
    private LinearLayout layoutTwo; // 医院二
    private LinearLayout layoutThree; // 医院三
    private LinearLayout layoutFour; // 医院四
    private LinearLayout layoutFive; // 医院五
    private LinearLayout layoutSix; // 医院六
    private LinearLayout layoutSeven; // 医院七
    private LinearLayout layoutEight; // 添加医院
    /**
     * Filled from the default display in onCreate; only widthPixels is used.
     */
    private DisplayMetrics metrics=new DisplayMetrics();
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back opens the front page; the method returns false for every key, so no key event is
    	// reported as handled here.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		startActivity(new Intent(this,
    				FrontPageActivity.class));
    	}
    	return false;
    }

    @Override
    public final void onTextViewReady(TextView tv) {
	tv.setText("医院列表");
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	ActivityManager.getInstance().addActivity(this);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.hos_list_view);
	initViews();
	// The metrics must be filled before the scaleLayout calls below, which size every tile from
	// widthPixels.
	this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	layoutOne = (LinearLayout) findViewById(R.id.hos_list_one);
	layoutOne=scaleLayout(layoutOne,metrics.widthPixels);
	layoutTwo = (LinearLayout) findViewById(R.id.hos_list_two);
	layoutTwo=scaleLayout(layoutTwo,metrics.widthPixels);
	layoutThree = (LinearLayout) findViewById(R.id.hos_list_three);
	layoutThree=scaleLayout(layoutThree,metrics.widthPixels);
	layoutFour = (LinearLayout) findViewById(R.id.hos_list_four);
	layoutFour=scaleLayout(layoutFour,metrics.widthPixels);
	layoutFive = (LinearLayout) findViewById(R.id.hos_list_five);
	layoutFive=scaleLayout(layoutFive,metrics.widthPixels);
	layoutSix = (LinearLayout) findViewById(R.id.hos_list_six);
	layoutSix=scaleLayout(layoutSix,metrics.widthPixels);
	layoutSeven = (LinearLayout) findViewById(R.id.hos_list_seven);
	layoutSeven=scaleLayout(layoutSeven,metrics.widthPixels);
	layoutEight = (LinearLayout) findViewById(R.id.hos_list_eight);
	// The eighth tile is sized like the others, but no click listener is set on it below.
	layoutEight=scaleLayout(layoutEight,metrics.widthPixels);

	layoutOne.setOnClickListener(new MyOnClickListener());
	layoutTwo.setOnClickListener(new MyOnClickListener());
	layoutThree.setOnClickListener(new MyOnClickListener());
	layoutFour.setOnClickListener(new MyOnClickListener());
	layoutFive.setOnClickListener(new MyOnClickListener());
	layoutSix.setOnClickListener(new MyOnClickListener());
	layoutSeven.setOnClickListener(new MyOnClickListener());
	
    }
    @Override
    protected void onStart() {
	super.onStart();
    }
    
    /**
     * 根据屏幕宽度改变布局控件大小
     * @param linearLayout 要调整的布局
     * @param widthPixels 屏幕宽度
     * @return 调整后的布局
     */
    private static LinearLayout scaleLayout(LinearLayout linearLayout,int widthPixels){
	// Tile width is 258/540 of the screen width and the height keeps a 258:170 ratio, with integer
	// division truncating. The left and top margin is (width − 2·length)/3. For example, a width
	// of 1080 gives length 516, height 516·170/258 = 340 and margin (1080 − 1032)/3 = 16. The cast
	// requires the view's params to be LinearLayout.LayoutParams.
	int length=widthPixels*258/540;
	int height=length*170/258;
	LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout
		.getLayoutParams();
	linearParams.height =height ;
	linearParams.width =length;
	linearParams.setMargins((widthPixels-length*2)/3, (widthPixels-length*2)/3, 0, 0);
	linearLayout.setLayoutParams(linearParams);
	return linearLayout;
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    /**
     * One listener class serves all seven tiles and dispatches on the clicked view's ID.
     */
    private class MyOnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {

	    // The intent is built for every click but used only by the first tile.
	    Intent intent = new Intent(HospitalListActivity.this,
		    RegisteredType.class);
	    switch (v.getId()) {
	    case R.id.hos_list_one: // 医院一
		HospitalListActivity.this.startActivity(intent);
		break;
	    case R.id.hos_list_two: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    case R.id.hos_list_three: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    case R.id.hos_list_four: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    case R.id.hos_list_five: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    case R.id.hos_list_six: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    case R.id.hos_list_seven: 
		Toast.makeText(HospitalListActivity.this, "暂未开通", Toast.LENGTH_LONG).show();
		break;
	    }
	}
    }

    /**
     * Left empty; tile clicks go through MyOnClickListener instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {

    }
}

/*
 * Shows a static hospital floor plan that can be zoomed and tapped, plus a pair of campus tabs and
 * a home button. `onCreate` decodes the plan bitmap, attaches PhotoViewAttacher for zoom and tap
 * callbacks, and parses the clickable areas from XML into `areas`. The tap listener reads that
 * list to open the floor list. The decoded bitmap is kept in `mapDrawable` so `onDestroy` can
 * recycle it.
 */
package zj.health.wfy.patient.ui.hospital;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvofen.imagemap.ParseMap;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.util.ViewUtils;

public class HospitalViewActivity extends AbsCommonActivity {

	private ImageView mapImage;
	private BitmapDrawable mapDrawable = null;
	private PhotoViewAttacher photoAttacher;
	/**
	 * Package-private so the tap listener can read it; it is filled in `onCreate` from the XML
	 * area definitions.
	 */
	ArrayList areas = null;
	Button newAreaButton;
	Button oldAreaButton;
	
	private TextView titleView;
	String city;
	double latitude;
	double longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers with the shared activity tracker before `super.onCreate`, so even a failing
		// setup leaves this activity tracked.
		ActivityManager.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_view);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("医院平面图");
		// the header's list button has no use on the plan
		ViewUtils.setGone(findViewById(R.id.middleButton), true);
		
		// Reads the shared `BMapApiApp.hospitalBundle`; when latitude or longitude is absent, it
		// falls back to 0.
		city = BMapApiApp.hospitalBundle.getString("city");
		latitude = BMapApiApp.hospitalBundle.getDouble("latitude", 0);
		longitude = BMapApiApp.hospitalBundle.getDouble("longitude",0);
		
		Resources resources = getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a large plan image takes
		// half the memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap b = BitmapFactory
				.decodeStream(getResources().openRawResource(R.drawable.hospital_plan),
						null, options);
		// The drawable is kept in a field so `onDestroy` can reach and recycle its bitmap.
		mapDrawable = new BitmapDrawable(resources, b);
		mapImage = (ImageView) findViewById(R.id.map_image);
		mapImage.setImageDrawable(mapDrawable);
		// The attacher wraps the ImageView to provide pinch zoom and the photo-tap callback; it is
		// created after the drawable is set.
		photoAttacher = new PhotoViewAttacher(mapImage);
		
		photoAttacher.setOnPhotoTapListener(new HospitalViewActivity$PhotoTapListener(this));
		
		// Must be filled before any tap arrives, because the tap listener iterates `areas`
		// directly.
		areas = ParseMap.parse(this, R.xml.hospital_areas);
		
		
		newAreaButton = (Button)findViewById(R.id.name_area1);
		// The new campus tab starts selected and coloured as selected; the old one starts with the
		// normal colour.
		newAreaButton.setSelected(true);
		newAreaButton.setText("新院区");
		newAreaButton.setTextColor(getResources().getColor(R.color.questioncolour_sel));
		newAreaButton.setOnClickListener(new NewAreaClickListener(this));
		
		oldAreaButton = (Button)findViewById(R.id.name_area2);
		oldAreaButton.setText("老院区");
		oldAreaButton.setTextColor(getResources().getColor(R.color.questioncolour));
		oldAreaButton.setOnClickListener(new OldAreaClickListener(this));
		
		// Sends the user to the front page without finishing this activity.
		homeButton = (Button)findViewById(R.id.backButton);
		homeButton.setOnClickListener(new HomeClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// Closes only this screen, skipping any other back handling.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The `isRecycled` check prevents a second recycle of the same bitmap; the field is then
		// nulled so a repeated destroy does nothing.
		if (mapDrawable != null) {
			if (mapDrawable.getBitmap() != null
					&& !mapDrawable.getBitmap().isRecycled())
				mapDrawable.getBitmap().recycle();
			mapDrawable = null;
		}
	}

	/**
	 * Holds the activity explicitly because it is a static nested class.
	 */
	private static class HomeClickListener implements View.OnClickListener {

	  final HospitalViewActivity activity;

	  HomeClickListener(HospitalViewActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View view) {
	    activity.startActivity(new Intent(activity, FrontPageActivity.class));
	  }
	}

	/**
	 * Only swaps the two tabs' selected state and text colours; the plan image and areas stay the
	 * same.
	 */
	private static class NewAreaClickListener implements android.view.View.OnClickListener {

		NewAreaClickListener(HospitalViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.oldAreaButton.setSelected(false);
			activity.oldAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour));
			activity.newAreaButton.setSelected(true);
			activity.newAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour_sel));
		}

		final HospitalViewActivity activity;
	}

	/**
	 * Mirror of the new campus listener: it marks the old tab selected and restores the normal
	 * colour on the new tab.
	 */
	private static class OldAreaClickListener implements android.view.View.OnClickListener {

		OldAreaClickListener(HospitalViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.newAreaButton.setSelected(false);
			activity.newAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour));
			activity.oldAreaButton.setSelected(true);
			activity.oldAreaButton.setTextColor(activity.getResources().getColor(
					R.color.questioncolour_sel));
		}

		final HospitalViewActivity activity;
	}
}

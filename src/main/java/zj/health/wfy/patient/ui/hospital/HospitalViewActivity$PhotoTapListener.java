/*
 * Turns a tap on the zoomable hospital plan into navigation to a floor list. The tap fraction is
 * scaled, tested against the activity's parsed areas, and the first area that contains it supplies
 * its id and names to the floor list screen.
 */
package zj.health.wfy.patient.ui.hospital;

import android.content.Intent;

import com.pelvofen.imagemap.PolyArea;

import java.util.Iterator;

import uk.co.senab.photoview.PhotoViewAttacher;

import zj.health.wfy.patient.floor.manager.FloorListActivity;

/**
 * 此处采用单击监听
 */
class HospitalViewActivity$PhotoTapListener
	implements PhotoViewAttacher.OnPhotoTapListener
{

	@Override
	public final void onPhotoTap(android.view.View view, float x, float y)
	{
		// Scales the tap fractions by 320 and 460 before the area tests, so a tap at x 0.5, y 0.25
		// is checked as point (160, 115).
		float xPercentage = 320F * x;
		float yPercentage = 460F * y;
		boolean isInside = false;
		PolyArea area = null;
		Iterator iterator = activity.areas.iterator();
		// Stops at the first area that contains the point, so where areas overlap, the earlier one
		// in the list wins.
		do
		{
			if (!iterator.hasNext())
				break;
			area = (PolyArea)iterator.next();
			isInside = area.contains(xPercentage, yPercentage);
		} while (!isInside);
		// `area` keeps the last area tested even when none matched, so `isInside` alone decides
		// whether to navigate.
		if (isInside)
		{
			Intent intent = new Intent(activity, FloorListActivity.class);
			intent.putExtra("id", area.id);
			intent.putExtra("name", area.name);
			intent.putExtra("aliasName", area.aliasName);
			System.out.println("%%%%%%%%%%%%%%%%%%%%>>>>>>>>>>" + area.aliasName);
			activity.startActivity(intent);
		}
	}

	final HospitalViewActivity activity;

	HospitalViewActivity$PhotoTapListener(HospitalViewActivity activity)
	{
		this.activity = activity;
	}
}

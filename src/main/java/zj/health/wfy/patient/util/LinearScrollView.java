/*
 * Lays out every item of a BaseAdapter as a direct child of a LinearLayout, rebuilding all
 * children whenever the adapter reports a change.
 */
package zj.health.wfy.patient.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearScrollView extends LinearLayout {
	BaseAdapter adapter;
	/**
	 * Child views by position, handed back to getView as convertView so rows can be reused across
	 * rebuilds.
	 */
	SparseArray childViews = new SparseArray();

	public LinearScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public final void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		if (this.adapter != null) {
			// On each change all children are removed and one view per adapter position is added
			// again. The notifyDataSetChanged call below builds the first set. A new observer is
			// registered on every setAdapter call.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					int count = LinearScrollView.this.adapter.getCount();
					if (getChildCount() > 0) {
						removeAllViews();
					}
					for (int i = 0; i < count; i++) {
						View child = LinearScrollView.this.adapter.getView(i,
								(View) childViews.get(i), LinearScrollView.this);
						addView(child);
						childViews.put(i, child);
					}
					super.onChanged();
				}
			});
			adapter.notifyDataSetChanged();
		}
	}

}

/*
 * Supplies FactoryAdapter with row view holders. It reads the distance format string from
 * resources once and hands that same string to every holder it creates.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import zj.health.wfy.patient.R;

public class ListItemHospitalPeriheryAdapter extends FactoryAdapter {

	private final String distanceFormat;

	public ListItemHospitalPeriheryAdapter(Context context, List list) {
		super(context, list);

		// The string is read here once, so rows do not look up resources each time a holder is
		// made.
		distanceFormat = context.getString(R.string.distance_format);
	}

	@Override
	protected final FactoryAdapter.ViewHolderFactory createViewHolder(View view) {

		return new ListItemHospitalPeriheryAdapter$ViewHolder(view, distanceFormat);
	}
}

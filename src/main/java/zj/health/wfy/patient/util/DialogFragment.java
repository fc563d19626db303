/*
 * Abstract support-library Fragment base that lets subclasses check whether an activity is
 * attached.
 */
package zj.health.wfy.patient.util;

import android.support.v4.app.Fragment;

public abstract class DialogFragment extends Fragment {

	protected final boolean hasActivity() {
		return getActivity() == null ? false : true;
	}

}

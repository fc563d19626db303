/*
 * Holds a loading view, inflated from empty_list_loading with its text set to the loading string.
 * It adds that view to a HeaderFooterListAdapter as a footer or header, or removes it, so a list
 * can show that content is still coming.
 */
package zj.health.wfy.patient.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.util.HeaderFooterListAdapter;

public class ResourceLoadingIndicator {

	private final View loadingView;
	private final TextView messageView;

	private HeaderFooterListAdapter adapter;

	private boolean shown;

	private boolean footer;

	public ResourceLoadingIndicator(Context context) {

		loadingView = LayoutInflater.from(context).inflate(R.layout.empty_list_loading, null);
		messageView = (TextView)loadingView.findViewById(R.id.empty_text);
		messageView.setText(R.string.loading);

	}


	public final ResourceLoadingIndicator attach(HeaderFooterListAdapter adapter) {
		return attach(adapter, true);
	}

	public final ResourceLoadingIndicator attach(HeaderFooterListAdapter adapter, boolean footer) {
		this.adapter = adapter;
		this.footer = true;
		if (footer) {
			adapter.addFooter(loadingView);
		}
		shown = footer;
		return this;
	}


	public final ResourceLoadingIndicator setShown(boolean show) {
		// The adapter is touched only when the state changes and an adapter is attached, so
		// repeated calls with the same value never add the view twice. Without an adapter, only
		// the flag is recorded.
		if (shown != show && adapter != null) {
			if (show) {
				if (footer) {
					adapter.addFooter(loadingView);
				} else {
					adapter.addHeader(loadingView);
				}
			} else {
				if (footer) {
					adapter.removeFooter(loadingView);
				} else {
					adapter.removeHeader(loadingView);
				}
			}
		}
		shown = show;
		return this;
	}

	public final boolean isShown() {
		return shown;
	}

}

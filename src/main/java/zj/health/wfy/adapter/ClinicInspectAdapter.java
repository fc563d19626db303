/*
 * Lists inspection entries, one row per InSpectModel, with the inspection name in
 * R.id.inspect_lable and the status in R.id.inspect_value.
 */
package zj.health.wfy.adapter;

import android.app.Activity;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.InSpectModel;

public class ClinicInspectAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        return new int[]{R.id.inspect_lable, R.id.inspect_value};
    }

    @Override
    protected final void bindView(int position, Object item) {
        InSpectModel model = (InSpectModel) item;

        // The indices passed to setText are positions in the array from getViewIds, not view ids.
        setText(0, model.inspectName);
        setText(1, model.status);
    }

    public ClinicInspectAdapter(Activity activity) {
        super(activity, R.layout.item_inspect);
    }

}

/*
 * Shows only the label of each Key in R.layout.text_item, so any Key subclass, such as
 * ClinicsAssayModel whose label is its assay name, can be listed.
 */
package zj.health.wfy.adapter;

import android.app.Activity;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.Key;

public class KeyAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        return new int[]{R.id.text};
    }

    @Override
    protected final void bindView(int position, Object item) {
        Key key = (Key) item;
        setText(0, key.label);
    }

    public KeyAdapter(Activity activity) {
        super(activity, R.layout.text_item);
    }

}

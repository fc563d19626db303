/*
 * Shows label and value pairs from Model items, styling each row's root so only the last row gets
 * the bottom cell background.
 */
package zj.health.wfy.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.Model;

public class ClinicInspectDetailItemAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        return new int[]{R.id.detail_item_root,R.id.detail_item_lable, R.id.detail_item_value};
    }

    @Override
    protected final void bindView(int position, Object item) {
        Model model = (Model) item;
        LinearLayout root = (LinearLayout) this.getFirstView();

        setText(1, model.label);
        setText(2, model.value);

        // With three items, positions 0 and 1 get more_cell_selector and position 2 gets
        // bottom_cell_selector; a single item gets the bottom one.
        if (position < getCount() - 1) {
            root.setBackgroundResource(R.drawable.more_cell_selector);
        } else {
            root.setBackgroundResource(R.drawable.bottom_cell_selector);
        }

        // Setting a background can apply the drawable's padding to the view, so padding is reset
        // to zero afterwards.
        root.setPadding(0, 0, 0, 0);

    }

    public ClinicInspectDetailItemAdapter(Activity activity) {
        super(activity, R.layout.item_inspect_detail_item);
    }

}

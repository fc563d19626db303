/*
 * Shows label and value pairs from Model items in R.layout.item_card_information, with a distinct
 * background for the first, middle and last rows.
 */
package zj.health.wfy.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.Model;

public class KeyValueAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        return new int[]{R.id.root, R.id.lable, R.id.value};
    }

    @Override
    protected final void bindView(int position, Object item) {
        Model model = (Model) item;
        LinearLayout root = (LinearLayout) this.getFirstView();

        setText(1, model.label);
        setText(2, model.value);

        // Position 0 is checked first, so a single-item list gets more_first_cell_selector rather
        // than bottom_cell_selector; with two items, row 0 gets the first style and row 1 the
        // bottom one.
        if (position == 0) {
            root.setBackgroundResource(R.drawable.more_first_cell_selector);
        } else if (position < getCount() - 1) {
            root.setBackgroundResource(R.drawable.more_cell_selector);
        } else {
            root.setBackgroundResource(R.drawable.bottom_cell_selector);
        }

        root.setPadding(0, 0, 0, 0);

    }

    public KeyValueAdapter(Activity activity) {
        super(activity, R.layout.item_card_information);
    }

}

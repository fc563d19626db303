/*
 * Binds one ClinicProjectModel per row: item name, reference range with unit, result and flag2,
 * plus a root background that marks the last row.
 */
package zj.health.wfy.adapter;

import android.app.Activity;
import android.widget.LinearLayout;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.ClinicProjectModel;

public class ClinicProjectAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        // Index 0 is the row root used for the background; setText indices 1 to 4 follow this
        // order.
        return new int[]{R.id.checkup_item_root,R.id.checkup_item_title, R.id.normal_value_subtitle, R.id.checkup_item_value,
                R.id.checkup_item_sign};
    }

    @Override
    protected final void bindView(final int position, Object item) {

        ClinicProjectModel model = (ClinicProjectModel) item;
        LinearLayout root = (LinearLayout) this.getFirstView();
        setText(1, model.inspectItem);

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(model.referenceScope);
        // Unit is appended with no separator, so a range "3.5-5.5" with unit "mmol/L" shows as
        // "3.5-5.5mmol/L"; a null unit adds nothing.
        sBuilder.append(model.unit!=null?model.unit:"");
        setText(2, sBuilder.toString());

        setText(3, model.result);
        setText(4, model.flag2);

        // The position 0 branch picks what the later branches would: with one item it gets
        // bottom_cell_selector, otherwise more_cell_selector, so every row but the last uses
        // more_cell_selector.
        if (position == 0) {
            if (position != this.getCount() - 1) {
                root.setBackgroundResource(R.drawable.more_cell_selector);
            } else {
                root.setBackgroundResource(R.drawable.bottom_cell_selector);
            }
        } else if (position < getCount() - 1) {
            root.setBackgroundResource(R.drawable.more_cell_selector);
        } else {
            root.setBackgroundResource(R.drawable.bottom_cell_selector);
        }

        root.setPadding(0, 0, 0, 0);

    }

    public ClinicProjectAdapter(Activity activity) {
        super(activity, R.layout.clinic_project_item);
    }
}

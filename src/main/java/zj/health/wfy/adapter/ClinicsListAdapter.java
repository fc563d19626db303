/*
 * Fills one row of R.layout.office_department_item per ClinicsListModel with the visit's first
 * diagnosis, doctor and creation time, in the order of the view ids.
 */
package zj.health.wfy.adapter;

import android.app.Activity;

import zj.health.wfy.R;
import zj.health.wfy.adapter.utils.SingleTypeAdapter;
import zj.health.wfy.model.ClinicsListModel;

public class ClinicsListAdapter extends SingleTypeAdapter {

    @Override
    protected final int[] getViewIds() {
        return new int[]{R.id.tv_first_diagnosis, R.id.tv_doctor, R.id.tv_create_time};
    }

    @Override
    protected final void bindView(int position, Object item) {
        // Items must be ClinicsListModel objects; any other type fails this cast.
        ClinicsListModel model = (ClinicsListModel) item;
        setText(0, model.firstDiagnosis);
        setText(1, model.doctor);
        setText(2, model.createTime);
    }

    public ClinicsListAdapter(Activity activity) {
        super(activity, R.layout.office_department_item);
    }

}

/*
 * Shows one inspection as two tabs, a detail fragment built from a url and a result fragment built
 * from three more strings, stacked in R.id.fragment_layout. onCreate reads the four strings from
 * the launching Intent or, after recreation, from the Bundle filled by onSaveInstanceState. It
 * then creates or reuses both fragments and adds them under fixed tags with the detail tab
 * visible. onClick swaps which fragment is hidden and which tab button is disabled, using the
 * fragment fields set in onCreate.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import zj.health.wfy.R;
import zj.health.wfy.TopView;
import zj.health.wfy.ViewFinder;
import zj.health.wfy.patient.ui.FrontPageActivity;

/**
 * <p>
 * ClassName:ClinicSpecialInspectionActivity
 * </p>
 * <p>
 * 特检单详细.
 * <p/>
 * </p>
 *
 * @Description: 特检单详细
 */
public class ClinicSpecialInspectionActivity extends BasePatientFragmentActivity implements View.OnClickListener {

    private Fragment detailFragment;
    private Fragment resultFragment;

    private String url;
    private String inspectNo;
    private String reportTime;
    private String orderCode;
    private Button detailButton, resultButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_special_inspection);
        // A null Bundle means a first start; otherwise the values come back under the keys written
        // in onSaveInstanceState.
        if (savedInstanceState == null) {
            url = getIntent().getStringExtra("url");
            inspectNo = getIntent().getStringExtra("bh");
            reportTime = getIntent().getStringExtra("bgsj");
            orderCode = getIntent().getStringExtra("gdm");
        } else {
            url = savedInstanceState.getString("url");
            inspectNo = savedInstanceState.getString("bh");
            reportTime = savedInstanceState.getString("bgsj");
            orderCode = savedInstanceState.getString("gdm");
        }

        viewFinder = new ViewFinder(this);
        topView = new TopView(viewFinder);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // After recreation the FragmentManager has restored both fragments under these tags, so
        // the same instances are reused with their arguments; on a first start both lookups return
        // null.
        detailFragment = fragmentManager.findFragmentByTag("ClinicSpecialInspectionActivity.detal");
        resultFragment = fragmentManager.findFragmentByTag("ClinicSpecialInspectionActivity.reault");

        if (detailFragment == null) {
            detailFragment = ClinicInspectDetailFragment.newInstance(url);
        } else {
            // Adding an instance that is already added makes the FragmentManager throw, so a
            // restored fragment is removed here and added again below.
            transaction.remove(detailFragment);
        }

        if (resultFragment == null) {
            resultFragment = ClinicInspectResultFragment.newInstance(inspectNo, reportTime, orderCode);
        } else {
            transaction.remove(resultFragment);
        }
        // Empty only on a first start; otherwise executePendingTransactions runs the removals now,
        // before the adds that follow.
        if (!transaction.isEmpty()) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
            // a committed transaction cannot be committed again
            transaction = fragmentManager.beginTransaction();
        }

        // These tags must match the lookups above, or the next recreation would not find these
        // instances.
        transaction.add(R.id.fragment_layout, detailFragment, "ClinicSpecialInspectionActivity.detal");
        transaction.add(R.id.fragment_layout, resultFragment, "ClinicSpecialInspectionActivity.reault");
        transaction.hide(resultFragment).show(detailFragment).commit();

        topView.setHomeAction(this, FrontPageActivity.class);
        topView.setTitle("特检单详细");

        detailButton = (Button) viewFinder.findView(R.id.fragment_tab_detail);
        resultButton = (Button) viewFinder.findView(R.id.fragment_tab_result);

        detailButton.setText(R.string.inspect_detail);
        resultButton.setText(R.string.inspect_result);

        detailButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);

        // The enabled flags follow the detail tab being shown after every recreation, even if the
        // result tab was visible before: the tab shown is the one that cannot be tapped.
        detailButton.setEnabled(false);
        resultButton.setEnabled(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match those read in onCreate, so a change here needs the same change there.
        outState.putString("url", url);
        outState.putString("bh", inspectNo);
        outState.putString("bgsj", reportTime);
        outState.putString("gdm", orderCode);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        // Each branch disables the button of the tab it shows and commits a fresh transaction on
        // the fragments kept in the fields.
        switch (v.getId()) {
            case R.id.fragment_tab_detail:
                detailButton.setEnabled(false);
                resultButton.setEnabled(true);
                this.getSupportFragmentManager().beginTransaction().hide(resultFragment).show(detailFragment).commit();
                break;
            case R.id.fragment_tab_result:
                detailButton.setEnabled(true);
                resultButton.setEnabled(false);
                this.getSupportFragmentManager().beginTransaction().hide(detailFragment).show(resultFragment).commit();
                break;
            default:
                break;
        }

    }
}

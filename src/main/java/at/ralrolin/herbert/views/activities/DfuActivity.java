/*
 * Runs a firmware update for the device and firmware hash given in the launch intent. onCreate
 * routes through onNewIntent, so a first launch and a relaunch both read the extras, bind the
 * layout to a DfuViewModel and call start on it. The error and success LiveData both end in
 * onDfuCompleted, which shows the emitted string resource as a long toast and closes the screen.
 * Back presses are swallowed while the update runs.
 */
package at.ralrolin.herbert.views.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.databinding.ActivityDfuBinding;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.viewmodels.DfuViewModel;

import com.orhanobut.logger.Logger;

public class DfuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent calls below read the newest extras, not the
        // ones from the first launch.
        setIntent(intent);
        try {
            // Only the target extra is required. A missing hash reaches the view model as null.
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.EXTRA_DFU_TARGET)) {
                final HerbertDevice target = (HerbertDevice) getIntent().getSerializableExtra(Constants.EXTRA_DFU_TARGET);
                final String firmwareHash = getIntent().getStringExtra(Constants.EXTRA_DFU_HASH);
                initDataBinding(target, firmwareHash);
            } else {
                showToast(R.string.dfu_failed_internal_error);
                finish();
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void initDataBinding(HerbertDevice target, String firmwareHash) {
        try {
            final ActivityDfuBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dfu);
            setContentView(binding.getRoot());

            // Created without a factory, so the target and hash are passed later through start
            // instead of the constructor.
            DfuViewModel dfuViewModel = ViewModelProviders.of(this).get(DfuViewModel.class);
            binding.setViewmodel(dfuViewModel);

            setupObservers(dfuViewModel);
            dfuViewModel.start(target, firmwareHash);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void setupObservers(DfuViewModel viewModel) {
        try {
            // Both results emit a string resource id and share one handler, so error and success
            // differ only in the text shown.
            viewModel.getDfuError().observe(DfuActivity.this, this::onDfuCompleted);
            viewModel.getDfuSuccess().observe(DfuActivity.this, this::onDfuCompleted);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void showToast(@StringRes int resId) {
        try {
            Toast.makeText(DfuActivity.this, resId, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * message is a string resource id, not literal text.
     */
    private void onDfuCompleted(int message) {
        try {
            showToast(message);
            finish();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back button cannot leave the screen while the update is in
        // progress.
        Logger.w("Waiting for DFU process ...");
    }
}

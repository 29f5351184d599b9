/*
 * Shows and edits one device's settings. The MAC from the launch intent keys a view model built
 * through DeviceDetailViewModelFactory. That view model's device LiveData feeds the data binding,
 * and each emission of its connection LiveData starts a sync from the device. The binding calls
 * back here for time, name and firmware-update clicks. The time and name dialogs write the edited
 * characteristic back through onCharacteristicChanged. The update path confirms, checks
 * connectivity, hands the device and firmware hash to DfuActivity and closes this screen.
 */
package at.ralrolin.herbert.views.activities;

import android.app.TimePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.TimePicker;
import android.widget.Toast;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.callbacks.ConfigChangeCallback;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.databinding.ActivityDeviceDetailBinding;
import at.ralrolin.herbert.databinding.DialogNameBinding;
import at.ralrolin.herbert.models.BaseTimeCharacteristic;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.utilities.ConnectivityUtils;
import at.ralrolin.herbert.viewmodels.DeviceDetailViewModel;
import at.ralrolin.herbert.viewmodels.factories.DeviceDetailViewModelFactory;

import com.orhanobut.logger.Logger;

/**
 * Shows one device picked by the EXTRA_MAC extra and acts as the binding callback that
 * opens the time, name and DFU dialogs.
 */
public class DeviceDetailActivity extends AppCompatActivity implements ConfigChangeCallback {

    ActivityDeviceDetailBinding binding;
    DeviceDetailViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDataBinding();
    }

    private void initDataBinding() {
        try {
            // The layout is inflated before the extras are checked, so a launch without a MAC
            // still sets content briefly before finishing.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail);

            // Without EXTRA_MAC there is no device to show, so the activity closes itself.
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.EXTRA_MAC)) {
                try {
                    final String mac = getIntent().getStringExtra(Constants.EXTRA_MAC);
                    // ViewModelProviders keeps one view model per activity across configuration
                    // changes. The factory only runs when no instance exists yet, and a rotation
                    // reuses the model built with the first MAC.
                    DeviceDetailActivity.this.viewModel = ViewModelProviders.of(this, new DeviceDetailViewModelFactory(getApplication(), mac)).get(DeviceDetailViewModel.class);
                    // Seeds the binding with the current value so the layout has data before the
                    // observer fires. LiveData.getValue is null if nothing has been posted yet.
                    binding.setDevice(viewModel.getDevice().getValue());
                    binding.setCallback(this);
                    binding.setViewmodel(viewModel);

                    // Observers are attached only after the binding is filled, so
                    // binding::setDevice always targets a ready binding.
                    setupObservers(viewModel);
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }

            } else {
                finish();
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void setupObservers(DeviceDetailViewModel viewModel) {
        try {
            // Bound to this activity's lifecycle: updates arrive only while it is started and the
            // observer is dropped on destroy.
            viewModel.getDevice().observe(this, binding::setDevice);
            // The emitted connection value is ignored. Every change, whatever it holds, just
            // triggers syncDataFromDevice.
            viewModel.getConnection().observe(this, connection -> viewModel.syncDataFromDevice());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Only the MAC travels in the intent. The detail screen looks the device up again through its
     * view model.
     */
    public static Intent newInstance(Context context, HerbertDevice device) {
        final Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra(Constants.EXTRA_MAC, device.getMac());
        return intent;
    }

    private void showTimeDialog(final BaseTimeCharacteristic characteristic) {
        try {
            // The picker opens on the characteristic's current time in 24-hour mode. On confirm it
            // mutates that same object in place before reporting it to the view model.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (TimePicker timePicker, int hour, int minutes) -> {
                characteristic.setHour(hour);
                characteristic.setMinute(minutes);
                viewModel.onCharacteristicChanged(characteristic);
            }, characteristic.getHour(), characteristic.getMinute(), true);
            timePickerDialog.show();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void showNameDialog(@NonNull final HerbertDevice device) {
        try {
            // The name is captured first because the dialog binding works on the device's own name
            // characteristic. Cancel then writes this value back to undo any edit.
            final String oldName = device.getNameCharacteristic().getName();
            final DialogNameBinding nameBinding = DialogNameBinding.bind(LayoutInflater.from(this).inflate(R.layout.dialog_name, null));
            nameBinding.setDevice(device);
            // Not cancelable, so the dialog closes only through OK or Cancel and one of the two
            // handlers always runs.
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setView(nameBinding.getRoot())
                    .setPositiveButton(android.R.string.ok, (DialogInterface dialogInterface, int i) -> viewModel.onCharacteristicChanged(device.getNameCharacteristic()))
                    .setNegativeButton(android.R.string.cancel, (DialogInterface dialogInterface, int i) -> device.getNameCharacteristic().setName(oldName))
                    .show();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void launchDfuActivity(final HerbertDevice device, @NonNull String firmwareHash) {
        if(device != null) {
            try {
                // Without internet the update is not started. A short toast is shown and the user
                // stays on this screen.
                if(!ConnectivityUtils.hasInternetConnection(this)) {
                    Toast.makeText(this, R.string.dfu_failed_no_internet_connection, Toast.LENGTH_SHORT).show();
                } else {
                    final Intent intent = new Intent(this, DfuActivity.class);
                    // The device is stored as a Serializable extra, which DfuActivity reads back
                    // with getSerializableExtra.
                    intent.putExtra(Constants.EXTRA_DFU_TARGET, device);
                    intent.putExtra(Constants.EXTRA_DFU_HASH, firmwareHash);
                    startActivity(intent);
                    // The detail screen closes once the update screen is started.
                    finish();
                }
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
    }

    @Override
    public void onTimeClicked(BaseTimeCharacteristic characteristic) {
        showTimeDialog(characteristic);
    }

    @Override
    public void onDfuClicked(HerbertDevice device, String firmwareHash) {
        try {
            // The update only starts when OK is pressed; No just dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.launch_dfu_dialog_title)
                    .setMessage(R.string.launch_dfu_dialog_message)
                    .setPositiveButton(android.R.string.ok, (DialogInterface dialogInterface, int i) -> launchDfuActivity(device, firmwareHash))
                    .setNegativeButton(android.R.string.no, (DialogInterface dialogInterface, int i) -> dialogInterface.cancel())
                    .show();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void onDeviceNameClicked(@NonNull HerbertDevice device) {
        showNameDialog(device);
    }
}

/*
 * Lists nearby BLE devices and opens a detail screen for the one tapped. onCreateView builds the
 * list and adapter, subscribes to the view model's device list and scan errors, and starts the
 * first scan through onRefresh. Each refresh stops the running scan, starts a new one and posts a
 * delayed stopRefreshing that clears the spinner. Results flow through populate into the adapter
 * and the binding's empty flag. Failures reset the spinner, stop scanning and map the error reason
 * to a prompt for Bluetooth, location permission or GPS, or to a message.
 */
package at.ralrolin.herbert.views.fragments;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.callbacks.DeviceClickCallback;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.databinding.FragmentHomeBinding;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.utilities.ConnectivityUtils;
import at.ralrolin.herbert.viewmodels.DeviceViewModel;
import at.ralrolin.herbert.views.activities.DeviceDetailActivity;
import at.ralrolin.herbert.views.adapters.DeviceAdapter;

import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DeviceClickCallback {


    /**
     * Runs the delayed stopRefreshing posted by onRefresh; stopRefreshing removes every pending
     * callback on it, including ones from earlier refreshes.
     */
    final Handler timerHandler = new Handler();
    FragmentHomeBinding binding;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView list;
    DeviceAdapter adapter;
    DeviceViewModel deviceViewModel;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            view = binding.getRoot();

            // The view model is scoped to this fragment, and its observers are registered before
            // onRefresh below starts the first scan.
            deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
            setupObservers(deviceViewModel);

            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setOnRefreshListener(this);

            list = view.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            // Tells the RecyclerView that item changes never alter its own size, so it can skip
            // re-measuring itself.
            list.setHasFixedSize(true);

            adapter = new DeviceAdapter(this);
            list.setAdapter(adapter);

            // By this point deviceViewModel, swipeRefreshLayout and binding are all set, which
            // onRefresh depends on.
            onRefresh();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return view;
    }


    private void setupObservers(DeviceViewModel viewModel) {
        try {
            // Both observers are tied to the lifecycle of this fragment's view.
            viewModel.getHerbertDevices().observe(getViewLifecycleOwner(), this::populate);
            viewModel.getScanException().observe(getViewLifecycleOwner(), this::onScanningFailed);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }



    // <editor-fold desc="#### BLE ####">


    public void enableBluetooth() {
        ConnectivityUtils.enableBluetooth(getContext());
    }


    public void enableGps() {
        try {
            if (getContext() != null) {
                // OK hands off to ConnectivityUtils and cancel only dismisses the dialog; without
                // a context nothing is shown.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.enable_gps_dialog_title)
                        .setMessage(R.string.enable_gps_dialog_message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> ConnectivityUtils.enableGps(getContext()))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                        .show();
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    public void requestLocationPermission() {
        try {
            if (getActivity() != null) {
                int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                // When the permission is already granted nothing is requested and only a warning
                // is logged.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Because the request goes through the activity, the answer is delivered to the
                    // activity's onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.ACCESS_LOCATION_RC);
                } else {
                    Logger.w("Geo-location permission is already granted!");
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    // </editor-fold>


    // <editor-fold desc="#### Refreshing Actions ####">



    private void populate(@Nullable List<HerbertDevice> devices) {
        try {
            // adapter is null if onCreateView failed before creating it; the empty flag below is
            // still updated.
            if (adapter != null) {
                adapter.setDevices(devices);
            }
            // A null list counts as empty, the same as a list of size zero.
            binding.setIsEmpty(devices == null || devices.isEmpty());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    private void stopRefreshing() {
        try {
            // Passing null removes every pending callback and message, so a stop caused by a scan
            // failure also cancels the scheduled timeout.
            timerHandler.removeCallbacksAndMessages(null);
            swipeRefreshLayout.setRefreshing(false);
            binding.setIsRefreshing(false);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }



    @Override
    public void onRefresh() {
        try {
            if (deviceViewModel != null) {
                swipeRefreshLayout.setRefreshing(true);
                // The previous scan is stopped before the next one is started.
                deviceViewModel.stopScanning();
                binding.setIsRefreshing(true);
                // postDelayed reads the integer as milliseconds, so 10000 would give ten seconds;
                // stopRefreshing only resets the spinner and the refresh flag and does not call
                // stopScanning.
                timerHandler.postDelayed(this::stopRefreshing, getResources().getInteger(R.integer.scanning_duration));
                deviceViewModel.startScanning();
            } else {
                // Without a view model no scan can start, so the spinner shown by the swipe
                // gesture is turned off at once.
                swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    public void onScanningFailed(BleScanException exception) {
        try {
            // The spinner and timer are reset first, so the UI stops refreshing whatever the
            // reason is.
            stopRefreshing();
            deviceViewModel.stopScanning();

            // Reasons the user can fix open the matching prompt for Bluetooth, location permission
            // or GPS; the others only show a message, with a generic one for any unlisted code.
            switch (exception.getReason()) {
                case BleScanException.BLUETOOTH_DISABLED:
                    enableBluetooth();
                    break;
                case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                    showToast(R.string.scan_failed_ble_not_available);
                    break;
                case BleScanException.LOCATION_PERMISSION_MISSING:
                    requestLocationPermission();
                    break;
                case BleScanException.LOCATION_SERVICES_DISABLED:
                    enableGps();
                    break;
                case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                    showToast(R.string.scan_failed_already_started);
                    break;
                case BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    showToast(R.string.scan_failed_registration);
                    break;
                case BleScanException.SCAN_FAILED_INTERNAL_ERROR:
                    showToast(R.string.scan_failed_internal_error);
                    break;
                case BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED:
                    showToast(R.string.scan_failed_feature_not_supported);
                    break;
                case BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                    showToast(R.string.scan_failed_out_of_resource);
                    break;
                default:
                    showToast(R.string.scan_failed_default);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    // </editor-fold>


    // <editor-fold desc="#### DeviceClickCallback ####">


    @Override
    public void onDeviceClicked(HerbertDevice device) {
        // A null device is ignored.
        if (device != null) {
            startActivity(DeviceDetailActivity.newInstance(getContext(), device));
        }
    }


    // </editor-fold>


}

/*
 * Drives the device list. It scans for peripherals that advertise the Herbert GATT service, wraps
 * each one it finds in a HerbertDevice, and stores it in the repository, whose LiveData list feeds
 * the view. A discovered device is inserted and marked with status true only when the current list
 * does not already contain it. Stopping the scan, whether called directly or from onCleared, also
 * calls updateStatus(false) on the repository. Scan failures reach the view through the
 * interactor's exception LiveData.
 */
package at.ralrolin.herbert.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.callbacks.DeviceDiscoveryCallBack;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.data.repositories.DeviceRepository;
import at.ralrolin.herbert.interactors.bluetooth.DiscoveryInteractor;
import at.ralrolin.herbert.models.HerbertDevice;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.util.List;

public class DeviceViewModel extends AndroidViewModel implements DeviceDiscoveryCallBack {

    private final DiscoveryInteractor discoveryInteractor;

    /**
     * Repository list of stored devices; it feeds the view and also serves as the duplicate check
     * in saveDiscoveredDevice.
     */
    private final LiveData<List<HerbertDevice>> herbertDevices;

    private final DeviceRepository deviceRepository;

    public DeviceViewModel(@NonNull Application application) {
        super(application);
        discoveryInteractor = new DiscoveryInteractor(application);
        deviceRepository = new DeviceRepository(application);
        herbertDevices = deviceRepository.getAllDevices();
    }

    /**
     * Passes this view model as the discovery callback, so each found peripheral arrives through
     * onDeviceDiscovered.
     */
    public void startScanning() {

        try {

            discoveryInteractor.startScanning(Constants.HERBERT_GATT_SRV_UUID, this);

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Runs from onCleared as well, so leaving the screen both ends the scan and resets the stored
     * status through updateStatus(false).
     */
    public void stopScanning() {

        try {

            discoveryInteractor.stopScanning();

            if (deviceRepository != null) {
                deviceRepository.updateStatus(false);
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Binding adapter for thumbnailUri. It follows the same fallback rules as the detail image,
     * but uses a circle crop and the Android placeholder drawable.
     */
    @BindingAdapter("thumbnailUri")
    public static void loadImage(ImageView imageView, String imagePath) {

        try {


            RequestOptions imageOptions = new RequestOptions()
                    .circleCrop()
                    .error(R.drawable.placeholder_android)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(imageView.getContext())
                    .load(TextUtils.isEmpty(imagePath) ? R.drawable.placeholder_android : Uri.parse(imagePath))
                    .apply(imageOptions)
                    .into(imageView);

        } catch (Exception ex) {
            Logger.w(ex.getMessage());
        }

    }

    /**
     * Null scan results are ignored.
     */
    private void saveDiscoveredDevice(RxBleDevice device) {

        if (device != null) {
            try {

                final HerbertDevice herbertDevice = new HerbertDevice(device);

                // A null list means the repository has not delivered yet, so the device is
                // inserted. A device already in the list is skipped entirely, which means its
                // status is not set to true here. contains depends on how HerbertDevice defines
                // equality.
                if (getHerbertDevices().getValue() == null || !getHerbertDevices().getValue().contains(herbertDevice)) {
                    deviceRepository.insert(herbertDevice);
                    // Status is set right after the insert and is keyed by MAC address.
                    deviceRepository.updateStatus(herbertDevice.getMac(), true);
                }

            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
    }

    /**
     * Stops scanning before the view model goes away, so no discovery callback arrives after it is
     * cleared.
     */
    @Override
    protected void onCleared() {
        stopScanning();
        super.onCleared();
    }

    /**
     * DiscoveryInteractor calls this once for each discovered peripheral.
     */
    @Override
    public void onDeviceDiscovered(RxBleDevice rxBleDevice) {
        saveDiscoveredDevice(rxBleDevice);
    }

    public LiveData<List<HerbertDevice>> getHerbertDevices() {
        return herbertDevices;
    }

    /**
     * If there is no interactor, this returns a new empty LiveData that never emits.
     */
    public MutableLiveData<BleScanException> getScanException() {
        return discoveryInteractor != null ? discoveryInteractor.getScanException() : new MutableLiveData<>();
    }


}

/*
 * Backs the detail screen for one device chosen by MAC address: it loads the stored device, talks
 * to it through a communication interactor, and compares the published firmware hash with the
 * stored one. syncDataFromDevice reads the device LiveData's current value directly, so it does
 * nothing until the repository has delivered that value. The hash check fills firmwareHash and
 * isFirmwareUpdateRequired, which the view binds to. When the view model is cleared, it
 * disconnects and writes the in-memory device back to the repository.
 */
package at.ralrolin.herbert.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.data.repositories.DeviceRepository;
import at.ralrolin.herbert.interactors.bluetooth.CommunicationInteractor;
import at.ralrolin.herbert.models.CurrentTimeCharacteristic;
import at.ralrolin.herbert.models.HerbertCharacteristic;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.network.ApiFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.syvanex.lib.Rx2Photo;
import com.github.syvanex.lib.shared.TypeRequest;
import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceDetailViewModel extends AndroidViewModel {

    private final CommunicationInteractor communicationInteractor;

    private final DeviceRepository deviceRepository;

    /**
     * Value is null until the repository delivers the record for this MAC address.
     */
    private final LiveData<HerbertDevice> device;

    /**
     * Starts false and becomes true only when a non-empty downloaded hash differs from the stored
     * one; a failed download sets it back to false.
     */
    private final ObservableBoolean isFirmwareUpdateRequired = new ObservableBoolean(false);
    /**
     * First holds the device's stored hash, then the downloaded hash if the two differ.
     */
    private final ObservableField<String> firmwareHash = new ObservableField<>(null);

    /**
     * The interactor is built from the same MAC address as the repository query, so the connection
     * and the stored record refer to the same device.
     */
    public DeviceDetailViewModel(@NonNull Application application, String macAddress) {
        super(application);
        deviceRepository = new DeviceRepository(application);
        device = deviceRepository.loadDevice(macAddress);
        communicationInteractor = new CommunicationInteractor(macAddress, getApplication());
    }

    /**
     * Binding adapter for the imageUri attribute. A null or empty path loads the living-room
     * drawable directly, and a path that fails to load falls back to the same drawable through
     * error().
     */
    @BindingAdapter("imageUri")
    public static void loadImage(ImageView imageView, String imagePath) {

        try {

            RequestOptions imageOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.image_livingroom)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(imageView.getContext())
                    .load(TextUtils.isEmpty(imagePath) ? R.drawable.image_livingroom : Uri.parse(imagePath))
                    .apply(imageOptions)
                    .into(imageView);

        } catch (Exception ex) {
            Logger.w(ex.getMessage());
        }

    }

    /**
     * Starts the firmware check and then asks the interactor to load the device's characteristics.
     * The lambda passed as the second argument writes a new CurrentTimeCharacteristic whenever the
     * interactor calls it.
     */
    public void syncDataFromDevice() {
        try {

            // If the LiveData has no value yet, the whole sync is skipped without an error.
            final HerbertDevice herbertDevice = getDevice().getValue();

            if (herbertDevice != null) {

                checkFirmwareUpdate(herbertDevice);

                communicationInteractor.loadCharacteristics(herbertDevice.getCharacteristics(),
                        // Synchronize the device time
                        () -> communicationInteractor.writeCharacteristic(
                                new CurrentTimeCharacteristic()));

            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Persists whatever state the in-memory device object holds; it is called only from onCleared.
     */
    private void updateLocalData() {

        try {

            if (deviceRepository != null) {
                deviceRepository.update(getDevice().getValue());
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Shows the stored hash at once, then fetches the remote hash on an IO thread. take(1) keeps
     * only the first response, and compareFirmwareHash runs on that IO thread.
     */
    private void checkFirmwareUpdate(@NonNull HerbertDevice device) {

        try {

            setFirmwareHash(device.getFirmwareHash());

            ApiFactory.getDfuService()
                    .downloadFirmwareHashAsync()
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> compareFirmwareHash(device, response.byteStream()),
                            error -> {
                                Logger.e(error.getMessage());
                                // If the hash cannot be fetched, no update is offered.
                                setFirmwareUpdateRequired(false);
                            });


        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Uses only the first line of the response, trimmed, and compares it with the stored hash
     * ignoring case. For example, a remote "ABC1\n" against a stored "abc1" means no update. An
     * empty body makes readLine return null; the resulting exception is logged, and the flag stays
     * as it was.
     */
    private void compareFirmwareHash(@NonNull HerbertDevice device, @NonNull InputStream inputStream) {

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            final String firmwareHash = reader.readLine().trim();

            // equalsIgnoreCase returns false for a null stored hash, so a device with no recorded
            // hash is flagged for update whenever the remote hash is non-empty.
            if (!TextUtils.isEmpty(firmwareHash) && !firmwareHash.equalsIgnoreCase(device.getFirmwareHash())) {
                setFirmwareHash(firmwareHash);
                setFirmwareUpdateRequired(true);
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Disconnects first, then saves the device record through updateLocalData before the framework
     * clears the view model.
     */
    @Override
    protected void onCleared() {

        if (communicationInteractor != null) {
            communicationInteractor.disconnect();
        }

        updateLocalData();

        super.onCleared();
    }

    /**
     * Opens the camera through Rx2Photo. When it returns a URI, the URI is stored on the device
     * and saved right away, instead of waiting for onCleared.
     */
    public void onImageClicked(HerbertDevice device) {

        try {

            Rx2Photo.with(getApplication())
                    .titleCombine(R.string.app_name)
                    .requestUri(TypeRequest.CAMERA)
                    .doOnNext(uri -> {
                        device.setPhotoUri(uri.toString());
                        deviceRepository.update(device);
                    })
                    .doOnError(error -> Logger.e(error.getMessage()))
                    .subscribe();


        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Called when the user changes a characteristic value; the new value is sent to the device.
     */
    public void onCharacteristicChanged(@NonNull HerbertCharacteristic characteristic) {
        if (communicationInteractor != null) {
            // Write the new characteristic value to the GATT server
            communicationInteractor.writeCharacteristic(characteristic);
        }
    }

    public LiveData<HerbertDevice> getDevice() {
        return device;
    }

    /**
     * If there is no interactor, this returns a new empty field that nothing ever updates, so
     * bindings still have an object to observe.
     */
    public ObservableField<RxBleConnection.RxBleConnectionState> getConnectionState() {

        return communicationInteractor != null ? communicationInteractor.getConnectionState() : new ObservableField<>();

    }

    public LiveData<RxBleConnection> getConnection() {

        return communicationInteractor != null ? communicationInteractor.getConnection() : new MutableLiveData<>();

    }

    public ObservableBoolean isLoading() {

        return communicationInteractor != null ? communicationInteractor.isLoading() : new ObservableBoolean(false);

    }

    private void setFirmwareUpdateRequired(boolean firmwareUpdateRequired) {
        isFirmwareUpdateRequired.set(firmwareUpdateRequired);
    }

    public ObservableBoolean isFirmwareUpdateRequired() {
        return isFirmwareUpdateRequired;
    }

    private void setFirmwareHash(String firmwareHash) {
        this.firmwareHash.set(firmwareHash);
    }

    public ObservableField<String> getFirmwareHash() {
        return firmwareHash;
    }
}

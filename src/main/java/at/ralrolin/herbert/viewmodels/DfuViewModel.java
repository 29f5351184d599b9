/*
 * Runs a firmware update for one device. It downloads the update package, writes it to a temporary
 * file, hands that file to the Nordic DFU service, and passes the service's progress callbacks on
 * to fields the view binds to. start must be called first, because it records the device and
 * target hash that the later steps read. Errors and success are posted as string resource ids on
 * LiveData, which can be done from background threads. On completion the new hash is saved on the
 * device. On completion, abort or error, the download subscription is cleared and the progress
 * listener removed; onCleared does the same.
 */
package at.ralrolin.herbert.viewmodels;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.data.repositories.DeviceRepository;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.network.ApiFactory;
import at.ralrolin.herbert.services.DfuService;
import at.ralrolin.herbert.utilities.FileUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuViewModel extends AndroidViewModel implements DfuProgressListener {

    /**
     * String resource id of the latest failure; it is set with postValue because it may be set
     * from the IO thread.
     */
    private final MutableLiveData<Integer> dfuError = new MutableLiveData<>();
    /**
     * String resource id posted once the DFU service reports completion.
     */
    private final MutableLiveData<Integer> dfuSuccess = new MutableLiveData<>();
    /**
     * Percent value, 0 to 100, taken from the DFU service's progress callback.
     */
    private final ObservableInt dfuProgress = new ObservableInt(0);
    /**
     * Status text shown to the user, replaced at each stage of the update.
     */
    private final ObservableField<String> dfuProgressMessage = new ObservableField<>();

    /**
     * Holds the package download subscription, so it can be dropped when the update ends or the
     * view model is cleared.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final DeviceRepository deviceRepository;

    /**
     * Null until the DFU service is started, so pause, resume and abort do nothing before the
     * upload begins.
     */
    private DfuServiceController dfuController;
    /**
     * Set by start and read when the upload is prepared and when the update completes.
     */
    private HerbertDevice herbertDevice = null;
    private String firmwareHash = null;

    public DfuViewModel(@NonNull Application application) {
        super(application);
        deviceRepository = new DeviceRepository(application);
    }

    /**
     * Resets the progress UI, then either reports that an update is already running or starts the
     * package download. The hash is stored in both cases, but the device only when a new update
     * starts.
     */
    public void start(@NonNull HerbertDevice device, String firmwareHash) {

        try {

            setDfuProgressMessage(getApplication().getString(R.string.dfu_page_downloading_text));
            setDfuProgress(0);
            setFirmwareHash(firmwareHash);

            // Only one DFU service may run at a time; the check searches the running services for
            // DfuService.
            if (isDfuServiceRunning()) {
                setDfuError(R.string.dfu_failed_already_started);
            } else {
                setHerbertDevice(device);

                // The download runs on an IO thread, and startUploading runs on that thread too,
                // so the file write stays off the main thread.
                compositeDisposable.add(ApiFactory.getDfuService()
                        .downloadDfuAsync()
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> startUploading(result.byteStream()),
                                throwable -> {
                                    Logger.e(throwable.getMessage());
                                    setDfuError(R.string.dfu_failed_package_download);
                                }));
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            setDfuError(R.string.dfu_failed_package_download);
        }
    }

    /**
     * Saves the package to a temp file whose name starts with the current time in milliseconds and
     * ends with the DFU extension. It then sets up the DFU service with the stored device's MAC
     * address and name, and starts it.
     */
    private void startUploading(InputStream inputStream) {

        try {

            File firmwareFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), Constants.DFU_FILE_EXTENSION);

            // If the file write fails, this is reported as a download failure, not an internal
            // error.
            if (FileUtils.writeToDisk(inputStream, firmwareFile)) {

                setDfuProgressMessage(getApplication().getString(R.string.dfu_page_preparing_text));

                // Needs start to have set the device; a null device throws here and is reported as
                // an internal error.
                final DfuServiceInitiator dfuInitiator = new DfuServiceInitiator(getHerbertDevice().getMac())
                        .setDeviceName(getHerbertDevice().getNameCharacteristic().getName())
                        .setForeground(true)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

                dfuInitiator.setZip(firmwareFile.getPath());

                // The controller is kept so that pause, resume and abort can act on this update.
                dfuController = dfuInitiator.start(getApplication(), DfuService.class);

                // Notification channels exist from Android O on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DfuServiceInitiator.createDfuNotificationChannel(getApplication());
                }

                // The progress listener is registered only after the service has been started;
                // unregisterListener removes it again.
                DfuServiceListenerHelper.registerProgressListener(getApplication(), this);

            } else {
                Logger.e("Writing the input stream to a temporary file failed!");
                setDfuError(R.string.dfu_failed_package_download);
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            setDfuError(R.string.dfu_failed_internal_error);
        }
    }

    /**
     * Uses getRunningServices. From Android O on, this reports only the caller's own services,
     * which is enough because DfuService belongs to this app. Any failure returns false.
     */
    private boolean isDfuServiceRunning() {

        boolean running = false;

        try {

            ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null) {
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (DfuService.class.getName().equals(service.service.getClassName())) {
                        running = true;
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return running;
    }

    /**
     * Removes the library's DFU notification by its fixed id; only onDfuAborted calls this.
     */
    private void cancelNotification() {

        try {

            NotificationManager manager = (NotificationManager) getApplication().getSystemService(
                    Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                manager.cancel(DfuBaseService.NOTIFICATION_ID);
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * pause, resume and abort each check the controller's state first, so calling one twice in a
     * row has no further effect.
     */
    public void pause() {

        try {

            if (dfuController != null && !dfuController.isPaused()) {
                dfuController.pause();
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    public void resume() {

        try {

            if (dfuController != null && dfuController.isPaused()) {
                dfuController.resume();
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    public void abort() {

        try {

            if (dfuController != null && !dfuController.isAborted()) {
                dfuController.abort();
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * clear rather than dispose keeps the container usable, so a later start on the same view
     * model can still add a subscription.
     */
    private void unSubscribeFromObservables() {

        try {

            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.clear();
            }

            unregisterListener();

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    private void unregisterListener() {
        try {
            DfuServiceListenerHelper.unregisterProgressListener(getApplication(), this);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Sets the hash given to start on the device only when it is non-empty, then saves the device
     * in either case.
     */
    private void updateLocalDatabase(){

        try {

            if (!TextUtils.isEmpty(getFirmwareHash()) && getHerbertDevice() != null) {
                getHerbertDevice().setFirmwareHash(getFirmwareHash());
            }

            deviceRepository.update(getHerbertDevice());

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void setHerbertDevice(HerbertDevice device) {
        this.herbertDevice = device;
    }

    private HerbertDevice getHerbertDevice() {
        return herbertDevice;
    }

    private void setFirmwareHash(String firmwareHash) {
        this.firmwareHash = firmwareHash;
    }

    private String getFirmwareHash() {
        return firmwareHash;
    }

    /**
     * postValue delivers the value later on the main thread, so two quick posts may collapse into
     * the last one.
     */
    private void setDfuError(@StringRes int error) {
        dfuError.postValue(error);
    }

    public MutableLiveData<Integer> getDfuError() {
        return dfuError;
    }

    private void setDfuProgress(int progress) {
        dfuProgress.set(progress);
    }

    public ObservableInt getDfuProgress() {
        return dfuProgress;
    }

    private void setDfuSuccess(@StringRes int success) {
        dfuSuccess.postValue(success);
    }

    public MutableLiveData<Integer> getDfuSuccess() {
        return dfuSuccess;
    }

    private void setDfuProgressMessage(String message) {
        dfuProgressMessage.set(message);
    }

    public ObservableField<String> getDfuProgressMessage() {
        return dfuProgressMessage;
    }

    /**
     * The DFU library calls these listener methods. Methods for visible stages replace the status
     * text, and the others only log.
     */
    @Override
    public void onDeviceConnecting(String deviceAddress) {
        Logger.i("DFU connecting to " + deviceAddress);
        setDfuProgressMessage(getApplication().getString(R.string.dfu_page_connecting_text));
    }

    @Override
    public void onDeviceConnected(String deviceAddress) {
        Logger.i("DFU connected to " + deviceAddress);
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        Logger.i("DFU starting: " + deviceAddress);
        setDfuProgressMessage(getApplication().getString(R.string.dfu_page_starting_text));
    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {
        Logger.i("DFU started for " + deviceAddress);
        setDfuProgressMessage(getApplication().getString(R.string.dfu_page_started_text));
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        Logger.i("Enabling DFU mode for " + deviceAddress);
    }

    /**
     * Only percent is used; speed and the part counters are ignored.
     */
    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        Logger.i("DFU progress: " + percent + " %");
        setDfuProgress(percent);
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        Logger.i("Validating firmware ...");
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        Logger.i("DFU disconnecting from " + deviceAddress);
        setDfuProgressMessage(getApplication().getString(R.string.dfu_page_disconnecting_text));
    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {
        Logger.i("DFU disconnected from " + deviceAddress);
    }

    /**
     * Posts success first, then saves the new hash and removes the listener, so no further
     * callbacks reach this view model.
     */
    @Override
    public void onDfuCompleted(String deviceAddress) {
        Logger.i("DFU completed!");
        setDfuSuccess(R.string.dfu_completed);
        updateLocalDatabase();
        unSubscribeFromObservables();
    }

    /**
     * The DFU notification is cancelled here, but not on completion or error.
     */
    @Override
    public void onDfuAborted(String deviceAddress) {
        Logger.w("DFU aborted!");
        cancelNotification();
        setDfuError(R.string.dfu_aborted);
        unSubscribeFromObservables();
    }

    /**
     * The library's error code and type are only logged; the view always gets the generic
     * internal-error string.
     */
    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        Logger.e("DFU error: " + message + " - error code: " + error);
        setDfuError(R.string.dfu_failed_internal_error);
        unSubscribeFromObservables();
    }


    /**
     * Removes the progress listener and drops any pending download; onCleared itself does not
     * abort the DFU service.
     */
    @Override
    protected void onCleared() {
        unSubscribeFromObservables();
        super.onCleared();
    }
}

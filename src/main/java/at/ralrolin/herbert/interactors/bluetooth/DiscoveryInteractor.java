/*
 * Runs one BLE scan at a time for devices that advertise a given service UUID, and passes each
 * matching device to the caller's callback. The active scan is tracked by its Disposable.
 * startScanning does nothing while that is live, and stopScanning disposes it. A scan error ends
 * the scan and is published through the scanException LiveData.
 */
package at.ralrolin.herbert.interactors.bluetooth;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.application.HerbertApp;
import at.ralrolin.herbert.callbacks.DeviceDiscoveryCallBack;

import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.disposables.Disposable;

public class DiscoveryInteractor {
    private final MutableLiveData<BleScanException> scanException = new MutableLiveData<>();
    private Disposable scanDisposable;

    private RxBleClient rxBleClient;

    public DiscoveryInteractor(Context context) {
        // Without a context the client stays null, and startScanning only logs a warning.
        if (context != null) {
            rxBleClient = ((HerbertApp)context.getApplicationContext()).getRxBleClient();
        }
    }

    /**
     * Starts the scan for bluetooth devices which match a defined scanFilter.
     * The devices are passed to the DeviceDiscoveryCallBack.
     */
    public void startScanning(String scanFilter, @NonNull DeviceDiscoveryCallBack callBack) {
        try {
            // A second start while scanning is ignored, so only the first callback keeps receiving
            // results.
            if (!isScanning()) {
                if (rxBleClient == null) {
                    Logger.w("The BLE client is not initialized yet!");
                } else {
                    // ALL_MATCHES reports every matching advertisement, so the same device can
                    // reach the callback many times. ParcelUuid.fromString throws on a malformed
                    // UUID string; the catch below logs that, and no scan starts.
                    scanDisposable = rxBleClient
                            .scanBleDevices(
                                    new ScanSettings.Builder()
                                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                                            .build(),
                                    new ScanFilter.Builder()
                                            .setServiceUuid(ParcelUuid.fromString(scanFilter))
                                            .build()
                            )
                            .subscribe(
                                    scanResult -> callBack.onDeviceDiscovered(scanResult.getBleDevice()),
                                    error -> setScanException((BleScanException) error)
                            );
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Stops currently running scans.
     */
    public void stopScanning() {
        try {
            if (isScanning()) {
                scanDisposable.dispose();
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private boolean isScanning() {
        // After a scan error the subscription counts as disposed too, so a new scan can be
        // started.
        return scanDisposable != null && !scanDisposable.isDisposed();
    }

    private void setScanException(BleScanException error) {
        this.scanException.setValue(error);
    }

    public MutableLiveData<BleScanException> getScanException() {
        return scanException;
    }
}

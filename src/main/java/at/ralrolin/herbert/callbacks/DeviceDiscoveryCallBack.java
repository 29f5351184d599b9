/*
 * Single-method listener handed a BLE device when one is discovered.
 */
package at.ralrolin.herbert.callbacks;

import com.polidea.rxandroidble2.RxBleDevice;

public interface DeviceDiscoveryCallBack {
    void onDeviceDiscovered(RxBleDevice bleDevice);
}

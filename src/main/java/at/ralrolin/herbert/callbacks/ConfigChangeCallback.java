/*
 * Lets a caller react to taps on a time characteristic, on a device's name, or on a firmware
 * update that carries a firmware hash.
 */
package at.ralrolin.herbert.callbacks;

import at.ralrolin.herbert.models.BaseTimeCharacteristic;
import at.ralrolin.herbert.models.HerbertDevice;

public interface ConfigChangeCallback {
    void onTimeClicked(BaseTimeCharacteristic characteristic);

    void onDeviceNameClicked(HerbertDevice device);

    void onDfuClicked(HerbertDevice device, String firmwareHash);
}

/*
 * Single-method listener told which HerbertDevice was clicked.
 */
package at.ralrolin.herbert.callbacks;

import at.ralrolin.herbert.models.HerbertDevice;

public interface DeviceClickCallback {
    void onDeviceClicked(final HerbertDevice device);
}

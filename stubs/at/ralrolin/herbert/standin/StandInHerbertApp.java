package at.ralrolin.herbert.standin;

import at.ralrolin.herbert.application.HerbertApp;

import com.polidea.rxandroidble2.RxBleClient;

/**
 * Stand-in application: the real HerbertApp, handing out the stand-in BLE client that the
 * launcher or a test gives it instead of the phone's Bluetooth.
 */
public class StandInHerbertApp extends HerbertApp {

    public static StandInBleClient bleClient = new StandInBleClient();

    @Override
    public RxBleClient getRxBleClient() {
        return bleClient;
    }
}

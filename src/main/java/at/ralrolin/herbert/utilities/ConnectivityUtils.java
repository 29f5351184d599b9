/*
 * Static helpers that ask the system to turn on Bluetooth or location, and that report whether
 * Bluetooth or a network is up. Each method catches and logs any exception. A failed request then
 * does nothing, and a failed check returns false.
 */
package at.ralrolin.herbert.utilities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.orhanobut.logger.Logger;

public class ConnectivityUtils {

    /**
     * Shows the system dialog that asks the user to turn Bluetooth on. It neither waits for the
     * answer nor reports it.
     */
    public static void enableBluetooth(Context context) {

        try {

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            context.startActivity(enableBtIntent);

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Returns true only when an active network exists and is connected or still connecting, so a
     * network that is still connecting already counts as online. A missing ConnectivityManager or
     * any exception gives false.
     */
    public static boolean hasInternetConnection(Context context) {

        boolean hasInternetConnection = false;

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                hasInternetConnection = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return hasInternetConnection;

    }

    /**
     * Opens the system location settings screen, where the user has to turn location on.
     */
    public static void enableGps(Context context) {

        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

    }

    /**
     * Returns false both when Bluetooth is off and when the device has no Bluetooth adapter; only
     * the second case logs a warning.
     */
    public static boolean isBluetoothOn() {

        boolean isEnabled = false;

        try {

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            if (adapter != null) {
                isEnabled = adapter.isEnabled();
            } else {
                Logger.w("This device does not support Bluetooth!");
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return isEnabled;
    }


}

package at.ralrolin.herbert.views.fragments;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.data.database.HerbertDatabase;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.standin.StandInBleClient;
import at.ralrolin.herbert.standin.StandInHerbertApp;
import at.ralrolin.herbert.views.activities.DeviceDetailActivity;
import at.ralrolin.herbert.views.activities.MainActivity;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    private MainActivity activity;

    /**
     * Builds the activity through setup() so that the fragments are attached and the first scan
     * has begun. The activity is kept in the field for later intent and permission assertions. A
     * missing HomeFragment fails the test instead of returning null.
     */
    private HomeFragment openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    private static int scanningDuration(HomeFragment home) {
        return home.getResources().getInteger(R.integer.scanning_duration);
    }

    @Test
    public void theScanStoresAndListsEachDeviceFoundUntilScanningEnds() {
        // Set before openHome, because the fragment already scans during setup (refreshing is true
        // right after). Of the three advertisers, the test expects two rows, so the one with
        // another service must be left out; StandInBleClient.matches rejects a device whose
        // service differs from a filter's UUID.
        StandInHerbertApp.bleClient = new StandInBleClient(herbert,
                new StandInBleClient.Device("C0:FF:EE:00:00:02", Constants.HERBERT_GATT_SRV_UUID),
                new StandInBleClient.Device("C0:FF:EE:00:00:03", "0000180F-0000-1000-8000-00805F9B34FB"));
        HomeFragment home = openHome();
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.swiperefresh);
        RecyclerView list = home.getView().findViewById(R.id.list);
        assertTrue(refresh.isRefreshing());

        waitFor("the devices in the list", () -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Herbert", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Bucket 1", ((TextView) row.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("Bucket 2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(stored(MAC, device -> true).isDiscovered());

        // Advancing by scanning_duration ends the scan, which must clear both the
        // SwipeRefreshLayout spinner and the binding's refreshing flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(scanningDuration(home)));
        assertFalse(refresh.isRefreshing());
        assertFalse(home.binding.getIsRefreshing());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MAC, detail.getStringExtra("herbert_device_mac"));
    }

    @Test
    public void refreshingScansAgainWithoutStoringADeviceTwice() {
        HomeFragment home = openHome();
        RecyclerView list = home.getView().findViewById(R.id.list);
        waitFor("the first scan", () -> list.getChildCount() == 1);
        home.deviceViewModel.stopScanning();
        // Stopping the scan must mark the stored device as not discovered and empty the list, so
        // the refresh below is seen to bring it back.
        waitFor("the device offline", () -> list.getChildCount() == 0 && !stored(MAC, device -> true).isDiscovered());

        home.onRefresh();
        assertTrue(home.binding.getIsRefreshing());
        // The rescan finds the same MAC again. The row count below then shows that it updated the
        // existing database row rather than inserting a second one.
        waitFor("the device found again", () -> list.getChildCount() == 1 && stored(MAC, device -> true).isDiscovered());

        LiveData<List<HerbertDevice>> rows = HerbertDatabase.getDatabase(activity).deviceDao().getAll();
        // Room's LiveData runs its query only while it is observed, so a no-op observer is
        // attached to get any value at all.
        rows.observeForever(value -> { });
        waitFor("all rows", () -> rows.getValue() != null);
        assertEquals(1, rows.getValue().size());
    }

    @Test
    public void withNothingFoundTheEmptyMessageShows() {
        // A client with no devices: the scan runs its full duration, finds nothing, and must
        // switch the binding to empty.
        StandInHerbertApp.bleClient = new StandInBleClient();
        HomeFragment home = openHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(scanningDuration(home)));

        waitFor("the empty list", () -> home.binding.getIsEmpty());
        assertEquals(View.GONE, home.getView().findViewById(R.id.list).getVisibility());
        // The empty-state message is taken as the first child of the fragment's root view, so
        // reordering that layout breaks this lookup.
        TextView message = (TextView) ((ViewGroup) home.getView()).getChildAt(0);
        assertEquals(home.getString(R.string.plant_list_empty), message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
    }

    @Test
    public void withBluetoothOffTheScanAsksToEnableIt() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HomeFragment home = openHome();

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(home.binding.getIsRefreshing());
    }

    @Test
    public void aMissingLocationPermissionIsRequested() {
        HomeFragment home = openHome();
        home.onScanningFailed(new BleScanException(BleScanException.LOCATION_PERMISSION_MISSING));

        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void disabledLocationServicesOpenTheGpsDialog() {
        HomeFragment home = openHome();
        home.onScanningFailed(new BleScanException(BleScanException.LOCATION_SERVICES_DISABLED));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.enable_gps_dialog_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons deliver their click listener through a message on the main looper,
        // so the looper is idled before looking for the settings intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void otherScanFailuresShowTheirMessage() {
        HomeFragment home = openHome();
        // Each pair maps a BleScanException reason to the string resource its Snackbar must show;
        // UNKNOWN_ERROR_CODE gets scan_failed_default.
        int[][] messages = {
                {BleScanException.BLUETOOTH_NOT_AVAILABLE, R.string.scan_failed_ble_not_available},
                {BleScanException.SCAN_FAILED_ALREADY_STARTED, R.string.scan_failed_already_started},
                {BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED, R.string.scan_failed_registration},
                {BleScanException.SCAN_FAILED_INTERNAL_ERROR, R.string.scan_failed_internal_error},
                {BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED, R.string.scan_failed_feature_not_supported},
                {BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES, R.string.scan_failed_out_of_resource},
                {BleScanException.UNKNOWN_ERROR_CODE, R.string.scan_failed_default},
        };
        for (int[] message : messages) {
            home.onScanningFailed(new BleScanException(message[0]));
            // Snackbar.show hands the showing to a main-looper handler, so the looper is idled
            // before its view is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Each Snackbar is added last to the content view.
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView snackbar = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
            assertEquals(home.getString(message[1]), snackbar.getText().toString());
        }
    }
}

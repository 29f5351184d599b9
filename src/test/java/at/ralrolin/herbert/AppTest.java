/*
 * Gives each device test the same starting point. setUpHerbert builds a device with seven
 * characteristic payloads and installs it as the app's Bluetooth client, and
 * forgetTheProcessWideState clears the statics that would otherwise carry one test's app into the
 * next. The helpers serveFirmware, waitFor and stored let subclasses serve a firmware zip and wait
 * on background work while the main looper keeps running.
 */
package at.ralrolin.herbert;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.data.database.HerbertDatabase;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.standin.FirmwareServer;
import at.ralrolin.herbert.standin.StandInBleClient;
import at.ralrolin.herbert.standin.StandInHerbertApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as StandInHerbertApp with one stand-in Herbert, Bluetooth on, and a fresh database
 * for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHerbertApp.class)
public abstract class AppTest {

    /**
     * The one device address the client reports, used by subclasses to look up its row.
     */
    protected static final String MAC = "C0:FF:EE:00:00:01";

    /**
     * Static, so one server lives for the whole test run and later calls only swap its firmware.
     */
    private static FirmwareServer firmwareServer;

    protected StandInBleClient.Device herbert;

    @Before
    public void setUpHerbert() {
        herbert = new StandInBleClient.Device(MAC, Constants.HERBERT_GATT_SRV_UUID)
                .with(Constants.DEVICE_NAME_CHARACTERISTIC_UUID, "Basil".getBytes())
                .with(Constants.LIGHT_MODE_CHARACTERISTIC_UUID, new byte[]{0x01})
                .with(Constants.BRIGHTNESS_CHARACTERISTIC_UUID, new byte[]{40})
                .with(Constants.TURN_ON_TIME_CHARACTERISTIC_UUID, new byte[]{7, 15})
                .with(Constants.TURN_OFF_TIME_CHARACTERISTIC_UUID, new byte[]{21, 30})
                .with(Constants.CURRENT_TIME_CHARACTERISTIC_UUID, new byte[]{0, 0})
                .with(Constants.WATER_LEVEL_CHARACTERISTIC_UUID, new byte[]{1});
        StandInHerbertApp.bleClient = new StandInBleClient(herbert);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Every test runs a new app with its own files; a process keeps these for its life.
     */
    @After
    public void forgetTheProcessWideState() throws Exception {
        // Cleared so the next getDatabase builds a database for the next test's application rather
        // than reusing this one.
        Field database = HerbertDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // The shared view-model factory holds an application, so it is dropped too.
        Field viewModelFactory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        viewModelFactory.setAccessible(true);
        viewModelFactory.set(null, null);
        // FileProvider caches path strategies per authority; emptying the cache makes the next
        // test resolve them again.
        Field fileProviders = FileProvider.class.getDeclaredField("sCache");
        fileProviders.setAccessible(true);
        ((Map<?, ?>) fileProviders.get(null)).clear();
    }

    /**
     * The firmware server stand-in at herbert.dfu.url, serving the given zip.
     */
    protected static FirmwareServer serveFirmware(byte[] zip) throws IOException {
        if (firmwareServer == null) {
            firmwareServer = new FirmwareServer(Constants.DFU_DOWNLOAD_BASE_URL.toString());
        }
        firmwareServer.setFirmware(zip);
        return firmwareServer;
    }

    /**
     * Runs the main looper while background work (scans, Room, RxJava) goes on, until the
     * condition holds; fails after ten seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock deadline, 10 000 ms from the first check.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
            // Running posted main-thread work lets LiveData deliver results that background
            // threads set.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The device row as the database holds it once the condition holds.
     */
    protected static HerbertDevice stored(String mac, Predicate<HerbertDevice> condition) {
        LiveData<HerbertDevice> device = HerbertDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceDao().loadDevice(mac);
        // An observer keeps the LiveData active, without which Room would not run the query.
        device.observeForever(value -> { });
        // A null value means the row isn't there yet; the predicate then waits for the wanted
        // state.
        waitFor("the stored device", () -> device.getValue() != null && condition.test(device.getValue()));
        return device.getValue();
    }
}

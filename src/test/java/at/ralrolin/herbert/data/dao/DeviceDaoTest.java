/*
 * Checks DeviceDao against the test database. Each test writes through inBackground, which blocks
 * the test thread until a fresh single-thread executor finishes the call, and reads through
 * valueOf, which observes a query until it has a value.
 */
package at.ralrolin.herbert.data.dao;

import android.arch.lifecycle.LiveData;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.data.database.HerbertDatabase;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.models.NameCharacteristic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The queries behind the device list and the detail page.
 */
public class DeviceDaoTest extends AppTest {

    private DeviceDao dao;

    @Before
    public void openDao() {
        dao = HerbertDatabase.getDatabase(RuntimeEnvironment.getApplication()).deviceDao();
    }

    /**
     * Room refuses writes on the main thread.
     */
    private static <T> T inBackground(Callable<T> write) throws Exception {
        // get rethrows a failure of the call, wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(write).get();
    }

    private static HerbertDevice device(String mac, String name) {
        HerbertDevice device = new HerbertDevice();
        device.setMac(mac);
        device.setNameCharacteristic(new NameCharacteristic(name));
        return device;
    }

    private static <T> T valueOf(LiveData<T> live) {
        live.observeForever(value -> { });
        // An empty list is not null, so queries that match nothing still return.
        waitFor("the query", () -> live.getValue() != null);
        return live.getValue();
    }

    @Test
    public void aDeviceIsStoredOnceAndUpdatedByItsMac() throws Exception {
        inBackground(() -> dao.insert(device("AA:BB:CC:DD:EE:01", "Basil")));
        // A second insert with a known mac returns -1 and leaves the first row, so the name Mint
        // is never stored.
        assertEquals(-1L, (long) inBackground(() -> dao.insert(device("AA:BB:CC:DD:EE:01", "Mint"))));
        // update reports the rows changed: 1 for the stored mac, 0 for an unknown one, which
        // inserts nothing.
        assertEquals(1, (int) inBackground(() -> dao.update(device("AA:BB:CC:DD:EE:01", "Sage"))));
        assertEquals(0, (int) inBackground(() -> dao.update(device("AA:BB:CC:DD:EE:02", "Sage"))));

        List<HerbertDevice> all = valueOf(dao.getAll());
        assertEquals(1, all.size());
        assertEquals("Sage", all.get(0).getNameCharacteristic().getName());
    }

    @Test
    public void availabilityMarksOneDeviceByMacIgnoringCaseOrAll() throws Exception {
        inBackground(() -> dao.insert(device("AA:BB:CC:DD:EE:01", "Basil")));
        inBackground(() -> dao.insert(device("AA:BB:CC:DD:EE:02", "Mint")));

        // The lower-case mac matches the upper-case row and changes exactly one row.
        assertEquals(1L, (long) inBackground(() -> dao.setAvailability("aa:bb:cc:dd:ee:02", true)));
        List<HerbertDevice> discovered = valueOf(dao.getAllDiscovered());
        assertEquals(1, discovered.size());
        assertEquals("AA:BB:CC:DD:EE:02", discovered.get(0).getMac());

        // Without a mac both rows change, so the result is 2, followed by an empty discovered
        // list.
        assertEquals(2L, (long) inBackground(() -> dao.setAvailability(false)));
        assertEquals(0, valueOf(dao.getAllDiscovered()).size());
    }

    @Test
    public void loadingAnUnknownDeviceGivesNothing() throws Exception {
        LiveData<HerbertDevice> unknown = dao.loadDevice("AA:BB:CC:DD:EE:09");
        unknown.observeForever(value -> { });
        inBackground(() -> dao.insert(device("AA:BB:CC:DD:EE:01", "Basil")));
        assertEquals("Basil", valueOf(dao.loadDevice("AA:BB:CC:DD:EE:01")).getNameCharacteristic().getName());
        // Observed before the insert, the unknown mac still yields no row afterwards.
        assertNull(unknown.getValue());
    }
}

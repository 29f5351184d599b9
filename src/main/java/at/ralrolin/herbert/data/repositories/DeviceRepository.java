package at.ralrolin.herbert.data.repositories;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import at.ralrolin.herbert.data.dao.DeviceDao;
import at.ralrolin.herbert.data.database.HerbertDatabase;
import at.ralrolin.herbert.models.HerbertDevice;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reads return LiveData that Room fills in the background; writes run one after another on a
 * background thread, since Room refuses them on the main thread.
 */
public class DeviceRepository {

    private static final Executor writer = Executors.newSingleThreadExecutor();

    private final DeviceDao deviceDao;

    public DeviceRepository(Application application) {
        deviceDao = HerbertDatabase.getDatabase(application).deviceDao();
    }

    /**
     * The devices found by the current scan; stopping a scan marks every device as not found.
     */
    public LiveData<List<HerbertDevice>> getAllDevices() {
        return deviceDao.getAllDiscovered();
    }

    public LiveData<HerbertDevice> loadDevice(String mac) {
        return deviceDao.loadDevice(mac);
    }

    public void insert(HerbertDevice device) {
        writer.execute(() -> deviceDao.insert(device));
    }

    public void update(HerbertDevice device) {
        writer.execute(() -> deviceDao.update(device));
    }

    public void updateStatus(boolean isDiscovered) {
        writer.execute(() -> deviceDao.setAvailability(isDiscovered));
    }

    public void updateStatus(String mac, boolean isDiscovered) {
        writer.execute(() -> deviceDao.setAvailability(mac, isDiscovered));
    }
}

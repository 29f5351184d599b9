/*
 * Holds the single Room database of the app, with one table of HerbertDevice rows whose
 * characteristic fields Room stores through the six listed converters, and hands out its
 * DeviceDao.
 */
package at.ralrolin.herbert.data.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import at.ralrolin.herbert.data.converter.BrightnessCharacteristicConverter;
import at.ralrolin.herbert.data.converter.LightCharacteristicConverter;
import at.ralrolin.herbert.data.converter.NameCharacteristicConverter;
import at.ralrolin.herbert.data.converter.OffTimeCharacteristicConverter;
import at.ralrolin.herbert.data.converter.OnTimeCharacteristicConverter;
import at.ralrolin.herbert.data.converter.WaterLevelCharacteristicConverter;
import at.ralrolin.herbert.data.dao.DeviceDao;
import at.ralrolin.herbert.models.HerbertDevice;

/**
 * One database for the whole app, so every LiveData it hands out sees every write.
 */
@Database(entities = {HerbertDevice.class}, version = 1, exportSchema = false)
@TypeConverters({NameCharacteristicConverter.class, LightCharacteristicConverter.class, BrightnessCharacteristicConverter.class,
        OnTimeCharacteristicConverter.class, OffTimeCharacteristicConverter.class, WaterLevelCharacteristicConverter.class})
public abstract class HerbertDatabase extends RoomDatabase {

    // Volatile so a thread that skips the lock in getDatabase sees a fully built instance once
    // another thread has published it.
    private static volatile HerbertDatabase instance;

    public abstract DeviceDao deviceDao();

    public static HerbertDatabase getDatabase(Context context) {
        // Double-checked: the outer test avoids the lock after the first call, and the inner one
        // stops two threads that both saw null from building two databases on the same file.
        if (instance == null) {
            synchronized (HerbertDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), HerbertDatabase.class, "herbert.db").build();
                }
            }
        }
        return instance;
    }
}

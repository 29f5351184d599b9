/*
 * Room data access for the device table: reads return LiveData that Room refreshes when the table
 * changes, while writes update rows or set the discovered flag.
 */
package at.ralrolin.herbert.data.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import at.ralrolin.herbert.models.HerbertDevice;

import java.util.List;

@Dao
public interface DeviceDao {

    @Query("SELECT * FROM device")
    LiveData<List<HerbertDevice>> getAll();

    @Query("SELECT * FROM device WHERE discovered = 1")
    LiveData<List<HerbertDevice>> getAllDiscovered();

    /**
     * LIKE without wildcards in the argument matches ASCII case-insensitively, and LIMIT 1 keeps
     * only the first match.
     */
    @Query("SELECT * FROM device WHERE mac_address LIKE :mac LIMIT 1")
    LiveData<HerbertDevice> loadDevice(String mac);

    @Update
    int update(HerbertDevice device);

    /**
     * With IGNORE, a conflicting row is skipped and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(HerbertDevice device);

    /**
     * With no WHERE clause, this sets the flag on every row.
     */
    @Query("UPDATE device SET discovered = :isDiscovered")
    long setAvailability(boolean isDiscovered);

    @Query("UPDATE device SET discovered = :isDiscovered WHERE mac_address LIKE :mac")
    long setAvailability(String mac, boolean isDiscovered);
}

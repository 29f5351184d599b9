/*
 * Room type converters between an OffTimeCharacteristic and its raw bytes. A null value is written
 * as an empty array, which comes back as a characteristic built from zero bytes, not as null.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.OffTimeCharacteristic;

public class OffTimeCharacteristicConverter {
    @TypeConverter
    public static OffTimeCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new OffTimeCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(OffTimeCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

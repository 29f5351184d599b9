/*
 * Room type converters between an OnTimeCharacteristic and its raw bytes. A null value is written
 * as an empty array, which comes back as a characteristic built from zero bytes, not as null.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.OnTimeCharacteristic;

public class OnTimeCharacteristicConverter {
    @TypeConverter
    public static OnTimeCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new OnTimeCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(OnTimeCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

/*
 * Room type converters between a LightModeCharacteristic and its raw bytes. Null is stored as an
 * empty array, and reading that back gives a characteristic built from zero bytes, not null.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.LightModeCharacteristic;

public class LightCharacteristicConverter {
    @TypeConverter
    public static LightModeCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new LightModeCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(LightModeCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

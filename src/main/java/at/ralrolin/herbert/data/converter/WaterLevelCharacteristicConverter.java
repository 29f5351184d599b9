/*
 * Room type converters that store a WaterLevelCharacteristic as its raw bytes and rebuild it from
 * them. Null is written as an empty array, and reading that array back yields a characteristic
 * built from zero bytes instead of null.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.WaterLevelCharacteristic;

public class WaterLevelCharacteristicConverter {
    @TypeConverter
    public static WaterLevelCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new WaterLevelCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(WaterLevelCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

/*
 * Room type converters that store a BrightnessCharacteristic as its raw bytes and rebuild it from
 * them. A null characteristic is written as an empty array, which reads back as a characteristic
 * built from zero bytes rather than null, so null does not survive a round trip.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.BrightnessCharacteristic;

public class BrightnessCharacteristicConverter {
    @TypeConverter
    public static BrightnessCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new BrightnessCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(BrightnessCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

/*
 * Room type converters between a NameCharacteristic and its raw bytes. Storing null writes an
 * empty array; reading it back builds a characteristic from zero bytes rather than returning null.
 */
package at.ralrolin.herbert.data.converter;

import android.arch.persistence.room.TypeConverter;
import android.support.annotation.NonNull;

import at.ralrolin.herbert.models.NameCharacteristic;

public class NameCharacteristicConverter {
    @TypeConverter
    public static NameCharacteristic toCharacteristic(@NonNull byte[] bytes) {
        return new NameCharacteristic(bytes);
    }

    @TypeConverter
    public static byte[] toBytes(NameCharacteristic characteristic) {
        if (characteristic != null) {
            return characteristic.getData();
        } else {
            return new byte[]{};
        }
    }
}

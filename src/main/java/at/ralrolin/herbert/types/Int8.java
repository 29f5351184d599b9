/*
 * Turns an int, or the first byte of an array, into an unsigned 0–255 value by masking with 0xff;
 * for example, -1 gives 255.
 */
package at.ralrolin.herbert.types;

import java.io.Serializable;

public class Int8 implements Serializable {
    public static int fromInt(int integer) {
        return (integer & 0xff);
    }

    public static int fromBytes(byte[] bytes) {
        // Null or empty input gives 0.
        if (bytes == null || bytes.length <= 0) return 0;
        return (bytes[0] & 0xff);
    }
}

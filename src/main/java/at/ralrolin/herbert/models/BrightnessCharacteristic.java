/*
 * Wraps one brightness value as a one-byte characteristic under the brightness UUID. Both
 * constructors set the value through the bindable setter: the int constructor calls setBrightness
 * directly, and the byte constructor goes through setData, which reads byte 0. getData writes the
 * value back as a single byte through Int8.fromInt.
 */
package at.ralrolin.herbert.models;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

import at.ralrolin.herbert.BR;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.types.Int8;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;

public class BrightnessCharacteristic extends HerbertCharacteristic {

    private int brightness;

    public BrightnessCharacteristic(int brightness) {
        super(Constants.BRIGHTNESS_CHARACTERISTIC_UUID);
        setBrightness(brightness);
    }

    public BrightnessCharacteristic(byte[] data) {
        super(Constants.BRIGHTNESS_CHARACTERISTIC_UUID);
        // A null or empty array makes setData do nothing, so brightness stays at the field default
        // of 0.
        setData(data);
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put((byte)Int8.fromInt(getBrightness()));
        return buffer.array();
    }

    @Override
    public void setData(@Nullable byte[] data) {
        try {
            if (data != null && data.length > 0) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                // get(0) yields a signed byte, so payload values above 0x7F arrive here as
                // negative ints.
                setBrightness(buffer.get(0));
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public boolean isReadable() {
        return true;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        notifyPropertyChanged(BR.brightness);
    }

    @Bindable
    public int getBrightness() {
        return brightness;
    }
}

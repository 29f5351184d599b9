/*
 * Holds an hour and a minute as an observable characteristic and converts them to and from a
 * two-byte payload, hour first and minute second. getData writes each value as one byte through
 * Int8.fromInt. setData reads bytes 0 and 1 back through the setters, so bound views are notified.
 * Subclasses supply the UUID.
 */
package at.ralrolin.herbert.models;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

import at.ralrolin.herbert.BR;
import at.ralrolin.herbert.types.Int8;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;

public class BaseTimeCharacteristic extends HerbertCharacteristic {

    private int hour;
    private int minute;

    public BaseTimeCharacteristic(String uuid) {
        super(uuid);
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.put((byte) Int8.fromInt(getHour()));
        buffer.put((byte) Int8.fromInt(getMinute()));
        return buffer.array();
    }

    @Override
    public void setData(@Nullable byte[] data) {
        try {
            if (data != null && data.length > 0) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                // buffer.get returns a signed byte widened to int, so raw bytes above 0x7F come
                // back negative. With a one-byte array the hour is set first, then get(1) throws,
                // and the catch only logs it, so the minute keeps its previous value.
                setHour(buffer.get(0));
                setMinute(buffer.get(1));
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

    public void setHour(int hour) {
        this.hour = hour;
        notifyPropertyChanged(BR.hour);
    }

    @Bindable
    public int getHour() {
        return hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
        notifyPropertyChanged(BR.minute);
    }

    @Bindable
    public int getMinute() {
        return minute;
    }
}

/*
 * Packs four light flags into one byte and unpacks them again. Bit 1 is auto, bit 2 is smooth
 * change, and bit 0 is shared: it carries holiday when auto is set and on/off otherwise, so only
 * one of those two flags travels in a payload. Decoding reads auto first so that it knows how to
 * interpret bit 0.
 */
package at.ralrolin.herbert.models;

import android.databinding.Bindable;
import android.support.annotation.Nullable;

import at.ralrolin.herbert.BR;
import at.ralrolin.herbert.commons.Constants;

import com.orhanobut.logger.Logger;

import java.util.BitSet;

public class LightModeCharacteristic extends HerbertCharacteristic {

    private boolean auto;
    private boolean holiday;
    private boolean isOn;
    private boolean smoothChange;

    public LightModeCharacteristic(boolean isOn, boolean auto, boolean holiday, boolean smoothChange) {
        super(Constants.LIGHT_MODE_CHARACTERISTIC_UUID);
        setOn(isOn);
        setAuto(auto);
        setHoliday(holiday);
        setSmoothChange(smoothChange);
    }

    public LightModeCharacteristic(byte[] data) {
        super(Constants.LIGHT_MODE_CHARACTERISTIC_UUID);
        setData(data);
    }

    @Override
    public byte[] getData() {
        // The 3 only sizes the BitSet's storage. toByteArray drops trailing zero bytes, so an
        // all-clear set would give an empty array, which is why the return falls back to a single
        // zero byte. Example: auto and holiday set with smooth change off sets bits 0 and 1 and
        // yields {0x03}.
        BitSet bitSet = new BitSet(3);

        if (isAuto()) {
            // In auto mode the on flag is not encoded at all.
            bitSet.set(0, isHoliday());
        } else {
            bitSet.set(0, isOn());
        }

        bitSet.set(1, isAuto());
        bitSet.set(2, isSmoothChange());

        return bitSet.isEmpty() ? new byte[1] : bitSet.toByteArray();
    }

    @Override
    public void setData(@Nullable byte[] data) {
        if (data != null) {
            try {
                // BitSet.valueOf takes bit 0 as the lowest bit of data[0]. An empty array gives an
                // empty set, so smooth change, auto and on all become false, while holiday keeps
                // its value.
                BitSet bitSet = BitSet.valueOf(data);
                setSmoothChange(bitSet.get(2));
                // auto must be set before bit 0 is read, because the branch below depends on it.
                setAuto(bitSet.get(1));
                if (isAuto()) {
                    // Whichever of holiday or on is not chosen keeps its previous value, which is
                    // false when called from the byte constructor.
                    setHoliday(bitSet.get(0));
                } else {
                    setOn(bitSet.get(0));
                }
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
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

    public void setAuto(boolean auto) {
        this.auto = auto;
        notifyPropertyChanged(BR.auto);
    }

    @Bindable
    public boolean isAuto() {
        return auto;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
        notifyPropertyChanged(BR.holiday);
    }

    @Bindable
    public boolean isHoliday() {
        return holiday;
    }

    public void setOn(boolean on) {
        isOn = on;
        notifyPropertyChanged(BR.on);
    }

    @Bindable
    public boolean isOn() {
        return isOn;
    }

    public void setSmoothChange(boolean smoothChange) {
        this.smoothChange = smoothChange;
        notifyPropertyChanged(BR.smoothChange);
    }

    @Bindable
    public boolean isSmoothChange() {
        return smoothChange;
    }
}

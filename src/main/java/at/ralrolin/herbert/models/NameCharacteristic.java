/*
 * Device name as a characteristic, encoded as the raw bytes of the string. getData returns an
 * empty array for a null or empty name. setData decodes with the platform default charset and
 * falls back to "Herbert" when the payload is null or empty.
 */
package at.ralrolin.herbert.models;

import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import at.ralrolin.herbert.BR;
import at.ralrolin.herbert.commons.Constants;

public class NameCharacteristic extends HerbertCharacteristic {

    private String name;

    public NameCharacteristic(String name) {
        super(Constants.DEVICE_NAME_CHARACTERISTIC_UUID);
        setName(name);
    }

    public NameCharacteristic(byte[] data) {
        super(Constants.DEVICE_NAME_CHARACTERISTIC_UUID);
        setData(data);
    }

    @Override
    public byte[] getData() {
        // getBytes() and new String(byte[]) both use the platform default charset, which is UTF-8
        // on Android, so encoding and decoding agree.
        return TextUtils.isEmpty(getName()) ? new byte[0] : getName().getBytes();
    }

    @Override
    public void setData(@Nullable byte[] data) {
        if (data != null && data.length > 0) {
            setName(new String(data));
        } else {
            setName("Herbert");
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

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getName() {
        return name;
    }

}

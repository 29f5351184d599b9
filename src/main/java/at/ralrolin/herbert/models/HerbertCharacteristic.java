/*
 * Abstract base for the characteristic models. It stores the parsed UUID and declares the byte
 * conversion and access flags that each subclass implements, and extending BaseObservable lets
 * subclass setters notify data binding.
 */
package at.ralrolin.herbert.models;

import android.databinding.BaseObservable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

public abstract class HerbertCharacteristic extends BaseObservable implements Serializable {

    private UUID uuid;

    public HerbertCharacteristic(String uuid) {
        setUuid(uuid);
    }

    public boolean isValid() {
        return getUuid() != null;
    }

    public void setUuid(String uuid) {
        // A null or empty string leaves uuid null, so isValid returns false. A malformed non-empty
        // string makes UUID.fromString throw IllegalArgumentException out of the constructor.
        if (!TextUtils.isEmpty(uuid))
            this.uuid = UUID.fromString(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }

    public abstract byte[] getData();

    public abstract void setData(@Nullable byte[] data);

    public abstract boolean isReadable();

    public abstract boolean isWritable();
}

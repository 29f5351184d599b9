/*
 * Room entity for one device in the "device" table, keyed by its MAC address, that also carries
 * the six characteristic models as BLOB-affinity columns. A device is created either empty, for
 * Room, or from an RxBleDevice, which copies only the MAC. Equality and hashing both depend on the
 * MAC alone. getCharacteristics gathers the characteristic fields in a fixed order for callers
 * that iterate over them.
 */
package at.ralrolin.herbert.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.polidea.rxandroidble2.RxBleDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "device")
public class HerbertDevice implements Serializable {

    /**
     * Initialised so the non-null primary key has a value before setMac is called.
     */
    @NonNull
    @ColumnInfo(name = "mac_address")
    @PrimaryKey
    private String mac = "";

    @ColumnInfo(name = "discovered")
    private boolean discovered = false;

    @ColumnInfo(name = "firmware_hash")
    private String firmwareHash;

    @Ignore
    private int index;

    @ColumnInfo(name = "image_path")
    private String photoUri;

    @ColumnInfo(name = "name_characteristic", typeAffinity = ColumnInfo.BLOB)
    private NameCharacteristic nameCharacteristic;

    @ColumnInfo(name = "light_characteristic", typeAffinity = ColumnInfo.BLOB)
    private LightModeCharacteristic lightCharacteristic;

    @ColumnInfo(name = "brightness_characteristic", typeAffinity = ColumnInfo.BLOB)
    private BrightnessCharacteristic brightnessCharacteristic;

    @ColumnInfo(name = "on_time_characteristic", typeAffinity = ColumnInfo.BLOB)
    private OnTimeCharacteristic onTimeCharacteristic;

    @ColumnInfo(name = "off_time_characteristic", typeAffinity = ColumnInfo.BLOB)
    private OffTimeCharacteristic offTimeCharacteristic;

    /**
     * The column name is part of the stored table layout; changing the string means reading and
     * writing a different column.
     */
    @ColumnInfo(name = "watter_level_characteristic", typeAffinity = ColumnInfo.BLOB)
    private WaterLevelCharacteristic waterLevelCharacteristic;

    public HerbertDevice() { }

    /**
     * Only the MAC is taken from the scanned device. discovered stays false, and every
     * characteristic and string field stays null.
     */
    public HerbertDevice(RxBleDevice device) {
        setMac(device.getMacAddress());
    }

    public void setMac(@NonNull String mac) {
        this.mac = mac;
    }

    @NonNull
    public String getMac() {
        return mac;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setNameCharacteristic(NameCharacteristic nameCharacteristic) {
        this.nameCharacteristic = nameCharacteristic;
    }

    public NameCharacteristic getNameCharacteristic() {
        return nameCharacteristic;
    }

    public void setBrightnessCharacteristic(BrightnessCharacteristic brightnessCharacteristic) {
        this.brightnessCharacteristic = brightnessCharacteristic;
    }

    public BrightnessCharacteristic getBrightnessCharacteristic() {
        return brightnessCharacteristic;
    }

    public void setLightCharacteristic(LightModeCharacteristic lightCharacteristic) {
        this.lightCharacteristic = lightCharacteristic;
    }

    public LightModeCharacteristic getLightCharacteristic() {
        return lightCharacteristic;
    }

    public void setOffTimeCharacteristic(OffTimeCharacteristic offTimeCharacteristic) {
        this.offTimeCharacteristic = offTimeCharacteristic;
    }

    public OffTimeCharacteristic getOffTimeCharacteristic() {
        return offTimeCharacteristic;
    }

    public void setOnTimeCharacteristic(OnTimeCharacteristic onTimeCharacteristic) {
        this.onTimeCharacteristic = onTimeCharacteristic;
    }

    public OnTimeCharacteristic getOnTimeCharacteristic() {
        return onTimeCharacteristic;
    }

    public void setWaterLevelCharacteristic(WaterLevelCharacteristic waterLevelCharacteristic) {
        this.waterLevelCharacteristic = waterLevelCharacteristic;
    }

    public WaterLevelCharacteristic getWaterLevelCharacteristic() {
        return waterLevelCharacteristic;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setDiscovered(boolean discovered) {
        this.discovered = discovered;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public void setFirmwareHash(String firmwareHash) {
        this.firmwareHash = firmwareHash;
    }

    public String getFirmwareHash() {
        return firmwareHash;
    }

    @Override
    public int hashCode() {
        // Derived from the MAC alone, so changing the name, photo or characteristics does not move
        // a device within a hash-based collection.
        return getMac().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Another HerbertDevice is equal when its MAC matches ignoring letter case. If that
        // device's mac is null, the call throws, the catch logs it, and the result falls back to
        // Object identity, as it does for any non-HerbertDevice argument.
        try {
            if (obj instanceof HerbertDevice) {
                return ((HerbertDevice) obj).getMac().equalsIgnoreCase(getMac());
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return super.equals(obj);
    }

    /**
     * Returns a new list of exactly six entries in a fixed order: name, light mode, brightness, on
     * time, off time, water level. Characteristics that are not set appear as null entries rather
     * than being skipped, so callers must handle null.
     */
    public List<HerbertCharacteristic> getCharacteristics() {
        List<HerbertCharacteristic> characteristics = new ArrayList<>();
        characteristics.add(getNameCharacteristic());
        characteristics.add(getLightCharacteristic());
        characteristics.add(getBrightnessCharacteristic());
        characteristics.add(getOnTimeCharacteristic());
        characteristics.add(getOffTimeCharacteristic());
        characteristics.add(getWaterLevelCharacteristic());
        return characteristics;
    }

}

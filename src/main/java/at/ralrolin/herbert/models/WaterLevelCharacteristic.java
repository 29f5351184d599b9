/*
 * Read-only water level reported as one byte; isWritable returns false. setLevel computes all the
 * derived values, namely the percentage, whether water is needed and the label string resource,
 * and notifies binding for all four properties. Both constructors end in setLevel, either directly
 * or through setData reading byte 0.
 */
package at.ralrolin.herbert.models;

import android.databinding.Bindable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import at.ralrolin.herbert.BR;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.types.Int8;

import com.orhanobut.logger.Logger;

import java.nio.ByteBuffer;

public class WaterLevelCharacteristic  extends HerbertCharacteristic  {

    private int level;
    @StringRes
    private int levelText = R.string.detail_page_water_level_0;
    private double percentageLevel;
    private boolean isWaterNeeded;


    public WaterLevelCharacteristic(int level) {
        super(Constants.WATER_LEVEL_CHARACTERISTIC_UUID);
        setLevel(level);
    }

    public WaterLevelCharacteristic(byte[] data) {
        super(Constants.WATER_LEVEL_CHARACTERISTIC_UUID);
        setData(data);
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put((byte)Int8.fromInt(getLevel()));
        return buffer.array();
    }

    @Override
    public void setData(@Nullable byte[] data) {
        try {
            if (data != null && data.length > 0) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                // A signed byte, so raw values above 0x7F reach setLevel as negative numbers and
                // land in the default label case.
                setLevel(buffer.get(0));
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
        return false;
    }

    public void setLevel(int level) {
        this.level = level;
        // Dividing by 4.0 treats 4 as full: level 3 gives 75.0 and level 4 gives 100.0. Values
        // outside 0 to 4 pass through unchanged, so 5 gives 125.0 and -1 gives -25.0.
        this.percentageLevel = (this.level/4.0) * 100;
        // Levels 2 and below, including 0 and negative values, mark water as needed.
        this.isWaterNeeded = level <= 2;

        switch (level) {
            case 1:
                this.levelText = R.string.detail_page_water_level_1;
                break;
            case 2:
                this.levelText = R.string.detail_page_water_level_2;
                break;

            case 3:
                this.levelText = R.string.detail_page_water_level_3;
                break;

            case 4:
                this.levelText = R.string.detail_page_water_level_4;
                break;

            // Covers 0 and any value outside 1 to 4.
            default:
                this.levelText = R.string.detail_page_water_level_0;
                break;
        }

        // One level change alters all four bindable values, so each one is notified.
        notifyPropertyChanged(BR.level);
        notifyPropertyChanged(BR.percentageLevel);
        notifyPropertyChanged(BR.waterNeeded);
        notifyPropertyChanged(BR.levelText);
    }

    @Bindable
    public int getLevel() {
        return level;
    }

    @Bindable
    public double getPercentageLevel() {
        return percentageLevel;
    }

    @Bindable
    public boolean isWaterNeeded() {
        return isWaterNeeded;
    }

    @StringRes
    @Bindable
    public int getLevelText() {
        return levelText;
    }
}

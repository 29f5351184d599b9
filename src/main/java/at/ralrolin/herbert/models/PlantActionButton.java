/*
 * Button description read by Gson from JSON: an icon keyword, a title and a callback string.
 * fromJson returns null for empty input or a logged parse error, and isValid requires only a
 * non-empty callback. getIcon turns the parsed icon type into a drawable resource id.
 */
package at.ralrolin.herbert.models;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import at.ralrolin.herbert.R;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

public class PlantActionButton {

    @SerializedName("icon")
    private IconType iconType;

    @SerializedName("title")
    private String title;

    @SerializedName("callback")
    private String callback;

    @Nullable
    public static PlantActionButton fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, PlantActionButton.class);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(callback);
    }

    public void setIconType(IconType iconType) {
        this.iconType = iconType;
    }

    public IconType getIconType() {
        return iconType;
    }

    /**
     * Returns 0 for DEFAULT, meaning no drawable. A missing or unknown icon counts as DEFAULT.
     */
    @DrawableRes
    public int getIcon() {

        int result = 0;

        // A null type is replaced by DEFAULT before the switch because switching on a null enum
        // throws NullPointerException. Only SHARE sets a drawable; every other case leaves result
        // at 0.
        switch (getIconType() == null ? IconType.DEFAULT : getIconType()) {
            case SHARE:
                result = R.drawable.ic_share;
                break;
        }

        return result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }

    public enum IconType {
        /**
         * Gson maps the JSON value "" to DEFAULT and "share" to SHARE. An unrecognised string
         * deserialises to null, which getIcon then treats as DEFAULT.
         */
        @SerializedName("")
        DEFAULT,
        @SerializedName("share")
        SHARE
    }
}

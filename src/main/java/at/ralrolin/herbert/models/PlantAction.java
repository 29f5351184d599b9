/*
 * Gson parses a plant action from JSON; it holds a list of buttons under the "buttons" key.
 * fromJson returns null for a null or empty string and for a parse error, which it logs. isValid
 * requires a non-null, non-empty button list.
 */
package at.ralrolin.herbert.models;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.util.List;

public class PlantAction {

    @SerializedName("buttons")
    private List<PlantActionButton> buttons;

    @Nullable
    public static PlantAction fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, PlantAction.class);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return null;
    }

    public boolean isValid() {
        return getButtons() != null && !getButtons().isEmpty();
    }

    public void setButtons(List<PlantActionButton> buttons) {
        this.buttons = buttons;
    }

    public List<PlantActionButton> getButtons() {
        return buttons;
    }
}

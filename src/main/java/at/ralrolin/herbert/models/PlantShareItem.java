/*
 * Share content for a plant, read by Gson from the JSON keys "description" and "url". fromJson
 * returns null on empty input or on a parse error, which it logs, and isValid requires only a
 * non-empty URL.
 */
package at.ralrolin.herbert.models;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlantShareItem {

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    @Nullable
    public static PlantShareItem fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, PlantShareItem.class);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getUrl());
    }

    /**
     * Builds the texts to share in the order description then URL, skipping any that is null or
     * empty. For example, description "Basil" with a null url gives ["Basil"], and when both are
     * empty the list is empty.
     */
    public List<String> getShareTexts() {
        List<String> texts = new ArrayList<>();

        if (!TextUtils.isEmpty(getDescription())) {
            texts.add(getDescription());
        }

        if (!TextUtils.isEmpty(getUrl())) {
            texts.add(getUrl());
        }

        return texts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A web page for a plant: Gson reads its title and URL from the JSON keys "title" and "url".
 * fromJson gives null for a null or empty string or for any parse error, which it logs. isValid
 * only checks that the URL is non-empty, so a page without a title still counts as valid.
 */
package at.ralrolin.herbert.models;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class PlantPage implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @Nullable
    public static PlantPage fromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, PlantPage.class);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        return null;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getUrl());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

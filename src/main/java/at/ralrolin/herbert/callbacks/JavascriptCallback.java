/*
 * Receives the parsed requests from PlantsJavaScriptInterface; any argument may be null, so
 * implementations check before use.
 */
package at.ralrolin.herbert.callbacks;

import android.support.annotation.Nullable;

import at.ralrolin.herbert.models.PlantAction;
import at.ralrolin.herbert.models.PlantPage;
import at.ralrolin.herbert.models.PlantShareItem;

public interface JavascriptCallback {
    void openView(@Nullable PlantPage plantPage);

    void loadUrl(@Nullable PlantPage plantPage);

    void setAction(@Nullable PlantAction plantAction);

    void share(@Nullable PlantShareItem item);
}

/*
 * Bridges calls from page script into the app: each annotated method takes a JSON string, parses
 * it into a plant model and forwards the result to the current callback. When the callback is
 * null, the call is dropped without parsing. The callback can be replaced or cleared at any time
 * through its public setter.
 */
package at.ralrolin.herbert.JavaScriptInterface;

import android.webkit.JavascriptInterface;

import at.ralrolin.herbert.callbacks.JavascriptCallback;
import at.ralrolin.herbert.models.PlantAction;
import at.ralrolin.herbert.models.PlantPage;
import at.ralrolin.herbert.models.PlantShareItem;

public class PlantsJavaScriptInterface {
    public static final String JSI_NAME = "mobileapp";

    private JavascriptCallback webActionCallback;

    public PlantsJavaScriptInterface(JavascriptCallback callback) {
        setWebActionCallback(callback);
    }

    @JavascriptInterface
    public void openView(String json) {
        if (getWebActionCallback() != null) {
            // Whatever fromJson returns is passed straight on, which is why the callback's
            // parameters are marked nullable.
            this.getWebActionCallback().openView(PlantPage.fromJson(json));
        }
    }

    @JavascriptInterface
    public void load(String json) {
        if (getWebActionCallback() != null) {
            this.getWebActionCallback().loadUrl(PlantPage.fromJson(json));
        }
    }

    @JavascriptInterface
    public void setActionButtons(String json) {
        if (getWebActionCallback() != null) {
            this.getWebActionCallback().setAction(PlantAction.fromJson(json));
        }

    }

    @JavascriptInterface
    public void share(String json) {
        if (getWebActionCallback() != null) {
            this.getWebActionCallback().share(PlantShareItem.fromJson(json));
        }
    }

    public void setWebActionCallback(JavascriptCallback webActionCallback) {
        this.webActionCallback = webActionCallback;
    }

    private JavascriptCallback getWebActionCallback() {
        return webActionCallback;
    }
}

/*
 * A WebView subclass that loads plant pages with an extra request header and lets page script call
 * back into the app through a registered JavaScript interface. It reports load progress and the
 * page's action buttons as LiveData for observers. The WebViewClient drives the status: a page
 * start sets LOADING, a finish turns LOADING into SUCCESS, and a main-frame error sets FAILED.
 * Each callback from the page checks its model for null and validity before loading a URL, opening
 * the detail activity, publishing buttons or starting a share chooser. Each new URL load clears
 * the published buttons first.
 */
package at.ralrolin.herbert.views.widgets;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.ralrolin.herbert.JavaScriptInterface.PlantsJavaScriptInterface;
import at.ralrolin.herbert.callbacks.JavascriptCallback;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.models.PlantAction;
import at.ralrolin.herbert.models.PlantActionButton;
import at.ralrolin.herbert.models.PlantPage;
import at.ralrolin.herbert.models.PlantShareItem;
import at.ralrolin.herbert.views.activities.PlantDetailActivity;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantsWebView extends WebView implements JavascriptCallback {

    /**
     * Written with setValue, which LiveData allows only on the main thread; its only writers are
     * the WebViewClient callbacks.
     */
    private final MutableLiveData<Status> status = new MutableLiveData<>();

    /**
     * Written with postValue, so callers off the main thread can update it; observers get the
     * value later on the main thread.
     */
    private final MutableLiveData<List<PlantActionButton>> actionButtons = new MutableLiveData<>();

    public PlantsWebView(Context context) {
        super(context);
        init();
    }

    public PlantsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlantsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        try {
            // In a layout editor preview none of the web setup runs.
            if (!isInEditMode()) {
                setBackgroundColor(Color.TRANSPARENT);

                WebSettings settings = getSettings();
                settings.setJavaScriptEnabled(true);
                // Together with onCreateWindow below, this lets script open new windows, which are
                // handed a fresh detached WebView.
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportMultipleWindows(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setDisplayZoomControls(false);

                setLongClickable(false);
                setHapticFeedbackEnabled(false);

                // Page script reaches this view's JavascriptCallback methods under the name
                // JSI_NAME.
                addJavascriptInterface(new PlantsJavaScriptInterface(this), PlantsJavaScriptInterface.JSI_NAME);

                // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip
                // the call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setWebContentsDebuggingEnabled(false);
                }

                setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        setStatus(Status.LOADING);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // onPageFinished also fires after a failed load. The LOADING check keeps
                        // FAILED from being overwritten: an error sets FAILED, then the finish
                        // sees FAILED and leaves it.
                        if (Status.LOADING.equals(getStatus().getValue())) {
                            setStatus(Status.SUCCESS);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // A failed image, script or icon leaves the page shown.
                        if (request.isForMainFrame()) {
                            setStatus(Status.FAILED);
                            stopLoading();
                        }
                    }

                });

                setWebChromeClient(new WebChromeClient() {

                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                        try {
                            // The message object carries the transport that receives the new
                            // window. Returning true reports the window as created, even when the
                            // cast fails and the error is only logged.
                            WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                            transport.setWebView(new WebView(getContext()));
                            resultMsg.sendToTarget();
                        } catch (Exception ex) {
                            Logger.e(ex.getMessage());
                        }
                        return true;
                    }

                });

            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void loadUrl(String url) {
        // Null or empty URLs are ignored. Otherwise the old page's buttons are cleared before the
        // new load starts.
        if (!TextUtils.isEmpty(url)) {
            setActionButtons(null);
            // Posting runs the load on the view's own thread, so this may be called from the
            // JavaScript interface thread. On API 28 the header value is "Android/28".
            post(() -> {
                stopLoading();
                Map<String, String> header = new HashMap<>();
                header.put("X-Mobile-App", "Android/" + Build.VERSION.SDK_INT);
                super.loadUrl(url, header);
            });
        }
    }

    public void injectJavascript(String script) {
        if (!TextUtils.isEmpty(script)) {
            post(() -> {
                try {
                    // The script's result is discarded because no callback is passed.
                    evaluateJavascript(script, null);
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }
            });
        }
    }

    @Override
    public void loadUrl(@Nullable PlantPage plantPage) {
        if (plantPage != null && plantPage.isValid()) {
            loadUrl(plantPage.getUrl());
        }
    }

    @Override
    public void openView(@Nullable PlantPage plantPage) {
        try {
            // Any failure to start the activity is only logged.
            if (plantPage != null && plantPage.isValid()) {
                Intent intent = new Intent(getContext(), PlantDetailActivity.class);
                intent.putExtra(Constants.EXTRA_OPEN_VIEW, plantPage);
                getContext().startActivity(intent);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void setAction(@Nullable PlantAction plantAction) {
        try {
            // A null or invalid action leaves the current buttons unchanged.
            if (plantAction != null && plantAction.isValid()) {
                setActionButtons(plantAction.getButtons());
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void share(@Nullable PlantShareItem plantShareItem) {
        try {
            if (plantShareItem != null && plantShareItem.isValid()) {
                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                // The texts are joined with single spaces, e.g. ["Basil", "tips"] becomes "Basil
                // tips".
                sendIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.join(" ", plantShareItem.getShareTexts()));
                getContext().startActivity(Intent.createChooser(sendIntent, null));
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    private void setStatus(Status status) {
        this.status.setValue(status);
    }

    public MutableLiveData<Status> getStatus() {
        return status;
    }

    /**
     * A null list means no buttons, and loadUrl publishes that before each load.
     */
    private void setActionButtons(List<PlantActionButton> actionButtons) {
        this.actionButtons.postValue(actionButtons);
    }

    public MutableLiveData<List<PlantActionButton>> getActionButtons() {
        return actionButtons;
    }

    /**
     * SUCCESS is reached only from LOADING. FAILED is set only for main-frame errors.
     */
    public enum Status {LOADING, SUCCESS, FAILED}

}

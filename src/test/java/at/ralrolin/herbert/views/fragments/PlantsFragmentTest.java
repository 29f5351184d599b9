/*
 * Tests PlantsFragment's WebView page on the second tab of MainActivity. The setup opens that tab,
 * and each test then drives the page either through the WebViewClient callbacks or through the
 * PlantsJavaScriptInterface the fragment registers, as the page's own script would. Checks cover
 * the first load and its header, the refresh and error states, and what the JSON calls open, share
 * or put in the options menu. The main looper is idled after calls whose effects reach the UI
 * through it.
 */
package at.ralrolin.herbert.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.JavaScriptInterface.PlantsJavaScriptInterface;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.models.PlantPage;
import at.ralrolin.herbert.views.activities.MainActivity;
import at.ralrolin.herbert.views.activities.PlantDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlantsFragmentTest extends AppTest {

    private static final String BASIL = "https://plants-host.example/plants/basil";

    private MainActivity activity;
    private PlantsFragment plants;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private PlantsJavaScriptInterface page;

    @Before
    public void openThePlantsTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 of the pager is the plants tab. Idling lets the pager create and attach that
        // fragment before the fragment list is searched; if none is found, plants stays null and
        // the lookups below throw.
        activity.<ViewPager>findViewById(R.id.vp_content).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlantsFragment) {
                plants = (PlantsFragment) fragment;
            }
        }
        webView = plants.getView().findViewById(R.id.webview);
        shadowWebView = shadowOf(webView);
        // This is the object the fragment added under JSI_NAME, the one the page's script would
        // call, so the tests call its methods directly.
        page = (PlantsJavaScriptInterface) shadowWebView.getJavascriptInterface(PlantsJavaScriptInterface.JSI_NAME);
    }

    @Test
    public void thePlantsPageLoadsAndShowsItsStatus() {
        assertEquals(plants.getString(R.string.plants_base_url), shadowWebView.getLastLoadedUrl());
        // The first load sends the start URL with an X-Mobile-App header built from the SDK level,
        // for example Android/28 when Robolectric runs SDK 28.
        assertEquals("Android/" + Build.VERSION.SDK_INT, shadowWebView.getLastAdditionalHttpHeaders().get("X-Mobile-App"));
        SwipeRefreshLayout refresh = plants.getView().findViewById(R.id.swiperefresh);
        View error = plants.getView().findViewById(R.id.iv_error);
        WebViewClient client = shadowWebView.getWebViewClient();

        client.onPageStarted(webView, BASIL, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refresh.isRefreshing());

        client.onPageFinished(webView, BASIL);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, error.getVisibility());

        WebResourceError hostNotFound = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // A failed request that is not for the main frame, such as an image, must leave the page
        // visible. Only a main-frame failure swaps the WebView for iv_error.
        client.onReceivedError(webView, request(false), hostNotFound);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());

        client.onReceivedError(webView, request(true), hostNotFound);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    /**
     * A dynamic proxy, since WebResourceRequest is an interface. It answers isForMainFrame and
     * getUrl and gives null for every other method, so calling a method with a primitive return
     * type would throw NullPointerException.
     */
    private static WebResourceRequest request(boolean forMainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isForMainFrame":
                            return forMainFrame;
                        case "getUrl":
                            return Uri.parse(BASIL);
                        default:
                            return null;
                    }
                });
    }

    @Test
    public void pullToRefreshLoadsTheStartPageAgain() {
        page.load("{\"url\": \"" + BASIL + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BASIL, shadowWebView.getLastLoadedUrl());

        // Refresh reloads plants_base_url, not the page last opened through load.
        plants.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plants.getString(R.string.plants_base_url), shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void openViewOpensThePlantDetail() {
        page.openView("{\"title\": \"Basil\", \"url\": \"" + BASIL + "\"}");

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlantDetailActivity.class.getName(), detail.getComponent().getClassName());
        PlantPage opened = (PlantPage) detail.getSerializableExtra("herbert_open_view");
        assertEquals("Basil", opened.getTitle());
        assertEquals(BASIL, opened.getUrl());
    }

    @Test
    public void invalidOrEmptyJsonDoesNothing() {
        // Each call here is invalid: JSON without its closing brace, an empty string, a share
        // without a url, and an empty button list. The test expects none of them to start an
        // activity or add a menu item.
        page.openView("{\"title\": \"Basil\"");
        page.openView("");
        page.share("{\"description\": \"Basil\"}");
        page.setActionButtons("{\"buttons\": []}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, shadowOf(activity).getOptionsMenu().size());
    }

    @Test
    public void actionButtonsGoInTheMenuAndRunTheirScript() {
        // Three buttons: one with only a callback, one complete, and one with an empty icon and no
        // callback. The test expects two menu items in the given order: the first without an icon,
        // and the third dropped.
        page.setActionButtons("{\"buttons\": [{\"callback\": \"water()\"}, {\"icon\": \"share\", \"title\": \"Share\", \"callback\": \"sharePlant()\"},"
                + " {\"icon\": \"\", \"title\": \"Broken\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(2, menu.size());
        assertNull(menu.getItem(0).getIcon());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        assertNotNull(menu.getItem(1).getIcon());

        // Selecting the menu item must evaluate that button's callback string in the WebView.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sharePlant()", shadowWebView.getLastEvaluatedJavascript());
    }

    @Test
    public void shareOpensTheShareChooser() {
        page.share("{\"description\": \"Basil likes sun\", \"url\": \"" + BASIL + "\"}");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the description, a space and the url.
        assertEquals("Basil likes sun " + BASIL, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks the plant detail page, which takes a PlantPage from the herbert_open_view extra. It sets
 * the title from the page and hands the url to its fragment's WebView, and back walks that history
 * before closing. A new intent replaces the title and url on the open screen. A page without a
 * title keeps the app name, and with no page at all the screen closes.
 */
package at.ralrolin.herbert.views.activities;

import android.content.Intent;
import android.os.Looper;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.models.PlantPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlantDetailActivityTest extends AppTest {

    private static final String BASIL = "https://plants-host.example/plants/basil";

    /**
     * Wraps a PlantPage with the given title and url in the intent extra the detail page reads.
     */
    private static Intent pageIntent(String title, String url) {
        PlantPage page = new PlantPage();
        page.setTitle(title);
        page.setUrl(url);
        return new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class).putExtra("herbert_open_view", page);
    }

    private static PlantDetailActivity open(String title) {
        PlantDetailActivity activity = Robolectric.buildActivity(PlantDetailActivity.class, pageIntent(title, BASIL)).setup().get();
        // Idling lets the fragment create its view and load the url before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void thePageShowsWithItsTitleAndBackWalksItsHistory() {
        PlantDetailActivity activity = open("Basil");
        assertEquals("Basil", activity.getTitle().toString());
        ShadowWebView webView = shadowOf(activity.fragment.getView().<android.webkit.WebView>findViewById(R.id.webview));
        assertEquals(BASIL, webView.getLastLoadedUrl());

        // Robolectric's WebView keeps the history it is given.
        webView.pushEntryToHistory(BASIL);
        webView.pushEntryToHistory(BASIL + "/care");
        // With two history entries, the first back stays in the WebView and the second closes the
        // page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewPageForTheOpenScreenTakesItsTitleAndUrl() {
        PlantDetailActivity activity = open("Basil");

        activity.onNewIntent(pageIntent("Mint", BASIL + "/mint"));
        assertEquals("Mint", activity.getTitle().toString());
        // The new url reaches the fragment through its plant_detail_url argument.
        assertEquals(BASIL + "/mint", activity.fragment.getArguments().getString("plant_detail_url"));
    }

    @Test
    public void aPageWithoutTitleKeepsTheAppTitle() {
        PlantDetailActivity activity = open(null);
        // With a null title the page keeps the app name as its title.
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void withoutAPageTheScreenCloses() {
        // Without the extra there is no page to show, so the screen finishes during setup.
        PlantDetailActivity activity = Robolectric.buildActivity(PlantDetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks that MainActivity's bottom navigation and its two-page pager follow each other. Picking a
 * tab moves the pager, a swipe checks the matching tab, and both set the title. Back first walks
 * the web history of the plants page before it closes the activity.
 */
package at.ralrolin.herbert.views.activities;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.views.fragments.PlantsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsMoveThePagerAndSwipesCheckTheTabAndSetTheTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Two pages, one for each tab checked below.
        assertEquals(2, pager.getAdapter().getCount());

        // Selecting the second tab moves the pager to page 1, checks that tab and sets the title
        // to Plants.
        navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(navigation.getMenu().getItem(1).isChecked());
        assertEquals("Plants", activity.getTitle().toString());

        // Moving the pager back to page 0 checks the first tab and sets the title to Home.
        pager.setCurrentItem(0);
        assertTrue(navigation.getMenu().getItem(0).isChecked());
        assertEquals("Home", activity.getTitle().toString());
    }

    @Test
    public void backWalksThePageHistoryBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        pager.setCurrentItem(1);
        // Idling lets the plants fragment create its view before the test looks up its WebView.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's fragments list holds the plants fragment at index 1.
        PlantsFragment plants = (PlantsFragment) activity.fragments.get(1);
        ShadowWebView webView = shadowOf(plants.getView().<android.webkit.WebView>findViewById(R.id.webview));
        // Robolectric's WebView keeps the history it is given.
        webView.pushEntryToHistory(webView.getLastLoadedUrl());
        // Two entries mean the WebView can go back exactly one step.
        webView.pushEntryToHistory("https://plants-host.example/plants/basil");

        // The first back goes back one page in the WebView and leaves the activity open; the
        // second has no history left and closes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives one launch end to end. launch sets up the Bluetooth client and adapter and starts
 * whatever activity the package manager reports as launcher. It advances the main looper past the
 * splash delay to reach the next activity, then alternates real sleeps with looper time until the
 * scan period is over. show prints each screen as a list of visible texts, which collectTexts
 * gathers by walking the view tree depth first.
 */
package at.ralrolin.herbert;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.standin.StandInBleClient;
import at.ralrolin.herbert.standin.StandInHerbertApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, under Robolectric with the stand-ins of stubs/: one Herbert
 * device and Bluetooth on. It launches the manifest's launcher
 * activity, lets the splash run out and the scan indicator end, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHerbertApp.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Seven characteristics, one payload each, are attached to the one device the client
        // knows.
        StandInHerbertApp.bleClient = new StandInBleClient(new StandInBleClient.Device("C0:FF:EE:00:00:01", Constants.HERBERT_GATT_SRV_UUID)
                .with(Constants.DEVICE_NAME_CHARACTERISTIC_UUID, "Herbert".getBytes())
                .with(Constants.LIGHT_MODE_CHARACTERISTIC_UUID, new byte[]{0x05})
                .with(Constants.BRIGHTNESS_CHARACTERISTIC_UUID, new byte[]{80})
                .with(Constants.TURN_ON_TIME_CHARACTERISTIC_UUID, new byte[]{7, 0})
                .with(Constants.TURN_OFF_TIME_CHARACTERISTIC_UUID, new byte[]{21, 30})
                .with(Constants.CURRENT_TIME_CHARACTERISTIC_UUID, new byte[]{0, 0})
                .with(Constants.WATER_LEVEL_CHARACTERISTIC_UUID, new byte[]{3}));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // setup takes the activity through create, start and resume, so its views exist when show
        // walks them.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash);

        // Running the looper for exactly the splash duration fires the delayed start of the next
        // activity, which Robolectric records instead of launching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getResources().getInteger(R.integer.splash_screen_duration)));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(main);

        // The scan runs in real time on the stand-in; the screen's clock moves on with it.
        int scanning = main.getResources().getInteger(R.integer.scanning_duration);
        // Each step sleeps 100 ms of real time and then runs 100 ms of looper time; a duration of
        // 250 gives three steps, 300 ms in all, because the loop rounds up.
        for (int waited = 0; waited < scanning; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        show(main);
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view, or one with no on-screen area, is skipped together with all its children,
        // since the return comes before the descent.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof SwipeRefreshLayout) {
            texts.add("SwipeRefreshLayout: " + (((SwipeRefreshLayout) view).isRefreshing() ? "refreshing" : "not refreshing"));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views whose id is not above 0 are printed by class name only.
            texts.add(view.getClass().getSimpleName() + (view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "") + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

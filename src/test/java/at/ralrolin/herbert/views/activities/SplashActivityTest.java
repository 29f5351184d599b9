/*
 * Checks the launch path. The package's launcher intent must resolve to SplashActivity. With
 * Robolectric's paused main looper, the splash must start nothing during the first half of
 * splash_screen_duration, then start MainActivity and finish itself once the full duration has
 * passed.
 */
package at.ralrolin.herbert.views.activities;

import android.content.Intent;
import android.os.Looper;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void theLauncherShowsTheSplashThenOpensTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("at.ralrolin.herbert");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        int duration = splash.getResources().getInteger(R.integer.splash_screen_duration);

        // Advancing by half and then by a whole duration puts the clock at 1.5 times
        // splash_screen_duration (for 2000 ms, at 1000 ms and then 3000 ms), so the delay is
        // bracketed with margin on both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration / 2));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Checks that the activity opened from the update notification finishes at once. If it is the task
 * root, it first starts MainActivity; if the app is already running, it starts nothing.
 */
package at.ralrolin.herbert.views.activities;

import at.ralrolin.herbert.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DfuNotificationActivityTest extends AppTest {

    @Test
    public void theNotificationStartsTheAppWhenItIsNotRunning() {
        // Built with Robolectric's default task-root state, so MainActivity is started.
        DfuNotificationActivity activity = Robolectric.buildActivity(DfuNotificationActivity.class).create().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNotificationReturnsToTheRunningApp() {
        ActivityController<DfuNotificationActivity> controller = Robolectric.buildActivity(DfuNotificationActivity.class);
        // Set before create, because the task-root check happens while the activity is being
        // created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        DfuNotificationActivity activity = controller.create().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}

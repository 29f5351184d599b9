/*
 * Drives the firmware update page. It downloads the firmware whose hash it was given, writes it to
 * a file, and starts DfuService for the device's address and name. It then follows the library's
 * progress and error broadcasts. Completion stores the new hash and closes the page. A failed
 * download or an error shows a toast and closes it, and a new intent starts the update again.
 * Leaving the page while the download is still pending starts no service.
 */
package at.ralrolin.herbert.views.activities;

import android.content.Intent;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.data.repositories.DeviceRepository;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.models.NameCharacteristic;
import at.ralrolin.herbert.services.DfuService;
import at.ralrolin.herbert.standin.FirmwareServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import no.nordicsemi.android.dfu.DfuBaseService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DfuActivityTest extends AppTest {

    /**
     * These bytes are both served and compared with the file the service gets, and their sha256 is
     * the hash passed in.
     */
    private static final byte[] FIRMWARE = "firmware 1.1".getBytes();

    /**
     * Opens the update as the detail page does, for a stored device and the server's hash.
     */
    private ActivityController<DfuActivity> startUpdate() {
        HerbertDevice device = new HerbertDevice();
        device.setMac(MAC);
        device.setNameCharacteristic(new NameCharacteristic("Basil"));
        new DeviceRepository(RuntimeEnvironment.getApplication()).insert(device);
        // The check passes for any device, so this only requires that the insert is in the
        // repository before the update page reads it.
        stored(MAC, stored -> true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DfuActivity.class)
                .putExtra("dfu_target", device)
                .putExtra("dfu_hash", FirmwareServer.sha256(FIRMWARE));
        return Robolectric.buildActivity(DfuActivity.class, intent).setup();
    }

    /**
     * The DFU service the update starts; the stand-in device answers through the library's
     * broadcasts.
     */
    private Intent startedService() {
        // The array lets the lambda keep the first started service it sees. Reading the next
        // started service takes it off the list.
        Intent[] service = new Intent[1];
        waitFor("the DFU service", () -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return service[0];
    }

    /**
     * Tags each broadcast with the device's address, then idles the main looper so the page's
     * receiver has run before the caller asserts.
     */
    private static void deviceSends(Intent broadcast) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(broadcast.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device reports that the service connects until the page listens and shows it.
     */
    private static void deviceConnects(DfuActivity activity) {
        String connecting = activity.getString(R.string.dfu_page_connecting_text);
        // The broadcast is sent again on every try. LocalBroadcastManager delivers only to
        // receivers that are already registered, so a send made before the page listens is lost.
        waitFor("the page listening", () -> {
            deviceSends(progress(DfuBaseService.PROGRESS_CONNECTING));
            return connecting.equals(text(activity, R.id.tv_message));
        });
    }

    private static Intent progress(int progress) {
        return new Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, progress);
    }

    @Test
    public void theUpdateDownloadsStartsTheServiceShowsProgressAndStoresTheNewHash() throws Exception {
        serveFirmware(FIRMWARE);
        DfuActivity activity = startUpdate().get();
        Intent service = startedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals(MAC, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("Basil", service.getStringExtra(DfuBaseService.EXTRA_DEVICE_NAME));
        // The file named in the service intent holds exactly the served firmware.
        assertArrayEquals(FIRMWARE, Files.readAllBytes(new File(service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).toPath()));

        deviceConnects(activity);
        deviceSends(progress(DfuBaseService.PROGRESS_STARTING));
        assertEquals(activity.getString(R.string.dfu_page_starting_text), text(activity, R.id.tv_message));
        // A plain number is shown as the bar's progress, so 42 sets it to 42.
        deviceSends(progress(42));
        assertEquals(42, activity.<android.widget.ProgressBar>findViewById(R.id.pb_progress).getProgress());

        // Back is ignored while the update runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        deviceSends(progress(DfuBaseService.PROGRESS_COMPLETED));
        assertEquals(activity.getString(R.string.dfu_completed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // On completion the device record takes the new firmware's hash.
        stored(MAC, device -> FirmwareServer.sha256(FIRMWARE).equals(device.getFirmwareHash()));
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() throws Exception {
        serveFirmware(null);
        DfuActivity activity = startUpdate().get();

        // The download runs in the background, so the test waits for the page to finish.
        waitFor("the download failure", activity::isFinishing);
        assertEquals(activity.getString(R.string.dfu_failed_package_download), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aDfuErrorSaysSoAndCloses() throws Exception {
        serveFirmware(FIRMWARE);
        DfuActivity activity = startUpdate().get();
        startedService();
        deviceConnects(activity);

        // A disconnect error code of type other is shown as an internal error.
        deviceSends(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_DEVICE_DISCONNECTED)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));
        assertEquals(activity.getString(R.string.dfu_failed_internal_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Trying again downloads the firmware and starts the service anew.
        activity.onNewIntent(activity.getIntent());
        assertEquals(DfuService.class.getName(), startedService().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheDownloadStartsNoUpdate() throws Exception {
        serveFirmware(FIRMWARE);
        List<Runnable> downloads = new ArrayList<>();
        // The io scheduler only queues its tasks, so the download cannot run until the page is
        // already destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(downloads::add));
        try {
            startUpdate().pause().stop().destroy();
        } finally {
            // Reset in finally, so later scheduling uses the normal io scheduler even if the page
            // fails to build.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        // The queued download runs on its own thread after destruction, and join waits for it to
        // end.
        Thread download = new Thread(() -> downloads.forEach(Runnable::run));
        download.start();
        download.join();
        // Exactly one task was queued, which is the download, and it starts no service.
        assertEquals(1, downloads.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void withoutADeviceTheUpdateCloses() {
        // No extras are given, so the page has no device to update.
        DfuActivity activity = Robolectric.buildActivity(DfuActivity.class).setup().get();

        assertEquals(activity.getString(R.string.dfu_failed_internal_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static String text(DfuActivity activity, int id) {
        return activity.<android.widget.TextView>findViewById(id).getText().toString();
    }
}

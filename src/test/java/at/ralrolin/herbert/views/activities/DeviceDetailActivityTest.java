/*
 * Drives the device detail page against the test device `herbert` and the stored device
 * repository. Opening the page connects, reads the characteristics and writes the current time.
 * Switches, the brightness bar, the time picker and the name dialog each write a characteristic.
 * Photos from the camera flow are stored on the device record. A firmware hash that differs from
 * the server's enables the update button, which asks for confirmation and then hands over to the
 * update page. Most tests first wait until the page is connected and loaded, and only then
 * interact with it.
 */
package at.ralrolin.herbert.views.activities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.data.repositories.DeviceRepository;
import at.ralrolin.herbert.interactors.bluetooth.CommunicationInteractor;
import at.ralrolin.herbert.models.CurrentTimeCharacteristic;
import at.ralrolin.herbert.models.HerbertDevice;
import at.ralrolin.herbert.standin.FirmwareServer;
import at.ralrolin.herbert.standin.StandInHerbertApp;

import com.github.syvanex.lib.PhotoActivity;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceDetailActivityTest extends AppTest {

    /**
     * Kept so that a test can drive the opened activity through pause, stop and destroy.
     */
    private ActivityController<DeviceDetailActivity> controller;

    /**
     * The device as a scan stores it, opened as a click in the list opens it.
     */
    private DeviceDetailActivity open() {
        return open(null);
    }

    /**
     * Stores a device for MAC, built from the BLE client's device, with the given firmware hash,
     * which is null when the device reports none. It then starts the page with the intent from
     * DeviceDetailActivity.newInstance, and setup runs create through resume.
     */
    private DeviceDetailActivity open(String firmwareHash) {
        HerbertDevice found = new HerbertDevice(StandInHerbertApp.bleClient.getBleDevice(MAC));
        found.setFirmwareHash(firmwareHash);
        new DeviceRepository(RuntimeEnvironment.getApplication()).insert(found);
        // The check passes for any device, so this only requires that the insert is in the
        // repository before the page reads it.
        stored(MAC, device -> true);
        controller = Robolectric.buildActivity(DeviceDetailActivity.class, DeviceDetailActivity.newInstance(RuntimeEnvironment.getApplication(), found)).setup();
        return controller.get();
    }

    private DeviceDetailActivity openLoaded() {
        return openLoadedAfter(open());
    }

    /**
     * Being connected alone is not enough: the reads may still be running, so the wait also needs
     * loading to have ended. Idling the main looper then lets the posted UI updates reach the
     * binding.
     */
    private static DeviceDetailActivity openLoadedAfter(DeviceDetailActivity activity) {
        waitFor("the device read", () -> RxBleConnectionState.CONNECTED.equals(activity.viewModel.getConnectionState().get())
                && !activity.viewModel.isLoading().get());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void connectingReadsTheDeviceWritesTheTimeAndKeepsTheValues() {
        DeviceDetailActivity loaded = openLoaded();

        assertEquals("CONNECTED", text(loaded.binding.tvConnection));
        assertEquals("Basil", text(loaded.binding.btnName));
        assertTrue(loaded.binding.svLightOn.isChecked());
        assertEquals(40, loaded.binding.seekBar.getProgress());
        // Sunrise shows the off time. The value 21 is read back below from
        // getOffTimeCharacteristic, and the sunrise picker writes TURN_OFF_TIME.
        assertEquals("21:30", text(loaded.binding.tvSunrise));
        assertEquals("07:15", text(loaded.binding.tvSunset));
        assertEquals(loaded.getString(R.string.detail_page_water_level_1), text(loaded.binding.tvWaterLevel));
        assertTrue(loaded.binding.svAuto.isEnabled());
        // Connecting writes the current time. The bytes the device got equal those of a freshly
        // built CurrentTimeCharacteristic.
        assertArrayEquals(new CurrentTimeCharacteristic().getData(), herbert.get(Constants.CURRENT_TIME_CHARACTERISTIC_UUID));

        // Tearing the page down disconnects from the device and leaves the values read from it in
        // the repository.
        controller.pause().stop().destroy();
        HerbertDevice kept = stored(MAC, device -> "Basil".equals(device.getNameCharacteristic().getName()));
        assertEquals(40, kept.getBrightnessCharacteristic().getBrightness());
        assertEquals(21, kept.getOffTimeCharacteristic().getHour());
        assertEquals(RxBleConnectionState.DISCONNECTED, herbert.getConnectionState());
    }

    @Test
    public void writesBeforeTheDeviceIsReadAreDropped() {
        // The connection takes a minute, so the page stays in CONNECTING for the whole test.
        herbert.takesToConnect(60_000);
        DeviceDetailActivity activity = open();
        assertEquals("CONNECTING", text(activity.binding.tvConnection));
        assertFalse(activity.binding.svLightOn.isEnabled());
        // The click lands on the disabled switch. The light mode byte stays 0x01, the value the
        // device started with, which shows as the checked switch in the loaded test.
        activity.binding.svLightOn.performClick();

        assertArrayEquals(new byte[]{0x01}, herbert.get(Constants.LIGHT_MODE_CHARACTERISTIC_UUID));
    }

    @Test
    public void aLoadWithNothingToReadStillEndsTheLoading() {
        CommunicationInteractor interactor = new CommunicationInteractor(MAC, RuntimeEnvironment.getApplication());

        // An empty list of characteristics and a null second argument still clear the loading
        // flag.
        interactor.loadCharacteristics(new ArrayList<>(), null);
        assertFalse(interactor.isLoading().get());
    }

    @Test
    public void theLightSwitchesAndTheBrightnessBarWriteToTheDevice() {
        DeviceDetailActivity activity = openLoaded();

        // Each click writes its own light mode byte: off gives 0x00, auto gives 0x02, vacation
        // gives 0x03 and smooth gives 0x07.
        activity.binding.svLightOn.performClick();
        assertArrayEquals(new byte[]{0x00}, herbert.get(Constants.LIGHT_MODE_CHARACTERISTIC_UUID));
        activity.binding.svAuto.performClick();
        assertArrayEquals(new byte[]{0x02}, herbert.get(Constants.LIGHT_MODE_CHARACTERISTIC_UUID));
        activity.binding.svVacation.performClick();
        assertArrayEquals(new byte[]{0x03}, herbert.get(Constants.LIGHT_MODE_CHARACTERISTIC_UUID));
        activity.binding.svSmooth.performClick();
        assertArrayEquals(new byte[]{0x07}, herbert.get(Constants.LIGHT_MODE_CHARACTERISTIC_UUID));

        activity.binding.seekBar.setProgress(90);
        // The write happens at onStopTrackingTouch, which the test calls through the shadow. The
        // setProgress call only sets the value that is then written, here 90 as a single byte.
        shadowOf(activity.binding.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.binding.seekBar);
        assertArrayEquals(new byte[]{90}, herbert.get(Constants.BRIGHTNESS_CHARACTERISTIC_UUID));
    }

    @Test
    public void theSunriseButtonWritesTheTimeChosenInA24HourPicker() {
        DeviceDetailActivity activity = openLoaded();
        activity.binding.tvSunrise.performClick();

        // The picker opens in 24-hour view at the current sunrise, 21:30.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shadowPicker = shadowOf(picker);
        assertTrue(shadowPicker.getIs24HourView());
        assertEquals(21, shadowPicker.getHourOfDay());
        assertEquals(30, shadowPicker.getMinute());

        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 6:45 is written as two bytes, hour then minute.
        assertArrayEquals(new byte[]{6, 45}, herbert.get(Constants.TURN_OFF_TIME_CHARACTERISTIC_UUID));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper runs, the label shows the new time zero-padded as "06:45".
        assertEquals("06:45", text(activity.binding.tvSunrise));
    }

    /**
     * Opens the name dialog, checks that it is filled with the current name, types the new one,
     * and returns the dialog so the caller can choose which button to press.
     */
    private AlertDialog typeName(DeviceDetailActivity activity, String name) {
        activity.binding.btnName.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_text);
        assertEquals("Basil", field.getText().toString());
        field.setText(name);
        return dialog;
    }

    @Test
    public void okInTheNameDialogWritesTheName() {
        DeviceDetailActivity activity = openLoaded();
        typeName(activity, "Mint").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The name is written as the string's bytes in the platform default charset.
        assertArrayEquals("Mint".getBytes(), herbert.get(Constants.DEVICE_NAME_CHARACTERISTIC_UUID));
        assertEquals("Mint", text(activity.binding.btnName));
    }

    @Test
    public void cancelInTheNameDialogRestoresTheName() {
        DeviceDetailActivity activity = openLoaded();
        typeName(activity, "Mint").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel leaves the device name as Basil, and the label goes back to it even though the
        // field held Mint.
        assertArrayEquals("Basil".getBytes(), herbert.get(Constants.DEVICE_NAME_CHARACTERISTIC_UUID));
        assertEquals("Basil", text(activity.binding.btnName));
    }

    /**
     * Taps the picture and answers the camera app's request with the result code.
     */
    private Uri takePhoto(DeviceDetailActivity activity, int resultCode) {
        activity.binding.appCompatImageView.performClick();
        Intent photoRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photoRequest.getComponent().getClassName());

        // PhotoActivity is built from the very intent the detail page started, so it gets the same
        // extras.
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoRequest).setup().get();
        // Robolectric lists the plain start of PhotoActivity among the requests for results too.
        ShadowActivity.IntentForResult chooser;
        // Skips the recorded requests until the chooser. A missing chooser would make the loop
        // read a null request.
        do {
            chooser = shadowOf(photo).getNextStartedActivityForResult();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.intent.getAction()));
        // The chooser wraps the image capture request, and that request carries the output URI
        // returned below.
        Intent capture = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(photo).receiveResult(chooser.intent, resultCode, null);
        assertTrue(photo.isFinishing());
        return capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Test
    public void aPhotoFromTheCameraIsStoredAndShown() {
        DeviceDetailActivity activity = openLoaded();
        Uri photo = takePhoto(activity, Activity.RESULT_OK);

        // Waits until the stored device's photo URI is the one the camera was told to write to.
        stored(MAC, device -> photo.toString().equals(device.getPhotoUri()));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs, the binding's device shows the same URI.
        assertEquals(photo.toString(), activity.binding.getDevice().getPhotoUri());
    }

    @Test
    public void aCancelledPhotoStoresNothing() throws InterruptedException {
        DeviceDetailActivity activity = openLoaded();
        takePhoto(activity, Activity.RESULT_CANCELED);

        // Gives a background save time to happen, so that the null check below proves that none
        // was made.
        Thread.sleep(200);
        assertNull(stored(MAC, device -> true).getPhotoUri());
    }

    @Test
    public void aNewFirmwareOnTheServerEnablesTheUpdateButton() throws Exception {
        serveFirmware("firmware 1.1".getBytes());
        // The device holds the hash of 1.0 and the server offers 1.1, so the two hashes differ.
        DeviceDetailActivity activity = openLoadedAfter(open(FirmwareServer.sha256("firmware 1.0".getBytes())));

        waitFor("the update button", () -> activity.binding.btnDfu.isEnabled());
        // The view model takes the server's hash, and that hash is what the update is later
        // started with.
        assertEquals(FirmwareServer.sha256("firmware 1.1".getBytes()), activity.viewModel.getFirmwareHash().get());
    }

    @Test
    public void theUpdateButtonStaysOffForTheSameFirmwareOrNoServer() throws Exception {
        serveFirmware("firmware 1.0".getBytes());
        assertFalse(updateButtonAfterTheCheck(openLoadedAfter(open(FirmwareServer.sha256("firmware 1.0".getBytes())))).isEnabled());
        // Without served firmware there is nothing to compare, and the button stays off as well.
        serveFirmware(null);
        assertFalse(updateButtonAfterTheCheck(openLoadedAfter(open(FirmwareServer.sha256("firmware 1.0".getBytes())))).isEnabled());
    }

    /**
     * The check answers in the background; the server here answers well within half a second.
     */
    private static android.view.View updateButtonAfterTheCheck(DeviceDetailActivity activity) throws InterruptedException {
        // Nothing changes when the button stays off, so there is no event to wait for; a fixed
        // pause has to do.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.binding.btnDfu;
    }

    /**
     * Opens with no firmware hash, so the served 1.1 differs from it. The method taps update,
     * idles so the dialog shows, confirms with the positive button and idles again.
     */
    private DeviceDetailActivity confirmUpdate() throws Exception {
        serveFirmware("firmware 1.1".getBytes());
        DeviceDetailActivity activity = openLoaded();
        waitFor("the update button", () -> activity.binding.btnDfu.isEnabled());
        activity.binding.btnDfu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theUpdateButtonAsksThenOpensTheUpdateForThisDevice() throws Exception {
        DeviceDetailActivity activity = confirmUpdate();

        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(DfuActivity.class.getName(), update.getComponent().getClassName());
        // dfu_target carries the device record itself and dfu_hash the server's hash. The detail
        // page finishes once the update page starts.
        assertEquals(MAC, ((HerbertDevice) update.getSerializableExtra("dfu_target")).getMac());
        assertEquals(FirmwareServer.sha256("firmware 1.1".getBytes()), update.getStringExtra("dfu_hash"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheUpdateSaysSoAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network leaves the page with no connection when the update is
        // confirmed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DeviceDetailActivity activity = confirmUpdate();

        assertEquals(activity.getString(R.string.dfu_failed_no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No update page is started and the detail page stays open.
        assertFalse(activity.isFinishing());
    }
}

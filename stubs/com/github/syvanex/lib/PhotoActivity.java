/*
 * Asks a camera app, through a chooser, to write into a timestamped .jpg under files/photos that
 * is shared by FileProvider. On RESULT_OK it passes that Uri to Rx2Photo.pendingRequest, then
 * completes and clears the request.
 */
package com.github.syvanex.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Replacement for the photo picker, which no registry serves: has the camera app write a photo
 * into the app's files (photos/, shared through the manifest's FileProvider) and hands its Uri
 * to the waiting Rx2Photo request.
 */
public class PhotoActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    private static final int REQUEST_CAPTURE = 1;

    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            File photos = new File(getFilesDir(), "photos");
            photos.mkdirs();
            File photo = new File(photos, System.currentTimeMillis() + ".jpg");
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".photos", photo);

            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String title = getString(getIntent().getIntExtra(EXTRA_TITLE, R.string.picker_header));
            startActivityForResult(Intent.createChooser(capture, title), REQUEST_CAPTURE);
        } catch (Exception ex) {
            if (Rx2Photo.pendingRequest != null) {
                Rx2Photo.pendingRequest.onError(ex);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Rx2Photo.pendingRequest != null) {
            if (resultCode == RESULT_OK) {
                Rx2Photo.pendingRequest.onNext(photoUri);
            }
            Rx2Photo.pendingRequest.onComplete();
            Rx2Photo.pendingRequest = null;
        }
        finish();
    }
}

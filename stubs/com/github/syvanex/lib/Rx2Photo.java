package com.github.syvanex.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;

import com.github.syvanex.lib.shared.TypeRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Replacement for the photo picker, which no registry serves: asks the camera app for a photo
 * through PhotoActivity and emits the photo's Uri; a cancelled capture completes with nothing.
 */
public class Rx2Photo {

    static ObservableEmitter<Uri> pendingRequest;

    private final Context context;
    @StringRes
    private int title = R.string.picker_header;

    private Rx2Photo(Context context) {
        this.context = context;
    }

    public static Rx2Photo with(Context context) {
        return new Rx2Photo(context);
    }

    public Rx2Photo titleCombine(@StringRes int title) {
        this.title = title;
        return this;
    }

    public Observable<Uri> requestUri(TypeRequest typeRequest) {
        return Observable.create(emitter -> {
            pendingRequest = emitter;
            Intent intent = new Intent(context, PhotoActivity.class)
                    .putExtra(PhotoActivity.EXTRA_TITLE, title)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}

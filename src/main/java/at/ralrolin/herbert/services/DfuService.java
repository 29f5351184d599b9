/*
 * Connects the Nordic DFU library's background service to the app: its notification target is
 * DfuNotificationActivity, and the library's debug mode is turned off.
 */
package at.ralrolin.herbert.services;

import android.app.Activity;

import at.ralrolin.herbert.views.activities.DfuNotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}

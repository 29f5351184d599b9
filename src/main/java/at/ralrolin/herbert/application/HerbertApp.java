/*
 * Sets up process-wide services when the application starts: crash reporting, a pretty-printing
 * log adapter, and a single BLE client that other code fetches through getRxBleClient. The BLE
 * library's log output and RxJava's global error handler both write through Logger, so the logger
 * is set up before the BLE client.
 */
package at.ralrolin.herbert.application;

import android.app.Application;

import at.ralrolin.herbert.R;

import com.crashlytics.android.Crashlytics;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.internal.RxBleLog;

import io.fabric.sdk.android.Fabric;
import io.reactivex.plugins.RxJavaPlugins;

public class HerbertApp extends Application {
    private RxBleClient rxBleClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        initLogger();
        initRxBleClient();
    }

    /**
     * Failures are printed and swallowed, so startup continues even without a log adapter;
     * methodCount(0) leaves call-site lines out of each entry.
     */
    private void initLogger() {
        try {
            FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(getString(R.string.app_name))
                    .methodCount(0)
                    .build();

            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If any step throws, the exception is printed and startup goes on; when create itself fails,
     * rxBleClient stays null and getRxBleClient hands null to callers.
     */
    private void initRxBleClient() {
        try {
            rxBleClient = RxBleClient.create(this);
            RxBleClient.setLogLevel(RxBleLog.NONE);
            RxBleLog.setLogger((int level, String tag, String msg) -> {
                Logger.log(level, tag, msg, null);
            });

            // Errors RxJava cannot deliver to a subscriber are logged here instead of going to the
            // thread's uncaught-exception handler.
            RxJavaPlugins.setErrorHandler(throwable -> {
                Logger.e(throwable.getMessage());
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public RxBleClient getRxBleClient() {
        return this.rxBleClient;
    }
}

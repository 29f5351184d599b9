/*
 * Shows a splash layout for R.integer.splash_screen_duration milliseconds, then opens MainActivity
 * and finishes itself.
 */
package at.ralrolin.herbert.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import at.ralrolin.herbert.R;

import com.orhanobut.logger.Logger;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created during construction on the main thread, so the delayed callback runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        scheduleSplashScreen();
    }

    private void scheduleSplashScreen() {
        handler.postDelayed(this::routeToMainActivity, getResources().getInteger(R.integer.splash_screen_duration));
    }

    private void routeToMainActivity(){
        try {
            // Drops the forced non-fullscreen state of this window before handing over to the main
            // screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }catch (Exception ex){
            Logger.e(ex.getMessage());
        } finally {
            // Finishes in every case, even if starting MainActivity threw, so the splash never
            // stays on the back stack.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending start of the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

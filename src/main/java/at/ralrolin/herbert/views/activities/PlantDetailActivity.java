/*
 * Shows one plant page described by a serialized PlantPage in EXTRA_OPEN_VIEW. The page title
 * becomes the screen title when it is non-empty. The page URL is handed as an argument to the
 * fragment declared in the layout. Back presses go to that fragment first when it is a
 * BaseFragment.
 */
package at.ralrolin.herbert.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.models.PlantPage;
import at.ralrolin.herbert.views.fragments.BaseFragment;

import com.orhanobut.logger.Logger;

public class PlantDetailActivity extends AppCompatActivity {

    /**
     * Stays null until initFragment runs with a valid extra, which is why onBackPressed checks for
     * null.
     */
    Fragment fragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_detail);
        // The first launch takes the same path as a relaunch.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so initFragment reads the latest PlantPage.
        setIntent(intent);
        initFragment();
    }

    private void initFragment() {
        try {
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.EXTRA_OPEN_VIEW)) {
                final PlantPage page = (PlantPage) getIntent().getSerializableExtra(Constants.EXTRA_OPEN_VIEW);

                if(!TextUtils.isEmpty(page.getTitle())) {
                    setTitle(page.getTitle());
                }

                // The fragment is declared in the layout and not created here; it only receives
                // the page URL under EXTRA_PLANT_URL.
                fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);

                final Bundle bundle = new Bundle();
                bundle.putString(Constants.EXTRA_PLANT_URL, page.getUrl());
                fragment.setArguments(bundle);
            } else {
                // Without a page there is nothing to show, so the screen closes.
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Only a BaseFragment can consume the back press; any other fragment type falls
            // through to the default behaviour.
            if(fragment != null && fragment instanceof BaseFragment) {
                if(((BaseFragment) fragment).onBackPressed()) { // fragment has handled back button
                    return;
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        // nothing to do, let activity handle this
        super.onBackPressed();
    }
}

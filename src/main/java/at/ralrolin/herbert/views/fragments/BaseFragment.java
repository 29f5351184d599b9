/*
 * Base fragment giving subclasses a short-message helper and a back-press hook that declines the
 * event by default.
 */
package at.ralrolin.herbert.views.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

public class BaseFragment extends Fragment {


    private void showToast(@NonNull String message) {
        try {
            // A Snackbar needs a view to attach to, so a Toast on the fragment's context is shown
            // instead when there is none.
            if (getView() != null) {
                Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable tr) {
            Logger.e(tr.getMessage());
        }
    }


    void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }


    /**
     * False tells the caller the press was not handled here; subclasses return true after
     * consuming it.
     */
    public boolean onBackPressed() {
        return false;
    }


}

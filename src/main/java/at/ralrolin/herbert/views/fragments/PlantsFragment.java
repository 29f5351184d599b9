/*
 * Shows a plant web page in a PlantsWebView with pull-to-refresh and mirrors the page's action
 * buttons in the options menu. Status updates from the web view go straight into the binding, and
 * each new button list invalidates the menu so onCreateOptionsMenu rebuilds it. Choosing a menu
 * item finds the button with the same title and injects its callback into the page as JavaScript.
 * The first load happens in onActivityCreated, and back presses step through the web history
 * before being passed on.
 */
package at.ralrolin.herbert.views.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.commons.Constants;
import at.ralrolin.herbert.databinding.FragmentPlantsBinding;
import at.ralrolin.herbert.models.PlantActionButton;
import at.ralrolin.herbert.views.widgets.PlantsWebView;

import com.annimon.stream.Stream;
import com.orhanobut.logger.Logger;

public class PlantsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    private FragmentPlantsBinding binding;

    SwipeRefreshLayout swipeRefreshLayout;
    PlantsWebView plantsWebView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the page's buttons never
        // appear.
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        try {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_plants, container, false);
            view = binding.getRoot();

            swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
            swipeRefreshLayout.setOnRefreshListener(this);

            plantsWebView = view.findViewById(R.id.webview);
            setupObservers();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }


    private void setupObservers() {
        try {
            plantsWebView.getStatus().observe(getViewLifecycleOwner(), binding::setStatus);
            plantsWebView.getActionButtons().observe(getViewLifecycleOwner(), buttons -> updateActionMenus());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    private void updateActionMenus() {
        try {
            if (getActivity() != null) {
                // Invalidating makes the activity call onCreateOptionsMenu again, which reads the
                // latest button list.
                getActivity().invalidateOptionsMenu();
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the start page once onCreateView has set plantsWebView, which onRefresh uses.
        onRefresh();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Cleared first so a rebuild replaces the previous buttons instead of adding to them;
            // null and invalid buttons are skipped.
            menu.clear();
            if (plantsWebView.getActionButtons().getValue() != null) {
                Stream.of(plantsWebView.getActionButtons().getValue())
                        .filter(menuButton -> menuButton != null && menuButton.isValid())
                        .forEach(menuButton -> menu.add(menuButton.getTitle()).setIcon(menuButton.getIcon()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM));
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (plantsWebView.getActionButtons().getValue() != null) {
                PlantActionButton selectedButton = Stream.of(plantsWebView.getActionButtons().getValue())
                        .filter(menuButton -> menuButton != null && menuButton.isValid() && item.getTitle().toString().equalsIgnoreCase(menuButton.getTitle()))
                        .findFirst()
                        .orElse(null);
                if (selectedButton != null) {
                    plantsWebView.injectJavascript(selectedButton.getCallback());
                }
            }

        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        // The superclass result is returned even when a button's callback was injected.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        try {
            // An EXTRA_PLANT_URL argument replaces the base URL. Refreshing reloads this start
            // page, not the page currently shown.
            if (getArguments() != null && getArguments().containsKey(Constants.EXTRA_PLANT_URL)) {
                plantsWebView.loadUrl(getArguments().getString(Constants.EXTRA_PLANT_URL));
            } else {
                plantsWebView.loadUrl(getString(R.string.plants_base_url));
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }


    @Override
    public boolean onBackPressed() {
        // True means the web view stepped back in its history and the host should not act on the
        // press; otherwise the base class returns false.
        if (plantsWebView != null && plantsWebView.canGoBack()) {
            plantsWebView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }


}

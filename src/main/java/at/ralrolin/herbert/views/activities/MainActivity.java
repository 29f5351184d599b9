/*
 * Hosts a home page and a plants page in a ViewPager kept in step with a bottom navigation menu.
 * Tapping a menu item moves the pager to the item's order value. Swiping checks the menu item at
 * the new position and copies its title into the action bar, so menu order must match the fragment
 * list order. Back presses go first to the visible fragment and reach the activity only if the
 * fragment returns false.
 */
package at.ralrolin.herbert.views.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import at.ralrolin.herbert.R;
import at.ralrolin.herbert.views.adapters.MenuAdapter;
import at.ralrolin.herbert.views.fragments.BaseFragment;
import at.ralrolin.herbert.views.fragments.HomeFragment;
import at.ralrolin.herbert.views.fragments.PlantsFragment;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    BottomNavigationView navigationMenu;
    ViewPager viewPager;
    /**
     * The list index equals the pager position: 0 is HomeFragment and 1 is PlantsFragment.
     */
    final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initUI();
    }

    private void initUI() {
        try {
            fragments.add(new HomeFragment());
            fragments.add(new PlantsFragment());

            viewPager = findViewById(R.id.vp_content);
            // The limit equals the page count (2), so both fragments stay alive instead of being
            // rebuilt when swiped away.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.addOnPageChangeListener(MainActivity.this);
            viewPager.setAdapter(new MenuAdapter(getSupportFragmentManager(), fragments));

            navigationMenu = findViewById(R.id.navigation);
            navigationMenu.setOnNavigationItemSelectedListener(MainActivity.this);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
            // The item's order is used as the page index, so an item with order 1 opens
            // PlantsFragment.
            viewPager.setCurrentItem(item.getOrder(), true);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        // Returning false keeps the menu from marking the item itself. The check is set in
        // onPageSelected once the pager actually moves.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        try {
            navigationMenu.getMenu().getItem(position).setChecked(true); // OnNavigationItemSelectedListener.onNavigationItemSelected will not be called in this case
            setTitle(navigationMenu.getMenu().getItem(position).getTitle());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onBackPressed() {
        try {
            // check if current fragment has handled onBackPressed
            if (fragments.get(viewPager.getCurrentItem()).onBackPressed()) {
                return;
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        // Reached when the fragment did not handle back or the lookup threw.
        super.onBackPressed();
    }
}

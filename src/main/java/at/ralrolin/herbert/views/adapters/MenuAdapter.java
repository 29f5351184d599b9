/*
 * Serves a list of fragments to a ViewPager as its pages, with the page count taken from the size
 * of that list.
 */
package at.ralrolin.herbert.views.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import at.ralrolin.herbert.views.fragments.BaseFragment;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends FragmentStatePagerAdapter {


    /**
     * Replaced by whatever the constructor receives, which may be null; getCount then reports
     * zero.
     */
    private List<BaseFragment> menus = new ArrayList<>();


    public MenuAdapter(FragmentManager fragmentManager, List<BaseFragment> menus) {
        super(fragmentManager);
        this.menus = menus;
    }


    @Override
    public int getCount() {
        return menus != null ? menus.size() : 0;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE for every object makes the pager drop and rebuild all pages whenever the
        // data set changes.
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // An out-of-range position or a null list is caught and logged, and null is returned.
            fragment = menus.get(position);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return fragment;
    }

}

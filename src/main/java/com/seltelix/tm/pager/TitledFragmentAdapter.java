/*
 * Backs a ViewPager with fragments and tab titles held in two parallel lists. addFragment appends
 * to both together, so index i in one list lines up with index i in the other. getCount, getItem
 * and getPageTitle all read by that shared position.
 */
package com.seltelix.tm.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TitledFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private final ArrayList<String> titles = new ArrayList<>();

    public TitledFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object obj) {
        // Defers to the base class unchanged.
        return super.getItemPosition(obj);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * The only method that changes the lists, which keeps them the same length for getPageTitle.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
} // -> Class : TitledFragmentAdapter

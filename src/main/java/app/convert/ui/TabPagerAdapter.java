package app.convert.ui;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pairs titles and fragments by position. titles needs at least as many entries as fragments, or getPageTitle
 * throws for the extra positions.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<Fragment> fragments;

    //construct TabPagerAdapter
    public TabPagerAdapter(FragmentManager mgr, int behavior, String[] titles, List<Fragment> fragments) {
        super(mgr, behavior);//call super class and initialize it.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null fragment list gives 0.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

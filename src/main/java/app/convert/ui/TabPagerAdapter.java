package app.convert.ui;

import a.k.a.n;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pairs titles and fragments by position. titles needs at least as many entries as fragments, or g
 * throws for the extra positions.
 */
public class TabPagerAdapter extends n {

    private final String[] titles;
    private final List<Fragment> fragments;

    //construct TabPagerAdapter
    public TabPagerAdapter(FragmentManager mgr, int behavior, String[] titles, List<Fragment> fragments) {
        super(mgr, behavior);//call super class and initialize it.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int e() {
        // A null fragment list gives 0.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        return titles[position];
    }

    @Override
    public Fragment u(int position) {
        return fragments.get(position);
    }
}

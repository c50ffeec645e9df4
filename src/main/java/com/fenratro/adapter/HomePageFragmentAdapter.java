/*
 * Backs a FragmentPagerAdapter with a list of fragments from the caller. Page position n shows the
 * list's nth fragment, and the page count follows the list's size.
 */
package com.fenratro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The home screen's pages, one fragment each. */
public class HomePageFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}

package com.fenratro.fragment;

import android.support.v4.app.Fragment;

/** A page that asks its activity to show another home page. */
public class HomeFragment extends Fragment {

    public interface HomeFragmentInterface {
        void showViewPager(int position);
    }
}

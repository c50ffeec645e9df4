package com.fenratro.fragment;

import android.support.v4.app.Fragment;

/** The home screen's 我 page; its content is not part of this code. */
public class FragmentMe extends Fragment {
}

package com.fenratro.fragment;

import android.support.v4.app.Fragment;

/** The home screen's 找活 page; its content is not part of this code. */
public class FenraTroFragment extends Fragment {
}

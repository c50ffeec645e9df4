package com.fenratro.fragment;

import android.support.v4.app.Fragment;

/** The home screen's 记工 page; its content is not part of this code. */
public class WorkerAcountFragment extends Fragment {
}

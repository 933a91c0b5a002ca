/*
 * Supplies one guide page as a fragment with no state: it reads no arguments and binds no views.
 */
package com.mimetra.toydb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimetra.toydb.R;

/**
 * A guide page that shows one full-screen picture.
 */
public class GuideTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.guide_two, container, false);
    }
}

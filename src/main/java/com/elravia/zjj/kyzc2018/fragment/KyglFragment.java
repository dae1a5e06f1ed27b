/*
 * Inflates the viewpaper_kygl layout as this fragment's view and has no other behaviour.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;

public class KyglFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpaper_kygl, null);
    }
}

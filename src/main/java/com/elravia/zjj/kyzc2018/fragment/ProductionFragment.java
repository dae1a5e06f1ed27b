package com.elravia.zjj.kyzc2018.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elravia.zjj.kyzc2018.R;

/**
 * “生产作业”页：与“客运管理”页一样只展示布局，按钮由 Main2Activity 的同名方法处理
 */
public class ProductionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpaper_production, null);
    }
}

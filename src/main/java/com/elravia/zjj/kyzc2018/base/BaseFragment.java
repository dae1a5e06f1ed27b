package com.elravia.zjj.kyzc2018.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 本应用 Fragment 的基类：可见性变化的回调（页面在 ViewPager 中切换时），以及由宿主触发的刷新
 */
public class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    /**
     * 页面变为可见或不可见；视图建立之前的变化不回调
     */
    protected void onFragmentVisibleChange(boolean visible) {
    }

    /**
     * 宿主要求重新加载数据
     */
    public void refresh() {
    }
}

/*
 * Defers a subclass's data load until its view exists and it is visible: both callbacks record
 * their flag and then call prepareFetchData, which runs lazyData once both flags are true.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.os.Bundle;

import com.elravia.zjj.kyzc2018.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    protected boolean isViewInitiated = false;
    protected boolean isVisibleToUser = false;
    protected boolean isDataInitiated = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData(false);
    }

    /**
     * Both callers pass false for forceUpdate and nothing resets isDataInitiated, so lazyData runs
     * at most once per instance.
     */
    private void prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            lazyData();
            isDataInitiated = true;
        }
    }

    /**
     * 懒加载 的我方法 这边在子Fragment当中 可以获取数据
     */
   protected abstract void lazyData();

}

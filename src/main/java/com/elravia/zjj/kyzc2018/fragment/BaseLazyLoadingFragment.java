/*
 * Turns the fragment lifecycle, the user-visible hint and the hidden state into three subclass
 * callbacks: first visible, resume and pause. onCreateView inflates the subclass layout, calls
 * initView and only then marks the view as created. setUserVisibleHint, onHiddenChanged, onResume
 * and onPause all route through dispatchVisibleState. That method records currentVisibleState,
 * fires callbacks only when the state actually changes, and forwards the change to child fragments
 * of the same base type. A fragment cannot become visible while a parent of this type is
 * invisible, and onDestroyView resets the state so the next view gets a fresh first-visible call.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseLazyLoadingFragment extends Fragment {

    private String getLifeCycleTag() {
        return "LifeCycle_" + getLogTag();
    }

    /**
     * Gates setUserVisibleHint: hint changes that arrive before the view exists are ignored,
     * because onCreateView checks the hint itself once the view is built.
     */
    private boolean isViewCreated = false;
    /**
     * Stays true until the first dispatch of true, and is reset in onDestroyView, so
     * onFragmentFirstVisible runs once per created view rather than once per instance.
     */
    private boolean isFirstVisible = true;
    /**
     * The last visibility that was dispatched; child fragments read it through isParentInvisible
     * to decide whether they may become visible.
     */
    private boolean currentVisibleState = false;
    protected View mRoot;

    protected String getCustomMethodTag() {
        return "Custom_" + getLogTag();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(getLifeCycleTag(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(getLifeCycleTag(), "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        Log.d(getLifeCycleTag(), "onCreateView");

        initView(mRoot);

        // The flag is set before the first dispatch so later hint changes are handled. A page
        // whose hint is false (for example, a pager page that is not current) is not dispatched
        // here and waits for setUserVisibleHint(true).
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(getLifeCycleTag(), "onDestroyView");
        reset();
    }


    private void reset() {
        isViewCreated = false;
        isFirstVisible = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(getLifeCycleTag(), "onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(getLifeCycleTag(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getLifeCycleTag(), "onResume");
        // The first appearance is handled in onCreateView, so this only restores visibility after
        // an earlier dispatch, such as returning from the background after onPause dispatched
        // false.
        if (!isFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchVisibleState(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(getLifeCycleTag(), "onPause");
        // Only a fragment that is currently visible and still hinted visible is paused, which
        // avoids a second pause for one already hidden by its hint.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchVisibleState(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(getLifeCycleTag(), "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(getLifeCycleTag(), "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(getLifeCycleTag(), "onDetach");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(getLogTag(), "setUserVisibleHint:" + isVisibleToUser);
        // Before the view exists, the hint is only stored by super; onCreateView acts on it later.
        if (!isViewCreated) {
            return;
        }
        // Only real transitions dispatch: true to false or false to true; a repeated value does
        // nothing.
        if (currentVisibleState && !isVisibleToUser) {
            dispatchVisibleState(false);
        } else if (!currentVisibleState && isVisibleToUser) {
            dispatchVisibleState(true);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hint is not checked here, so repeated calls rely on the equality check in
        // dispatchVisibleState to stay idempotent.
        if (hidden) {
            dispatchVisibleState(false);
        } else {
            dispatchVisibleState(true);
        }
    }

    void dispatchVisibleState(boolean visible) {
        // The parent check blocks only becoming visible; going invisible is always allowed, so a
        // child can still pause while its parent is hidden.
        if (visible && isParentInvisible()) {
            return;
        }
        // Makes every dispatch idempotent, so callbacks never fire twice for the same state.
        if (visible == currentVisibleState) {
            return;
        }
        currentVisibleState = visible;

        // The state is stored before callbacks and children run, so children that check
        // isParentInvisible already see this fragment as visible. onFragmentFirstVisible always
        // runs before onFragmentResume.
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            dispatchChildVisibilityState(true);
        } else {
            // On hide, this fragment pauses first and then its children.
            onFragmentPause();
            dispatchChildVisibilityState(false);
        }
    }

    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        Log.d(getLogTag(), "getParentFragment:" + parentFragment);
        if (parentFragment instanceof BaseLazyLoadingFragment) {
            // Parents that are not of this type, and fragments with no parent, count as visible.
            return !((BaseLazyLoadingFragment) parentFragment).currentVisibleState;
        }
        return false;
    }

    private void dispatchChildVisibilityState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        // Only children that are neither hidden nor hinted invisible are forwarded, so a
        // background page under a visible parent stays paused.
        if (fragments != null) {
            for (Fragment child : fragments) {
                if (child instanceof BaseLazyLoadingFragment
                    && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseLazyLoadingFragment) child).dispatchVisibleState(visible);
                }
            }
        }

    }

    /**
     * 第一次可见时,进行当前Fragment全局变量初始化，不涉及到UI操作
     * called when fragment is first visible
     */
    protected void onFragmentFirstVisible() {
        Log.d(getCustomMethodTag(), "onFragmentFirstVisible 第一次可见,进行当前Fragment全局变量初始化，不涉及到UI操作");

    }

    /**
     * 当前Fragment可见
     * called when fragment is visible
     */
    protected void onFragmentResume() {
        Log.d(getCustomMethodTag(), "onFragmentResume 执行网络请求以及，UI操作");
    }

    /**
     * 当前Fragment不可见
     * called when fragment is invisible
     */
    protected void onFragmentPause() {
        Log.d(getCustomMethodTag(), "onFragmentPause 中断网络请求，UI操作=======");
    }

    /**
     * Layout resource inflated in onCreateView before initView is called with the result.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View v);

    protected abstract String getLogTag();
}

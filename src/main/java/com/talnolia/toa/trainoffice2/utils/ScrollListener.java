/*
 * Scroll listener that hides or shows a caller's view by scroll position and requests the next
 * page once the list's last item becomes visible.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.widget.AbsListView;

public final class ScrollListener implements AbsListView.OnScrollListener {
    private LoadCallBack callBack;
    private boolean loadFinish;

    private HideAndShow hideAndShow;

    public void setHideAndShow(HideAndShow hideAndShow) {
        this.hideAndShow = hideAndShow;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public ScrollListener(LoadCallBack callBack) {
        this.callBack = callBack;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisiblePosition = view.getLastVisiblePosition();
        if (hideAndShow != null) {
            // The view is hidden once at least two items have scrolled above the top.
            if (firstVisibleItem >= 2) {
                hideAndShow.hide();
            } else {
                hideAndShow.show();
            }

        }

        // getLastVisiblePosition is zero-based, so one is added before comparing with the count.
        // For example, with 20 items, the last index 19 becomes 20 and matches.
        lastVisiblePosition++;
        if (lastVisiblePosition == totalItemCount && totalItemCount > 0 && loadFinish) {
            // The flag is cleared first, so load fires only once until the caller sets it back
            // with setLoadFinish(true).
            loadFinish = false;
            if (callBack != null) {
                callBack.load();
            }
        }
    }

    public interface LoadCallBack {
        void load();
    }

    public interface HideAndShow {
        void show();
        void hide();
    }
}

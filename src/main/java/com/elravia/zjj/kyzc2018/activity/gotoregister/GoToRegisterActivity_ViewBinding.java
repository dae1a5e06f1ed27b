/*
 * Connects GoToRegisterActivity to its layout. The constructor looks up the views and stores three
 * of them in the activity's fields. It gives the back button and three row views debouncing click
 * listeners, and each listener forwards to the activity's onClick. unbind undoes this once, and
 * the view fields here exist only so that those listeners can be removed.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class GoToRegisterActivity_ViewBinding implements Unbinder {
    private GoToRegisterActivity target;

    private View imgBackView;
    private View llUpdateView;
    private View llSeatsStatisticsView;
    private View llSeatsTabView;

    public GoToRegisterActivity_ViewBinding(GoToRegisterActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoToRegisterActivity_ViewBinding(final GoToRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description string, when the
        // id is missing from the layout, so every id bound here must exist.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
        // main-thread post, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SegmentTabLayout.class);
        target.vpCarsInfo = Utils.findRequiredViewAsType(source, R.id.vp_cars_info, "field 'vpCarsInfo'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_seats_statistics, "method 'onClick'");
        llSeatsStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_update, "method 'onClick'");
        llUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_seats_tab, "method 'onClick'");
        llSeatsTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoToRegisterActivity target = this.target;
        // A second call throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.stlTab = null;
        target.vpCarsInfo = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        llSeatsStatisticsView.setOnClickListener(null);
        llSeatsStatisticsView = null;
        llUpdateView.setOnClickListener(null);
        llUpdateView = null;
        llSeatsTabView.setOnClickListener(null);
        llSeatsTabView = null;
    }
}

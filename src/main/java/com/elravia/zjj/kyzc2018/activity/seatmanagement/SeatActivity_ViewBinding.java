/*
 * Connects SeatActivity's rlStation and seatList fields and its click handler to views found under
 * a root view, then undoes this in unbind. The single-argument constructor uses the window's decor
 * view as the root. findRequiredView throws if a view is missing. Clicks on both views go through
 * DebouncingOnClickListener to target.onClick.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatActivity_ViewBinding implements Unbinder {
    private SeatActivity target;

    /**
     * These keep the clickable views so unbind can remove their listeners.
     */
    private View view2131299385;
    private View view2131298314;

    public SeatActivity_ViewBinding(SeatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SeatActivity_ViewBinding(final SeatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_station, "field 'rlStation' and method 'onClick'");
        target.rlStation = Utils.castView(view, R.id.rl_station, "field 'rlStation'", LinearLayout.class);
        view2131299385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seatList = Utils.findRequiredViewAsType(source, R.id.seat_list, "field 'seatList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
        view2131298314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SeatActivity target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing fields and listeners keeps the views and the activity from holding references
        // to each other.
        target.rlStation = null;
        target.seatList = null;

        view2131299385.setOnClickListener(null);
        view2131299385 = null;
        view2131298314.setOnClickListener(null);
        view2131298314 = null;
    }
}

/*
 * Wires four views of a FreeSeatsActivity into its fields. Clicks on the iv_t0 image and on the
 * tv_coach and tv_station texts all go to the activity's single onClick, while tv_t0 is bound with
 * no listener. The constructor does every lookup at once against a root view, and unbind reverses
 * that work; unbind may run only once, because a second call finds target already null and throws.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class FreeSeatsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so that method can null the activity's fields; a null value here marks the
     * bindings as already cleared.
     */
    private FreeSeatsActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * remove their listeners after it has nulled those fields.
     */
    private View tvCoachClickView;

    private View ivT0ClickView;

    private View tvStationClickView;

    public FreeSeatsActivity_ViewBinding(FreeSeatsActivity target) {
        // With only the activity given, lookups search the whole window's decor view, so every id
        // must be present in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public FreeSeatsActivity_ViewBinding(final FreeSeatsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description if the id is
        // missing, and castView throws if the view is not an ImageView, so a layout mismatch fails
        // here instead of later as a null field.
        view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
        target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
        ivT0ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coach, "field 'tvCoach' and method 'onClick'");
        target.tvCoach = Utils.castView(view, R.id.tv_coach, "field 'tvCoach'", TextView.class);
        tvCoachClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onClick'");
        target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
        tvStationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FreeSeatsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivT0 = null;
        target.tvT0 = null;
        target.tvCoach = null;
        target.tvStation = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // activity.
        ivT0ClickView.setOnClickListener(null);
        ivT0ClickView = null;
        tvCoachClickView.setOnClickListener(null);
        tvCoachClickView = null;
        tvStationClickView.setOnClickListener(null);
        tvStationClickView = null;
    }
}

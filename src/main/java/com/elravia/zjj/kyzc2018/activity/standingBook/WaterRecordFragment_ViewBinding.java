/*
 * Binds a WaterRecordFragment to its layout in the same way as the numbered variant. Required
 * views are looked up by id under the root and assigned to the fragment's fields. Taps on the
 * water-station and coach-number text views go to the fragment's onClick through debouncing
 * listeners. unbind() nulls those fields and detaches the listeners, and it may be called once
 * after construction.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

/**
 * Keeps the bound fragment and both clickable views, since unbind() needs all of them to undo the
 * binding.
 */
public class WaterRecordFragment_ViewBinding implements Unbinder {
    private WaterRecordFragment target;

    /**
     * Stored only so unbind() can detach this view's listener; the field name holds the resource
     * id number.
     */
    private View view2131300767;
    private View view2131300207;

    /**
     * A missing id or a view of the wrong type makes the required lookups throw, with the quoted
     * text naming the field. A layout that drifts from the fragment therefore fails at bind time.
     */
    public WaterRecordFragment_ViewBinding(final WaterRecordFragment target, View source) {
        this.target = target;

        View view;
        target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
        target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrainNo'", TextView.class);
        target.tvConductor = Utils.findRequiredViewAsType(source, R.id.tv_conductor, "field 'tvConductor'", TextView.class);
        target.tvCorTitle = Utils.findRequiredViewAsType(source, R.id.tv_corTitle, "field 'tvCorTitle'", TextView.class);
        target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
        // The same found view is cast into the field and then given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_waterStation, "field 'tvWaterStation' and method 'onClick'");
        target.tvWaterStation = Utils.castView(view, R.id.tv_waterStation, "field 'tvWaterStation'", TextView.class);
        view2131300767 = view;
        // Debouncing ignores a quick repeat tap, so onClick fires once per deliberate click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coachNos, "field 'tvCoachNos' and method 'onClick'");
        target.tvCoachNos = Utils.castView(view, R.id.tv_coachNos, "field 'tvCoachNos'", TextView.class);
        view2131300207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tfWater = Utils.findRequiredViewAsType(source, R.id.tf_water, "field 'tfWater'", TableFixHeaders.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a repeated unbind() throws.
        WaterRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEndStation = null;
        target.tvTrainNo = null;
        target.tvConductor = null;
        target.tvCorTitle = null;
        target.tvStartStation = null;
        target.tvWaterStation = null;
        target.tvCoachNos = null;
        target.tfWater = null;

        // The listeners reference the fragment, so they are removed to release it along with the
        // fields.
        view2131300767.setOnClickListener(null);
        view2131300767 = null;
        view2131300207.setOnClickListener(null);
        view2131300207 = null;
    }
}

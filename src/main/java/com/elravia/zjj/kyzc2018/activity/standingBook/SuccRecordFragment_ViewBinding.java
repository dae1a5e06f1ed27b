/*
 * Connects SuccRecordFragment's header TextViews and its TableFixHeaders to the views in a given
 * layout by id, and nulls them again on unbind.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class SuccRecordFragment_ViewBinding implements Unbinder {
    private SuccRecordFragment target;

    /**
     * Each lookup fails with an exception naming the field if the id is missing from the layout or
     * the view has a different type.
     */
    public SuccRecordFragment_ViewBinding(SuccRecordFragment target, View source) {
        this.target = target;

        target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
        target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrainNo'", TextView.class);
        target.tvConductor = Utils.findRequiredViewAsType(source, R.id.tv_conductor, "field 'tvConductor'", TextView.class);
        target.tvCorTitle = Utils.findRequiredViewAsType(source, R.id.tv_corTitle, "field 'tvCorTitle'", TextView.class);
        target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
        target.tfSuccssion = Utils.findRequiredViewAsType(source, R.id.tf_succssion, "field 'tfSuccssion'", TableFixHeaders.class);
    }

    @Override
    public void unbind() {
        SuccRecordFragment target = this.target;
        // Clearing the target first makes a second unbind throw, and it stops this object from
        // keeping the fragment alive.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEndStation = null;
        target.tvTrainNo = null;
        target.tvConductor = null;
        target.tvCorTitle = null;
        target.tvStartStation = null;
        target.tfSuccssion = null;
    }
}

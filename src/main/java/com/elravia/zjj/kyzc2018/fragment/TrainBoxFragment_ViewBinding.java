/*
 * Connects the fragment's five TextView fields to views in the inflated layout by id, failing with
 * an error naming the field if an id is absent or has another type. unbind sets those fields back
 * to null.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class TrainBoxFragment_ViewBinding implements Unbinder {
    private TrainBoxFragment target;

    public TrainBoxFragment_ViewBinding(TrainBoxFragment target, View source) {
        this.target = target;

        target.edType = Utils.findRequiredViewAsType(source, R.id.ed_type, "field 'edType'", TextView.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_cnrs = Utils.findRequiredViewAsType(source, R.id.tv_cnrs, "field 'tv_cnrs'", TextView.class);
        target.tv_bzsc = Utils.findRequiredViewAsType(source, R.id.tv_bzsc, "field 'tv_bzsc'", TextView.class);
        target.tv_xzxc = Utils.findRequiredViewAsType(source, R.id.tv_xzxc, "field 'tv_xzxc'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainBoxFragment target = this.target;
        // A second unbind throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edType = null;
        target.tv_all = null;
        target.tv_cnrs = null;
        target.tv_bzsc = null;
        target.tv_xzxc = null;
    }
}

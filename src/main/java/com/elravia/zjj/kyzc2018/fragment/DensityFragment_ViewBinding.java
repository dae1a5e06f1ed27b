/*
 * Wires the save_data button in a given root view to DensityFragment.onClick through a debouncing
 * listener. unbind removes that listener and drops both references; a second unbind throws
 * IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class DensityFragment_ViewBinding implements Unbinder {
    private DensityFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131299444;

    public DensityFragment_ViewBinding(final DensityFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.save_data, "method 'onClick'");
        view2131299444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131299444.setOnClickListener(null);
        view2131299444 = null;
    }
}

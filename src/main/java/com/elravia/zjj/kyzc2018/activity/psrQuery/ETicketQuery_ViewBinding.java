/*
 * Assigns the tab strip and the pager of an ETicketQuery from its layout, and nulls them again in
 * unbind, which throws if called twice. Both views are required, so the layout must contain stl
 * and vp with these types.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class ETicketQuery_ViewBinding implements Unbinder {
    private ETicketQuery target;

    public ETicketQuery_ViewBinding(ETicketQuery target) {
        // Searches the whole window, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ETicketQuery_ViewBinding(ETicketQuery target, View source) {
        this.target = target;

        target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ETicketQuery target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stl = null;
        target.vp = null;
    }
}

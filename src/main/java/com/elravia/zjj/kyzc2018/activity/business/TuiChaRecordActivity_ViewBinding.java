/*
 * Binds TuiChaRecordActivity's listView from a root view, by default the window's decor view, and
 * clears it again on unbind. There are no click listeners, and a second unbind call throws.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * 用于绑定UI视图
 */
public class TuiChaRecordActivity_ViewBinding implements Unbinder {
    private TuiChaRecordActivity target;

    public TuiChaRecordActivity_ViewBinding(TuiChaRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TuiChaRecordActivity_ViewBinding(TuiChaRecordActivity target, View source) {
        this.target = target;

        // Throws if listView is absent under source or is not a ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        TuiChaRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.listView = null;
    }
}

/*
 * Binds six views of a LostThingsActivity: a date text, a train-number EditText, tv_t0, a query
 * button, the lv_lostthing list and the tv_no_lostthing text. It routes clicks on four views to
 * the activity's single onClick. Two of those views, eticket_query_traindate_flex and iv_t0, are
 * looked up only to attach a listener and are stored in no activity field. unbind nulls the six
 * fields and detaches all four listeners, and it throws if called a second time.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class LostThingsActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks the bindings as already cleared.
     */
    private LostThingsActivity target;

    private View eticketQueryTraindateClickView;
    private View btnQueryClickView;
    /**
     * These two views are held only by this object and not by the activity, so unbind reaches them
     * only through these fields.
     */
    private View eticketQueryTraindateFlexClickView;
    private View ivT0ClickView;

    public LostThingsActivity_ViewBinding(LostThingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LostThingsActivity_ViewBinding(final LostThingsActivity target, View source) {
        this.target = target;

        View view;
        // castView throws if eticket_query_traindate is not a TextView, so the date view must be a
        // TextView in the layout.
        view = Utils.findRequiredView(source, R.id.eticket_query_traindate, "field 'eticket_query_traindate' and method 'onClick'");
        target.eticket_query_traindate = Utils.castView(view, R.id.eticket_query_traindate, "field 'eticket_query_traindate'", TextView.class);
        eticketQueryTraindateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.eticket_query_trainno = Utils.findRequiredViewAsType(source, R.id.eticket_query_trainno, "field 'eticket_query_trainno'", EditText.class);
        target.tv_t0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tv_t0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
        target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", Button.class);
        btnQueryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lv_lostthing = Utils.findRequiredViewAsType(source, R.id.lv_lostthing, "field 'lv_lostthing'", ListView.class);
        target.tv_no_lostthing = Utils.findRequiredViewAsType(source, R.id.tv_no_lostthing, "field 'tv_no_lostthing'", TextView.class);
        // The description here names only the method, because no field is bound; it appears in the
        // exception message if the id is missing.
        view = Utils.findRequiredView(source, R.id.eticket_query_traindate_flex, "method 'onClick'");
        eticketQueryTraindateFlexClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_t0 is bound here for clicks alone, so the activity has no field through which to
        // reach this image.
        view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
        ivT0ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LostThingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six bound fields are nulled; the two listener-only views are cleared below
        // through this object's fields.
        target.eticket_query_traindate = null;
        target.eticket_query_trainno = null;
        target.tv_t0 = null;
        target.btn_query = null;
        target.lv_lostthing = null;
        target.tv_no_lostthing = null;

        eticketQueryTraindateClickView.setOnClickListener(null);
        eticketQueryTraindateClickView = null;
        btnQueryClickView.setOnClickListener(null);
        btnQueryClickView = null;
        eticketQueryTraindateFlexClickView.setOnClickListener(null);
        eticketQueryTraindateFlexClickView = null;
        ivT0ClickView.setOnClickListener(null);
        ivT0ClickView = null;
    }
}

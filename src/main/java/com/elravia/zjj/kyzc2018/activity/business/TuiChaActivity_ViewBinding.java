/*
 * Finds TuiChaActivity's views under a root view, stores twelve of them in the activity's fields,
 * and sends clicks on five views to the activity's single onClick through debouncing listeners.
 * The one-argument constructor uses the window's decor view as that root and hands off to the
 * two-argument constructor, which does all the work. Each clickable view is also kept in one of
 * the view2131… fields, and that reference exists so unbind can detach its listener. unbind nulls
 * the activity's bound fields and those references, and it works only once: a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

/**
 * 用于绑定UI视图
 */
public class TuiChaActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private TuiChaActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view. Each of these five fields
     * pairs with one setOnClickListener call in the constructor.
     */
    private View view2131296651;
    private View view2131296714;
    private View view2131298314;
    private View view2131296893;
    private View view2131298689;

    public TuiChaActivity_ViewBinding(TuiChaActivity target) {
        // Looks up views across the whole window, so the activity's content view must already be
        // set, or the required lookups below will fail.
        this(target, target.getWindow().getDecorView());
    }

    public TuiChaActivity_ViewBinding(final TuiChaActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view has a
        // different type. The quoted text names the field in that error.
        target.changetrain_query_telecode = Utils.findRequiredViewAsType(source,
                R.id.changetrain_query_telecode, "field 'changetrain_query_telecode'",
                TextView.class);
        target.startdate_and_traincode = Utils.findRequiredViewAsType(source,
                R.id.changetrain_query_startdate_and_traincode, "field 'startdate_and_traincode'",
                TextView.class);
        // This view has both a field and a click handler, so it is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_changetrain_query, "field 'btn_changetrain_query' and method 'onClick'");
        target.btn_changetrain_query = Utils.castView(view,
                R.id.btn_changetrain_query, "field 'btn_changetrain_query'",
                Button.class);
        view2131296651 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick, so the activity must tell the views
                // apart by p0's id.
                target.onClick(p0);
            }
        });
        target.changetrain_result_msg = Utils.findRequiredViewAsType(source,
                R.id.changetrain_result_msg, "field 'changetrain_result_msg'",
                TextView.class);
        target.exlist_check = Utils.findRequiredViewAsType(source,
                R.id.changetrain_exlist_check, "field 'exlist_check'",
                ExpandableListView.class);
        target.changetrain_exlist_title_flex = Utils.findRequiredViewAsType(source,
                R.id.changetrain_exlist_title_flex, "field 'changetrain_exlist_title_flex'",
                FlexboxLayout.class);
        target.changetrain_exlist_count_num = Utils.findRequiredViewAsType(source,
                R.id.changetrain_exlist_count_num, "field 'changetrain_exlist_count_num'",
                TextView.class);
        target.seatexchange_query_area = Utils.findRequiredViewAsType(source,
                R.id.seatexchange_query_area, "field 'seatexchange_query_area'",
                LinearLayout.class);
        target.llQuery = Utils.findRequiredViewAsType(source, R.id.ll_query, "field 'llQuery'", LinearLayout.class);
        target.edtCoachno = Utils.findRequiredViewAsType(source, R.id.edt_coachno, "field 'edtCoachno'", EditText.class);
        target.edtSeat = Utils.findRequiredViewAsType(source, R.id.edt_seat, "field 'edtSeat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
        target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_t0, the flex area and ll_recorder get a listener only. The activity has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
        view2131298314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.changetrain_query_from_telecode_flex, "method 'onClick'");
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recorder, "method 'onClick'");
        view2131298689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared first. Cleanup then continues through
        // the local.
        TuiChaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code that uses them after
        // unbind will hit a NullPointerException.
        target.changetrain_query_telecode = null;
        target.startdate_and_traincode = null;
        target.btn_changetrain_query = null;
        target.changetrain_result_msg = null;
        target.exlist_check = null;
        target.changetrain_exlist_title_flex = null;
        target.changetrain_exlist_count_num = null;
        target.seatexchange_query_area = null;
        target.llQuery = null;
        target.edtCoachno = null;
        target.edtSeat = null;
        target.btnQuery = null;

        // Each anonymous listener holds target. Removing the listeners stops these views from
        // keeping the activity reachable.
        view2131296651.setOnClickListener(null);
        view2131296651 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131298314.setOnClickListener(null);
        view2131298314 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131298689.setOnClickListener(null);
        view2131298689 = null;
    }
}

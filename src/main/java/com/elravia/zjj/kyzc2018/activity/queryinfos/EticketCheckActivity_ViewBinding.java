/*
 * Connects the activity's view fields and click handler to its layout. The constructor looks up
 * each required view by id, checks its type, and stores it in the activity field. On six views it
 * sets a debouncing listener that forwards the click to the activity's onClick. It keeps those six
 * views in its own fields so that unbind can remove their listeners and clear the activity fields.
 * ButterKnife.bind in the activity's onCreate creates this object, so the fields are filled before
 * initData runs.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class EticketCheckActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private EticketCheckActivity target;
    /**
     * Each of these fields holds one clicked view, so that unbind can detach its listener.
     */
    private View view2131297929;
    private View view2131298216;
    private View view2131296682;
    private View view2131297605;
    private View view2131296685;
    private View view2131296683;

    @UiThread
    public EticketCheckActivity_ViewBinding(EticketCheckActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EticketCheckActivity_ViewBinding(final EticketCheckActivity target, View source) {
        this.target = target;

        View view;
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
        target.eticket_result_msg = Utils.findRequiredViewAsType(source, R.id.eticket_result_msg, "field 'eticket_result_msg'", TextView.class);
        // The description text is what ButterKnife reports in its exception when the id is not
        // found in the layout.
        view = Utils.findRequiredView(source, R.id.img_eticket_clear, "field 'img_eticket_clear' and method 'onClick'");
        // castView fails if the view is not an ImageView, so a layout change cannot leave a field
        // of the wrong type.
        target.img_eticket_clear = Utils.castView(view, R.id.img_eticket_clear, "field 'img_eticket_clear'", ImageView.class);
        view2131297929 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.eticket_query_traindate = Utils.findRequiredViewAsType(source, R.id.eticket_query_traindate, "field 'eticket_query_traindate'", TextView.class);
        // The layout id eticket_query_idNo is bound to the field eticket_idNo.
        target.eticket_idNo = Utils.findRequiredViewAsType(source, R.id.eticket_query_idNo, "field 'eticket_idNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_eticket_query, "field 'btn_eticket_query' and method 'onClick'");
        target.btn_eticket_query = Utils.castView(view, R.id.btn_eticket_query, "field 'btn_eticket_query'", Button.class);
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.eticket_list_query_rv = Utils.findRequiredViewAsType(source, R.id.eticket_list_query_rv, "field 'eticket_list_query_rv'", RecyclerView.class);
        // The back icon is bound only for its click and has no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
        view2131298216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.eticket_query_traindate_flex, "method 'onClick'");
        view2131297605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both views of the "more" entry call the same onClick branch, which opens the ID lookup
        // screen.
        view = Utils.findRequiredView(source, R.id.btn_eticket_query_more_img, "method 'onClick'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_eticket_query_more, "method 'onClick'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EticketCheckActivity target = this.target;
        // A second call to unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the activity's views null, so the activity must not use
        // them after unbind.
        target.tvtitle = null;
        target.eticket_result_msg = null;
        target.img_eticket_clear = null;
        target.eticket_query_traindate = null;
        target.eticket_idNo = null;
        target.btn_eticket_query = null;
        target.eticket_list_query_rv = null;

        // Removing each listener drops the view's reference back to the activity.
        view2131297929.setOnClickListener(null);
        view2131297929 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131298216.setOnClickListener(null);
        view2131298216 = null;
        view2131297605.setOnClickListener(null);
        view2131297605 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
    }
}

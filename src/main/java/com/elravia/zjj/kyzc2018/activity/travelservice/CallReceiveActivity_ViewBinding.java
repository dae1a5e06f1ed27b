/*
 * Binds a CallReceiveActivity to its layout. Required views are looked up by id and assigned to
 * the activity's package-private fields. Clicks on the receive button and the back icon are routed
 * to the activity's single onClick. unbind() nulls every field and removes both listeners, and a
 * second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Tracks the activity and the two views that have click listeners, so unbind() can reverse both
 * kinds of setup.
 */
public class CallReceiveActivity_ViewBinding implements Unbinder {
    private CallReceiveActivity target;

    /**
     * Held only so unbind() can detach their listeners; the names carry the resource id values.
     */
    private View view2131296728;
    private View view2131298314;

    /**
     * For an activity the whole window's decor view is used as the root, so every id in the
     * content layout can be found from it.
     */
    public CallReceiveActivity_ViewBinding(CallReceiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any required view that is missing, or whose type does not match the cast, throws here with
     * the quoted field description. The activity therefore never runs init with a null bound
     * field.
     */
    public CallReceiveActivity_ViewBinding(final CallReceiveActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCoachAndSeat = Utils.findRequiredViewAsType(source, R.id.tv_coachAndSeat, "field 'tvCoachAndSeat'", TextView.class);
        target.tvTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_trainCode, "field 'tvTrainCode'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        // The receive button is both stored in a field and wired to onClick, which tells it apart
        // by id.
        view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onClick'");
        target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", TextView.class);
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tv_openId, "field 'tvOpenId'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_idNo = Utils.findRequiredViewAsType(source, R.id.tv_idNo, "field 'tv_idNo'", TextView.class);
        target.tv_coachNo = Utils.findRequiredViewAsType(source, R.id.tv_coachNo, "field 'tv_coachNo'", TextView.class);
        target.tv_seatNo = Utils.findRequiredViewAsType(source, R.id.tv_seatNo, "field 'tv_seatNo'", TextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
        target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
        target.tv_from_new = Utils.findRequiredViewAsType(source, R.id.tv_from_new, "field 'tv_from_new'", TextView.class);
        target.tv_to_new = Utils.findRequiredViewAsType(source, R.id.tv_to_new, "field 'tv_to_new'", TextView.class);
        target.tv_seatType = Utils.findRequiredViewAsType(source, R.id.tv_seatType, "field 'tv_seatType'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        // These four are typed only as View, so no cast check is done; the activity only toggles
        // their visibility.
        target.rl_call = Utils.findRequiredView(source, R.id.rl_call, "field 'rl_call'");
        target.ll_update = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update'");
        target.v_bp = Utils.findRequiredView(source, R.id.v_bp, "field 'v_bp'");
        target.ll_bp = Utils.findRequiredView(source, R.id.ll_bp, "field 'll_bp'");
        // The back icon has no field; the view is kept solely for its listener, and onClick
        // finishes the activity for this id.
        view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
        view2131298314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target first makes any later unbind() call fail fast.
        CallReceiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvCoachAndSeat = null;
        target.tvTrainCode = null;
        target.tvRemark = null;
        target.ll_remark = null;
        target.tvStatus = null;
        target.btnReceive = null;
        target.tvOpenId = null;
        target.tv_name = null;
        target.tv_idNo = null;
        target.tv_coachNo = null;
        target.tv_seatNo = null;
        target.tv_from = null;
        target.tv_to = null;
        target.tv_from_new = null;
        target.tv_to_new = null;
        target.tv_seatType = null;
        target.tv_type = null;
        target.rl_call = null;
        target.ll_update = null;
        target.v_bp = null;
        target.ll_bp = null;

        // Both listeners capture the activity, so they are cleared to drop that reference together
        // with the fields.
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
        view2131298314.setOnClickListener(null);
        view2131298314 = null;
    }
}

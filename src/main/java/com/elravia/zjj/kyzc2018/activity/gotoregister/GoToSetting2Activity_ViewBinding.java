/*
 * Connects GoToSetting2Activity to its layout. The constructor assigns eighteen view fields on the
 * activity and attaches debouncing click listeners to nine of those views. Each listener forwards
 * to the activity's onClick, which tells the views apart by view id. The nine listener views are
 * also held here, because unbind has to detach their listeners after it has nulled the activity's
 * fields. unbind may run only once; a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class GoToSetting2Activity_ViewBinding implements Unbinder {
    private GoToSetting2Activity target;

    /**
     * Each of these is a view with a click listener, one per click target. They are kept only so
     * that unbind can remove the listeners, while the activity's own fields are nulled separately.
     */
    private View answerCarriageView;
    private View tvStartseatsView;
    private View trainDiningCoachnoView;
    private View ivT0View;
    private View btnKeptView;
    private View trainCampingCoachnoView;
    private View tvQjBoardView;
    private View tvQjArriveView;
    private View tvRight0View;

    public GoToSetting2Activity_ViewBinding(GoToSetting2Activity target) {
        // Roots the lookups at the window's decor view, so this form needs the activity's content
        // view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public GoToSetting2Activity_ViewBinding(final GoToSetting2Activity target, View source) {
        this.target = target;

        View view;
        // For a field with no listener, findRequiredViewAsType looks the view up and casts it in
        // one step. It throws IllegalStateException if the id is absent or if the view is not a
        // TextView.
        target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
        // When a view is both a field and a click target, the untyped lookup comes first. The same
        // View can then be cast into the field, saved here for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.answer_carriage, "field 'answer_carriage' and method 'onClick'");
        target.answer_carriage = Utils.castView(view, R.id.answer_carriage, "field 'answer_carriage'", TextView.class);
        answerCarriageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startseats, "field 'tv_startseats' and method 'onClick'");
        target.tv_startseats = Utils.castView(view, R.id.tv_startseats, "field 'tv_startseats'", TextView.class);
        tvStartseatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These EditTexts are bound as fields only; no click listener is attached to them.
        target.startbefore_car = Utils.findRequiredViewAsType(source, R.id.startbefore_car, "field 'startbefore_car'", EditText.class);
        target.startback_car = Utils.findRequiredViewAsType(source, R.id.startback_car, "field 'startback_car'", EditText.class);
        view = Utils.findRequiredView(source, R.id.TrainDining_coachno, "field 'TrainDining_coachno' and method 'onClick'");
        target.TrainDining_coachno = Utils.castView(view, R.id.TrainDining_coachno, "field 'TrainDining_coachno'", TextView.class);
        trainDiningCoachnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.TrainDining_seat = Utils.findRequiredViewAsType(source, R.id.TrainDining_seat, "field 'TrainDining_seat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_t0, "field 'iv_t0' and method 'onClick'");
        target.iv_t0 = Utils.castView(view, R.id.iv_t0, "field 'iv_t0'", ImageView.class);
        ivT0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_kept, "field 'btn_kept' and method 'onClick'");
        target.btn_kept = Utils.castView(view, R.id.btn_kept, "field 'btn_kept'", Button.class);
        btnKeptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name sp differs from the id, spinner. The description string names the field,
        // so a failed lookup reports sp.
        target.sp = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'sp'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.TrainCamping_coachno, "field 'TrainCamping_coachno' and method 'onClick'");
        target.TrainCamping_coachno = Utils.castView(view, R.id.TrainCamping_coachno, "field 'TrainCamping_coachno'", TextView.class);
        trainCampingCoachnoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.camping_layout = Utils.findRequiredViewAsType(source, R.id.camping_layout, "field 'camping_layout'", LinearLayout.class);
        target.dining_layout = Utils.findRequiredViewAsType(source, R.id.dining_layout, "field 'dining_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_qjBoard, "field 'tvQjBoard' and method 'onClick'");
        target.tvQjBoard = Utils.castView(view, R.id.tv_qjBoard, "field 'tvQjBoard'", TextView.class);
        tvQjBoardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qjArrive, "field 'tvQjArrive' and method 'onClick'");
        target.tvQjArrive = Utils.castView(view, R.id.tv_qjArrive, "field 'tvQjArrive'", TextView.class);
        tvQjArriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right0, "field 'tvRight0' and method 'onClick'");
        target.tvRight0 = Utils.castView(view, R.id.tv_right0, "field 'tvRight0'", TextView.class);
        tvRight0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // qjDivide uses the untyped lookup with no cast, so its field accepts any View;
        // findRequiredView still throws if the id is missing.
        target.qjDivide = Utils.findRequiredView(source, R.id.qj_divide, "field 'qjDivide'");
        target.llQj = Utils.findRequiredViewAsType(source, R.id.ll_qj, "field 'llQj'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoToSetting2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared first, so the check above makes a repeated unbind fail
        // instead of nulling fields on an activity that is already unbound.
        this.target = null;

        // Nulls all eighteen activity fields, including the nine whose views also carry listeners,
        // so the activity no longer holds these views.
        target.tvT0 = null;
        target.answer_carriage = null;
        target.tv_startseats = null;
        target.startbefore_car = null;
        target.startback_car = null;
        target.TrainDining_coachno = null;
        target.TrainDining_seat = null;
        target.iv_t0 = null;
        target.btn_kept = null;
        target.sp = null;
        target.TrainCamping_coachno = null;
        target.camping_layout = null;
        target.dining_layout = null;
        target.tvQjBoard = null;
        target.tvQjArrive = null;
        target.tvRight0 = null;
        target.qjDivide = null;
        target.llQj = null;

        // Detaches each of the nine listeners through the views kept here. These views are still
        // reachable even though the activity's fields were nulled above.
        answerCarriageView.setOnClickListener(null);
        answerCarriageView = null;
        tvStartseatsView.setOnClickListener(null);
        tvStartseatsView = null;
        trainDiningCoachnoView.setOnClickListener(null);
        trainDiningCoachnoView = null;
        ivT0View.setOnClickListener(null);
        ivT0View = null;
        btnKeptView.setOnClickListener(null);
        btnKeptView = null;
        trainCampingCoachnoView.setOnClickListener(null);
        trainCampingCoachnoView = null;
        tvQjBoardView.setOnClickListener(null);
        tvQjBoardView = null;
        tvQjArriveView.setOnClickListener(null);
        tvQjArriveView = null;
        tvRight0View.setOnClickListener(null);
        tvRight0View = null;
    }
}

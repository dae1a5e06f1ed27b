/*
 * Binds eighteen views of a LosePropertyActivity to its fields and routes clicks on fifteen of
 * them to the activity's one onClick method; tv_t0, tv_trainno and tv_notes are bound with no
 * listener. The constructor looks up each id against a root view, one id after another, and stores
 * every clickable view a second time in this object's own fields. unbind later nulls all the
 * activity fields and detaches every listener. Every listener passes the clicked view, so onClick
 * has to tell the fifteen sources apart by that argument. unbind may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class LosePropertyActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks the bindings as cleared, and unbind checks it to reject a second call.
     */
    private LosePropertyActivity target;

    /**
     * One field per clickable view, kept apart from the activity's own fields so unbind can detach
     * listeners after nulling those fields; each listener set in the constructor needs a field
     * here and a removal in unbind.
     */
    private View ivT0ClickView;
    private View ivT1ClickView;
    private View rlTrainClickView;
    private View tvStartClickView;
    private View tvEndClickView;
    private View tvStartSeatsClickView;
    private View tvEndSeatsClickView;
    private View rlSeatClickView;
    private View tvSeatClickView;
    private View edNoteClickView;
    private View btnQueryClickView;
    private View bzTv1ClickView;
    private View bzTv2ClickView;
    private View bzTv3ClickView;
    private View tvT2ClickView;

    public LosePropertyActivity_ViewBinding(LosePropertyActivity target) {
        // Without an explicit root, the decor view is searched, so the ids must exist somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public LosePropertyActivity_ViewBinding(final LosePropertyActivity target, View source) {
        this.target = target;

        // This single local is overwritten at the start of each step, so each click view field
        // must be stored before the next lookup replaces it.
        View view;
        // findRequiredView throws IllegalStateException with the quoted description when the id is
        // absent, and castView throws when the view has the wrong type; for example, iv_t0 must be
        // an ImageView, or the bind fails at this point.
        view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
        target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
        ivT0ClickView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; doClick then
        // hands the clicked view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_t1, "field 'ivT1' and method 'onClick'");
        target.ivT1 = Utils.castView(view, R.id.iv_t1, "field 'ivT1'", ImageView.class);
        ivT1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The rl_trainno RelativeLayout takes clicks itself, while the tv_trainno text bound next
        // gets no listener of its own.
        view = Utils.findRequiredView(source, R.id.rl_trainno, "field 'rlTrain' and method 'onClick'");
        target.rlTrain = Utils.castView(view, R.id.rl_trainno, "field 'rlTrain'", RelativeLayout.class);
        rlTrainClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        tvEndClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startseats, "field 'tvStartSeats' and method 'onClick'");
        target.tvStartSeats = Utils.castView(view, R.id.tv_startseats, "field 'tvStartSeats'", TextView.class);
        tvStartSeatsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_endseats, "field 'tvEndSeats' and method 'onClick'");
        target.tvEndSeats = Utils.castView(view, R.id.tv_endseats, "field 'tvEndSeats'", TextView.class);
        tvEndSeatsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // As with the train row, the rl_seat layout and the tv_seat text are separate click
        // sources, and both lead to the same onClick.
        view = Utils.findRequiredView(source, R.id.rl_seat, "field 'rlSeat' and method 'onClick'");
        target.rlSeat = Utils.castView(view, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
        rlSeatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_seat, "field 'tvSeat' and method 'onClick'");
        target.tvSeat = Utils.castView(view, R.id.tv_seat, "field 'tvSeat'", TextView.class);
        tvSeatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // edNote is an EditText, yet it is also routed to onClick, so a tap on the note field
        // reaches the same handler as the buttons.
        view = Utils.findRequiredView(source, R.id.ed_note, "field 'edNote' and method 'onClick'");
        target.edNote = Utils.castView(view, R.id.ed_note, "field 'edNote'", EditText.class);
        edNoteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with id tv_notes is stored in the activity field named tvNodes and gets no
        // listener.
        target.tvNodes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNodes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
        target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
        btnQueryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // bz_tv1, bz_tv2, bz_tv3 and tv_t2 are assigned directly by name, so the activity fields
        // must carry exactly these underscored names.
        view = Utils.findRequiredView(source, R.id.bz_tv1, "field 'bz_tv1' and method 'onClick'");
        target.bz_tv1 = Utils.castView(view, R.id.bz_tv1, "field 'bz_tv1'", TextView.class);
        bzTv1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bz_tv2, "field 'bz_tv2' and method 'onClick'");
        target.bz_tv2 = Utils.castView(view, R.id.bz_tv2, "field 'bz_tv2'", TextView.class);
        bzTv2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bz_tv3, "field 'bz_tv3' and method 'onClick'");
        target.bz_tv3 = Utils.castView(view, R.id.bz_tv3, "field 'bz_tv3'", TextView.class);
        bzTv3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_t2, "field 'tv_t2' and method 'onClick'");
        target.tv_t2 = Utils.castView(view, R.id.tv_t2, "field 'tv_t2'", TextView.class);
        tvT2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LosePropertyActivity target = this.target;
        // A second unbind finds target already null and stops here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so any later call trips the check above.
        this.target = null;

        // Each activity field set in the constructor is nulled here; a field added there needs a
        // matching line in this list.
        target.ivT0 = null;
        target.tvT0 = null;
        target.ivT1 = null;
        target.rlTrain = null;
        target.tvTrain = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvStartSeats = null;
        target.tvEndSeats = null;
        target.rlSeat = null;
        target.tvSeat = null;
        target.edNote = null;
        target.tvNodes = null;
        target.btnQuery = null;
        target.bz_tv1 = null;
        target.bz_tv2 = null;
        target.bz_tv3 = null;
        target.tv_t2 = null;

        // These calls assume every click view field is non-null, which holds only after the
        // constructor has completed.
        ivT0ClickView.setOnClickListener(null);
        ivT0ClickView = null;
        ivT1ClickView.setOnClickListener(null);
        ivT1ClickView = null;
        rlTrainClickView.setOnClickListener(null);
        rlTrainClickView = null;
        tvStartClickView.setOnClickListener(null);
        tvStartClickView = null;
        tvEndClickView.setOnClickListener(null);
        tvEndClickView = null;
        tvStartSeatsClickView.setOnClickListener(null);
        tvStartSeatsClickView = null;
        tvEndSeatsClickView.setOnClickListener(null);
        tvEndSeatsClickView = null;
        rlSeatClickView.setOnClickListener(null);
        rlSeatClickView = null;
        tvSeatClickView.setOnClickListener(null);
        tvSeatClickView = null;
        edNoteClickView.setOnClickListener(null);
        edNoteClickView = null;
        btnQueryClickView.setOnClickListener(null);
        btnQueryClickView = null;
        bzTv1ClickView.setOnClickListener(null);
        bzTv1ClickView = null;
        bzTv2ClickView.setOnClickListener(null);
        bzTv2ClickView = null;
        bzTv3ClickView.setOnClickListener(null);
        bzTv3ClickView = null;
        tvT2ClickView.setOnClickListener(null);
        tvT2ClickView = null;
    }
}

package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravia.zjj.kyzc2018.R;

/**
 * Binds the views rl_trainno, rl_seat, tv_start, tv_end, tv_trainno, tv_seat, tv_nodes, tv_t0,
 * tv_t2, iv_t0, iv_t1, ed_note, btn_query into ConditioningActivity and routes clicks on
 * btn_query, iv_t0, iv_t1, tv_t2, tv_seat, ed_note, tv_start, tv_end, rl_trainno to onClick.
 */
public class ConditioningActivity_ViewBinding implements Unbinder {
  private ConditioningActivity target;

  private View btnQueryView;
  private View ivT0View;
  private View ivT1View;
  private View tvT2View;
  private View tvSeatView;
  private View edNoteView;
  private View tvStartView;
  private View tvEndView;
  private View rlTrainnoView;

  @UiThread
  public ConditioningActivity_ViewBinding(ConditioningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditioningActivity_ViewBinding(final ConditioningActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_trainno, "field 'rlTrain' and method 'onClick'");
    target.rlTrain = Utils.castView(view, R.id.rl_trainno, "field 'rlTrain'", RelativeLayout.class);
    rlTrainnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSeat = Utils.findRequiredViewAsType(source, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTarin = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTarin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_seat, "field 'tvSeat' and method 'onClick'");
    target.tvSeat = Utils.castView(view, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    tvSeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotenum = Utils.findRequiredViewAsType(source, R.id.tv_nodes, "field 'tvNotenum'", TextView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_t2, "field 'tv_t2' and method 'onClick'");
    target.tv_t2 = Utils.castView(view, R.id.tv_t2, "field 'tv_t2'", TextView.class);
    tvT2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t1, "field 'ivT1' and method 'onClick'");
    target.ivT1 = Utils.castView(view, R.id.iv_t1, "field 'ivT1'", ImageView.class);
    ivT1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_note, "field 'edNote' and method 'onClick'");
    target.edNote = Utils.castView(view, R.id.ed_note, "field 'edNote'", TextView.class);
    edNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConditioningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTrain = null;
    target.rlSeat = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTarin = null;
    target.tvSeat = null;
    target.tvNotenum = null;
    target.tvT0 = null;
    target.tv_t2 = null;
    target.ivT0 = null;
    target.ivT1 = null;
    target.edNote = null;
    target.btnQuery = null;

    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    ivT1View.setOnClickListener(null);
    ivT1View = null;
    tvT2View.setOnClickListener(null);
    tvT2View = null;
    tvSeatView.setOnClickListener(null);
    tvSeatView = null;
    edNoteView.setOnClickListener(null);
    edNoteView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    rlTrainnoView.setOnClickListener(null);
    rlTrainnoView = null;
  }
}

/*
 * Connects SuccessionFragment's TextViews and RecyclerViews to a layout by id, and sends clicks on
 * the board and arrive fields, the three add areas and the succession button to the fragment's
 * single onClick(View). The fragment has to tell the sources apart by the clicked view's id.
 * unbind nulls the fields and removes every click listener that was set.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SuccessionFragment_ViewBinding implements Unbinder {
  private SuccessionFragment target;

  /**
   * These six views are kept only so unbind can remove their click listeners, since four of them
   * have no field in the fragment.
   */
  private View tvBoardView;
  private View tvArriveView;
  private View llFocusAddView;
  private View llHardAddView;
  private View llNoteAddView;
  private View btnSuccessionView;

  public SuccessionFragment_ViewBinding(final SuccessionFragment target, View source) {
    this.target = target;

    View view;
    target.tvCoachNo = Utils.findRequiredViewAsType(source, R.id.tv_coachno, "field 'tvCoachNo'", TextView.class);
    target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrainNo'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    // The board and arrive views are fetched untyped first, because the same view becomes both a
    // typed field and a click source, and the message names both uses for a failed lookup.
    view = Utils.findRequiredView(source, R.id.tv_board, "field 'tvBoard' and method 'onClick'");
    target.tvBoard = Utils.castView(view, R.id.tv_board, "field 'tvBoard'", TextView.class);
    tvBoardView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another debounced click
    // too quickly, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrive, "field 'tvArrive' and method 'onClick'");
    target.tvArrive = Utils.castView(view, R.id.tv_arrive, "field 'tvArrive'", TextView.class);
    tvArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
    target.rvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocus'", RecyclerView.class);
    target.rvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'rvNote'", RecyclerView.class);
    target.rvHardPackage = Utils.findRequiredViewAsType(source, R.id.rv_hardPackage, "field 'rvHardPackage'", RecyclerView.class);
    target.tvFsSize = Utils.findRequiredViewAsType(source, R.id.tv_fsSize, "field 'tvFsSize'", TextView.class);
    target.tvHpSize = Utils.findRequiredViewAsType(source, R.id.tv_hpSize, "field 'tvHpSize'", TextView.class);
    target.tvNoteSize = Utils.findRequiredViewAsType(source, R.id.tv_noteSize, "field 'tvNoteSize'", TextView.class);
    // This view gets a click listener but no field, so the fragment can reach it only through the
    // View passed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_focusAdd, "method 'onClick'");
    llFocusAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hardAdd, "method 'onClick'");
    llHardAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_noteAdd, "method 'onClick'");
    llNoteAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_succession, "method 'onClick'");
    btnSuccessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // As in the other binding, a second unbind throws because the target has already been cleared.
    SuccessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoachNo = null;
    target.tvTrainNo = null;
    target.tvUserName = null;
    target.tvBoard = null;
    target.tvArrive = null;
    target.tvEndStation = null;
    target.tvStartStation = null;
    target.rvFocus = null;
    target.rvNote = null;
    target.rvHardPackage = null;
    target.tvFsSize = null;
    target.tvHpSize = null;
    target.tvNoteSize = null;

    // The listeners are removed as well as the references, because each anonymous listener holds
    // the fragment as its final target and would keep it reachable from the views.
    tvBoardView.setOnClickListener(null);
    tvBoardView = null;
    tvArriveView.setOnClickListener(null);
    tvArriveView = null;
    llFocusAddView.setOnClickListener(null);
    llFocusAddView = null;
    llHardAddView.setOnClickListener(null);
    llHardAddView = null;
    llNoteAddView.setOnClickListener(null);
    llNoteAddView = null;
    btnSuccessionView.setOnClickListener(null);
    btnSuccessionView = null;
  }
}

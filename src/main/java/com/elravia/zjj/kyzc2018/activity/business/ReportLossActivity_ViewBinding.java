/*
 * Binds twelve views of ReportLossActivity to its fields, and seven of them also forward clicks to
 * the activity's onClick. Each lookup runs under the given root and fails with
 * IllegalStateException when the id is missing or the view has another type. Clickable views are
 * also held in private fields so that unbind can strip their listeners after nulling every
 * activity field. The clickable set includes the two layouts rlTrain and rlType and the text views
 * tvT1 and tv_t2, while tvTrainno, tvType and tvPerson are bound without listeners.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ReportLossActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ReportLossActivity target;

  /**
   * Seven kept views, one per click-bound widget in the order they are bound; unbind walks them in
   * the same order.
   */
  private View view2131298314;

  private View view2131300648;

  private View view2131298315;

  private View view2131299388;

  private View view2131299389;

  private View view2131296714;

  private View view2131300649;

  public ReportLossActivity_ViewBinding(ReportLossActivity target) {
    // Searching from the decor view means setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReportLossActivity_ViewBinding(final ReportLossActivity target, View source) {
    this.target = target;

    View view;
    // Click-bound views go through findRequiredView and then castView, rather than
    // findRequiredViewAsType, because the untyped view is also stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    // Every listener passes the clicked view itself, so onClick receives, as its argument, which
    // of the seven was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_t1, "field 'tvT1' and method 'onClick'");
    target.tvT1 = Utils.castView(view, R.id.tv_t1, "field 'tvT1'", TextView.class);
    view2131300648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t1, "field 'ivT1' and method 'onClick'");
    target.ivT1 = Utils.castView(view, R.id.iv_t1, "field 'ivT1'", ImageView.class);
    view2131298315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The rl_trainno layout is the click target, bound as a RelativeLayout; tv_trainno is bound
    // separately to its own field without a listener.
    view = Utils.findRequiredView(source, R.id.rl_trainno, "field 'rlTrain' and method 'onClick'");
    target.rlTrain = Utils.castView(view, R.id.rl_trainno, "field 'rlTrain'", RelativeLayout.class);
    view2131299388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onClick'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    view2131299389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTrainno = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrainno'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The field and its description use the name tv_t2 as written, matching the activity field.
    view = Utils.findRequiredView(source, R.id.tv_t2, "field 'tv_t2' and method 'onClick'");
    target.tv_t2 = Utils.castView(view, R.id.tv_t2, "field 'tv_t2'", TextView.class);
    view2131300649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReportLossActivity target = this.target;
    // A repeated unbind fails here, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from reaching these views through its own references
    // after unbind.
    target.ivT0 = null;
    target.tvT0 = null;
    target.tvT1 = null;
    target.ivT1 = null;
    target.rlTrain = null;
    target.rlType = null;
    target.tvTrainno = null;
    target.tvType = null;
    target.btnQuery = null;
    target.tvPerson = null;
    target.listview = null;
    target.tv_t2 = null;

    // Detaching each listener breaks the link from the view back to the activity captured in the
    // listener.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131300648.setOnClickListener(null);
    view2131300648 = null;
    view2131298315.setOnClickListener(null);
    view2131298315 = null;
    view2131299388.setOnClickListener(null);
    view2131299388 = null;
    view2131299389.setOnClickListener(null);
    view2131299389 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131300649.setOnClickListener(null);
    view2131300649 = null;
  }
}

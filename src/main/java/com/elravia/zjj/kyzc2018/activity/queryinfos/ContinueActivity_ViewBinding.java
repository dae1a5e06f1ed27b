/*
 * Binds the ContinueActivity views by resource id and routes clicks from five of them to
 * onBFClick. The constructor fills the activity's view fields and attaches debouncing click
 * listeners. unbind clears those fields and listeners and can be called only once.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ContinueActivity_ViewBinding implements Unbinder {
  private ContinueActivity target;

  private View tvIdTypeView;
  private View imgOcrView;
  private View closeView;
  private View queryView;
  private View moreView;

  /**
   * Uses the window's decor view as the root for every lookup, so the content view must already be
   * set.
   */
  public ContinueActivity_ViewBinding(ContinueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired lookup fails if its id is missing from the layout. tv_t0 fills tvTitle,
   * while iv_t0, btn_query and iv_more get click listeners but no field.
   */
  public ContinueActivity_ViewBinding(final ContinueActivity target, View source) {
    this.target = target;

    View view;
    target.rvContinue = Utils.findRequiredViewAsType(source, R.id.rv_continue, "field 'rvContinue'", RecyclerView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_idNo, "field 'tvIdNo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    // tv_idType is both stored as tvIdType and made clickable, so tapping the label opens the same
    // picker as iv_more.
    view = Utils.findRequiredView(source, R.id.tv_idType, "field 'tvIdType' and method 'onBFClick'");
    target.tvIdType = Utils.castView(view, R.id.tv_idType, "field 'tvIdType'", TextView.class);
    tvIdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBFClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ocr, "field 'imgOcr' and method 'onBFClick'");
    target.imgOcr = Utils.castView(view, R.id.img_ocr, "field 'imgOcr'", ImageView.class);
    imgOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBFClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onBFClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBFClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onBFClick'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBFClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onBFClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBFClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContinueActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContinue = null;
    target.tvIdNo = null;
    target.tvTitle = null;
    target.tvIdType = null;
    target.imgOcr = null;

    // Removing the listeners stops late clicks from calling onBFClick after the activity's views
    // are cleared.
    tvIdTypeView.setOnClickListener(null);
    tvIdTypeView = null;
    imgOcrView.setOnClickListener(null);
    imgOcrView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    queryView.setOnClickListener(null);
    queryView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}

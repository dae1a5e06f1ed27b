/*
 * Connects the activity to its layout: it looks up four views by id and stores them in the
 * activity's fields, failing if any is missing or has the wrong type, and attaches listeners to
 * four more ids that all forward clicks to the activity's onClick. It keeps those clickable views
 * so unbind can detach their listeners and clear every reference it set.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class TrainCrewCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null value to detect a second
   * call.
   */
  private TrainCrewCheckActivity target;

  private View view2131298314;

  private View view2131297950;

  private View view2131298016;

  private View view2131296714;

  @UiThread
  public TrainCrewCheckActivity_ViewBinding(TrainCrewCheckActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainCrewCheckActivity_ViewBinding(final TrainCrewCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tvIdType'", TextView.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'etIdNo'", TextView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    view2131298314 = view;
    // Each of the four listeners passes the clicked view on, so onClick can tell the buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.idtype_flex, "method 'onClick'");
    view2131297950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ocr, "method 'onClick'");
    view2131298016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCrewCheckActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIdType = null;
    target.etIdNo = null;
    target.imgClear = null;

    // The listeners hold the activity, so detaching them releases it along with the cleared
    // fields.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131297950.setOnClickListener(null);
    view2131297950 = null;
    view2131298016.setOnClickListener(null);
    view2131298016 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}

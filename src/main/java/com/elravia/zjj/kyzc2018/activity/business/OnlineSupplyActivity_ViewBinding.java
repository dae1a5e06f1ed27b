/*
 * Wires OnlineSupplyActivity's layout views into its fields and routes clicks on seven of them to
 * the activity's onClick method. The constructor looks up each view under the given root and casts
 * it to the field's widget type. For each clickable view it also keeps the view in a private field
 * and attaches a debounced listener. unbind reverses this: it clears the nine activity fields,
 * detaches the seven listeners and drops the kept views. Build the binder once the layout is set,
 * and call unbind at most once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class OnlineSupplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already released.
   */
  private OnlineSupplyActivity target;

  /**
   * Each view field keeps a clickable view only so that unbind can remove its listener later;
   * views bound without a click handler are not kept.
   */
  private View view2131298314;

  private View view2131297464;

  private View view2131297461;

  private View view2131300233;

  private View view2131297463;

  private View view2131296714;

  private View view2131296731;

  public OnlineSupplyActivity_ViewBinding(OnlineSupplyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineSupplyActivity_ViewBinding(final OnlineSupplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the
    // layout lacks this id; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    // The listener captures target, so clicks keep reaching the activity until unbind removes the
    // listener; DebouncingOnClickListener drops a repeat click that arrives before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tvT0 gets only a field binding, so its view is not kept and gets no listener.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_type, "field 'edType' and method 'onClick'");
    target.edType = Utils.castView(view, R.id.ed_type, "field 'edType'", TextView.class);
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_card, "field 'edCard' and method 'onClick'");
    target.edCard = Utils.castView(view, R.id.ed_card, "field 'edCard'", EditText.class);
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131300233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_trains, "field 'edTrains' and method 'onClick'");
    target.edTrains = Utils.castView(view, R.id.ed_trains, "field 'edTrains'", EditText.class);
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // lvResults is bound the same way, as a field with no click listener attached here.
    target.lvResults = Utils.findRequiredViewAsType(source, R.id.lv_results, "field 'lvResults'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_retroactive, "field 'btnRetr' and method 'onClick'");
    target.btnRetr = Utils.castView(view, R.id.btn_retroactive, "field 'btnRetr'", Button.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineSupplyActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.edType = null;
    target.edCard = null;
    target.tvDate = null;
    target.edTrains = null;
    target.btnQuery = null;
    target.lvResults = null;
    target.btnRetr = null;

    // Removing each listener drops the view's hold on the captured activity; all seven view fields
    // are non-null here because the constructor assigned every one of them.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131300233.setOnClickListener(null);
    view2131300233 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
  }
}

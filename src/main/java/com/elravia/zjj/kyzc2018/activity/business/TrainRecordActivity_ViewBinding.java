/*
 * Connects TrainRecordActivity to its layout. It binds the close icon, title, tab bar and pager by
 * id and sends close-icon clicks to the activity's onClick. unbind clears these fields and the
 * listener, and a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.MyViewPager;

public class TrainRecordActivity_ViewBinding implements Unbinder {
  private TrainRecordActivity target;

  private View ivT0View;

  @UiThread
  public TrainRecordActivity_ViewBinding(TrainRecordActivity target) {
    // Searches from the window's decor view, so setContentView must come first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainRecordActivity_ViewBinding(final TrainRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id. The stored view lets unbind remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    // The tab bar and pager get no listeners here; the activity links them in init.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainRecordActivity target = this.target;
    // Nulling target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.tablayout = null;
    target.viewPager = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}

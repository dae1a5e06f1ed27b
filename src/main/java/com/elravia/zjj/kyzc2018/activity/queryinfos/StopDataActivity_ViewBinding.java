package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.flyco.tablayout.SegmentTabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds StopDataActivity's @BindView fields and @OnClick handlers (what ButterKnife's processor writes).
 */
public class StopDataActivity_ViewBinding implements Unbinder {
  private StopDataActivity target;

  private View viewIvT0;

  public StopDataActivity_ViewBinding(StopDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StopDataActivity_ViewBinding(final StopDataActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    viewIvT0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StopDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.stl = null;

    viewIvT0.setOnClickListener(null);
    viewIvT0 = null;
  }
}

/*
 * Connects StandingBookActivity to its layout. The constructor looks up the tab bar, pager and
 * refresh label and stores them in the activity's fields. It routes clicks on the refresh label
 * and the back icon to the activity's onClick through debouncing listeners. unbind reverses all of
 * this and may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class StandingBookActivity_ViewBinding implements Unbinder {
  private StandingBookActivity target;

  private View tvRightView;

  private View ivBackView;

  public StandingBookActivity_ViewBinding(StandingBookActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public StandingBookActivity_ViewBinding(final StandingBookActivity target, View source) {
    this.target = target;

    View view;
    target.stlTzRecord = Utils.findRequiredViewAsType(source, R.id.stl_tzRecord, "field 'stlTzRecord'", SegmentTabLayout.class);
    target.vpTzRecord = Utils.findRequiredViewAsType(source, R.id.vp_tzRecord, "field 'vpTzRecord'", ViewPager.class);
    // The refresh label is both stored in a field and given a listener; the back icon only gets a
    // listener, kept in ivBackView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right0, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right0, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StandingBookActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTzRecord = null;
    target.vpTzRecord = null;
    target.tvRight = null;

    // Removing the listeners drops their captured references to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

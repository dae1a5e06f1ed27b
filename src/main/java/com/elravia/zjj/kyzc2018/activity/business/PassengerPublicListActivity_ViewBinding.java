/*
 * Binds three views of PassengerPublicListActivity to its fields and sends clicks on ivT0 to the
 * activity's onClick method. unbind clears the three fields, removes that one listener, and may
 * run only once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class PassengerPublicListActivity_ViewBinding implements Unbinder {
  private PassengerPublicListActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the ivT0 view.
   */
  private View view2131298314;

  public PassengerPublicListActivity_ViewBinding(PassengerPublicListActivity target) {
    // The decor view is the lookup root, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public PassengerPublicListActivity_ViewBinding(final PassengerPublicListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tvT0 and listview get fields but no listener, so no view needs to be kept for them.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    PassengerPublicListActivity target = this.target;
    // Throws on a repeated unbind, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.listview = null;

    view2131298314.setOnClickListener(null);
    view2131298314 = null;
  }
}

/*
 * Connects the main activity's content container, bottom navigation bar and message views to its
 * layout. Only the message button receives a click handler, which forwards to the activity's
 * onClick. That button is kept in its own field so unbind can remove the listener after nulling
 * the activity's fields.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  /**
   * Kept only so unbind can detach the message button's listener.
   */
  private View ibtnMessageClickView;

  public Main2Activity_ViewBinding(Main2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomNavigationBar.class);
    // The field is named tvMessage while its layout ID is tv_msg, so it must be found by ID, not
    // by name.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMessage'", TextView.class);
    // One lookup gives both the typed field and the click target; castView requires an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.ibtn_msg, "field 'ibtnMessage' and method 'onClick'");
    target.ibtnMessage = Utils.castView(view, R.id.ibtn_msg, "field 'ibtnMessage'", ImageButton.class);
    ibtnMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found after the listener is set; each lookup throws on its own, so the order does not affect
    // which views must exist.
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'layoutMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Main2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.bottomBar = null;
    target.tvMessage = null;
    target.ibtnMessage = null;
    target.layoutMsg = null;

    // Clearing the listener stops the button from keeping a reference to the activity.
    ibtnMessageClickView.setOnClickListener(null);
    ibtnMessageClickView = null;
  }
}

/*
 * Connects a ServerSettingActivity to its layout. The constructor looks up twelve views into the
 * activity's fields and sends clicks on ten views to the activity's single onClick method, and
 * unbind later reverses all of it. Views that carry a click listener are also kept in this
 * object's own fields, because unbind needs them to remove the listeners after the activity's
 * fields are cleared. Construction needs the layout already in place, and unbind may run only once
 * per instance.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ServerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings are already
   * released, and unbind uses that to reject a second call.
   */
  private ServerSettingActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can detach its listener. Views
   * bound without a click handler are not kept here.
   */
  private View ivT0View;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btnConfirmSsView;

  private View btnCancelSsView;

  private View serverSetGoView;

  /**
   * Searches from the window's decor view, so this constructor works only after setContentView has
   * installed the layout.
   */
  public ServerSettingActivity_ViewBinding(ServerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each lookup throws an exception naming the field or
   * method if the id is absent or the view has the wrong type, so a layout change shows up at bind
   * time rather than as a later null.
   */
  public ServerSettingActivity_ViewBinding(final ServerSettingActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast afterwards because the same instance is needed for the
    // field, the listener and the kept reference.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run onClick
    // twice. Every listener here calls the same onClick, which must tell the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field but no listener, so nothing is stored for them for unbind.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.layout_btn1 = Utils.findRequiredViewAsType(source, R.id.layout_btn1, "field 'layout_btn1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_ss, "field 'btnConfirmSs' and method 'onClick'");
    target.btnConfirmSs = Utils.castView(view, R.id.btn_confirm_ss, "field 'btnConfirmSs'", Button.class);
    btnConfirmSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_ss, "field 'btnCancelSs' and method 'onClick'");
    target.btnCancelSs = Utils.castView(view, R.id.btn_cancel_ss, "field 'btnCancelSs'", Button.class);
    btnCancelSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box gets a field only; the activity reads it directly and no click is routed
    // through this binding.
    target.cb_force = Utils.findRequiredViewAsType(source, R.id.cb_force, "field 'cb_force'", CheckBox.class);
    // This view has no field on the activity; it is looked up only so the click handler can be
    // attached.
    view = Utils.findRequiredView(source, R.id.server_set_go, "method 'onClick'");
    serverSetGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerSettingActivity target = this.target;
    // Reading and nulling target before any other work makes a second unbind fail at once instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The twelve activity fields are cleared first, matching exactly the assignments made in the
    // constructor.
    target.ivT0 = null;
    target.tvT0 = null;
    target.layout_btn1 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btnConfirmSs = null;
    target.btnCancelSs = null;
    target.cb_force = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity; each kept view
    // reference is then cleared too.
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btnConfirmSsView.setOnClickListener(null);
    btnConfirmSsView = null;
    btnCancelSsView.setOnClickListener(null);
    btnCancelSsView = null;
    serverSetGoView.setOnClickListener(null);
    serverSetGoView = null;
  }
}

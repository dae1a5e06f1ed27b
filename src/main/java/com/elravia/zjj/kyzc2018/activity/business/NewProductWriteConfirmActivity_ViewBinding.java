/*
 * Binds the views of NewProductWriteConfirmActivity's layout to the activity's fields and sends
 * clicks on ten of them to its single onClick(View) method, which has to tell them apart by the
 * clicked view. The constructor finds every view under a source root, keeps each click-wired view
 * in a private field and attaches a debouncing listener to it. unbind() undoes both steps. The
 * target reference also marks whether the binding is still live, so an instance can be unbound
 * once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NewProductWriteConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it first, so a second call fails fast.
   */
  private NewProductWriteConfirmActivity target;

  /**
   * These View fields exist so unbind() can detach listeners later; only the three EditTexts and
   * iv_change are also stored on the target, the rest are kept only here.
   */
  private View etTrainDateView;

  private View etFromStationView;

  private View etToStationView;

  private View ivChangeView;

  private View btnOrderView;

  private View ivDateView;

  private View ivFromStationView;

  private View ivToStationView;

  private View btnOrder2View;

  private View ivBackView;

  /**
   * Searches from the window's decor view, so ids resolve anywhere in the activity's content; the
   * activity must already have called setContentView.
   */
  public NewProductWriteConfirmActivity_ViewBinding(NewProductWriteConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewProductWriteConfirmActivity_ViewBinding(final NewProductWriteConfirmActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each click-wired view: find it, cast it into the target field
    // where there is one, remember it, then attach the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is not a TextView, so a layout mismatch shows up at bind time rather than as a
    // later NullPointerException.
    target.tv_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_trainCode, "field 'tv_trainCode'", TextView.class);
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_trainDate, "field 'et_trainDate' and method 'onClick'");
    target.et_trainDate = Utils.castView(view, R.id.et_trainDate, "field 'et_trainDate'", EditText.class);
    etTrainDateView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap does not reach onClick twice; every listener here delegates to the same
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_fromStation, "field 'et_fromStation' and method 'onClick'");
    target.et_fromStation = Utils.castView(view, R.id.et_fromStation, "field 'et_fromStation'", EditText.class);
    etFromStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_toStation, "field 'et_toStation' and method 'onClick'");
    target.et_toStation = Utils.castView(view, R.id.et_toStation, "field 'et_toStation'", EditText.class);
    etToStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
    // iv_change is stored as a plain View, so no cast is needed.
    target.iv_change = view;
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // From btn_order on, the views have no target field; the description names only the method,
    // and the view is kept solely so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "method 'onClick'");
    ivDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fromStation, "method 'onClick'");
    ivFromStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toStation, "method 'onClick'");
    ivToStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order2, "method 'onClick'");
    btnOrder2View = view;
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
    // Copied to a local before the field is nulled, so the cleanup below still reaches the
    // activity.
    NewProductWriteConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the activity no longer refers to views once unbound.
    target.tv_trainCode = null;
    target.tv_productName = null;
    target.et_trainDate = null;
    target.et_fromStation = null;
    target.et_toStation = null;
    target.iv_change = null;
    target.listView = null;

    // Listeners are detached before their views are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    etTrainDateView.setOnClickListener(null);
    etTrainDateView = null;
    etFromStationView.setOnClickListener(null);
    etFromStationView = null;
    etToStationView.setOnClickListener(null);
    etToStationView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    ivDateView.setOnClickListener(null);
    ivDateView = null;
    ivFromStationView.setOnClickListener(null);
    ivFromStationView = null;
    ivToStationView.setOnClickListener(null);
    ivToStationView = null;
    btnOrder2View.setOnClickListener(null);
    btnOrder2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Binds NewProductActivity's four view fields by id and routes clicks on the OCR icon, query
 * button, back icon and order button to its onClick; unbind undoes all of it.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NewProductActivity_ViewBinding implements Unbinder {
  private NewProductActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view2131298016;

  private View view2131296714;

  private View view2131298270;

  private View view2131296710;

  @UiThread
  public NewProductActivity_ViewBinding(NewProductActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewProductActivity_ViewBinding(final NewProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the text names the field in that error.
    target.tv_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_trainCode, "field 'tv_trainCode'", TextView.class);
    target.tv_startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    target.et_IDNo = Utils.findRequiredViewAsType(source, R.id.et_IDNo, "field 'et_IDNo'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_ocr, "method 'onClick'");
    view2131298016 = view;
    // DebouncingOnClickListener passes clicks to doClick, which forwards them to the activity's
    // onClick switch.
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
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131298270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order2, "method 'onClick'");
    view2131296710 = view;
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
    NewProductActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trainCode = null;
    target.tv_startDate = null;
    target.et_IDNo = null;
    target.listView = null;

    // Listeners are removed so the views no longer refer to the activity.
    view2131298016.setOnClickListener(null);
    view2131298016 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131298270.setOnClickListener(null);
    view2131298270 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}

/*
 * Connects the fragment's annotated fields to views in the inflated layout and sends clicks on the
 * OCR image and the query button to the fragment's onClick. The constructor looks up every
 * required view, and unbind reverses all of it.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class IDnoCheckNewProductFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private IDnoCheckNewProductFragment target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296559;

  private View view2131296635;

  public IDnoCheckNewProductFragment_ViewBinding(final IDnoCheckNewProductFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail, so a layout mismatch shows
    // up at bind time.
    target.tv_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_trainCode, "field 'tv_trainCode'", TextView.class);
    target.tv_startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    target.et_IDNo = Utils.findRequiredViewAsType(source, R.id.et_IDNo, "field 'et_IDNo'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.app_bar = Utils.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.btn_order2 = Utils.findRequiredView(source, R.id.btn_order2, "field 'btn_order2'");
    view = Utils.findRequiredView(source, R.id.img_ocr, "method 'onClick'");
    view2131296559 = view;
    // The debouncing listener drops clicks that follow one another too quickly, then passes the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDnoCheckNewProductFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trainCode = null;
    target.tv_startDate = null;
    target.et_IDNo = null;
    target.listView = null;
    target.app_bar = null;
    target.btn_order2 = null;

    // The listeners are removed so these views no longer hold references to the fragment.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}

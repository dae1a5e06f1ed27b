/*
 * Binds the loss-ticket query screen's views into the activity's fields and sends clicks on nine
 * of them to the activity's single onClick method. The one-argument constructor looks the views up
 * in the activity's window decor view. The two-argument constructor finds each view by id and
 * casts it to its field's type. For clickable views it also keeps the view in a field of its own,
 * so that unbind can remove the listener later. unbind reverses all of this once; a second call
 * throws.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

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

public class QueryLossTicketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private QueryLossTicketActivity target;

  /**
   * Views that got a listener are kept here, because after unbind nulls the activity's fields
   * these are the only references left for detaching the listeners.
   */
  private View iv1T3ClickView; /** 点击事件 */

  private View iv2T3ClickView;

  private View btnIdcardClickView;

  private View btnQrcodeClickView;

  private View etTraincodeClickView;

  private View btnTraindateClickView;

  private View btnIdtypeClickView;

  private View etIdnoClickView;

  private View btnQueryClickView;

  public QueryLossTicketActivity_ViewBinding(QueryLossTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryLossTicketActivity_ViewBinding(final QueryLossTicketActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no view with this id; the text names the field and
    // method so the error points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.iv1_t3, "field 'iv1T3' and method 'onClick'");
    // Throws if the view found is not an ImageView, so a layout change that swaps the widget type
    // fails right here.
    target.iv1T3 = Utils.castView(view, R.id.iv1_t3, "field 'iv1T3'", ImageView.class);
    iv1T3ClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so onClick runs at most once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is only bound to a field and gets no listener, so it has no click-view field and
    // unbind only nulls it.
    target.tvT3 = Utils.findRequiredViewAsType(source, R.id.tv_t3, "field 'tvT3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv2_t3, "field 'iv2T3' and method 'onClick'");
    target.iv2T3 = Utils.castView(view, R.id.iv2_t3, "field 'iv2T3'", ImageView.class);
    iv2T3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id and the field name differ here; the id is what gets looked up, the field is
    // what the activity uses.
    view = Utils.findRequiredView(source, R.id.btn01_tc, "field 'btn_idcard' and method 'onClick'");
    target.btn_idcard = Utils.castView(view, R.id.btn01_tc, "field 'btn_idcard'", Button.class);
    btnIdcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn02_tc, "field 'btn_qrcode' and method 'onClick'");
    target.btn_qrcode = Utils.castView(view, R.id.btn02_tc, "field 'btn_qrcode'", Button.class);
    btnQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Edit fields get click listeners too, so tapping them also reaches the activity's onClick,
    // where the view id tells them apart.
    view = Utils.findRequiredView(source, R.id.et11_tc, "field 'et_traincode' and method 'onClick'");
    target.et_traincode = Utils.castView(view, R.id.et11_tc, "field 'et_traincode'", EditText.class);
    etTraincodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn12_tc, "field 'btn_traindate' and method 'onClick'");
    target.btn_traindate = Utils.castView(view, R.id.btn12_tc, "field 'btn_traindate'", Button.class);
    btnTraindateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn13_tc, "field 'btn_idtype' and method 'onClick'");
    target.btn_idtype = Utils.castView(view, R.id.btn13_tc, "field 'btn_idtype'", Button.class);
    btnIdtypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et14_tc, "field 'et_idno' and method 'onClick'");
    target.et_idno = Utils.castView(view, R.id.et14_tc, "field 'et_idno'", EditText.class);
    etIdnoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list view is bound without a click listener, like tvT3.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_tc, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_query_tc, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query_tc, "field 'btn_query'", Button.class);
    btnQueryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled before any other work, so a repeated
    // call stops at the null check.
    QueryLossTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1T3 = null;
    target.tvT3 = null;
    target.iv2T3 = null;
    target.btn_idcard = null;
    target.btn_qrcode = null;
    target.et_traincode = null;
    target.btn_traindate = null;
    target.btn_idtype = null;
    target.et_idno = null;
    target.lv = null;
    target.btn_query = null;

    // Listeners are detached after the activity's fields are cleared. They go through the kept
    // references, which are then dropped too, so the views no longer hold the activity.
    iv1T3ClickView.setOnClickListener(null);
    iv1T3ClickView = null;
    iv2T3ClickView.setOnClickListener(null);
    iv2T3ClickView = null;
    btnIdcardClickView.setOnClickListener(null);
    btnIdcardClickView = null;
    btnQrcodeClickView.setOnClickListener(null);
    btnQrcodeClickView = null;
    etTraincodeClickView.setOnClickListener(null);
    etTraincodeClickView = null;
    btnTraindateClickView.setOnClickListener(null);
    btnTraindateClickView = null;
    btnIdtypeClickView.setOnClickListener(null);
    btnIdtypeClickView = null;
    etIdnoClickView.setOnClickListener(null);
    etIdnoClickView = null;
    btnQueryClickView.setOnClickListener(null);
    btnQueryClickView = null;
  }
}

/*
 * Connects CczCheckActivity's view fields to layout views by id and routes clicks from seven views
 * to target.onClick, then undoes all of it in unbind. The constructor resolves each view through
 * Utils, which fails when a required id is missing from the layout. Views that are both a field
 * and a click target are found once, cast to their type, stored on the target and given a
 * listener. Views that only handle clicks are kept just in this class, and unbind clears the
 * target's fields and detaches every listener it set.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Holds the target and each clicked view until unbind, so unbind can detach listeners without
 * looking views up again.
 */
public class CczCheckActivity_ViewBinding implements Unbinder {
  private CczCheckActivity target;

  /**
   * Each of these seven fields keeps one view that was given a click listener; unbind nulls the
   * listener and then the field.
   */
  private View view2131297993;

  private View view2131298003;

  private View view2131296646;

  private View view2131298314;

  private View view2131296871;

  private View view2131296649;

  private View view2131296647;

  public CczCheckActivity_ViewBinding(CczCheckActivity target) {
    // With no source view given, lookups search the activity window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CczCheckActivity_ViewBinding(final CczCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.ccz_result_msg = Utils.findRequiredViewAsType(source, R.id.ccz_result_msg, "field 'ccz_result_msg'", TextView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.ccz_query_idType, "field 'mSelectTv'", TextView.class);
    // The error text names both the field and the onClick method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.img_ccz_clear, "field 'img_ccz_clear' and method 'onClick'");
    target.img_ccz_clear = Utils.castView(view, R.id.img_ccz_clear, "field 'img_ccz_clear'", ImageView.class);
    view2131297993 = view;
    // Forwards to target.onClick; the debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gm_clear, "field 'img_gm_clear' and method 'onClick'");
    target.img_gm_clear = Utils.castView(view, R.id.img_gm_clear, "field 'img_gm_clear'", ImageView.class);
    view2131298003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ccz_query_idNo = Utils.findRequiredViewAsType(source, R.id.ccz_query_idNo, "field 'ccz_query_idNo'", EditText.class);
    target.ccz_query_gmNo = Utils.findRequiredViewAsType(source, R.id.ccz_query_gmNo, "field 'ccz_query_gmNo'", EditText.class);
    target.ccz_list_query_rv = Utils.findRequiredViewAsType(source, R.id.ccz_list_query_rv, "field 'ccz_list_query_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ccz_query, "field 'btn_ccz_query' and method 'onClick'");
    target.btn_ccz_query = Utils.castView(view, R.id.btn_ccz_query, "field 'btn_ccz_query'", Button.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ccz_query_area = Utils.findRequiredViewAsType(source, R.id.ccz_query_area, "field 'ccz_query_area'", LinearLayout.class);
    // This view and the three that follow only handle clicks, so nothing is assigned to the target
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccz_query_idType_flex, "method 'onClick'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ccz_query_more_img, "method 'onClick'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ccz_query_more, "method 'onClick'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CczCheckActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views.
    target.tvtitle = null;
    target.ccz_result_msg = null;
    target.mSelectTv = null;
    target.img_ccz_clear = null;
    target.img_gm_clear = null;
    target.ccz_query_idNo = null;
    target.ccz_query_gmNo = null;
    target.ccz_list_query_rv = null;
    target.btn_ccz_query = null;
    target.ccz_query_area = null;

    // Detaching the listeners stops these views from keeping a path back to the activity after
    // unbind.
    view2131297993.setOnClickListener(null);
    view2131297993 = null;
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
  }
}

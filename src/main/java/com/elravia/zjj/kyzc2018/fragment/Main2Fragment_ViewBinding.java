/*
 * Attaches the views under a fragment's root view to fields of a Main2Fragment and sends clicks on
 * nine of them to its onClick method. The constructor looks up each id under the source root,
 * casts the view to the field's declared type, and stores it on the target. For clickable views it
 * also keeps its own reference, so unbind can later detach the listener after the target's fields
 * are cleared. The constructor must run once per inflated layout, and unbind must run at most once
 * afterwards.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release every
 * binding with one unbind call.
 */
public class Main2Fragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private Main2Fragment target;

  /**
   * Each of these nine click views holds the same object as the matching target field. They are
   * kept here because unbind nulls the target's fields before it removes the listeners.
   */
  private View fuc1ClickView;
  private View fuc2ClickView;
  private View fuc3ClickView;
  private View fuc4ClickView;
  private View iv1T1ClickView;
  private View iv3T1ClickView;
  private View iv4T1ClickView;
  private View etT1ClickView;
  private View tvPositionClickView;

  /**
   * Every lookup is required: if an id is missing from the source root, or a view has a different
   * class than expected, ButterKnife throws and names the quoted field in the message. Binding
   * therefore fails as a whole rather than leaving some fields null.
   */
  public Main2Fragment_ViewBinding(final Main2Fragment target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the exception message if this lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.fuc1_flexhead, "field 'fuc1' and method 'onClick'");
    target.fuc1 = Utils.castView(view, R.id.fuc1_flexhead, "field 'fuc1'", RelativeLayout.class);
    fuc1ClickView = view;
    // All nine clickable views share target.onClick, which has to tell them apart, for example by
    // v.getId(). The debouncing wrapper drops a second tap that arrives before the main thread
    // re-enables clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc2_flexhead, "field 'fuc2' and method 'onClick'");
    target.fuc2 = Utils.castView(view, R.id.fuc2_flexhead, "field 'fuc2'", RelativeLayout.class);
    fuc2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc3_flexhead, "field 'fuc3' and method 'onClick'");
    target.fuc3 = Utils.castView(view, R.id.fuc3_flexhead, "field 'fuc3'", RelativeLayout.class);
    fuc3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc4_flexhead, "field 'fuc4' and method 'onClick'");
    target.fuc4 = Utils.castView(view, R.id.fuc4_flexhead, "field 'fuc4'", RelativeLayout.class);
    fuc4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are assigned to fields but get no listener, so they need no saved reference for
    // unbind.
    target.tv1_fh = Utils.findRequiredViewAsType(source, R.id.tv1_flexhead, "field 'tv1_fh'", TextView.class);
    target.tv2_fh = Utils.findRequiredViewAsType(source, R.id.tv2_flexhead, "field 'tv2_fh'", TextView.class);
    target.tv3_fh = Utils.findRequiredViewAsType(source, R.id.tv3_flexhead, "field 'tv3_fh'", TextView.class);
    target.tv4_fh = Utils.findRequiredViewAsType(source, R.id.tv4_flexhead, "field 'tv4_fh'", TextView.class);
    target.iv1_fh = Utils.findRequiredViewAsType(source, R.id.iv1_flexhead, "field 'iv1_fh'", ImageView.class);
    target.iv2_fh = Utils.findRequiredViewAsType(source, R.id.iv2_flexhead, "field 'iv2_fh'", ImageView.class);
    target.iv3_fh = Utils.findRequiredViewAsType(source, R.id.iv3_flexhead, "field 'iv3_fh'", ImageView.class);
    target.iv4_fh = Utils.findRequiredViewAsType(source, R.id.iv4_flexhead, "field 'iv4_fh'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // There is no binding for an iv2_t1 id; only the iv1, iv3 and iv4 t1 images are clickable
    // here.
    view = Utils.findRequiredView(source, R.id.iv1_t1, "field 'iv1T1' and method 'onClick'");
    target.iv1T1 = Utils.castView(view, R.id.iv1_t1, "field 'iv1T1'", ImageView.class);
    iv1T1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3_t1, "field 'iv3T1' and method 'onClick'");
    target.iv3T1 = Utils.castView(view, R.id.iv3_t1, "field 'iv3T1'", ImageView.class);
    iv3T1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4_t1, "field 'iv4T1' and method 'onClick'");
    target.iv4T1 = Utils.castView(view, R.id.iv4_t1, "field 'iv4T1'", ImageView.class);
    iv4T1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_info21 = Utils.findRequiredViewAsType(source, R.id.tv_info2_1, "field 'tv_info21'", TextView.class);
    target.tv_info22 = Utils.findRequiredViewAsType(source, R.id.tv_info2_2, "field 'tv_info22'", TextView.class);
    target.infoblock2 = Utils.findRequiredViewAsType(source, R.id.layout_infoblock2, "field 'infoblock2'", LinearLayout.class);
    target.stoprv = Utils.findRequiredViewAsType(source, R.id.stoprecyclerview, "field 'stoprv'", RecyclerView.class);
    // The EditText is bound with a click listener, so a tap that focuses the field also reaches
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.et_t1, "field 'etT1' and method 'onClick'");
    target.etT1 = Utils.castView(view, R.id.et_t1, "field 'etT1'", EditText.class);
    etT1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_conn_bt_type = Utils.findRequiredViewAsType(source, R.id.tv_conn_bt_type, "field 'tv_conn_bt_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onClick'");
    target.tv_position = Utils.castView(view, R.id.tv_position, "field 'tv_position'", TextView.class);
    tvPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dot_layout = Utils.findRequiredViewAsType(source, R.id.dot_layout, "field 'dot_layout'", LinearLayout.class);
    target.rl_position = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    target.hscroll = Utils.findRequiredViewAsType(source, R.id.hscroll, "field 'hscroll'", HorizontalScrollView.class);
  }

  /**
   * Must be called at most once after the constructor has run, typically when the fragment's view
   * is destroyed, so the fragment no longer holds views from that layout.
   */
  @Override
  public void unbind() {
    Main2Fragment target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets below, so the released state is recorded first; the local
    // copy is still used to reach the fields.
    this.target = null;

    // Each field set in the constructor is reset, so the fragment keeps no references to the old
    // view tree.
    target.fuc1 = null;
    target.fuc2 = null;
    target.fuc3 = null;
    target.fuc4 = null;
    target.tv1_fh = null;
    target.tv2_fh = null;
    target.tv3_fh = null;
    target.tv4_fh = null;
    target.iv1_fh = null;
    target.iv2_fh = null;
    target.iv3_fh = null;
    target.iv4_fh = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.vp = null;
    target.iv1T1 = null;
    target.iv3T1 = null;
    target.iv4T1 = null;
    target.tv_info21 = null;
    target.tv_info22 = null;
    target.infoblock2 = null;
    target.stoprv = null;
    target.etT1 = null;
    target.tv_conn_bt_type = null;
    target.tv_position = null;
    target.dot_layout = null;
    target.rl_position = null;
    target.hscroll = null;

    // Removing each listener drops the anonymous listener's captured target, so the views no
    // longer point back at the fragment. Each saved view reference is then cleared as well.
    fuc1ClickView.setOnClickListener(null);
    fuc1ClickView = null;
    fuc2ClickView.setOnClickListener(null);
    fuc2ClickView = null;
    fuc3ClickView.setOnClickListener(null);
    fuc3ClickView = null;
    fuc4ClickView.setOnClickListener(null);
    fuc4ClickView = null;
    iv1T1ClickView.setOnClickListener(null);
    iv1T1ClickView = null;
    iv3T1ClickView.setOnClickListener(null);
    iv3T1ClickView = null;
    iv4T1ClickView.setOnClickListener(null);
    iv4T1ClickView = null;
    etT1ClickView.setOnClickListener(null);
    etT1ClickView = null;
    tvPositionClickView.setOnClickListener(null);
    tvPositionClickView = null;
  }
}

/*
 * Connects an EticketWalletActivity to its layout. The constructor looks up each required view in
 * a source view, stores it into the activity's fields, and attaches debounced click listeners that
 * all forward to the activity's single onClick(View). Each view that gets a listener is also kept
 * in a field of this object, so that unbind can detach the listener later. unbind clears the
 * activity's view fields and every listener, then drops the target, and it can run only once per
 * binding.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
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

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class EticketWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private EticketWalletActivity target;

  /**
   * Each viewNNN field holds a view that received a click listener. It exists only so unbind can
   * remove that listener, and it is non-null between construction and unbind.
   */
  private View view2131298253;

  private View view2131297621;

  private View view2131298305;

  private View view2131300574;

  private View view2131300494;

  private View view2131299385;

  private View view2131298258;

  private View view2131298663;

  private View view2131298621;

  private View view2131298753;

  private View view2131298746;

  private View view2131298704;

  public EticketWalletActivity_ViewBinding(EticketWalletActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // window. The activity's content must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it to forward clicks.
   */
  public EticketWalletActivity_ViewBinding(final EticketWalletActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each id that needs both a typed field and a stored listener
    // reference.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view has another type. A layout that drops or retypes a view
    // therefore fails at bind time rather than later as a null or cast error.
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.eticket_wallet_drawer, "field 'ly_drawer'", DrawerLayout.class);
    // Lookup and cast are split here because this view is needed both as a typed activity field
    // and as a plain View kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv1_t1, "field 'iv_homeIndicatorIcon' and method 'onClick'");
    target.iv_homeIndicatorIcon = Utils.castView(view, R.id.iv1_t1, "field 'iv_homeIndicatorIcon'", ImageView.class);
    view2131298253 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once. The clicked view is passed on so onClick
    // can tell sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ry_stoprv = Utils.findRequiredViewAsType(source, R.id.stoprecyclerview, "field 'ry_stoprv'", RecyclerView.class);
    target.ly_infoblock1 = Utils.findRequiredViewAsType(source, R.id.layout_infoblock1, "field 'ly_infoblock1'", LinearLayout.class);
    target.ly_infoblock2 = Utils.findRequiredViewAsType(source, R.id.layout_infoblock2, "field 'ly_infoblock2'", LinearLayout.class);
    target.tv_info21 = Utils.findRequiredViewAsType(source, R.id.tv_info2_1, "field 'tv_info21'", TextView.class);
    target.tv_info22 = Utils.findRequiredViewAsType(source, R.id.tv_info2_2, "field 'tv_info22'", TextView.class);
    // The table view comes from the tablefixheaders library and is bound like any other required
    // view.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.tablefix_headers, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'nv'", NavigationView.class);
    // The search field is bound with a click listener, so taps on it are routed to onClick like
    // button presses.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    view2131297621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onClick'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    view2131298305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_complement = Utils.findRequiredViewAsType(source, R.id.tv_complement, "field 'tv_complement'", TextView.class);
    target.tv_actual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tv_actual'", TextView.class);
    target.tv_registration = Utils.findRequiredViewAsType(source, R.id.tv_registration, "field 'tv_registration'", TextView.class);
    target.tv_station = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tv_station'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_user_name'", TextView.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_seat_download, "field 'tv_seat_download' and method 'onClick'");
    target.tv_seat_download = Utils.castView(view, R.id.tv_seat_download, "field 'tv_seat_download'", TextView.class);
    view2131300574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_conn_bt_type = Utils.findRequiredViewAsType(source, R.id.tv_conn_bt_type, "field 'tv_conn_bt_type'", TextView.class);
    target.rl_position = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tv_position' and method 'onClick'");
    target.tv_position = Utils.castView(view, R.id.tv_position, "field 'tv_position'", TextView.class);
    view2131300494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hscroll = Utils.findRequiredViewAsType(source, R.id.hscroll, "field 'hscroll'", HorizontalScrollView.class);
    // From here on, views get only a listener and no activity field. The reference kept in this
    // object is the only handle unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.rl_station, "method 'onClick'");
    view2131299385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2_t1, "method 'onClick'");
    view2131298258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    view2131298663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    view2131298621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    view2131298753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_traininfo, "method 'onClick'");
    view2131298746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last listener binding. Any new clickable view needs its own field here and a matching
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_seatcheck, "method 'onClick'");
    view2131298704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EticketWalletActivity target = this.target;
    // Catches a repeated unbind before the already-cleared fields below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked spent before anything else is cleared.
    this.target = null;

    // Nulling the activity's view fields releases the hierarchy from it. Activity code that reads
    // these fields after unbind sees null.
    target.ly_drawer = null;
    target.iv_homeIndicatorIcon = null;
    target.ry_stoprv = null;
    target.ly_infoblock1 = null;
    target.ly_infoblock2 = null;
    target.tv_info21 = null;
    target.tv_info22 = null;
    target.tableFixHeaders = null;
    target.nv = null;
    target.et_search = null;
    target.iv_scan = null;
    target.tv_complement = null;
    target.tv_actual = null;
    target.tv_registration = null;
    target.tv_station = null;
    target.tv_user_name = null;
    target.nv_rv = null;
    target.tv_seat_download = null;
    target.tv_conn_bt_type = null;
    target.rl_position = null;
    target.tv_position = null;
    target.hscroll = null;

    // Removing each listener drops the anonymous object that captures target, so the views stop
    // referencing the activity. The stored reference is then cleared too.
    view2131298253.setOnClickListener(null);
    view2131298253 = null;
    view2131297621.setOnClickListener(null);
    view2131297621 = null;
    view2131298305.setOnClickListener(null);
    view2131298305 = null;
    view2131300574.setOnClickListener(null);
    view2131300574 = null;
    view2131300494.setOnClickListener(null);
    view2131300494 = null;
    // Views that had only a listener are detached the same way, even though the activity never
    // held them.
    view2131299385.setOnClickListener(null);
    view2131299385 = null;
    view2131298258.setOnClickListener(null);
    view2131298258 = null;
    view2131298663.setOnClickListener(null);
    view2131298663 = null;
    view2131298621.setOnClickListener(null);
    view2131298621 = null;
    view2131298753.setOnClickListener(null);
    view2131298753 = null;
    view2131298746.setOnClickListener(null);
    view2131298746 = null;
    view2131298704.setOnClickListener(null);
    view2131298704 = null;
  }
}

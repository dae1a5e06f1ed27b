/*
 * Connects IDInfoActivity to its layout through ButterKnife. The constructor fills 16 activity
 * fields from views under the given root and attaches debouncing listeners to 11 views, each
 * forwarding to the activity's onClick. Click-only views are held in private fields so unbind can
 * detach them. unbind clears the activity's fields and the listeners, and it throws if called
 * again.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class IDInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here is how unbind recognizes that it already ran.
   */
  private IDInfoActivity target;

  /**
   * These are the 11 click sources. Only ll_new_product also backs an activity field; the other
   * ten are held here just so unbind can reach them.
   */
  private View llNewProductView;
  private View ivT0View;
  private View zjBqView;
  private View zjBxView;
  private View zjCczView;
  private View zjDzpView;
  private View zjDzpBtnView;
  private View zjBqBtnView;
  private View zjBxBtnView;
  private View zjCczBtnView;
  private View llContinueView;

  /**
   * Searches the whole window from its decor view, which holds the content only after
   * setContentView, so this must be called after that.
   */
  public IDInfoActivity_ViewBinding(IDInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class throws, quoting that lookup's description string, so
   * construction stops at the first mismatch.
   */
  public IDInfoActivity_ViewBinding(final IDInfoActivity target, View source) {
    this.target = target;

    View view;
    // tvtitle is read from tv_t0, whereas iv_t0 is a separate clickable view bound further down
    // with no field.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.idzp_cphy = Utils.findRequiredViewAsType(source, R.id.zj_idzp_cphy, "field 'idzp_cphy'", ImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name_zj1, "field 'tv_name1'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_zj, "field 'tv_sex'", TextView.class);
    // Easy to confuse: tv_nation receives the view with id tv_nation_zj, while tv_nation_title
    // receives the view whose id is tv_nation.
    target.tv_nation = Utils.findRequiredViewAsType(source, R.id.tv_nation_zj, "field 'tv_nation'", TextView.class);
    target.tv_nation_title = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tv_nation_title'", TextView.class);
    target.tv_idnum = Utils.findRequiredViewAsType(source, R.id.tv_idnum_zj, "field 'tv_idnum'", TextView.class);
    target.tv_startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate_zj, "field 'tv_startDate'", TextView.class);
    target.tv_endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate_zj, "field 'tv_endDate'", TextView.class);
    // idcard_have_centent must be a LinearLayout and idcard_no_centent a TextView; a layout that
    // swaps their kinds fails the type check here.
    target.idcard_have_centent = Utils.findRequiredViewAsType(source, R.id.idcard_have_centent, "field 'idcard_have_centent'", LinearLayout.class);
    target.idcard_no_centent = Utils.findRequiredViewAsType(source, R.id.idcard_no_centent, "field 'idcard_no_centent'", TextView.class);
    target.ticket_no_content = Utils.findRequiredViewAsType(source, R.id.ticket_no_content, "field 'ticket_no_content'", TextView.class);
    target.tv_zj_type = Utils.findRequiredViewAsType(source, R.id.tv_zj_type, "field 'tv_zj_type'", TextView.class);
    target.rv_ticketinfo = Utils.findRequiredViewAsType(source, R.id.rv_ticketinfo, "field 'rv_ticketinfo'", RecyclerView.class);
    target.tv_ticketcount = Utils.findRequiredViewAsType(source, R.id.tv_ticketcount, "field 'tv_ticketcount'", TextView.class);
    // Taken without a cast, so the field accepts whatever view has this id; the same reference is
    // also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_new_product, "field 'll_new_product' and method 'onClick'");
    target.ll_new_product = view;
    llNewProductView = view;
    // The debouncing listener ignores a click that comes before the main thread has finished with
    // the previous one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 11 listeners call this same method with the clicked view, which is the only clue to
        // which source fired.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // zj_bq, zj_bx, zj_ccz and zj_dzp each have a separate _btn view bound below, and both views
    // of a pair end in the same onClick.
    view = Utils.findRequiredView(source, R.id.zj_bq, "method 'onClick'");
    zjBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_bx, "method 'onClick'");
    zjBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_ccz, "method 'onClick'");
    zjCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_dzp, "method 'onClick'");
    zjDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_dzp_btn, "method 'onClick'");
    zjDzpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_bq_btn, "method 'onClick'");
    zjBqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_bx_btn, "method 'onClick'");
    zjBxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zj_ccz_btn, "method 'onClick'");
    zjCczBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continue, "method 'onClick'");
    llContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    IDInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the 16 fields the constructor set; the activity sees null in them afterwards.
    target.tvtitle = null;
    target.idzp_cphy = null;
    target.tv_name1 = null;
    target.tv_sex = null;
    target.tv_nation = null;
    target.tv_nation_title = null;
    target.tv_idnum = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.idcard_have_centent = null;
    target.idcard_no_centent = null;
    target.ticket_no_content = null;
    target.tv_zj_type = null;
    target.rv_ticketinfo = null;
    target.tv_ticketcount = null;
    target.ll_new_product = null;

    // Removing each listener lets go of the anonymous object that captured target, then the view
    // reference itself is dropped.
    llNewProductView.setOnClickListener(null);
    llNewProductView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    zjBqView.setOnClickListener(null);
    zjBqView = null;
    zjBxView.setOnClickListener(null);
    zjBxView = null;
    zjCczView.setOnClickListener(null);
    zjCczView = null;
    zjDzpView.setOnClickListener(null);
    zjDzpView = null;
    zjDzpBtnView.setOnClickListener(null);
    zjDzpBtnView = null;
    zjBqBtnView.setOnClickListener(null);
    zjBqBtnView = null;
    zjBxBtnView.setOnClickListener(null);
    zjBxBtnView = null;
    zjCczBtnView.setOnClickListener(null);
    zjCczBtnView = null;
    llContinueView.setOnClickListener(null);
    llContinueView = null;
  }
}

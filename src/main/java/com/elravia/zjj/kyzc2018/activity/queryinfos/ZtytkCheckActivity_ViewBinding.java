package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * ButterKnife binding for ZtytkCheckActivity, from its @BindView fields and its @OnClick ids: the
 * constructor fills the fields and routes the eleven clickable views to onClick; unbind() undoes
 * both and may run only once.
 */
public class ZtytkCheckActivity_ViewBinding implements Unbinder {
  private ZtytkCheckActivity target;
  private View btnZtytkQueryMoreFlexView;
  private View btnZtytkQueryView;
  private View ztytkQueryTraindateFlexView;
  private View imgZtytkClearView;
  private View ztytkQueryTypeTraincodeOrCardno4View;
  private View ztytkQueryTypeTraincodeOrCardno4ImgeView;
  private View ztytkQueryFromTelecodeFlexView;
  private View ivT0View;
  private View ztytkCardNumView;
  private View ztytkYcardNumView;
  private View ztytkJcardNumView;

  public ZtytkCheckActivity_ViewBinding(ZtytkCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZtytkCheckActivity_ViewBinding(final ZtytkCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.ztytk_query_traindate = Utils.findRequiredViewAsType(source, R.id.ztytk_query_traindate, "field 'ztytk_query_traindate'", TextView.class);
    target.ztytk_query_from_telecode = Utils.findRequiredViewAsType(source, R.id.ztytk_query_from_telecode, "field 'ztytk_query_from_telecode'", TextView.class);
    target.ztytk_query_cardNo4_traicode = Utils.findRequiredViewAsType(source, R.id.ztytk_query_cardNo4_traicode, "field 'ztytk_query_cardNo4_traicode'", EditText.class);
    target.ztytk_list_title = Utils.findRequiredViewAsType(source, R.id.ztytk_list_title, "field 'ztytk_list_title'", TextView.class);
    target.ztytk_card_fl = Utils.findRequiredViewAsType(source, R.id.ztytk_card_fl, "field 'ztytk_card_fl'", FlexboxLayout.class);
    target.ztytk_list_query_rv = Utils.findRequiredViewAsType(source, R.id.ztytk_list_query_rv, "field 'ztytk_list_query_rv'", RecyclerView.class);
    target.ztytk_result_msg = Utils.findRequiredViewAsType(source, R.id.ztytk_result_msg, "field 'ztytk_result_msg'", TextView.class);
    target.img_ztytk_clear2 = Utils.findRequiredViewAsType(source, R.id.img_ztytk_clear2, "field 'img_ztytk_clear2'", View.class);
    target.ztytk_query_area = Utils.findRequiredViewAsType(source, R.id.ztytk_query_area, "field 'ztytk_query_area'", LinearLayout.class);
    target.ztytk_id = Utils.findRequiredViewAsType(source, R.id.ztytk_id, "field 'ztytk_id'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ztytk_query_more_flex, "method 'onClick'");
    btnZtytkQueryMoreFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ztytk_query, "field 'btn_ztytk_query' and method 'onClick'");
    target.btn_ztytk_query = Utils.castView(view, R.id.btn_ztytk_query, "field 'btn_ztytk_query'", Button.class);
    btnZtytkQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_query_traindate_flex, "method 'onClick'");
    ztytkQueryTraindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ztytk_clear, "field 'img_ztytk_clear' and method 'onClick'");
    target.img_ztytk_clear = Utils.castView(view, R.id.img_ztytk_clear, "field 'img_ztytk_clear'", ImageView.class);
    imgZtytkClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_query_type_traincode_or_cardno4, "field 'ztytk_query_type_traincode_or_cardno4' and method 'onClick'");
    target.ztytk_query_type_traincode_or_cardno4 = Utils.castView(view, R.id.ztytk_query_type_traincode_or_cardno4, "field 'ztytk_query_type_traincode_or_cardno4'", TextView.class);
    ztytkQueryTypeTraincodeOrCardno4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_query_type_traincode_or_cardno4_imge, "method 'onClick'");
    ztytkQueryTypeTraincodeOrCardno4ImgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_query_from_telecode_flex, "method 'onClick'");
    ztytkQueryFromTelecodeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_card_num, "field 'ztytk_card_num' and method 'onClick'");
    target.ztytk_card_num = Utils.castView(view, R.id.ztytk_card_num, "field 'ztytk_card_num'", TextView.class);
    ztytkCardNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_ycard_num, "field 'ztytk_ycard_num' and method 'onClick'");
    target.ztytk_ycard_num = Utils.castView(view, R.id.ztytk_ycard_num, "field 'ztytk_ycard_num'", TextView.class);
    ztytkYcardNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ztytk_jcard_num, "field 'ztytk_jcard_num' and method 'onClick'");
    target.ztytk_jcard_num = Utils.castView(view, R.id.ztytk_jcard_num, "field 'ztytk_jcard_num'", TextView.class);
    ztytkJcardNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZtytkCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.btn_ztytk_query = null;
    target.ztytk_query_traindate = null;
    target.ztytk_query_from_telecode = null;
    target.ztytk_query_cardNo4_traicode = null;
    target.ztytk_query_type_traincode_or_cardno4 = null;
    target.ztytk_list_title = null;
    target.ztytk_card_fl = null;
    target.ztytk_card_num = null;
    target.ztytk_jcard_num = null;
    target.ztytk_ycard_num = null;
    target.ztytk_list_query_rv = null;
    target.ztytk_result_msg = null;
    target.img_ztytk_clear = null;
    target.img_ztytk_clear2 = null;
    target.ztytk_query_area = null;
    target.ztytk_id = null;

    btnZtytkQueryMoreFlexView.setOnClickListener(null);
    btnZtytkQueryMoreFlexView = null;
    btnZtytkQueryView.setOnClickListener(null);
    btnZtytkQueryView = null;
    ztytkQueryTraindateFlexView.setOnClickListener(null);
    ztytkQueryTraindateFlexView = null;
    imgZtytkClearView.setOnClickListener(null);
    imgZtytkClearView = null;
    ztytkQueryTypeTraincodeOrCardno4View.setOnClickListener(null);
    ztytkQueryTypeTraincodeOrCardno4View = null;
    ztytkQueryTypeTraincodeOrCardno4ImgeView.setOnClickListener(null);
    ztytkQueryTypeTraincodeOrCardno4ImgeView = null;
    ztytkQueryFromTelecodeFlexView.setOnClickListener(null);
    ztytkQueryFromTelecodeFlexView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    ztytkCardNumView.setOnClickListener(null);
    ztytkCardNumView = null;
    ztytkYcardNumView.setOnClickListener(null);
    ztytkYcardNumView = null;
    ztytkJcardNumView.setOnClickListener(null);
    ztytkJcardNumView = null;
  }
}

package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds SettingsFragment's @BindView fields and @OnClick handlers (what ButterKnife's processor writes).
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View viewLySuccChange;
  private View viewCheckSwitch;
  private View viewBtnLogout;
  private View viewLayoutMyblock;
  private View viewServerName;
  private View viewLlUpdate;
  private View viewLlCheckUpdateLocalTest;
  private View viewFuc1;
  private View viewFuc2;
  private View viewFuc3;
  private View viewFuc4;
  private View viewFuc5;
  private View viewFuc6;
  private View viewFuc7;
  private View viewLayoutFuc1;
  private View viewLayoutFuc2;
  private View viewLayoutFuc3;
  private View viewLayoutFuc6;
  private View viewLyVersonChange;
  private View viewFucUpdateData;
  private View viewLayoutUpdateData;
  private View viewLlShare;
  private View viewLlDc;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ly_succ_change, "field 'lySuccChange' and method 'onClick'");
    target.lySuccChange = Utils.castView(view, R.id.ly_succ_change, "field 'lySuccChange'", LinearLayout.class);
    viewLySuccChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnSuccVerson = Utils.findRequiredViewAsType(source, R.id.btn_succ_verson, "field 'btnSuccVerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_switch, "field 'check_switch' and method 'onClick'");
    target.check_switch = Utils.castView(view, R.id.check_switch, "field 'check_switch'", LinearLayout.class);
    viewCheckSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_check_way = Utils.findRequiredViewAsType(source, R.id.btn_check_way, "field 'btn_check_way'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_myblock, "field 'myblock' and method 'onClick'");
    target.myblock = Utils.castView(view, R.id.layout_myblock, "field 'myblock'", LinearLayout.class);
    viewLayoutMyblock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.item_user_position, "field 'tv_position'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.item_user_status, "field 'tv_status'", TextView.class);
    target.tv_status_local = Utils.findRequiredViewAsType(source, R.id.tv_status_local, "field 'tv_status_local'", TextView.class);
    target.v_update_tip = Utils.findRequiredViewAsType(source, R.id.v_update_tip, "field 'v_update_tip'", View.class);
    target.ll_keguan_info = Utils.findRequiredViewAsType(source, R.id.ll_keguan_info, "field 'll_keguan_info'", View.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'tv_name'", TextView.class);
    target.tv_traincodefromto = Utils.findRequiredViewAsType(source, R.id.item_user_traincodefromto, "field 'tv_traincodefromto'", TextView.class);
    target.tv_conductor = Utils.findRequiredViewAsType(source, R.id.item_user_conductor, "field 'tv_conductor'", TextView.class);
    target.tv_chejian = Utils.findRequiredViewAsType(source, R.id.item_user_chejian, "field 'tv_chejian'", TextView.class);
    target.tv_bureau = Utils.findRequiredViewAsType(source, R.id.item_user_bureau, "field 'tv_bureau'", TextView.class);
    target.tv_station = Utils.findRequiredViewAsType(source, R.id.item_user_station, "field 'tv_station'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.item_user_ip, "field 'tvIP'", TextView.class);
    target.tvIMEI = Utils.findRequiredViewAsType(source, R.id.item_user_eqno, "field 'tvIMEI'", TextView.class);
    target.versionname = Utils.findRequiredViewAsType(source, R.id.versionname, "field 'versionname'", TextView.class);
    target.btn_fuc_verson = Utils.findRequiredViewAsType(source, R.id.btn_fuc_verson, "field 'btn_fuc_verson'", TextView.class);
    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.serverName, "field 'serverName' and method 'onClick'");
    target.serverName = Utils.castView(view, R.id.serverName, "field 'serverName'", TextView.class);
    viewServerName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onClick'");
    target.ll_update = Utils.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    viewLlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update_local_test, "field 'll_check_update_local_test' and method 'onClick'");
    target.ll_check_update_local_test = Utils.castView(view, R.id.ll_check_update_local_test, "field 'll_check_update_local_test'", LinearLayout.class);
    viewLlCheckUpdateLocalTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc1, "method 'onClick'");
    viewFuc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc2, "method 'onClick'");
    viewFuc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc3, "method 'onClick'");
    viewFuc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc4, "method 'onClick'");
    viewFuc4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc5, "method 'onClick'");
    viewFuc5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc6, "method 'onClick'");
    viewFuc6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc7, "method 'onClick'");
    viewFuc7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fuc1, "method 'onClick'");
    viewLayoutFuc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fuc2, "method 'onClick'");
    viewLayoutFuc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fuc3, "method 'onClick'");
    viewLayoutFuc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fuc6, "method 'onClick'");
    viewLayoutFuc6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_verson_change, "method 'onClick'");
    viewLyVersonChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuc_update_data, "method 'onClick'");
    viewFucUpdateData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update_data, "method 'onClick'");
    viewLayoutUpdateData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dc, "method 'onClick'");
    viewLlDc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySuccChange = null;
    target.btnSuccVerson = null;
    target.check_switch = null;
    target.btn_check_way = null;
    target.btn_logout = null;
    target.myblock = null;
    target.tv_position = null;
    target.tv_status = null;
    target.tv_status_local = null;
    target.v_update_tip = null;
    target.ll_keguan_info = null;
    target.tv_name = null;
    target.tv_traincodefromto = null;
    target.tv_conductor = null;
    target.tv_chejian = null;
    target.tv_bureau = null;
    target.tv_station = null;
    target.tvIP = null;
    target.tvIMEI = null;
    target.versionname = null;
    target.btn_fuc_verson = null;
    target.ivT0 = null;
    target.tvT0 = null;
    target.serverName = null;
    target.ll_update = null;
    target.ll_check_update_local_test = null;

    viewLySuccChange.setOnClickListener(null);
    viewLySuccChange = null;
    viewCheckSwitch.setOnClickListener(null);
    viewCheckSwitch = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewLayoutMyblock.setOnClickListener(null);
    viewLayoutMyblock = null;
    viewServerName.setOnClickListener(null);
    viewServerName = null;
    viewLlUpdate.setOnClickListener(null);
    viewLlUpdate = null;
    viewLlCheckUpdateLocalTest.setOnClickListener(null);
    viewLlCheckUpdateLocalTest = null;
    viewFuc1.setOnClickListener(null);
    viewFuc1 = null;
    viewFuc2.setOnClickListener(null);
    viewFuc2 = null;
    viewFuc3.setOnClickListener(null);
    viewFuc3 = null;
    viewFuc4.setOnClickListener(null);
    viewFuc4 = null;
    viewFuc5.setOnClickListener(null);
    viewFuc5 = null;
    viewFuc6.setOnClickListener(null);
    viewFuc6 = null;
    viewFuc7.setOnClickListener(null);
    viewFuc7 = null;
    viewLayoutFuc1.setOnClickListener(null);
    viewLayoutFuc1 = null;
    viewLayoutFuc2.setOnClickListener(null);
    viewLayoutFuc2 = null;
    viewLayoutFuc3.setOnClickListener(null);
    viewLayoutFuc3 = null;
    viewLayoutFuc6.setOnClickListener(null);
    viewLayoutFuc6 = null;
    viewLyVersonChange.setOnClickListener(null);
    viewLyVersonChange = null;
    viewFucUpdateData.setOnClickListener(null);
    viewFucUpdateData = null;
    viewLayoutUpdateData.setOnClickListener(null);
    viewLayoutUpdateData = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlDc.setOnClickListener(null);
    viewLlDc = null;
  }
}

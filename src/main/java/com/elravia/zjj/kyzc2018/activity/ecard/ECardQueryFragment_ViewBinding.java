/*
 * Connects each @BindView field of ECardQueryFragment to the view with the matching id in an
 * inflated layout, and clears those references again on unbind. The constructor looks up all
 * fourteen views at once, while unbind nulls the same fourteen fields and works only once per
 * binding.
 */
package com.elravia.zjj.kyzc2018.activity.ecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ECardQueryFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as already cleared.
   */
  private ECardQueryFragment target;

  @UiThread
  public ECardQueryFragment_ViewBinding(ECardQueryFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all fourteen ids.
    target.llStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    target.tvStationInfo = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'tvStationInfo'", TextView.class);
    target.llStartDate = Utils.findRequiredViewAsType(source, R.id.ll_start_date, "field 'llStartDate'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The field tvData is bound to the id edt_data, the date text the fragment reads for queries.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.edt_data, "field 'tvData'", TextView.class);
    target.llTrains = Utils.findRequiredViewAsType(source, R.id.ll_trains, "field 'llTrains'", LinearLayout.class);
    target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_train_no, "field 'tvTrainNo'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.imgOcr = Utils.findRequiredViewAsType(source, R.id.img_ocr, "field 'imgOcr'", ImageView.class);
    target.imgData = Utils.findRequiredViewAsType(source, R.id.img_data, "field 'imgData'", ImageView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECardQueryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the fragment keeps no views from this layout after unbinding.
    target.llStation = null;
    target.tvStationInfo = null;
    target.llStartDate = null;
    target.tvDate = null;
    target.tvData = null;
    target.llTrains = null;
    target.tvTrainNo = null;
    target.llCard = null;
    target.tvCardNo = null;
    target.imgOcr = null;
    target.imgData = null;
    target.btnQuery = null;
    target.tvMsg = null;
    target.rvList = null;
  }
}

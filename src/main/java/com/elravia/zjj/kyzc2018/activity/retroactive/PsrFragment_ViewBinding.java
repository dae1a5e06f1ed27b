package com.elravia.zjj.kyzc2018.activity.retroactive;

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
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the views fl_seat_nos, fl_station, fl_equery_mode, lv_results, eticket_query_traindate,
 * et_trainCode, eticket_query_idtype, et_idNo, img_idNo_clear, btn_eticket_query, img_ocr,
 * tv_coachNo, et_seat_no, tv_boardStation, tv_arrStation, tv_queryEticketMode into PsrFragment
 * (the fields of fragment_realname_bq that RealNameFragment binds too) and routes
 * clicks on btn_eticket_query, btn_retroactive, eticket_query_traindate, eticket_query_idtype,
 * img_idNo_clear, img_ocr, fl_equery_mode, tv_boardStation, tv_arrStation, tv_coachNo to onClick.
 */
public class PsrFragment_ViewBinding implements Unbinder {
  private PsrFragment target;

  private View btnEticketQueryView;
  private View btnRetroactiveView;
  private View eticketQueryTraindateView;
  private View eticketQueryIdtypeView;
  private View imgIdNoClearView;
  private View imgOcrView;
  private View flEqueryModeView;
  private View tvBoardStationView;
  private View tvArrStationView;
  private View tvCoachNoView;

  public PsrFragment_ViewBinding(final PsrFragment target, View source) {
    this.target = target;

    View view;
    target.seatLayout = Utils.findRequiredViewAsType(source, R.id.fl_seat_nos, "field 'seatLayout'", FlexboxLayout.class);
    target.stationLayout = Utils.findRequiredViewAsType(source, R.id.fl_station, "field 'stationLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_equery_mode, "field 'equeryModeLayout' and method 'onClick'");
    target.equeryModeLayout = Utils.castView(view, R.id.fl_equery_mode, "field 'equeryModeLayout'", FlexboxLayout.class);
    flEqueryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvResults = Utils.findRequiredViewAsType(source, R.id.lv_results, "field 'lvResults'", ListView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.eticket_query_traindate, "field 'tvDate'", TextView.class);
    target.tvTrainCode = Utils.findRequiredViewAsType(source, R.id.et_trainCode, "field 'tvTrainCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eticket_query_idtype, "field 'edType' and method 'onClick'");
    target.edType = Utils.castView(view, R.id.eticket_query_idtype, "field 'edType'", TextView.class);
    eticketQueryIdtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edCard = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'edCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_idNo_clear, "field 'imgIdClear' and method 'onClick'");
    target.imgIdClear = Utils.castView(view, R.id.img_idNo_clear, "field 'imgIdClear'", ImageView.class);
    imgIdNoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eticket_query, "field 'btnRetr' and method 'onClick'");
    target.btnRetr = Utils.castView(view, R.id.btn_eticket_query, "field 'btnRetr'", Button.class);
    btnEticketQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ocr, "field 'imgOcr' and method 'onClick'");
    target.imgOcr = Utils.castView(view, R.id.img_ocr, "field 'imgOcr'", ImageView.class);
    imgOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coachNo, "field 'tvCoachNo' and method 'onClick'");
    target.tvCoachNo = Utils.castView(view, R.id.tv_coachNo, "field 'tvCoachNo'", TextView.class);
    tvCoachNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSeatNo = Utils.findRequiredViewAsType(source, R.id.et_seat_no, "field 'etSeatNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_boardStation, "field 'tvBoardStation' and method 'onClick'");
    target.tvBoardStation = Utils.castView(view, R.id.tv_boardStation, "field 'tvBoardStation'", TextView.class);
    tvBoardStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrStation, "field 'tvArrStation' and method 'onClick'");
    target.tvArrStation = Utils.castView(view, R.id.tv_arrStation, "field 'tvArrStation'", TextView.class);
    tvArrStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQueryEticketMode = Utils.findRequiredViewAsType(source, R.id.tv_queryEticketMode, "field 'tvQueryEticketMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retroactive, "method 'onClick'");
    btnRetroactiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eticket_query_traindate, "method 'onClick'");
    eticketQueryTraindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PsrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatLayout = null;
    target.stationLayout = null;
    target.equeryModeLayout = null;
    target.lvResults = null;
    target.tvDate = null;
    target.tvTrainCode = null;
    target.edType = null;
    target.edCard = null;
    target.imgIdClear = null;
    target.btnRetr = null;
    target.imgOcr = null;
    target.tvCoachNo = null;
    target.etSeatNo = null;
    target.tvBoardStation = null;
    target.tvArrStation = null;
    target.tvQueryEticketMode = null;

    btnEticketQueryView.setOnClickListener(null);
    btnEticketQueryView = null;
    btnRetroactiveView.setOnClickListener(null);
    btnRetroactiveView = null;
    eticketQueryTraindateView.setOnClickListener(null);
    eticketQueryTraindateView = null;
    eticketQueryIdtypeView.setOnClickListener(null);
    eticketQueryIdtypeView = null;
    imgIdNoClearView.setOnClickListener(null);
    imgIdNoClearView = null;
    imgOcrView.setOnClickListener(null);
    imgOcrView = null;
    flEqueryModeView.setOnClickListener(null);
    flEqueryModeView = null;
    tvBoardStationView.setOnClickListener(null);
    tvBoardStationView = null;
    tvArrStationView.setOnClickListener(null);
    tvArrStationView = null;
    tvCoachNoView.setOnClickListener(null);
    tvCoachNoView = null;
  }
}

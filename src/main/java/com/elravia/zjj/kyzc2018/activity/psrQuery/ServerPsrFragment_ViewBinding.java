/*
 * Connects ServerPsrFragment's annotated fields to views in an inflated layout and routes every
 * bound tap to the fragment's single onClick method, which has to tell the views apart by id. The
 * constructor assigns 19 fields and sets click listeners on 13 views; five of those views are
 * click targets only and get no field. Each clickable view is also kept in a holder field here, so
 * unbind can clear its listener after it has set the fragment's fields to null. unbind may run
 * only once per instance.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

public class ServerPsrFragment_ViewBinding implements Unbinder {
  private ServerPsrFragment target;

  /**
   * One holder for each of the 13 clickable views; unbind uses them to remove the listeners and
   * then clears them.
   */
  private View eticketQueryIdtypeView;
  private View imgOcrView;
  private View btnEticketQueryView;
  private View equeryModeView;
  private View tvCoachNoView;
  private View imgEticketClearView;
  private View tvArrStationView;
  private View tvBoardStationView;
  /**
   * This holder and the four after it refer to views that have no fragment field, so they are the
   * only references this binding keeps to them.
   */
  private View ivT0View;
  private View eticketQueryTraindateFlexView;
  private View btnEticketQueryMoreImgView;
  private View btnEticketQueryMoreView;
  private View imgEticketIdtypeView;

  @UiThread
  public ServerPsrFragment_ViewBinding(final ServerPsrFragment target, View source) {
    // Stored so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Reused for each clickable view: the view is found, cast into its fragment field where it has
    // one, saved in its holder and given a listener.
    View view;
    // The title field is bound to the view with id tv_t0; field names and ids do not always match
    // here, so go by the id argument.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.eticket_result_msg = Utils.findRequiredViewAsType(source, R.id.eticket_result_msg, "field 'eticket_result_msg'", TextView.class);
    // A missing view throws at once, with the field and method from the description string in the
    // message, so a layout that lacks any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.eticket_query_idtype, "field 'idType' and method 'onClick'");
    // castView throws if the view is not a TextView, and the message reports the field name.
    target.idType = Utils.castView(view, R.id.eticket_query_idtype, "field 'idType'", TextView.class);
    eticketQueryIdtypeView = view;
    // Every listener below forwards to the same target.onClick, and the debouncing base class
    // drops repeat taps that arrive before it re-enables itself.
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
    target.eticket_query_traindate = Utils.findRequiredViewAsType(source, R.id.eticket_query_traindate, "field 'eticket_query_traindate'", TextView.class);
    // The EditText field eticket_idNo is bound to the id eticket_query_idNo.
    target.eticket_idNo = Utils.findRequiredViewAsType(source, R.id.eticket_query_idNo, "field 'eticket_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_eticket_query, "field 'btn_eticket_query' and method 'onClick'");
    target.btn_eticket_query = Utils.castView(view, R.id.btn_eticket_query, "field 'btn_eticket_query'", Button.class);
    btnEticketQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eticket_list_query_rv = Utils.findRequiredViewAsType(source, R.id.eticket_list_query_rv, "field 'eticket_list_query_rv'", RecyclerView.class);
    // fbLayout_idtpe is bound to fl_eticket_idtype; this layout and the two below get no listener.
    target.fbLayout_idtpe = Utils.findRequiredViewAsType(source, R.id.fl_eticket_idtype, "field 'fbLayout_idtpe'", FlexboxLayout.class);
    target.seatLayout = Utils.findRequiredViewAsType(source, R.id.seat_layout, "field 'seatLayout'", FlexboxLayout.class);
    target.stationLayout = Utils.findRequiredViewAsType(source, R.id.station_layout, "field 'stationLayout'", FlexboxLayout.class);
    // The whole FlexboxLayout is clickable, so a tap anywhere in it reaches onClick with this
    // layout as the view.
    view = Utils.findRequiredView(source, R.id.fl_equery_mode, "field 'equeryModeLayout' and method 'onClick'");
    target.equeryModeLayout = Utils.castView(view, R.id.fl_equery_mode, "field 'equeryModeLayout'", FlexboxLayout.class);
    equeryModeView = view;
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
    target.etSeatNo = Utils.findRequiredViewAsType(source, R.id.et_seatNo, "field 'etSeatNo'", EditText.class);
    // The field imgIdClear is bound to the id img_eticket_clear.
    view = Utils.findRequiredView(source, R.id.img_eticket_clear, "field 'imgIdClear' and method 'onClick'");
    target.imgIdClear = Utils.castView(view, R.id.img_eticket_clear, "field 'imgIdClear'", ImageView.class);
    imgEticketClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etTrainCode and tvQueryEticketMode are plain lookups with no click handling.
    target.etTrainCode = Utils.findRequiredViewAsType(source, R.id.eticket_query_traincode, "field 'etTrainCode'", EditText.class);
    target.tvQueryEticketMode = Utils.findRequiredViewAsType(source, R.id.tv_query_eticket_mode, "field 'tvQueryEticketMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_arrStation, "field 'tvArrStation' and method 'onClick'");
    target.tvArrStation = Utils.castView(view, R.id.tv_arrStation, "field 'tvArrStation'", TextView.class);
    tvArrStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boardStation, "field 'tvBoardStation' and method 'onClick'");
    target.tvBoardStation = Utils.castView(view, R.id.tv_boardStation, "field 'tvBoardStation'", TextView.class);
    tvBoardStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because this view has no fragment field; onClick still
    // has to handle its id.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eticket_query_traindate_flex, "method 'onClick'");
    eticketQueryTraindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eticket_query_more_img, "method 'onClick'");
    btnEticketQueryMoreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eticket_query_more, "method 'onClick'");
    btnEticketQueryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_eticket_idtype, "method 'onClick'");
    imgEticketIdtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is cleared before anything else, so a second
    // call throws instead of clearing twice.
    ServerPsrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 view fields are set to null here, so the fragment must not use them after unbind.
    target.tvtitle = null;
    target.eticket_result_msg = null;
    target.idType = null;
    target.imgOcr = null;
    target.eticket_query_traindate = null;
    target.eticket_idNo = null;
    target.btn_eticket_query = null;
    target.eticket_list_query_rv = null;
    target.fbLayout_idtpe = null;
    target.seatLayout = null;
    target.stationLayout = null;
    target.equeryModeLayout = null;
    target.tvCoachNo = null;
    target.etSeatNo = null;
    target.imgIdClear = null;
    target.etTrainCode = null;
    target.tvQueryEticketMode = null;
    target.tvArrStation = null;
    target.tvBoardStation = null;

    // Listeners are removed through the holders because the fragment fields above are already
    // null, and each holder is cleared after its listener.
    eticketQueryIdtypeView.setOnClickListener(null);
    eticketQueryIdtypeView = null;
    imgOcrView.setOnClickListener(null);
    imgOcrView = null;
    btnEticketQueryView.setOnClickListener(null);
    btnEticketQueryView = null;
    equeryModeView.setOnClickListener(null);
    equeryModeView = null;
    tvCoachNoView.setOnClickListener(null);
    tvCoachNoView = null;
    imgEticketClearView.setOnClickListener(null);
    imgEticketClearView = null;
    tvArrStationView.setOnClickListener(null);
    tvArrStationView = null;
    tvBoardStationView.setOnClickListener(null);
    tvBoardStationView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    eticketQueryTraindateFlexView.setOnClickListener(null);
    eticketQueryTraindateFlexView = null;
    btnEticketQueryMoreImgView.setOnClickListener(null);
    btnEticketQueryMoreImgView = null;
    btnEticketQueryMoreView.setOnClickListener(null);
    btnEticketQueryMoreView = null;
    imgEticketIdtypeView.setOnClickListener(null);
    imgEticketIdtypeView = null;
  }
}

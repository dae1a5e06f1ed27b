/*
 * Binds a ManualCheckActivity to its layout: it looks up twelve views by resource id and stores
 * them in the activity's fields, and it routes clicks on nine views to the activity's single
 * onBkClick method. The one-argument constructor searches from the activity window's decor view,
 * while the two-argument one searches from any given root. Each clickable view is also kept in a
 * private field of this binder, because unbind needs it to detach the listener. unbind is a
 * one-shot teardown that clears the activity's fields and the listeners.
 */
package com.elravia.zjj.kyzc2018.activity.check;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ManualCheckActivity_ViewBinding implements Unbinder {
  private ManualCheckActivity target;

  /**
   * This and the other private View fields hold only the click targets, so unbind can reach them
   * even when the activity has no field for that view.
   */
  private View tvIdTypeView;

  private View imgOcrView;

  private View tvCoachNoView;

  private View tvTrianDateView;

  private View imgIdClearView;

  private View btnQueryView;

  private View ivTitleView;

  private View imgIdTypeView;

  private View imgTrainDateView;

  /**
   * The content view must already be set, because every lookup here is required and a missing id
   * makes the ButterKnife Utils calls throw.
   */
  public ManualCheckActivity_ViewBinding(ManualCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualCheckActivity_ViewBinding(final ManualCheckActivity target, View source) {
    this.target = target;

    View view;
    // This looks up and casts in one step. The quoted description appears in the exception if the
    // id is absent or the view has a different type.
    target.rcCheck = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rcCheck'", RecyclerView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_idNo, "field 'tvIdNo'", EditText.class);
    // Finding and casting are separate here because the same untyped view is needed as the click
    // target and as the saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_idType, "field 'tvIdType' and method 'onBkClick'");
    target.tvIdType = Utils.castView(view, R.id.tv_idType, "field 'tvIdType'", TextView.class);
    tvIdTypeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onBkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onBkClick with the clicked view, so
        // the activity must tell the sources apart, for example by view id.
        target.onBkClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ocr, "field 'imgOcr' and method 'onBkClick'");
    target.imgOcr = Utils.castView(view, R.id.img_ocr, "field 'imgOcr'", ImageView.class);
    imgOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coachNo, "field 'tvCoachNo' and method 'onBkClick'");
    target.tvCoachNo = Utils.castView(view, R.id.tv_coachNo, "field 'tvCoachNo'", TextView.class);
    tvCoachNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    target.tvCoachNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_coachNoTitle, "field 'tvCoachNoTitle'", TextView.class);
    target.tvSeatNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_seatNoTitle, "field 'tvSeatNoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_trianDate, "field 'tvTrianDate' and method 'onBkClick'");
    target.tvTrianDate = Utils.castView(view, R.id.tv_trianDate, "field 'tvTrianDate'", TextView.class);
    tvTrianDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    target.etSeatNo = Utils.findRequiredViewAsType(source, R.id.et_seatNo, "field 'etSeatNo'", EditText.class);
    target.etTrainCode = Utils.findRequiredViewAsType(source, R.id.et_trainCode, "field 'etTrainCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_idNo_clear, "field 'imgIdClear' and method 'onBkClick'");
    target.imgIdClear = Utils.castView(view, R.id.img_idNo_clear, "field 'imgIdClear'", ImageView.class);
    imgIdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    // btn_query, iv_t0, img_idType and img_trainDate are click targets only, with no activity
    // field assigned.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onBkClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onBkClick'");
    ivTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idType, "method 'onBkClick'");
    imgIdTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trainDate, "method 'onBkClick'");
    imgTrainDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field makes unbind one-shot: a second call
    // sees null and throws IllegalStateException.
    ManualCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the view tree after unbinding.
    target.rcCheck = null;
    target.tvIdNo = null;
    target.tvIdType = null;
    target.tvTitle = null;
    target.imgOcr = null;
    target.tvCoachNo = null;
    target.tvCoachNoTitle = null;
    target.tvSeatNoTitle = null;
    target.tvTrianDate = null;
    target.etSeatNo = null;
    target.etTrainCode = null;
    target.imgIdClear = null;

    // Each listener captures the activity, so removing the listeners breaks the view-to-activity
    // reference that would otherwise outlive the binding.
    tvIdTypeView.setOnClickListener(null);
    tvIdTypeView = null;
    imgOcrView.setOnClickListener(null);
    imgOcrView = null;
    tvCoachNoView.setOnClickListener(null);
    tvCoachNoView = null;
    tvTrianDateView.setOnClickListener(null);
    tvTrianDateView = null;
    imgIdClearView.setOnClickListener(null);
    imgIdClearView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    ivTitleView.setOnClickListener(null);
    ivTitleView = null;
    imgIdTypeView.setOnClickListener(null);
    imgIdTypeView = null;
    imgTrainDateView.setOnClickListener(null);
    imgTrainDateView = null;
  }
}

/*
 * Fills the activity's view fields from its layout with ButterKnife and sends clicks on img_back,
 * tv_upload and tv_download to the activity's onClick. The constructor does the binding, and
 * unbind clears the fields and listeners, after which the binding cannot be used again.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;
import com.zlw.main.recorderlib.view.RecordView;

public class SeatViewPagerRegActivity_ViewBinding implements Unbinder {
  private SeatViewPagerRegActivity target;

  private View viewImgBack;

  private View viewTvUpload;

  private View viewTvDownload;

  public SeatViewPagerRegActivity_ViewBinding(SeatViewPagerRegActivity target) {
    // Binding from an Activity searches its whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SeatViewPagerRegActivity_ViewBinding(final SeatViewPagerRegActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debounced listener drops extra clicks that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.tv_registration, "field 'tvRegistration'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'rv_record'", RecordView.class);
    // Upload and download have no field; only the View is kept, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeatViewPagerRegActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRegistration = null;
    target.vp = null;
    target.rv_record = null;

    // Listeners are removed so that the views no longer hold a reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
  }
}

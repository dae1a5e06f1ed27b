package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravia.zjj.kyzc2018.R;

/**
 * Binds the views tv_trainCode, sp, tv_traindate, tv_startTime, tv_fromTo into NotifyFragment and
 * routes clicks on save_data to onClick.
 */
public class NotifyFragment_ViewBinding implements Unbinder {
  private NotifyFragment target;

  private View saveDataView;

  public NotifyFragment_ViewBinding(final NotifyFragment target, View source) {
    this.target = target;

    View view;
    target.tv_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_trainCode, "field 'tv_trainCode'", TextView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", Spinner.class);
    target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tv_traindate'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_fromTo = Utils.findRequiredViewAsType(source, R.id.tv_fromTo, "field 'tv_fromTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_data, "method 'onClick'");
    saveDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trainCode = null;
    target.sp = null;
    target.tv_traindate = null;
    target.tv_startTime = null;
    target.tv_fromTo = null;

    saveDataView.setOnClickListener(null);
    saveDataView = null;
  }
}

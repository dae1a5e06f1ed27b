/*
 * Attaches AdjustActivity's annotated fields to its layout. The constructor resolves the two
 * headers, the two lists, the back icon, the title text and the action button, and gives the back
 * icon and the action button debouncing listeners that call the activity's onClick. unbind clears
 * every field and listener.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class AdjustActivity_ViewBinding implements Unbinder {
  private AdjustActivity target;

  private View iv1T6View;
  private View btnT3View;

  public AdjustActivity_ViewBinding(AdjustActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AdjustActivity_ViewBinding(final AdjustActivity target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    // Looked up once as a plain View, so the same instance can be cast into the field and also
    // kept in iv1T6View for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv1_t6, "field 'iv1T6' and method 'onClick'");
    target.iv1T6 = Utils.castView(view, R.id.iv1_t6, "field 'iv1T6'", ImageView.class);
    iv1T6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT6 = Utils.findRequiredViewAsType(source, R.id.tv_t6, "field 'tvT6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_t3, "field 'btnT3' and method 'onClick'");
    target.btnT3 = Utils.castView(view, R.id.btn_t3, "field 'btnT3'", Button.class);
    btnT3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdjustActivity target = this.target;
    // Clears this.target first, so a second call fails at once with IllegalStateException, then
    // nulls the activity's view fields through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.rv1 = null;
    target.tv2 = null;
    target.rv2 = null;
    target.iv1T6 = null;
    target.tvT6 = null;
    target.btnT3 = null;

    iv1T6View.setOnClickListener(null);
    iv1T6View = null;
    btnT3View.setOnClickListener(null);
    btnT3View = null;
  }
}

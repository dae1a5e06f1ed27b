/*
 * Binds StudentActivity's layout views to its fields and connects the clear icon, query button and
 * back icon to its onClick. The constructor looks up every view by id under the given root and
 * casts only the fields typed narrower than View. It keeps each of the three clickable views in
 * its own field so that unbind can remove their listeners. unbind clears all seventeen view fields
 * and those listeners, and throws if called a second time.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class StudentActivity_ViewBinding implements Unbinder {
  private StudentActivity target;

  private View view2131297999;

  private View view2131296714;

  private View view2131298314;

  public StudentActivity_ViewBinding(StudentActivity target) {
    // Uses the window's decor view as the root, so StudentActivity must call setContentView before
    // binding, which onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public StudentActivity_ViewBinding(final StudentActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    // tv_info and ll_input are declared as plain View, so they are only looked up and never cast.
    target.tv_info = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.et_idNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'et_idNo'", EditText.class);
    // This view both fills a field and gets a listener, so it is fetched once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.img_eticket_clear, "field 'img_eticket_clear' and method 'onClick'");
    target.img_eticket_clear = Utils.castView(view, R.id.img_eticket_clear, "field 'img_eticket_clear'", ImageView.class);
    view2131297999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.tv_enter_year = Utils.findRequiredViewAsType(source, R.id.tv_enter_year, "field 'tv_enter_year'", TextView.class);
    target.tv_school_system = Utils.findRequiredViewAsType(source, R.id.tv_school_system, "field 'tv_school_system'", TextView.class);
    target.tv_from_city_name = Utils.findRequiredViewAsType(source, R.id.tv_from_city_name, "field 'tv_from_city_name'", TextView.class);
    target.tv_to_city_name = Utils.findRequiredViewAsType(source, R.id.tv_to_city_name, "field 'tv_to_city_name'", TextView.class);
    target.tv_preference_start_date = Utils.findRequiredViewAsType(source, R.id.tv_preference_start_date, "field 'tv_preference_start_date'", TextView.class);
    target.tv_preference_stop_date = Utils.findRequiredViewAsType(source, R.id.tv_preference_stop_date, "field 'tv_preference_stop_date'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tv_cardNo'", TextView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.ll_input = Utils.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    // btn_query is typed as View, so the found view is assigned without castView.
    target.btn_query = view;
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field in StudentActivity. It is found only to attach the click
    // listener, and view2131298314 holds the only reference to it that unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    view2131298314 = view;
    // The debouncing listener lets a rapid double tap on the back icon reach onClick, and so
    // finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentActivity target = this.target;
    // target is nulled right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tv_info = null;
    target.et_idNo = null;
    target.img_eticket_clear = null;
    target.tv_result = null;
    target.tv_school_name = null;
    target.tv_enter_year = null;
    target.tv_school_system = null;
    target.tv_from_city_name = null;
    target.tv_to_city_name = null;
    target.tv_preference_start_date = null;
    target.tv_preference_stop_date = null;
    target.tv_count = null;
    target.tv_cardNo = null;
    target.tv_student_name = null;
    target.ll_input = null;
    target.btn_query = null;

    // Listeners are removed through the saved references because the activity's fields have
    // already been nulled above.
    view2131297999.setOnClickListener(null);
    view2131297999 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
  }
}

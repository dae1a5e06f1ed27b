/*
 * Binds the login screen's views into fields of a LoginActivity, wires eight of them to the
 * activity's single onClick method, and undoes all of it in unbind. The one-argument constructor
 * searches under the window's decor view, while the two-argument one takes any root view. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * may run only once per binding, because it clears target first and a second call finds it null
 * and throws.
 */
package com.elravia.zjj.kyzc2018.activity.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * 描述: 登录界面
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the whole window, so the activity's content view must already be set, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call fails if the id is missing or the view has the wrong type, so the
     * layout must contain every view named here. Each clickable view is found once, cast into its
     * activity field, saved in a private field for unbind, and given a listener that forwards to
     * target.onClick. That one method must tell the views apart by the View it receives.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. Its value is copied into a private field before the next
        // lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.et_traindate, "field 'et_traindate' and method 'onClick'");
        target.et_traindate = Utils.castView(view, R.id.et_traindate, "field 'et_traindate'", TextView.class);
        view2131297634 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_traincode = Utils.findRequiredViewAsType(source, R.id.et_traincode, "field 'et_traincode'", EditText.class);
        target.block_person = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'block_person'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_settings, "field 'tv_settings' and method 'onClick'");
        target.tv_settings = Utils.castView(view, R.id.tv_settings, "field 'tv_settings'", TextView.class);
        view2131300599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_br = Utils.findRequiredViewAsType(source, R.id.tv_br, "field 'tv_br'", TextView.class);
        target.tv_kyd = Utils.findRequiredViewAsType(source, R.id.tv_kyd, "field 'tv_kyd'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
        target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view2131296696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_br, "field 'layout_br' and method 'onClick'");
        target.layout_br = Utils.castView(view, R.id.layout_br, "field 'layout_br'", LinearLayout.class);
        view2131298444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_kyd, "field 'layout_kyd' and method 'onClick'");
        target.layout_kyd = Utils.castView(view, R.id.layout_kyd, "field 'layout_kyd'", LinearLayout.class);
        view2131298461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_name_tel, "field 'iv_nameTel' and method 'onClick'");
        target.iv_nameTel = Utils.castView(view, R.id.iv_name_tel, "field 'iv_nameTel'", ImageView.class);
        view2131298294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_traincode_his, "field 'iv_tc_his' and method 'onClick'");
        target.iv_tc_his = Utils.castView(view, R.id.iv_traincode_his, "field 'iv_tc_his'", ImageView.class);
        view2131298319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.nameRecycler = Utils.findRequiredViewAsType(source, R.id.name_recycler, "field 'nameRecycler'", RecyclerView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_imei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tv_imei'", TextView.class);
        target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        // ll_kg and ll_test are bound as plain View, so no cast is made.
        target.ll_kg = Utils.findRequiredView(source, R.id.ll_kg, "field 'll_kg'");
        target.ll_test = Utils.findRequiredView(source, R.id.ll_test, "field 'll_test'");
        // layout_job has no activity field. It is looked up only to receive clicks, so the private
        // field below holds the only reference to it here.
        view = Utils.findRequiredView(source, R.id.layout_job, "method 'onClick'");
        view2131298460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second call reaches the exception instead of
        // touching a released activity.
        this.target = null;

        // Nulls every bound field so the activity no longer holds these views after unbind.
        target.et_traindate = null;
        target.et_traincode = null;
        target.block_person = null;
        target.tv_settings = null;
        target.tv_br = null;
        target.tv_kyd = null;
        target.et_name = null;
        target.et_tel = null;
        target.et_id = null;
        target.et_psw = null;
        target.btn_login = null;
        target.layout_br = null;
        target.layout_kyd = null;
        target.iv_nameTel = null;
        target.tvTitle = null;
        target.iv_tc_his = null;
        target.nameRecycler = null;
        target.tv_job = null;
        target.tv_imei = null;
        target.tv_ip = null;
        target.tv_version = null;
        target.ll_kg = null;
        target.ll_test = null;

        // Removes the listeners from the eight clickable views. Each anonymous listener captures
        // the activity, so leaving them in place would keep the activity reachable from its views.
        view2131297634.setOnClickListener(null);
        view2131297634 = null;
        view2131300599.setOnClickListener(null);
        view2131300599 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
        view2131298444.setOnClickListener(null);
        view2131298444 = null;
        view2131298461.setOnClickListener(null);
        view2131298461 = null;
        view2131298294.setOnClickListener(null);
        view2131298294 = null;
        view2131298319.setOnClickListener(null);
        view2131298319 = null;
        view2131298460.setOnClickListener(null);
        view2131298460 = null;
    }

    /**
     * These references are kept only so unbind can remove the click listeners. No other code here
     * reads them.
     */
    private View view2131297634;
    private View view2131300599;
    private View view2131296696;
    private View view2131298444;
    private View view2131298461;
    private View view2131298294;
    private View view2131298319;
    private View view2131298460;
}

/*
 * Connects ConductorActivity's fields to the views in its layout and sends login button clicks to
 * onClick through a debouncing listener. unbind clears those fields and the listener again. The
 * one-argument constructor binds against the activity window's decor view.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ConductorActivity_ViewBinding implements Unbinder {
    private ConductorActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View btnLoginView;

    @UiThread
    public ConductorActivity_ViewBinding(ConductorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConductorActivity_ViewBinding(final ConductorActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
        // Looked up as a plain View first, because it serves both the btn_login field and the
        // click handler.
        View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        btnLoginView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTelOld = Utils.findRequiredViewAsType(source, R.id.tv_tel_old, "field 'tvTelOld'", TextView.class);
        target.tvNameOld = Utils.findRequiredViewAsType(source, R.id.tv_name_old, "field 'tvNameOld'", TextView.class);
        target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
        target.nameRecycler = Utils.findRequiredViewAsType(source, R.id.name_recycler, "field 'nameRecycler'", RecyclerView.class);
        target.ll_kg = Utils.findRequiredView(source, R.id.ll_kg, "field 'll_kg'");
    }

    @Override
    public void unbind() {
        ConductorActivity target = this.target;
        // A second call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.et_name = null;
        target.et_tel = null;
        target.btn_login = null;
        target.tvTelOld = null;
        target.tvNameOld = null;
        target.et_id = null;
        target.et_psw = null;
        target.nameRecycler = null;
        target.ll_kg = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;


    }
}

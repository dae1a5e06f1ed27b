/*
 * Connects BusinessDataFragment's view fields to the widgets inside a given root view, and later
 * releases them. The constructor looks up each required id in source and casts it to the expected
 * widget type. A missing or mismatched view makes the lookup fail. unbind nulls every field and
 * the stored target, so the fragment no longer holds the views. A binding instance can be unbound
 * once; a second call throws.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BusinessDataFragment_ViewBinding implements Unbinder {
    private BusinessDataFragment target;

    /**
     * Each lookup passes the field name in its description string, so a failure reports which
     * field's view was absent or of the wrong type. The two train fields use ids with a _bmd
     * suffix rather than ids matching their field names.
     */
    public BusinessDataFragment_ViewBinding(BusinessDataFragment target, View source) {
        this.target = target;

        target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate_bmd, "field 'tv_traindate'", TextView.class);
        target.tv_traincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode_bmd, "field 'tv_traincode'", TextView.class);
        target.title_staion_name_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_name_tv, "field 'title_staion_name_tv'", TextView.class);
        target.title_staion_seat_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_seat_tv, "field 'title_staion_seat_tv'", TextView.class);
        target.title_staion_pass_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_pass_tv, "field 'title_staion_pass_tv'", TextView.class);
        target.title_staion_eticket_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_eticket_tv, "field 'title_staion_eticket_tv'", TextView.class);
        target.title_staion_gsticket_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_gsticket_tv, "field 'title_staion_gsticket_tv'", TextView.class);
        target.title_staion_isDown_tv = Utils.findRequiredViewAsType(source, R.id.title_staion_isDown_tv, "field 'title_staion_isDown_tv'", TextView.class);

        target.bmRecyclerView = Utils.findRequiredViewAsType(source, R.id.business_download, "field 'bmRecyclerView'", RecyclerView.class);
        target.download_md_title_area = Utils.findRequiredViewAsType(source, R.id.download_md_title_area, "field 'download_md_title_area'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BusinessDataFragment target = this.target;
        // Clearing target right after this check makes a second unbind throw IllegalStateException
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_traindate = null;
        target.tv_traincode = null;
        target.title_staion_name_tv = null;
        target.title_staion_seat_tv = null;
        target.title_staion_pass_tv = null;
        target.title_staion_eticket_tv = null;
        target.title_staion_gsticket_tv = null;
        target.title_staion_isDown_tv = null;

        target.bmRecyclerView = null;
        target.download_md_title_area = null;
    }
}

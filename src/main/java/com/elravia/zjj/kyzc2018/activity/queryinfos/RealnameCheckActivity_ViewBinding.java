/*
 * ButterKnife binder used by ButterKnife.bind in the activity's onCreate. It looks up each view in
 * a root view and stores it in the activity's package-private fields. It also routes clicks on six
 * views to the activity's single onClick, which switches on the view id. The clickable views are
 * kept in fields so that unbind can detach every listener and null the activity's fields; unbind
 * may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class RealnameCheckActivity_ViewBinding implements Unbinder {
	private RealnameCheckActivity target;

	private View view2131298020;
	private View view2131296723;
	private View view2131298314;
	private View view2131299261;
	private View view2131296726;
	private View view2131296724;

	public RealnameCheckActivity_ViewBinding(RealnameCheckActivity target) {
		// Uses the window's decor view as the root, so every id is searched across the activity's
		// whole content.
		this(target, target.getWindow().getDecorView());
	}

	public RealnameCheckActivity_ViewBinding(final RealnameCheckActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup throws, naming the field, when the id is absent from the layout or the
		// view has the wrong type, so layout ids and field types must stay in step.
		target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
		target.query_traincode = Utils.findRequiredViewAsType(source, R.id.realname_query_traincode, "field 'query_traincode'", TextView.class);
		target.realname_result_msg = Utils.findRequiredViewAsType(source, R.id.realname_result_msg, "field 'realname_result_msg'", TextView.class);
		// Views that are both a field and a click target are found once, cast, and then saved for
		// unbind.
		view = Utils.findRequiredView(source, R.id.img_realname_clear, "field 'img_realname_clear' and method 'onClick'");
		target.img_realname_clear = Utils.castView(view, R.id.img_realname_clear, "field 'img_realname_clear'", ImageView.class);
		view2131298020 = view;
		// The debouncing listener ignores a tap that arrives right after another, so rapid repeat
		// taps reach onClick less often.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.realname_query_traindate = Utils.findRequiredViewAsType(source, R.id.realname_query_traindate, "field 'realname_query_traindate'", TextView.class);
		target.realname_idNo = Utils.findRequiredViewAsType(source, R.id.realname_query_idNo, "field 'realname_idNo'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_realname_query, "field 'btn_realname_query' and method 'onClick'");
		target.btn_realname_query = Utils.castView(view, R.id.btn_realname_query, "field 'btn_realname_query'", Button.class);
		view2131296723 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.realname_list_query_rv = Utils.findRequiredViewAsType(source, R.id.realname_list_query_rv, "field 'realname_list_query_rv'", RecyclerView.class);
		// The back view and the three views below are bound only for clicks; the activity keeps no
		// field for them.
		view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
		view2131298314 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.realname_query_traindate_flex, "method 'onClick'");
		view2131299261 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_realname_query_more_img, "method 'onClick'");
		view2131296726 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_realname_query_more, "method 'onClick'");
		view2131296724 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		RealnameCheckActivity target = this.target;
		// A second call throws, because target is already null after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvtitle = null;
		target.query_traincode = null;
		target.realname_result_msg = null;
		target.img_realname_clear = null;
		target.realname_query_traindate = null;
		target.realname_idNo = null;
		target.btn_realname_query = null;
		target.realname_list_query_rv = null;

		// The anonymous listeners capture target, so clearing them removes their reference to the
		// activity.
		view2131298020.setOnClickListener(null);
		view2131298020 = null;
		view2131296723.setOnClickListener(null);
		view2131296723 = null;
		view2131298314.setOnClickListener(null);
		view2131298314 = null;
		view2131299261.setOnClickListener(null);
		view2131299261 = null;
		view2131296726.setOnClickListener(null);
		view2131296726 = null;
		view2131296724.setOnClickListener(null);
		view2131296724 = null;
	}
}

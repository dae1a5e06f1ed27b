/*
 * A TextView that always reports itself focused, so marquee ellipsizing, which Android only
 * animates for focused or selected views, scrolls without real focus.
 */
package com.elravia.zjj.kyzc2018.views.mater;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RollView extends TextView {

	public RollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RollView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}

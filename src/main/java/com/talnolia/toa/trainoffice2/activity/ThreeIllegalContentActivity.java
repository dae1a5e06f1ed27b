/*
 * Plain Activity, not the base class, that reuses the leader car inspection layout and sets its
 * top bar text to the three-illegal-content string.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;

public class ThreeIllegalContentActivity extends Activity {
	private TextView topTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_car_inspection);

		init();

	}

	private void init() {
		// top_tv_function must exist in that layout; otherwise findViewById returns null and
		// setText throws.
		topTextView = (TextView)findViewById(R.id.top_tv_function);
		topTextView.setText(R.string.tv_three_illegal_content);
	}
}

/*
 * Shows a fixed report screen and sets its top bar label from the trainsreport string resource.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.TextView;

public class TrainQuickReportActivity extends BaseActivity {

	private TextView top_textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_train_quick_report);
		super.onCreate(savedInstanceState,"列车速报");
		
		init();
	}

	private void init() {
		top_textView=(TextView) findViewById(R.id.top_tv_function);
		top_textView.setText(R.string.trainsreport);
	}

}

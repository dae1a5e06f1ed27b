/*
 * Screen titled 终端配备情况 that only shows its layout through the base class.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.R;

public class TerminalequActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_terminalequ);
		super.onCreate(savedInstanceState, "终端配备情况");
	}
}

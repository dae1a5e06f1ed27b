/*
 * Shows the dangerous-goods report layout with its title through the base class, and exposes a
 * public submitBtn(View) of the form an XML onClick attribute targets.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;

public class DangerCommitActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate call.
		setContentView(R.layout.activity_danger_commit);
		super.onCreate(savedInstanceState, "危险品上报");
	}
	
	public void submitBtn(View view){
		
	}
}

/*
 * Shows the activity_wojubeipin_jihua layout with its title passed to BaseActivity's onCreate; it
 * does nothing else.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class WojubeipinJihuaActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wojubeipin_jihua);
		super.onCreate(savedInstanceState, "卧具备品");

	}
	

	
}

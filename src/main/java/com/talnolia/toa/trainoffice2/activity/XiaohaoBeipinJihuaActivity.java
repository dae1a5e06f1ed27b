/*
 * Shows the activity_xiaohao_beipin_jihua layout with its title passed to BaseActivity's onCreate;
 * it does nothing else.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class XiaohaoBeipinJihuaActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xiaohao_beipin_jihua);
		super.onCreate(savedInstanceState, "消耗备品");

	}
	

	
}

package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Plain screen that only shows its layout and the ban_zu_gai_kuang menu.
 */
public class BanZuGaiKuangActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_zu_gai_kuang);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ban_zu_gai_kuang, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}

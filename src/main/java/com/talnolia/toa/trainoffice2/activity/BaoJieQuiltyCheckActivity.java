/*
 * Builds the cleaning quality check screen: it sets the layout, passes the title to BaseActivity's
 * two-argument onCreate, and binds seven view fields for the date, train, text inputs, list, score
 * and grid. No data, adapters or listeners are attached to them here.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

public class BaoJieQuiltyCheckActivity extends BaseActivity {

	TextView check_date = null;
	TextView train = null;
	EditText chedi = null;
	ListView lv = null;
	TextView sigulScore = null;
	GridView gv = null;
	EditText bj_name = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bao_jie_quilty_check);
		super.onCreate(savedInstanceState, "动车组保洁质量验收");

		initView();
	}

	private void initView() {
		// If a lookup or cast fails, the exception is printed and the fields after it remain null.
		try {

			check_date = (TextView) findViewById(R.id.check_date);
			chedi = (EditText) findViewById(R.id.chedi);
			train = (TextView) findViewById(R.id.train);
			lv = (ListView) findViewById(R.id.lv);
			sigulScore = (TextView) findViewById(R.id.sigulScore);
			gv = (GridView) findViewById(R.id.gv);
			bj_name = (EditText) findViewById(R.id.bj_name);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has the public void method(View) form that an android:onClick attribute in a layout needs;
	 * its body does nothing.
	 */
	public void click_date(View view) {
	}
}

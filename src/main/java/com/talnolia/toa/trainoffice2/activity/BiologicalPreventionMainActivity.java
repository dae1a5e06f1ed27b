/*
 * Menu screen for EMU disease vector control, with the main-menu button hidden, that opens either
 * the add screen or the search screen through jump.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 动车疾病传染防治二级页面
 */

public class BiologicalPreventionMainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate that takes the title, and btn_main_menu is
		// only touched after that call.
		setContentView(R.layout.activity_biological_prevention_main);
		super.onCreate(savedInstanceState,"动车组列车病媒生物防治");
		btn_main_menu.setVisibility(View.GONE);
	}
	public void AddBtn(View v){
		try {
			jump(BiologicalPreventionAddActivity.class,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void SearchBtn(View v){
		try {
			jump(BiologicalPreventionSearchActivity.class,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

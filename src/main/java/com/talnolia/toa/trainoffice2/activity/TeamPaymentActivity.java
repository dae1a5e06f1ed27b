/*
 * Screen titled 车队扣款信息 that shows its layout with the main menu button hidden; its content comes
 * only from the layout.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;

public class TeamPaymentActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, which takes the title.
		setContentView(R.layout.activity_team_payment);
		super.onCreate(savedInstanceState, "车队扣款信息");
		initView();
	}
	
	private void initView() {
		btn_main_menu.setVisibility(View.GONE);
	}
}

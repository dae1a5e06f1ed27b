/*
 * Menu screen for 班组信息化管理 whose three public handlers each open one sub-screen through the base
 * class's jump with false as its second argument.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

/**
 * The handlers take a View so they can be bound as click handlers; each wraps jump in a try block
 * and only prints any exception.
 */
public class BanZuGuanLiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ban_zu_guan_li);
		super.onCreate(savedInstanceState, "班组信息化管理");
	}
	
	
	/**
	 * 班组概况
	 * @param v
	 */
	public void banZuGaiKuang(View v){
		try{
			 jump(BanZuGaiKuangActivity.class, false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 职务管理
	 * @param v
	 */
	public void zhiWuGuanLi(View v){
		try{
			 jump(ZhiWuGuanLiActivity.class, false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 人员管理
	 * @param v
	 */
	public void renYuanGuanLi(View v){
		try{
			 jump(RenYuanGuanLiActivity.class, false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}

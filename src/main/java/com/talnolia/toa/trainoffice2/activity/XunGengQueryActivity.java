/*
 * Lists the LCXunGengEntity rows returned by the inherited dbFunction. When there are rows, they
 * go into a XunGengQueryAdapter on the list view. When the query returns null or no rows,
 * showDialogFinish shows a message instead, and no adapter is set. cancelBtn closes the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.XunGengQueryAdapter;
import com.talnolia.toa.trainoffice2.entity.LCXunGengEntity;

import java.util.List;

public class XunGengQueryActivity extends BaseActivity {
	
	XunGengQueryAdapter adapter = null;
	List<LCXunGengEntity> list = null;
	ListView lView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xungeng_query);
		super.onCreate(savedInstanceState, "查询");
		
		initView();
		// The list is loaded only once, when the screen is created; it does not refresh when the
		// screen is shown again.
		textData();
	}
	
	public void initView(){
		lView = (ListView) findViewById(R.id.xungeng_query_list);
	}
	
	private void textData(){
		try {
			list = dbFunction.getLCXunGengEntityList();
			// A null list and an empty list are handled the same way: the dialog is shown and no
			// adapter is bound.
			if(list != null && list.size() > 0){
				initAdapter();
			}else{
				showDialogFinish("没有要查询的数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initAdapter() {
		try {
			adapter = new XunGengQueryAdapter(this);
			adapter.setList(list);
			lView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void cancelBtn(View view) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

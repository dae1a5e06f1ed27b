/*
 * Shows a title-only screen: onCreate sets the layout, then init finds the top title view and puts
 * the task-completion string into it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 值乘信息完成情况
 *
 */
public class TrainMainTaskCompletionActivity extends BaseActivity {

	private TextView topTextView;//顶部标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_main_task_completion);
		init();
	}
	private void init(){
		topTextView = (TextView) findViewById(R.id.top_tv_function);
		topTextView.setText(R.string.tv_train_main_task_completion);
	}
}

/*
 * Lists saved speed reports on screen, newest first. load reads every report through
 * TrainSpeedService, sorts them by time in descending order, and then addView inflates one row per
 * report into a LinearLayout; setView fills each row with the formatted time and the content text.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.entity.EntityTrainSpeed;
import com.talnolia.toa.trainoffice2.service.TrainSpeedService;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryTrainSpeedActivity extends BaseActivity {
	private LinearLayout hostiry_train_speed_ll;
	private List<EntityTrainSpeed> mTrainSpeeds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.history_train_speed);
		super.onCreate(savedInstanceState, "历史速报");
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hostiry_train_speed_ll = (LinearLayout) findViewById(R.id.hostiry_train_speed_ll);

		load();

	}

	private void load() {
		TrainSpeedService trainSpeedService = new TrainSpeedService(this);
		mTrainSpeeds = trainSpeedService.queryTrainSpeeds();
		// Comparing o2 to o1 reverses the natural order of getTime, so later reports come first.
		Collections.sort(mTrainSpeeds, new Comparator<EntityTrainSpeed>() {
			public int compare(EntityTrainSpeed o1, EntityTrainSpeed o2) {
				return o2.getTime().compareTo(o1.getTime());

			}
		});
		addView(0, mTrainSpeeds.size());

	}

	/**
	 * The second argument is an exclusive end index, not a count added to firstIndex; load passes
	 * 0 and size, so every report is added.
	 */
	private void addView(int firstIndex, int count) {
		for (int i = firstIndex, j = count; i < j; i++) {
			hostiry_train_speed_ll.addView(setView(mTrainSpeeds.get(i)));
		}
	}

	private View setView(EntityTrainSpeed entity) {
		// A new formatter is made for each row and renders the time as, for example, "2020-01-02
		// 13:05:09".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		LayoutInflater inflater = LayoutInflater.from(this);
		// The row is inflated with no parent, so it only joins the layout when addView appends it.
		View view = inflater.inflate(R.layout.item_history_train_speed, null);
		TextView tv_train_speed_time = (TextView) view.findViewById(R.id.tv_history_train_speed_time);
		EditText tv_train_speed_content = (EditText) view.findViewById(R.id.tv_history_train_speed_content);
		tv_train_speed_time.setText(simpleDateFormat.format(entity.getTime()));
		tv_train_speed_content.setText(entity.getConent());
		return view;
	}

}

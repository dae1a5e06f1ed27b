/*
 * Shows the current train number from preferences, hides the station section and looks up the
 * horizontal station list.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

public class TrainDetailMainActivity extends BaseActivity {

	private TextView train_num_now = null;

	LinearLayout LinearLayout_stations = null;//站点信息

	HorizontalListView horizontalListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the other screens, this one calls the single-argument base onCreate before
		// setting the layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_detail_main);
		initView();
	}

	private void initView(){
		try {
			train_num_now = (TextView) findViewById(R.id.train_num_now);
			// The train number shown is whatever sharePrefBaseData currently stores.
			train_num_now.setText(sharePrefBaseData.getCurrentTrain());
			LinearLayout_stations = (LinearLayout) findViewById(R.id.LinearLayout_stations);
			// The station section starts hidden, and no adapter is set on horizontalListView here.
			LinearLayout_stations.setVisibility(View.GONE);
			horizontalListView = (HorizontalListView) findViewById(R.id.stations_info_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

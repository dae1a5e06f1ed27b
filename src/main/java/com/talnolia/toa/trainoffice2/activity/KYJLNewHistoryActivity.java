/*
 * Lists the current employee's KYJL history records as inflated rows, newest first. onCreate sets
 * the layout and header, then initView wires the back button and calls load. load reads the
 * records from the inherited database helper, sorts them and appends one row per record through
 * addView and setView. With no records it shows a message through showDialogFinish instead. Any
 * exception is printed, and the list stays as far as it got.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.entity.KYJLHistoryEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KYJLNewHistoryActivity extends BaseActivity {
    private LinearLayout hostiry_kyjl_ll;
    /**
     * Filled by load and read by index in addView, so it must be set before addView runs.
     */
    private List<KYJLHistoryEntity> mTrainSpeeds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kyjlnew_history);
        super.onCreate(savedInstanceState, "历史信息");
        // Runs after the base onCreate; it uses the inherited btn_back, and its call to load uses
        // dbFunction and sharePrefBaseData.
        initView();
    }

    private void initView() {
        try {
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            hostiry_kyjl_ll = (LinearLayout) findViewById(R.id.hostiry_kyjl_ll);
            load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        try {
            mTrainSpeeds = dbFunction.getKYJLHistoryEntity(sharePrefBaseData.getCurrentEmployee());
            if (mTrainSpeeds != null && mTrainSpeeds.size() > 0) {
                // newest first
                Collections.sort(mTrainSpeeds, new Comparator<KYJLHistoryEntity>() {
                    @Override
                    public int compare(KYJLHistoryEntity kyjlHistoryEntity, KYJLHistoryEntity t1) {
                        // Compares t1 against the first argument, which reverses the natural order
                        // of getTime(), so a record whose time compares greater comes first; a
                        // null time throws here, and load's catch then leaves the list empty.
                        return t1.getTime().compareTo(kyjlHistoryEntity.getTime());
                    }
                });
                addView(0, mTrainSpeeds.size());
            }else {
                showDialogFinish("暂未查询到历史数据信息···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start is inclusive and end exclusive, so load's call with 0 and size() adds each record
     * exactly once.
     */
    private void addView(int satrt, int end) {
        for (int i = satrt; i < end; i++) {
            View view = setView(mTrainSpeeds.get(i));
            hostiry_kyjl_ll.addView(view);
        }
    }

    private View setView(KYJLHistoryEntity trainSpeed) {
        try {
            View convertView = LayoutInflater.from(this).inflate(R.layout.kyjl_history_item, null);
            TextView kyjl_his_num = (TextView) convertView.findViewById(R.id.kyjl_his_num);//车次信息
            TextView kyjl_his_time = (TextView) convertView.findViewById(R.id.kyjl_his_time);
            EditText kyjl_his_msg = (EditText) convertView.findViewById(R.id.kyjl_his_msg);
            kyjl_his_num.setText(trainSpeed.getValue());
            kyjl_his_time.setText(trainSpeed.getTime());
            kyjl_his_msg.setText(trainSpeed.getMsg());
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.List;

/**
 * 折返查询：本车次的车底（编组）信息，即折返后接续担当的车底号、双组号及编组有效期
 */
public class ZheFanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhe_fan);
        TextView tv = (TextView) findViewById(R.id.tv_zhefan);
        List<TrainDirBean> trainDirs = DBUtil.queryAllTrainDirs();
        if (trainDirs.isEmpty()) {
            tv.setText("本车次的编组信息尚未下载");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (TrainDirBean dir : trainDirs) {
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append("车次：").append(dir.getTrainCode()).append('\n')
                    .append("始发终到：").append(dir.getStartStationName()).append(" - ").append(dir.getEndStationName()).append('\n')
                    .append("车底号：").append(dir.getSchemaId()).append('\n')
                    .append("双组号：").append(dir.getDoubleId()).append('\n')
                    .append("编组有效期：").append(dir.getStartDay()).append(" - ").append(dir.getStopDay()).append('\n')
                    .append("开行日：").append(dir.getStartTraindate());
        }
        tv.setText(sb.toString());
    }

    public void back(View view) {
        finish();
    }
}

/*
 * Collects a route sign and a date range, checks them, and opens ChakanJiaolubiaoshiActivity with
 * the sign plus a start and end date taken from the two ends of the chosen date text. The date
 * text is filled by ReusefTimeBtn through the inherited date picker, and nextBtn reads both inputs
 * when the user continues.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SelectJiaolubiaoshiActivity extends BaseActivity {

    private EditText biaoshi_name;
    private TextView biaoshi_time;
    private String stime = "", etime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, and initView runs after it, so every view
        // lookup and the header button change happen on an inflated layout.
        setContentView(R.layout.activity_select_jiaolubiaoshi);
        super.onCreate(savedInstanceState, "交路标识");
        initView();
    }

    private void initView() {
        try {
            biaoshi_name = (EditText) findViewById(R.id.biaoshi_name);
            biaoshi_time = (TextView) findViewById(R.id.biaoshi_time);
            btn_main_menu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ReusefTimeBtn(View view) {
        try {
            // The picker writes the chosen range into biaoshi_time as text, and nextBtn later
            // parses that text.
            getStartOrEndDate(biaoshi_time, null);//选择时间
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void nextBtn(View view) {
        try {
            String train_sign = biaoshi_name.getText().toString().trim();
            String check_time = biaoshi_time.getText().toString().trim();
            if (train_sign == null || "".equals(train_sign)) {
                Toast.makeText(this, "请输入交路标识", Toast.LENGTH_SHORT).show();
            } else {
                // The sign must have at least two characters after trimming, so a single character
                // gets the length message instead of a search.
                if (train_sign.length() > 1) {
                    if (check_time != null && check_time.length() > 0) {
                        // The first 10 characters become the start date and the last 10 the end
                        // date. For a 23-character text, these are characters 0 to 9 and 13 to 22.
                        // A text shorter than 10 characters throws here, and the catch below ends
                        // the click without a message.
                        stime = check_time.substring(0, 10);
                        etime = check_time.substring(check_time.length() - 10, check_time.length());
                        Intent intent = new Intent(this, ChakanJiaolubiaoshiActivity.class);
                        intent.putExtra("TrainSign", train_sign);
                        intent.putExtra("stime", stime);
                        intent.putExtra("etime", etime);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "请选择查询日期", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "交路标识名称不得小于两个字", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows the activity_bei_pin_history_question layout titled "历史备品问题查询" through the base class's
 * two-argument onCreate and adds nothing else.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.R;

//备品历史问题查询类
public class BeiPinHistoryQuestionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bei_pin_history_question);
        super.onCreate(savedInstanceState,"历史备品问题查询");
    }
}

package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 乘务休息间的下拉选择（班组、页码及刷新/添加/换班命令）
 */
public class CrewBreaksSpinnerAdapter extends ArrayAdapter<String> {

    public CrewBreaksSpinnerAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}

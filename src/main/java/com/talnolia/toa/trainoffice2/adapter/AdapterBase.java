package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.List;
import java.util.Map;

/**
 * 列表适配器的基类，也保存车厢选择格子（1–20 车及加 1–加 5）的状态：
 * gItem 为各车厢是否选中（0/1），otherTextStr 为选中车厢名（以“/”连接），
 * otherTextCount 为各车厢状态（以 countStr 连接），waterNum 为选中车厢数
 */
public class AdapterBase extends BaseAdapter {

    protected Activity context;
    protected SharePrefBaseData sharePrefBaseData;

    /**
     * 当前操作的上水记录
     */
    protected WaterInfoEntity entity;

    public SimpleAdapter sim_adapter;
    public List<Map<String, Object>> data_list;

    public int[] icon = {R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off, R.drawable.wd_grid_check_off,
            R.drawable.wd_grid_check_off};

    public String[] iconName = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "加1", "加2", "加3", "加4", "加5"};

    public int[] gItem = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    public String otherTextStr = "";
    public String otherTextCount = "";
    public String countStr = "@#";
    public String waterNum = "";

    /**
     * 提示框
     */
    public void showDialog(String msg) {
        if (context == null || context.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

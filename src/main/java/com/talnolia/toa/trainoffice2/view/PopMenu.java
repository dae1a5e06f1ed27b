package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnolia.toa.trainoffice2.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：在锚点控件下方弹出一列菜单项，点击菜单项回调 OnItemClickListener
 */
public class PopMenu {

    private final Context context;
    private final ArrayList<String> itemList = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final PopupWindow popupWindow;

    public PopMenu(Context context) {
        this.context = context;
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, dp(160), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 菜单项为各功能的名称
     */
    public PopMenu(List<ActivityEntity> entities, Context context) {
        this(context);
        for (ActivityEntity entity : entities) {
            itemList.add(entity.getActivityName());
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public void addItems(String[] items) {
        if (items != null) {
            for (String item : items) {
                itemList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

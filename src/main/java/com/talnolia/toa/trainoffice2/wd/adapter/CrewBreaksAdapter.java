package com.talnolia.toa.trainoffice2.wd.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewList;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewViewHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * 乘务休息间一页（6 个铺位）的人员格子：照片、姓名、职务、工号、铺位。
 * 正在调换铺位时，被选中的铺位（pointPosition = 页号×6 + 格子序号）高亮
 */
public class CrewBreaksAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CrewList> crewLists;
    private final int pointPosition;
    private final int page;

    public CrewBreaksAdapter(Context context, ArrayList<CrewList> crewLists, int pointPosition, int page) {
        this.context = context;
        this.crewLists = crewLists;
        this.pointPosition = pointPosition;
        this.page = page;
    }

    @Override
    public int getCount() {
        return crewLists == null ? 0 : crewLists.size();
    }

    @Override
    public Object getItem(int position) {
        return crewLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CrewViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof CrewViewHolder)) {
            holder = new CrewViewHolder();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.CrewImg = new ImageView(context);
            holder.CrewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.CrewImg, new LinearLayout.LayoutParams(dp(72), dp(90)));
            holder.CrewNum = text(cell);
            holder.CrewName = text(cell);
            holder.CrewPosition = text(cell);
            holder.CrewEid = text(cell);
            holder.CrewList_id = new TextView(context);
            holder.CrewList_id.setVisibility(View.GONE);
            cell.addView(holder.CrewList_id);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (CrewViewHolder) convertView.getTag();
        }
        CrewList crew = crewLists.get(position);
        holder.CrewNum.setText(crew.puwei);
        holder.CrewName.setText(crew.name == null ? "" : crew.name);
        holder.CrewPosition.setText(crew.position == null ? "" : crew.position);
        holder.CrewEid.setText(crew.eid == null ? "" : crew.eid);
        holder.CrewList_id.setText(String.valueOf(crew.id));
        Bitmap photo = null;
        if (crew.imgUrl != null && new File(crew.imgUrl).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            photo = BitmapFactory.decodeFile(crew.imgUrl, options);
        }
        if (photo != null) {
            holder.CrewImg.setImageBitmap(photo);
        } else {
            holder.CrewImg.setImageResource(R.drawable.ic_launcher);
        }
        boolean selected = pointPosition != -1 && pointPosition == page * 6 + position;
        convertView.setBackgroundColor(selected ? Color.parseColor("#14a4fb") : Color.TRANSPARENT);
        return convertView;
    }

    private TextView text(LinearLayout cell) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.BLACK);
        cell.addView(tv);
        return tv;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}

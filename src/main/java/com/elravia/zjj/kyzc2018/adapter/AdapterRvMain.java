package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.settings.AdjustActivity;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能宫格：每项为功能名称及其图标，点击打开对应功能；“定制”（宫格有空位时补上的空名称）打开快捷按钮编辑（page 为宫格页号）。
 * showTip 为真时（距下一站不足 10 分钟），“引导服务”上显示红点。
 */
public class AdapterRvMain extends RecyclerView.Adapter<AdapterRvMain.ViewHolder> {

    private static final String TIP_FUNCTION = "引导服务";

    public interface CloseDrawerListener {
        void closeDrawer();
    }

    private List<Object> mData = new ArrayList<>();
    private final int mPage;
    private final boolean mShowTip;
    private CloseDrawerListener mCloseDrawerListener;

    @SuppressWarnings("unchecked")
    public AdapterRvMain(List data, int page) {
        this(data, page, false);
    }

    @SuppressWarnings("unchecked")
    public AdapterRvMain(List data, int page, boolean showTip) {
        if (data != null) {
            mData = data;
        }
        mPage = page;
        mShowTip = showTip;
    }

    public void setCloseDrawerLister(CloseDrawerListener listener) {
        mCloseDrawerListener = listener;
    }

    public void updateData(List<Object> data) {
        mData = data == null ? new ArrayList<Object>() : data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (8 * density);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        int size = (int) (40 * density);
        iconBox.addView(icon, new FrameLayout.LayoutParams(size, size));
        View tip = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        tip.setBackground(dot);
        int tipSize = (int) (8 * density);
        iconBox.addView(tip, new FrameLayout.LayoutParams(tipSize, tipSize, Gravity.TOP | Gravity.END));
        item.addView(iconBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setPadding(0, padding / 2, 0, 0);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item, icon, tip, name);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String item = String.valueOf(mData.get(position));
        // the empty name that pads a grid with room is the customise cell
        final String name = item.isEmpty() ? "定制" : item;
        holder.name.setText(name);
        int resId = FuctionControler.getDrawableByName(name);
        if (resId != -1) {
            holder.icon.setImageResource(resId);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.tip.setVisibility(mShowTip && TIP_FUNCTION.equals(name) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent;
                if ("定制".equals(name)) {
                    intent = new Intent(context, AdjustActivity.class);
                    intent.putExtra("page", mPage);
                } else {
                    intent = FuctionControler.getFuctionByName(name, context);
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
                if (mCloseDrawerListener != null) {
                    mCloseDrawerListener.closeDrawer();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final View tip;
        final TextView name;

        ViewHolder(View itemView, ImageView icon, View tip, TextView name) {
            super(itemView);
            this.icon = icon;
            this.tip = tip;
            this.name = name;
        }
    }
}

package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 信息查询、业务操作的列表：图标、标题、说明；点击与长按交给 OnItemClickListener
 */
public class InforListAdapter extends RecyclerView.Adapter<InforListAdapter.ViewHolder> {

    /** 列表项：标题、说明、图标、要打开的页面 */
    public static class InforItem {
        private final String title;
        private final String desc;
        private final int icon;
        private final Class<?> clazz;

        public InforItem(String title, String desc, int icon, Class<?> clazz) {
            this.title = title;
            this.desc = desc;
            this.icon = icon;
            this.clazz = clazz;
        }

        public String getTitle() {
            return title;
        }

        public Class<?> getClazz() {
            return clazz;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    private final List<InforItem> mData;
    private final int mPage;
    private OnItemClickListener mOnItemClickListener;

    public InforListAdapter(List<InforItem> data, int page) {
        mData = data;
        mPage = page;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int size = (int) (40 * density);
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(context);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(title);
        texts.addView(desc);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder(row, icon, title, desc);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        InforItem item = mData.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.desc.setText(item.desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongClick(holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView desc;

        ViewHolder(View itemView, ImageView icon, TextView title, TextView desc) {
            super(itemView);
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }
    }
}

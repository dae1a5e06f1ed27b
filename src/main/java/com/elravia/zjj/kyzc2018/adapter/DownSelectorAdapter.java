/*
 * Backs a ListView that offers a list of strings to choose from. The entry equal to selectedData
 * gets the choose_btn drawable and every other entry gets choose_default_btn. Row views are reused
 * through a ViewHolder stored as each view's tag, so the findViewById lookups run only when a view
 * is first inflated.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

import java.util.List;

public class DownSelectorAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> mItemList;
    /**
     * Set once in the constructor and compared with equals, so a null value or an absent string
     * marks no entry as selected.
     */
    private String selectedData;
    private Context context;

    public DownSelectorAdapter(Context context,List<String> mItemList,String selectedData) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mItemList = mItemList;
        this.selectedData = selectedData;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.view_downselector_item, null);
            holder.down_selector_tv = convertView.findViewById(R.id.down_selector_tv);
            holder.down_selector_img = convertView.findViewById(R.id.down_selector_img);
            holder.down_selector_fl = convertView.findViewById(R.id.down_selector_fl);
            // The holder is stored as the tag so that a recycled convertView skips the lookups
            // above.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(mItemList.size() > 0) {
            String curData = mItemList.get(position);
            holder.down_selector_tv.setText(curData);
            // Every entry must be non-null, since equals is called on the entry itself.
            if(curData.equals(selectedData)){
                holder.down_selector_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_btn));
            }else{
                holder.down_selector_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_default_btn));
            }
        }

        return convertView;
    }


    public final class ViewHolder {
        public TextView down_selector_tv;
        /**
         * Declared as a TextView but used only for its background drawable, which shows whether
         * the entry is selected.
         */
        public TextView down_selector_img;
        public FlexboxLayout down_selector_fl;
    }
}

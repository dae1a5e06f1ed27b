/*
 * Shows a list of File objects as rows with the file name and a delete icon. setData swaps the
 * list and refreshes the view. Tapping the icon passes that row's File to the OnDeleListener
 * without removing anything itself. Rows are recycled through ViewHolder tags.
 */
package com.zlw.main.recorderlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zlw.main.recorderlib.R;

import java.io.File;
import java.util.ArrayList;

/**
 * @类名: RecordAdapter
 */

public class RecordAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows.
     */
    private ArrayList<File> files;
    private Context mContext;
    private OnDeleListener deleListener;//录音删除接口

    public RecordAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (files != null && files.size() > 0) {
            return files.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be below the size.
        if (files != null && files.size() > 0) {
            return files.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout's layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.fruitName = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.imgDialogDel = (ImageView) convertView.findViewById(R.id.img_dialog_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (files != null && files.size() > 0) {
            viewHolder.fruitName.setText(files.get(position).getName());

            // A new listener is bound on every getView, so a recycled icon targets the current
            // position. Rows bound before setOnDeleListener is called get no listener.
            if (deleListener != null) {
                viewHolder.imgDialogDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleListener.onDele(files.get(position));
                    }
                });
            }
        }
        return convertView;
    }

    //录音删除接口
    public interface OnDeleListener {
        /**
         * 录音删除时回调
         *
         * @param file 删除的录音文件
         */
        void onDele(File file);
    }

    /**
     * Static, so each holder keeps no reference to the adapter.
     */
    static class ViewHolder {  //注意用static修饰
        TextView fruitName;
        ImageView imgDialogDel;
    }

    /*设置录音删除回调*/
    public void setOnDeleListener(OnDeleListener deleListener) {
        // Only rows bound after this call pick up the listener.
        this.deleListener = deleListener;
    }
}

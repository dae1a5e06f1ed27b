/*
 * Binds each TrainNoteBean to a row of note_item_layout, showing who created or last changed a
 * note, when, and the note text on a single line. When a modifier is set, the first line names the
 * modifier and modify time and a second line names the creator. Otherwise only the creator and
 * create time appear, on the first line. Rows reuse a ViewHolder kept in the view tag.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;

import java.util.List;

public class NoteAdapter extends CommonAdapter<TrainNoteBean> {

    private static final String TAG = "TrainNoteBeanAdapter";


    public NoteAdapter(Context context, List<TrainNoteBean> mDatas) {
        super(context, mDatas);
    }

    private boolean checkEnable = false;

    public View getView(int position, View view, ViewGroup parent) {
        final TrainNoteBean bean = mDatas.get(position);
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.note_item_layout, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The first five characters of the timestamp are dropped. A null or shorter value throws,
        // the exception is caught and time keeps its value, so a null time prints as the text
        // null.
        String time = bean.getCreateTime();
        try {
            time = time.substring(5, time.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The second line is hidden or shown in each branch because recycled rows keep their last
        // visibility.
        if (TextUtils.isEmpty(bean.getModifyName())) {
            holder.tv_name.setText(bean.getCreateName() + time + "创建");
            holder.tv_time.setVisibility(View.GONE);
        } else {
            time = bean.getModifyTime();
            try {
                time = time.substring(5, time.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_name.setText(bean.getModifyName() + time + "修改");
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(bean.getCreateName() + "创建");
        }
        // Line breaks become spaces; getNoteContent must not return null here, since replace is
        // called on its result directly.
        holder.tv_content.setText(bean.getNoteContent().replace("\n", " "));
        return view;
    }


    public static class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
    }
}

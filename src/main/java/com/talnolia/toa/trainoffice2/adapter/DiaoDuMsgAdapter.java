/*
 * Shows a list of DiaoDuMsgEntity as rows with a head image, the message type, a detail text cut
 * to a short preview and a time. Rows are reused through a ViewHolder kept in the view tag, and
 * each newly inflated row also gets a BadgeView attached to its head image. getItem returns null,
 * so callers take entries from the list by position. A null list shows as an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.DiaoDuMsgEntity;
import com.talnolia.toa.trainoffice2.view.BadgeView;

import java.util.List;

/**
 * @self 调度首页信息适配器
 */
public class DiaoDuMsgAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;

    List<DiaoDuMsgEntity> list = null;

    public DiaoDuMsgAdapter(Context context, List<DiaoDuMsgEntity> list) {
        this.mContext = context;
        this.list = list;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list!= null ? list.size() : 0 ;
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
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        // A recycled view that has no tag is inflated again, so the cast below only ever sees a
        // view this adapter built.
        if (convertView == null
                || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.activity_diao_du_msg_adapter, viewgroup, false);
            viewHolder.diaodu_msg_head = (ImageView) convertView
                    .findViewById(R.id.diaodu_msg_head); // 头像
            viewHolder.diaodu_msg_type = (TextView) convertView
                    .findViewById(R.id.diaodu_msg_type); // 调度类型
            viewHolder.diaodu_msg_msg = (TextView) convertView
                    .findViewById(R.id.diaodu_msg_msg); // 调度内容
            viewHolder.diaodu_msg_time = (TextView) convertView
                    .findViewById(R.id.diaodu_msg_time); // 时间
            // The BadgeView is created once per inflated row, around that row's head image, and
            // kept in the holder so it stays with the row when the row is recycled.
            viewHolder.badge = new BadgeView(mContext, viewHolder.diaodu_msg_head);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // An index outside the list, or a null entity, throws here; the catch logs it and the
            // recycled row keeps its earlier text.
            DiaoDuMsgEntity entity = list.get(position);

            String type = entity.getMsgtype();
            String msg = entity.getDetail();
            viewHolder.diaodu_msg_type.setText(type);
            // Details longer than 15 characters keep their first 15 followed by "··· ···". For
            // example, a 20-character detail shows 15 characters plus the suffix, while one of
            // exactly 15 characters is shown whole; a null detail is passed to setText as it is.
            if (msg != null && msg.length() > 15) {
                msg = msg.substring(0, 15) + "··· ···";
            }
            Log.e("DiaoDuMsgAdapter", "msg:" + msg);
            viewHolder.diaodu_msg_msg.setText(msg);
            viewHolder.diaodu_msg_time.setText(entity.getMintime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the badge and the four child views of one inflated row.
     */
    class ViewHolder{
        BadgeView badge;
        ImageView diaodu_msg_head;
        TextView diaodu_msg_type;
        TextView diaodu_msg_msg;
        TextView diaodu_msg_time;

    }
}

/*
 * Fills the home-screen message list. Each MainMsgEntity row shows its type, a message preview cut
 * to 15 characters and a time. When the message is unread, a BadgeView on the head icon shows the
 * entity's count. setList replaces the data and refreshes the list, and getList returns the
 * current list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.view.BadgeView;

import java.util.List;

/**
 * 首页消息列表的adapter
 */
public class MainMsgAdapter extends BaseAdapter {
    List<MainMsgEntity> list = null;
    private LayoutInflater mInflater;
    private Context mContext;

    public MainMsgAdapter(Context context, List<MainMsgEntity> list) {
        mContext = context;
        this.list = list;
        // The inflater is fetched once here and reused for every row.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MainMsgEntity> getList() {
        return list;
    }

    public void setList(List<MainMsgEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        // A view without a holder tag is treated like a missing one and inflated again, so only
        // views built by this method are reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the item root's layout
            // parameters without adding the view to the list directly.
            convertView = mInflater.inflate(R.layout.main_msg_item, arg2, false);
            holder.main_msg_head = (ImageView) convertView.findViewById(R.id.main_msg_head);
            holder.main_msg_type = (TextView) convertView.findViewById(R.id.main_msg_type);
            holder.main_msg_msg = (TextView) convertView.findViewById(R.id.main_msg_msg);
            holder.main_msg_time = (TextView) convertView.findViewById(R.id.main_msg_time);
            // One badge is created per inflated row and attached to the head image; later binds
            // only show or hide it.
            holder.badge = new BadgeView(mContext, holder.main_msg_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            MainMsgEntity entity = list.get(position);
            String type = entity.getType();
            String unread = entity.getStyle();
            String msg = entity.getMsg();
            holder.main_msg_type.setText(type);
            // A message longer than 15 characters keeps its first 15 characters and gets "··· ···"
            // appended. For example, a 20-character message becomes 15 characters plus the marker,
            // while a message of exactly 15 characters is shown whole.
            if (msg != null && msg.length() > 15) {
                msg = msg.substring(0, 15) + "··· ···";
            }
            holder.main_msg_msg.setText(msg);
            holder.main_msg_time.setText(entity.getMintime());
            // The style value serves as the unread flag. "0" sets the count and shows the badge.
            // Any other value, including null, hides the badge, which also clears a badge left on
            // a recycled row.
            if (unread != null && unread.equals("0")) {
                holder.badge.setText(entity.getCount());
                holder.badge.show();
            } else {
                holder.badge.hide();
            }
        } catch (Exception e) {
            // A null list or an out-of-range position ends up here, and the row keeps whatever it
            // showed before.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView main_msg_head;
        TextView main_msg_type;
        TextView main_msg_msg;
        TextView main_msg_time;
        BadgeView badge;
    }
}

/*
 * Lists stored system messages, one row per message, showing the received time, a shortened text
 * and an unread-style indicator. Every row is built from a freshly inflated layout. The
 * constructor keeps the context, data list and id list, creates the AsyncLoad helper and ignores
 * the Handler it is given.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.wd.video.AsyncLoad;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    public static final int UPLOAD_VIDEO = 0x000b;
    private Context mContext;
    private ArrayList<EntitySysMsgDb> dataList;
    private LayoutInflater mInflater;
    /**
     * Created in the constructor through getAsyncLoad, so the field is never null after
     * construction.
     */
    private AsyncLoad asyncLoad = null;// 异步加载图片对象
    List<Integer> idList = null;

    /**
     * The handler argument is not stored anywhere.
     */
    public MsgAdapter(Context context, Handler handler,
                      ArrayList<EntitySysMsgDb> data, List<Integer> ids) {
        this.mContext = context;
        this.dataList = data;
        this.idList = ids;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.asyncLoad = getAsyncLoad();
    }

    /**
     * @Title: getAsyncLoad
     * @return
     * @Description: getAsyncLoad
     */
    public AsyncLoad getAsyncLoad() {
        // Creates the loader on first call and returns the same instance afterwards.
        if (asyncLoad == null) {
            asyncLoad = new AsyncLoad();
        }
        return asyncLoad;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        if (null != dataList) {
            return dataList.size();
        } else
            return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        /*
		 * This method should return an Object - the data associated with the
		 * row at position. For my implementation, I am returning null.
		 */
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell messages apart.
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new layout is inflated for each row, so the holder set as
        // the tag is never read back.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.msg_list_item, parent, false);

        holder.upText = (TextView) convertView.findViewById(R.id.upText);
        holder.downText = (TextView) convertView.findViewById(R.id.downText);
        holder.stateImg = (ImageView) convertView.findViewById(R.id.state_img);

        EntitySysMsgDb info = dataList.get(position);
        // The receive time is stored as a millisecond count in text form. It is trimmed and
        // parsed, and a non-numeric value throws NumberFormatException out of getView.
        Long time = Long.parseLong(info.getMsgReceiveTime().trim());
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date(time);
        String receiveTime = sdf.format(date);

        String msgContent = info.getMsgContext();
        // Long texts are cut to 25 characters plus "...": a 30-character message shows its first
        // 25 characters and then the ellipsis, while one of exactly 25 characters is shown whole.
        if (msgContent.length() > 25) {
            msgContent = msgContent.substring(0, 25) + "...";
        }
        holder.upText.setText(receiveTime);
        holder.downText.setText(msgContent);
        // State 0 shows the indicator. Any other state hides it with INVISIBLE, which keeps its
        // space so the text does not shift.
        if (info.getMsgState() == 0) {
            holder.stateImg.setVisibility(View.VISIBLE);
        } else {
            holder.stateImg.setVisibility(View.INVISIBLE);
        }

        convertView.setTag(holder);
        return convertView;
    }

    class ViewHolder {
        TextView upText;
        TextView downText;
        ImageView stateImg;
    }
}

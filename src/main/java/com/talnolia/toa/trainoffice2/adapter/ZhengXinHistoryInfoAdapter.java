/*
 * Builds the rows of a history list, one multi-line text per base entry. Each row shows the train,
 * start date and start station, then one event-type line. It ends with the names of the linked
 * persons, which are read from the local database by the entry's msgid on every getView call. The
 * adapter keeps the caller's list by reference, and setLists swaps it without notifying the view.
 * Each row's button carries its position as a tag, so a shared click handler can map a click back
 * to an entry.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;

import java.util.List;

public class ZhengXinHistoryInfoAdapter extends BaseAdapter {

    private List<ZhengXinBaseHistoryEntity> lists;
    /**
     * Database helper created once in the constructor and queried for the person names each time a
     * row is bound.
     */
    private DBFunction dbf;
    private Context context;


    public void setLists(List<ZhengXinBaseHistoryEntity> lists) {
        this.lists = lists;
    }

    public ZhengXinHistoryInfoAdapter(Context context, List<ZhengXinBaseHistoryEntity> lists){
        this.context = context;
        this.lists = lists;
        dbf = new DBFunction(context);
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhengXinBaseHistoryEntity baseEntity = new ZhengXinBaseHistoryEntity();
        try {
            ZhengXinHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent; the holder is kept in the view's tag so recycled rows
                // skip the findViewById lookups.
                convertView = View.inflate(context, R.layout.zhengxin_infor_item,null);
                holder = new ZhengXinHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_zhengxin_inf);
                holder.submitBtn = (Button) convertView.findViewById(R.id.zhengxin_submit);

                convertView.setTag(holder);
            }else{
                holder = (ZhengXinHolder)convertView.getTag();
            }
            baseEntity = lists.get(position);
            String tid = "";
            tid = baseEntity.getStartTrain() + "次" + baseEntity.getStartDate() + baseEntity.getStartStation() + "始发,";
            String str1 = "";
            // A non-null, non-empty second-level event ID takes precedence; only a null or empty
            // one falls back to the first-level ID and text, e.g. eventTypeID "" gives the
            // "一级事件类型：" line.
            if (baseEntity.getEventTypeID() !=null && baseEntity.getEventTypeID().length() > 0){
                str1 = "\n" + "二级事件类型：" + baseEntity.getEventTypeID() + baseEntity.getEventTypeStr();
            }else {
                str1 = "\n" + "一级事件类型：" + baseEntity.getEventFirstID() + baseEntity.getEventFirstStr();
            }
            tid = tid + str1;
            String str2 = "\n" + "失信人：";
            String id = baseEntity.getMsgid();
            String name = "";
            // Names are joined with commas and no trailing comma: for persons A, B, C the loop
            // yields "A,B,C". An empty list leaves only the "失信人：" label.
            List<ZhengXinInfoHistoryEntity> list = dbf.getZhengXinInfoHistoryEntityList(id);
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    name += ",";
                }
                name += list.get(i).getNAME();
            }
            tid = tid + str2 + name;
            holder.tv.setText(tid);
            holder.submitBtn.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }



    /**
     * Caches the row's two child views between getView calls.
     */
    class ZhengXinHolder {
        TextView tv;
        Button submitBtn;
    }
}

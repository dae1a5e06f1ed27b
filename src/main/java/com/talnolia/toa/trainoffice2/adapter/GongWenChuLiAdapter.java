/*
 * Lists document-handling records, each showing a number, a name, a receive time and a signed or
 * unsigned label, from the caller's list. Deletion goes through mHandler: a message whose what
 * field is a row position opens a confirmation dialog, and confirming removes that row and
 * redraws. getData returns the same list object, so removals are visible to the caller.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.GongWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * @Description: 公文处理适配器
 */
public class GongWenChuLiAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GongWeiChuLiEntity> data;
    private Context context;
    String tag = "TianJiaBeiPinAdapter";
    DBFunction dbf = null;//数据库操作类

    public GongWenChuLiAdapter(Context context, List<GongWeiChuLiEntity> data) {
        super();
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbf = new DBFunction(context);//数据库操作类
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the adapter; msg.what is taken as the position of the row to delete.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int seno = msg.what;
            deleteDialog(seno);
        }
    };

    //删除
    private void deleteDialog(final int position) {
        CommonUtil.showDialog(context, "是否确认删除该项数据？",
                true, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes from the caller's list itself and then redraws; cancelling
                        // leaves the list untouched.
                        data.remove(position);
                        notifyDataSetChanged();

                    }
                }, "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
    }

    @Override
    public int getCount() {
        // data must not be null, so the constructor needs a non-null list.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    public List<GongWeiChuLiEntity> getData() {
        return data;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Log.e(tag, "position:" + position);
        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (view == null || view.getTag() == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.gwcl_item, null);
            viewHolder.num = (TextView) view.findViewById(R.id.gwcl_num);
            viewHolder.name = (TextView) view.findViewById(R.id.gwcl_name);
            viewHolder.jstime = (TextView) view.findViewById(R.id.gwcl_jstime);
            viewHolder.sign = (TextView) view.findViewById(R.id.gwcl_cls);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            // Guards the lookup for an empty list; a position past the end still throws and is
            // caught below.
            if (data != null && data.size() > 0) {
                GongWeiChuLiEntity gongWeiChuLiEntity = data.get(position);
                if (gongWeiChuLiEntity != null) {
                    viewHolder.num.setText(gongWeiChuLiEntity.getNum());
                    viewHolder.name.setText(gongWeiChuLiEntity.getName());
                    viewHolder.jstime.setText(gongWeiChuLiEntity.getJstime());
                    //0---未签阅；1----签阅
                    if (gongWeiChuLiEntity.getSign().equals("0")) {
                        viewHolder.sign.setText("未签阅");
                    } else {
                        viewHolder.sign.setText("签阅");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    class ViewHolder {
        TextView num;
        TextView name;
        TextView jstime;
        TextView sign;
    }

}

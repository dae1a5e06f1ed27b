/*
 * Binds a list of DutyCallsEntity to rows of eighteen text views, each filled one-to-one from an
 * entity getter. The adapter also builds a DBFunction in its constructor and a Handler that reads
 * a row position from msg.what and opens a delete confirmation for that row. Confirming removes
 * the entry from the same list object the caller passed in, which getData also returns, and then
 * redraws the list. The list must not be null, because getCount and getItem use it directly.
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
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.List;

/**
 * @self 正点集结号界面配置信息适配器
 */
public class DutyCallsAdapter extends BaseAdapter implements ListAdapter{

    /**
     * The caller's list itself, not a copy; removals done here are visible to whoever holds it.
     */
    private List<DutyCallsEntity> data;
    private LayoutInflater inflater;
    private Context context;

    public DutyCallsAdapter(Context context, List<DutyCallsEntity> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbf = new DBFunction(context);
    }

    String tag = "DutyCallsAdapter";
    /**
     * This initializer is declared after the constructor but runs before the constructor body, so
     * the DBFunction assigned there is not reset to null.
     */
    DBFunction dbf = null;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<DutyCallsEntity> getData() {
        return data;
    }

    /**
     * The Handler is bound to the Looper of the thread that constructs the adapter, so
     * construction has to happen on a thread that has one, usually the main thread. handleMessage
     * then runs on that thread and treats msg.what as the position of the row to delete.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.what;
            deleteDialog(position);
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e(tag, "position:" + position);
        ViewHolder holder = null;
        // A recycled view with no tag is inflated again, so the cast in the else branch is always
        // given a holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so layout parameters on the item's root are not
            // applied.
            convertView = inflater.inflate(R.layout.duty_calls_item, null);
            holder.dname =  (TextView) convertView.findViewById(R.id.dname);// 路局名称
            holder.zb =  (TextView) convertView.findViewById(R.id.zb);// 值班
            holder.epber =  (TextView) convertView.findViewById(R.id.epber);// 终电
            holder.lpber =  (TextView) convertView.findViewById(R.id.lpber);// 临电
            holder.spber =  (TextView) convertView.findViewById(R.id.spber);// 始电
            holder.ssw =  (TextView) convertView.findViewById(R.id.ssw);// 四水四无
            holder.sepber =  (TextView) convertView.findViewById(R.id.sepber);// 四水四无终电
            holder.slpber =  (TextView) convertView.findViewById(R.id.slpber);// 四水四无临电
            holder.sspber =  (TextView) convertView.findViewById(R.id.sspber);// 四水四无始电
            holder.ks =  (TextView) convertView.findViewById(R.id.ks);// 客运
            holder.kepber =  (TextView) convertView.findViewById(R.id.kepber);// 客终
            holder.klpber =  (TextView) convertView.findViewById(R.id.klpber);// 客临
            holder.kspber =  (TextView) convertView.findViewById(R.id.kspber);// 客始
            holder.fzr =  (TextView) convertView.findViewById(R.id.fzr);// 负责人
            holder.zw =  (TextView) convertView.findViewById(R.id.zw);// 职务
            holder.fepber =  (TextView) convertView.findViewById(R.id.fepber);// 负责人终
            holder.flpber =  (TextView) convertView.findViewById(R.id.flpber);// 负责人临
            holder.fspber =  (TextView) convertView.findViewById(R.id.fspber);// 负责人始
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The size check keeps an empty list from reaching get; a position past the end still
            // throws, and the catch logs it.
            if (data!= null && data.size()>0) {

                DutyCallsEntity info = data.get(position);
                holder.dname.setText(info.getStation_name());
                holder.zb.setText(info.getZBNAME());
                holder.epber.setText(info.getZBTEL());
                holder.lpber.setText(info.getLDTEL());
                holder.spber.setText(info.getSDTEL());
                holder.ssw.setText(info.getSSFZNAME());
                holder.sepber.setText(info.getSstel());
                holder.slpber.setText(info.getSSLD());
                holder.sspber.setText(info.getSSSD());
                holder.ks.setText(info.getKs());
                holder.kepber.setText(info.getKstel());
                holder.klpber.setText(info.getKsld());
                holder.kspber.setText(info.getKssd());
                holder.fzr.setText(info.getFZNAME());
                holder.zw.setText(info.getFZzw());
                holder.fepber.setText(info.getFZTEL());
                holder.flpber.setText(info.getFZld());
                holder.fspber.setText(info.getFZsd());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the eighteen text views of one row so that rebinding skips the lookups.
     */
    class ViewHolder {
        TextView dname;
        TextView zb;
        TextView epber;
        TextView lpber;
        TextView spber;
        TextView ssw;
        TextView sepber;
        TextView slpber;
        TextView sspber;
        TextView ks;
        TextView kepber;
        TextView klpber;
        TextView kspber;
        TextView fzr;
        TextView zw;
        TextView fepber;
        TextView flpber;
        TextView fspber;
    }


    /**
     * @param position 列表项编号
     * @function 删除提示框
     */
    private void deleteDialog(final int position) {
        CommonUtil.showDialog(context, "是否确认删除该项数据？",
                true, "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(int) shifts the later entries down by one. For example, removing
                        // index 2 from five entries moves the old 3 and 4 to 2 and 3, and
                        // notifyDataSetChanged rebinds the rows to match.
                        data.remove(position);
                        notifyDataSetChanged();
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    // Cancelling only closes the dialog; the list is left as it was.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
    }
}

/*
 * Binds each CwjyBean.ListBean into an item_ccjy_lv row, reusing inflated rows through a
 * ViewHolder kept in the view's tag. Each row shows the train, the shared date joined with the
 * item's start time, the team and group names, the leader name, and a state icon. The icon depends
 * on whether the item has a report id. The date is one value for all rows, so setDate must run
 * before the rows are drawn, because it does not refresh the list itself.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CwjyBean;

public class CcjyLvAdapter extends MyBaseAdapter<CwjyBean.ListBean>{
    /**
     * Every row uses this one value. Until setDate runs it is null, and string concatenation then
     * prints "null" before the start time.
     */
    private String date;

    public void setDate(String date){
        this.date=date;
    }
    public CcjyLvAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh = null;
        // A row is inflated only when there is nothing to recycle. Its holder is stored as the tag
        // so later calls skip the findViewById lookups.
        if(convertView == null){
           view = inflater.inflate(R.layout.item_ccjy_lv,null);
           vh = new ViewHolder(view);
           view.setTag(vh);
        }else{
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        // Any exception while binding is printed and the row is still returned, so it may keep
        // values from the item it showed before.
        try{
            CwjyBean.ListBean listBean = getItem(position);
            vh.ccjy_tv_train.setText(listBean.getTrain2());
            vh.ccjy_tv_time.setText("出乘时间：" +date+" "+ listBean.getStart_time2());
            vh.ccjy_tv_team.setText(listBean.getTeamName()+"  "+listBean.getGroupName());
            String eName = listBean.getE_Name();
            // Every '#' is removed, so "A#B" shows as "AB". A null name leaves only the label.
            vh.ccjy_tv_leader.setText("列车长："+(eName==null?"":eName.replace("#","")));

            String reportid = listBean.getReportid();

            // The literal text "null" is treated like an empty id, so both cases show the not-made
            // icon.
            if(!TextUtils.isEmpty(reportid)&&!reportid.equals("null")){
                vh.ccjy_iv_state.setImageResource(R.drawable.ccjy_made);
            }else{
                vh.ccjy_iv_state.setImageResource(R.drawable.ccjy_nomade);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    class ViewHolder{
        private TextView ccjy_tv_train;
        private TextView ccjy_tv_time;
        private TextView ccjy_tv_team;
        private TextView ccjy_tv_leader;
        private ImageView ccjy_iv_state;

        public ViewHolder(View view) {
            ccjy_tv_train = (TextView) view.findViewById(R.id.ccjy_tv_train);
            ccjy_tv_time = (TextView) view.findViewById(R.id.ccjy_tv_time);
            ccjy_tv_team = (TextView) view.findViewById(R.id.ccjy_tv_team);
            ccjy_tv_leader = (TextView) view.findViewById(R.id.ccjy_tv_leader);
            ccjy_iv_state = (ImageView) view.findViewById(R.id.ccjy_iv_state);
        }
    }
}

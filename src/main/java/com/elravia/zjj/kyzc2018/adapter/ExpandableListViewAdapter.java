/*
 * Shows one seat-exchange record in an ExpandableListView as a single group. The ParentBean fills
 * the group header with the old and new train code, seat type, coach level and coach. Each
 * ChildBean becomes a child row with the old and new date, stations and coach/seat. setData must
 * come before the list asks for any view, because mContext and bean are set only there; until then
 * getGroupCount is 0. Every group and child view carries its group and child positions as tags,
 * and a group row has child position -1.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ChildBean;
import com.elravia.zjj.kyzc2018.bean.ParentBean;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * These three fields are set together, and only by setData.
     */
    private Context mContext;
    private List<ChildBean> mChildBeanList;
    private ParentBean bean;

    public void setData(Context mContext, ParentBean bean, List<ChildBean> childBeanList) {
        this.mContext = mContext;
        this.bean = bean;
        this.mChildBeanList = childBeanList;
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is not used because there is never more than one group; childPosition
        // indexes mChildBeanList directly.
        return mChildBeanList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids returned for both children and groups are simply their positions.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.i_cell_child_sec, null);
        }
        // setTag(int, Object) needs a resource id as its key, so the two layout ids serve as keys.
        // The group position is stored under one and the child position under the other, so code
        // holding the view can tell which row it shows.
        convertView.setTag(R.layout.view_infor_cx_seatexchange_item, groupPosition);
        convertView.setTag(R.layout.i_cell_child_sec, childPosition);
        TextView tvFrom1 = (TextView) convertView.findViewById(R.id.tv_from1);
        TextView tvFrom2 = (TextView) convertView.findViewById(R.id.tv_from2);
        TextView tvFrom3 = (TextView) convertView.findViewById(R.id.tv_from3);
        TextView tvFrom4 = (TextView) convertView.findViewById(R.id.tv_from4);
        TextView tvTo1 = (TextView) convertView.findViewById(R.id.tv_to1);
        TextView tvTo2 = (TextView) convertView.findViewById(R.id.tv_to2);
        TextView tvTo3 = (TextView) convertView.findViewById(R.id.tv_to3);
        TextView tvTo4 = (TextView) convertView.findViewById(R.id.tv_to4);
        ChildBean childBean = mChildBeanList.get(childPosition);
        String traindateO = childBean.getTraindateO();//原车次日期
        String fromO = childBean.getFromO();//原车次始发站
        String toO = childBean.getToO();//原车次终点站
        String seatnoO = childBean.getSeatnoO();//原车次座位号
        String traindateN = childBean.getTraindateN();//新车次日期
        String fromN = childBean.getFromN();//新车次始发站
        String toN = childBean.getToN();//新车次终点站
        String seatnoN = childBean.getSeatnoN();//新车次座位号
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        tvFrom1.setText("" + traindateO);
        tvFrom2.setText("" + fromO);
        tvFrom3.setText("" + toO);
        // Coach and seat are joined around "车": coach "05" and seat "12" give "05车12".
        tvFrom4.setText(childBean.getCoachnoO() + "车" + seatnoO);
        tvTo1.setText("" + traindateN);
        tvTo2.setText("" + fromN);
        tvTo3.setText("" + toN);
        tvTo4.setText(childBean.getCoachnoN() + "车" + seatnoN);

        return convertView;
    }

    @Override
    public int getGroupCount() {
        // There is one group when a ParentBean has been set, and none otherwise.
        return bean == null ? 0 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list yields no children rather than an exception.
        if (mChildBeanList == null) {
            return 0;
        }
        return mChildBeanList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_infor_cx_seatexchange_item, null);
        }
        convertView.setTag(R.layout.view_infor_cx_seatexchange_item, groupPosition);
        // The -1 child tag marks this view as a group row, in contrast to child rows, which store
        // their real index under the same key.
        convertView.setTag(R.layout.i_cell_child_sec, -1);
        FlexboxLayout new_ticket_item_train_date_flex = (FlexboxLayout) convertView.findViewById(R.id.seatexchange_item_train_date_flex);
        TextView seatexchange_item_train_date_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_train_date_tv);
        TextView seatexchange_item_fromStation_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_fromStation_tv);
        TextView seatexchange_item_toStation_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_toStation_tv);
        TextView seatexchange_item_trainCode_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_trainCode_tv);
        TextView seatexchange_item_seattype_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_seattype_tv);
        TextView seatexchange_item_cocheType_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_cocheType_tv);
        TextView seatexchange_item_coachNo_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_coachNo_tv);

        TextView new_ticket_item_trainCode_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_trainCode_tv);
        TextView new_ticket_item_seattype_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_seattype_tv);
        TextView new_ticket_item_cocheType_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_cocheType_tv);
        TextView new_ticket_item_coachNo_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_coachNo_tv);

        FlexboxLayout new_seatexchange_item_train_date_flex = (FlexboxLayout) convertView.findViewById(R.id.new_seatexchange_item_train_date_flex);
        TextView new_seatexchange_item_train_date_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_train_date_tv);
        TextView new_seatexchange_item_fromStation_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_fromStation_tv);
        TextView new_seatexchange_item_toStation_tv = (TextView) convertView.findViewById(R.id.new_seatexchange_item_toStation_tv);

        TextView count_num_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_count_num_tv);
        ImageView count_num_tv_img = (ImageView) convertView.findViewById(R.id.seatexchange_item_count_num_img);
        // Unlike the child rows, null header fields are replaced with "" here, so they show as
        // blank.
        String traincodeO = bean.getTraincodeO() == null ? "" : bean.getTraincodeO();
        String traincodeN = bean.getTraincodeN() == null ? "" : bean.getTraincodeN();
        String coachnoO = bean.getCoachnoO() == null ? "" : bean.getCoachnoO();
        String coachnoN = bean.getCoachnoN() == null ? "" : bean.getCoachnoN();
        String seattypeO = bean.getSeattypeO() == null ? "" : bean.getSeattypeO();
        String seattypeN = bean.getSeattypeN() == null ? "" : bean.getSeattypeN();
        String coachlevelO = bean.getCoachlevelO() == null ? "" : bean.getCoachlevelO();
        String coachlevelN = bean.getCoachlevelN() == null ? "" : bean.getCoachlevelN();
        seatexchange_item_trainCode_tv.setText("" + traincodeO);
        seatexchange_item_seattype_tv.setText("" + seattypeO);
        seatexchange_item_cocheType_tv.setText("" + coachlevelO);
        seatexchange_item_coachNo_tv.setText(coachnoO + "车");

        new_ticket_item_trainCode_tv.setText("" + traincodeN);
        new_ticket_item_seattype_tv.setText("" + seattypeN);
        new_ticket_item_cocheType_tv.setText("" + coachlevelN);
        new_ticket_item_coachNo_tv.setText(coachnoN + "车");
        // The badge shows how many child rows the group holds; mChildBeanList must be non-null at
        // this point.
        count_num_tv.setText("" + mChildBeanList.size());
        // Both branches hide the two date rows; the only difference is the arrow, which points
        // right when collapsed and down when expanded.
        if (!isExpanded) {
            new_seatexchange_item_train_date_flex.setVisibility(View.GONE);
            new_ticket_item_train_date_flex.setVisibility(View.GONE);
            count_num_tv_img.setImageResource(R.drawable.ic_arrow_right);
        } else {
            new_seatexchange_item_train_date_flex.setVisibility(View.GONE);
            new_ticket_item_train_date_flex.setVisibility(View.GONE);
            count_num_tv_img.setImageResource(R.drawable.ic_arrow_down);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as selectable, so the list passes child clicks on to its
        // listeners.
        return true;
    }
}

/*
 * Backs a list of TicketOrderInfo items with an internal list that setData refills and that the
 * BaseAdapter methods read from. getView inflates conditioning_item_view for new rows and caches
 * its child TextViews in a ViewHolder stored as the view tag. For reused rows it reads that holder
 * back. getDate is a separate helper that parses yyyy-MM-dd strings.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.domain.TicketOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PassengerListviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter: setData copies the caller's items into it, so later changes to the
     * caller's list are not seen until setData is called again.
     */
    private List<TicketOrderInfo> list = new ArrayList<TicketOrderInfo>();
    /**
     * Holds the result of the last successful getDate call.
     */
    Date date;
    public PassengerListviewAdapter(Context context) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, which leaves the current rows in place and sends no change
     * notification. Otherwise the rows are replaced and the list view is told to redraw.
     */
    public void setData(List<TicketOrderInfo> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an id refers to a position and not to a
        // particular order across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.conditioning_item_view, null);
            ViewHolder mHolder = new ViewHolder();
            // The holder is set as the tag before its fields are filled; this works because the
            // tag refers to the same object that is filled next.
            convertView.setTag(mHolder);
            mHolder.tvOriginal = (TextView) convertView.findViewById(R.id.tv_original);
            mHolder.tvReport = (TextView) convertView.findViewById(R.id.tv_report);

            mHolder.tvFrom = (TextView) convertView
                    .findViewById(R.id.tv_from);
            mHolder.tvTo = (TextView) convertView.findViewById(R.id.tv_to);
            mHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            mHolder.tvReportnum = (TextView) convertView
                    .findViewById(R.id.tv_reportnum);
            mHolder.tvCarriage = (TextView) convertView.findViewById(R.id.tv_carriage);
            mHolder.tvSeat = (TextView) convertView.findViewById(R.id.tv_seat);
            mHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            mHolder.tvCard = (TextView) convertView.findViewById(R.id.tv_card);
            mHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            mHolder.tvNum = (TextView) convertView
                    .findViewById(R.id.tv_num);

        } else {
            ViewHolder mHolder = (ViewHolder) convertView.getTag();

        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvOriginal;
        TextView tvReport;
        TextView tvFrom;
        TextView tvTo;
        TextView tvState;
        TextView tvReportnum;
        TextView tvCarriage;
        TextView tvSeat;
        TextView tvName;
        TextView tvCard;
        TextView tvType;
        TextView tvNum;

    }

    /**
     * Parses da as yyyy-MM-dd with a new formatter on each call. When parsing throws, including
     * for null input, it prints the stack trace and returns null, and the date field keeps its
     * previous value.
     */
    public Date getDate(String da) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(da);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

}

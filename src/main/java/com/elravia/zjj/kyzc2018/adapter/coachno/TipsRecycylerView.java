/*
 * Lists seat-type rows as checkboxes labelled with seat-type names from the local database, and
 * keeps the checked rows. Each bind reloads the code-to-name table through DBUtil, resolves the
 * row's "seattype" code to a name, restores the box from the selection list with its listener
 * detached, then installs a listener that updates the list and sends all selected rows to the
 * callback.
 */
package com.elravia.zjj.kyzc2018.adapter.coachno;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsRecycylerView extends RecyclerView.Adapter<TipsRecycylerView.VH>  {
    private Context context;
    /**
     * Holds the selected row maps themselves; contains and remove compare by Map.equals, so rows
     * with equal contents are treated as one.
     */
    private List<Map<String, Object>> seatType = new ArrayList<>();
    private List<Map<String, Object>> list;
    public OnseatTypeCallBack callBack;
    private String stationNo;
    /**
     * Code-to-name and name-to-code lookups, refilled on every bind; entries are only added or
     * overwritten here, never removed, so a code dropped from the database keeps its last name.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<String, String>();
    private Map<String, String> seatTypeMapN2I = new HashMap<String, String>();

    public void setOnseatTypeCallBack(OnseatTypeCallBack callBack) {
        this.callBack = callBack;
    }


    public TipsRecycylerView(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tips_item, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The database is read on every bind, so labels follow the current seat-type table at the
        // cost of a query per row bound.
        List<SeatTypeBean> seatTypeBeanList = DBUtil.queryAllSeatTypes();
        if (seatTypeBeanList.size() > 0) {
            for (SeatTypeBean seatTypeBean : seatTypeBeanList) {
                String seatCode = seatTypeBean.getSeatTypeCode();
                String seatName = seatTypeBean.getSeatTypeName();
                seatTypeMapI2N.put(seatCode, seatName);
                seatTypeMapN2I.put(seatName, seatCode);
            }
        }

        // After the loop stationNo holds the station number of the last stop returned, or keeps
        // its earlier value when the list is empty.
        List<StopTimeBean> stopTimeBeanList = DBUtil.queryAllStopTimes();
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }

        String seatTypeStr = (String)list.get(position).get("seattype");
        // A code with no entry in the table gives an empty label rather than showing the raw code.
        if (seatTypeMapI2N.get(seatTypeStr) == null) {
            seatTypeStr = "";
        } else {
            seatTypeStr = seatTypeMapI2N.get(seatTypeStr);
        }

        holder.checkBox.setText(seatTypeStr);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(seatType.contains(list.get(position)));
        if (list == null) {
            list.clear();
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seatType.add(list.get(position));
                    holder.checkBox.setChecked(isChecked);
                } else {
                    seatType.remove(list.get(position));
                }
                if (callBack != null) {
                    // The callback gets the live selection list, so it also reflects later
                    // toggles.
                    callBack.onConachno(seatType);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public VH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
    public interface OnseatTypeCallBack {
        void onConachno(List<Map<String, Object>> listStr);
    }
}

/*
 * Lists the stops of a train timetable from EntityTrainTime records, one row per stop. Each row
 * shows the stop's order number, station name, arrival time, departure time and stay time. The row
 * layout is passed in as a resource id. getView caches the five text views of each inflated row in
 * an ObjectClass stored as the view's tag, so recycled rows skip the lookups.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.EntityTrainTime;

import java.util.List;

public class TrainTimeListAdapter extends BaseAdapter implements ListAdapter {

    private List<EntityTrainTime> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the layout resource inflated for each new row, and it must contain the five text
     * view ids looked up in getView.
     */
    private int id_2;

    public TrainTimeListAdapter(int id_2, Context context, List<EntityTrainTime> data) {
        this.data = data;
        this.context = context;
        this.id_2 = id_2;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The data list is used as given, so it must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ObjectClass list;

        if (view == null) {
            view = inflater.inflate(id_2, null);
            //这里将所需要显示的控件赋值给TextView，Button等
            TextView txt_serialNumber =
                    (TextView) view.findViewById(R.id.tv_select_serial_number);
            TextView txt_stationName =
                    (TextView) view.findViewById(R.id.tv_train_station_name);
            TextView txt_timeArrive =
                    (TextView) view.findViewById(R.id.tv_train_time_arrive);
            TextView txt_timeStartoff =
                    (TextView) view.findViewById(R.id.tv_train_time_startoff);
            TextView txt_timeStay =
                    (TextView) view.findViewById(R.id.tv_train_time_stay);

            //将TextView装入ObjectClass类，然后赋值给每个ListView都绑定的标签
            list = new ObjectClass(txt_serialNumber, txt_stationName, txt_timeArrive
                    , txt_timeStartoff, txt_timeStay);

            view.setTag(list);
        } else {

            //每个ListView都绑定了一个标签，标签则是上面对每个模块赋值的ObjectClass
            //将标签赋值给list，这样就可以直接访问每个已经赋值模块
            list = (ObjectClass) view.getTag();
        }

        // The record is read on every call because a recycled view may have shown another
        // position.
        final EntityTrainTime trainInfo = data.get(i);

        String serialNumber = String.valueOf(trainInfo.getStation_order());
        String stationName = trainInfo.getStation_name();
        // Times are stored as digit strings with the hours first, so "0830" becomes "08:30". A
        // null value or one shorter than two characters throws, and getView does not catch it.
        String timeArrive = trainInfo.getArrive_time().substring(0,2) + ":"
                + trainInfo.getArrive_time().substring(2);
        String timeStartoff = trainInfo.getStart_time().substring(0,2) + ":"
                + trainInfo.getStart_time().substring(2);
        String timeStay = trainInfo.getTimestay();

        list.serialNumber.setText(serialNumber);
        list.stationName.setText(stationName);
        list.timeArrive.setText(timeArrive);
        list.timeStartoff.setText(timeStartoff);
        list.timeStay.setText(timeStay);
        return view;
    }

    //这里建立一个ObjectClass类，用来存放每个需要在ListView上显示文字的模块
    private final class ObjectClass {

        //这里会自动导包为android的TextView，别导错了
        TextView serialNumber = null;
        TextView stationName = null;
        TextView timeArrive = null;
        TextView timeStartoff = null;
        TextView timeStay = null;

        //objectClass类的构造函数，这里面需要将所有显示的ListView的TextView都写上
        public ObjectClass(TextView takeTime, TextView tedTime, TextView takeDate,
                           TextView takeBorder, TextView tedABorder) {
            this.serialNumber = takeTime;
            this.stationName = tedTime;
            this.timeArrive = takeDate;
            this.timeStartoff = takeBorder;
            this.timeStay = tedABorder;
        }
    }

}

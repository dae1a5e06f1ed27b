/*
 * Shows the names of employee types in a grid and can mark each cell enabled or disabled from a
 * parallel list of flags.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetEmployeeTypesBean;

import java.util.List;

public class PeopleTypeGvAdapter extends MyBaseAdapter<GetEmployeeTypesBean.DataBean>{
    /**
     * A single field reused by every getView call as scratch space for the cell being bound. Each
     * view's tag holds its own TextView directly.
     */
    TextView item_pt_tv;

    private List<Boolean> checkedList;
    public void setCheckedList(List<Boolean> checkedList) {
        // The flags are read by position. The list needs at least as many entries as there are
        // items, or binding throws.
        this.checkedList=checkedList;
        notifyDataSetChanged();
    }

    public PeopleTypeGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.item_people_type_gv,null);
            item_pt_tv=convertView.findViewById(R.id.item_pt_tv);
            convertView.setTag(item_pt_tv);
        }else {
            item_pt_tv= (TextView) convertView.getTag();
        }

        GetEmployeeTypesBean.DataBean dataBean=getItem(position);
        item_pt_tv.setText(dataBean.getName());
        if (checkedList!=null) {
            // An enabled flag only switches the TextView's enabled state. What that looks like
            // depends on the layout.
            item_pt_tv.setEnabled(checkedList.get(position));
        }

        return convertView;
    }
}

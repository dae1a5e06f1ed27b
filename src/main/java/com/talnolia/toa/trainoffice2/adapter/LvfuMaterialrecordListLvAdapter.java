/*
 * Renders the outer rows of a material record list. Each row shows who placed the record and a
 * bracketed category chosen from the row's type code, and it embeds an inner ListView. Row items
 * come from the MyBaseAdapter base through getItem. The inner list's data comes from one list
 * passed in separately through setMaterialsList, so that list must be set before rows are drawn
 * for the inner lists to be filled.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.lvfu.MaterialRecordBean;

import java.util.List;

/**
 * 物料记录外层列表适配器
 */

public class LvfuMaterialrecordListLvAdapter extends MyBaseAdapter<MaterialRecordBean.ListBean> {

    private LvfuMaterialRecordLvAdapter lvfuMaterialRecordLvAdapter;
    /**
     * One list shared by every row, not a list per outer item.
     */
    private List<MaterialRecordBean.MaterialsBean> materialsList;

    public LvfuMaterialrecordListLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_materialrecord_list_lv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MaterialRecordBean.ListBean listBean = getItem(position);
        String type = listBean.getType();

        // Type "1" labels the person as the orderer and tags the row as meal material. Type "2"
        // labels the person as the salesperson and tags the row as goods. Any other code leaves
        // both text views showing whatever a recycled row held before.
        if (type.equals("1")) {//订料
            viewHolder.tv_mrList_person.setText("订料人：" + listBean.getE_Name());
            viewHolder.tv_mrList_type.setText("【餐料】");
        } else if (type.equals("2")) {//商品
            viewHolder.tv_mrList_person.setText("销售员：" + listBean.getE_Name());
            viewHolder.tv_mrList_type.setText("【商品】");
        }

        // A new inner adapter is built on every getView call and given the same materialsList, so
        // each outer row's inner list shows that one shared list. While the list is null, a
        // recycled row's ListView keeps the adapter it already had.
        if (materialsList != null) {
            lvfuMaterialRecordLvAdapter = new LvfuMaterialRecordLvAdapter(context);
            viewHolder.lv_mrList.setAdapter(lvfuMaterialRecordLvAdapter);

            lvfuMaterialRecordLvAdapter.addAll(materialsList);
        }

        return convertView;
    }

    public void setMaterialsList(List<MaterialRecordBean.MaterialsBean> materialsList) {
        this.materialsList = materialsList;
    }

    class ViewHolder {

        private TextView tv_mrList_type, tv_mrList_person;
        private ListView lv_mrList;

        public ViewHolder(View view) {
            tv_mrList_type = (TextView) view.findViewById(R.id.tv_mrList_type);
            tv_mrList_person = (TextView) view.findViewById(R.id.tv_mrList_person);
            lv_mrList = (ListView) view.findViewById(R.id.lv_mrList);
        }
    }
}

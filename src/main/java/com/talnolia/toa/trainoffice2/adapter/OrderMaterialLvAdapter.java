/*
 * Lists materials for an order, each row showing name, unit, stock count with unit price, and an
 * editable quantity. Quantities live in numList, a list parallel to the adapter's items that the
 * caller supplies and reads back through getNumList. Every edit writes the parsed value at the
 * row's position and then calls the optional OnNumChangeListener. Rows are inflated fresh on every
 * getView call, so each quantity field carries only the one TextWatcher added for its row.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.lvfu.GetMaterialsBean.MaterialsBean;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.List;

public class OrderMaterialLvAdapter extends MyBaseAdapter<MaterialsBean> {
    /**
     * Must hold at least one entry per item, since getView reads numList.get(position) for every
     * row; entries may be null.
     */
    private List<Double> numList;
    private OnNumChangeListener onNumChangeListener;

    public List<Double> getNumList() {
        return numList;
    }

    public OrderMaterialLvAdapter(Context context, List<Double> numList) {
        super(context);
        this.numList = numList;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public OnNumChangeListener getOnNumChangeListener() {
        return onNumChangeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, which keeps watchers of
        // earlier rows off this field.
        convertView = inflater.inflate(R.layout.item_ordermaterial_lv, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        MaterialsBean materialsBean = getItem(position);
        if (!TextUtils.isEmpty(materialsBean.getName()))
            holder.item_om_tv_name.setText(materialsBean.getName());
        if (!TextUtils.isEmpty(materialsBean.getUnit()))
            holder.item_om_tv_unit.setText(materialsBean.getUnit());
        String number = materialsBean.getNumber();
        // The stock and price line appears only when number is non-empty. An empty price shows as
        // "0.0"; otherwise it is parsed and formatted with ConstantsUtil.df, and a price that is
        // not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(number)) {
            String price = materialsBean.getPrice();
            String str_price = "0.0";
            if (!TextUtils.isEmpty(price)) {
                double d_price = Double.parseDouble(price);
                str_price = ConstantsUtil.df.format(d_price);
            }
            holder.item_om_tv_price.setText("库内数量：" + number + "    单价：" + str_price + "元");
        }
        Double num = numList.get(position);
        // Null and zero leave the field untouched, so an unentered quantity shows as empty rather
        // than "0.0"; a stored 2.5 shows as "2.5".
        if (num != null && num != 0.0) {
            holder.item_om_et_num.setText(String.valueOf(num));
        }
        holder.item_om_et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0.0. Text such as "." that is not a number also stores 0.0.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        numList.set(position, Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {
                        numList.set(position, 0.0);
                    }
                } else {
                    numList.set(position, 0.0);
                }
                // Called after numList is updated, so the listener already sees the new value.
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChange();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so the list does not treat rows as clickable items; input
        // goes through the EditText.
        return false;
    }

    class ViewHolder {
        private TextView item_om_tv_name, item_om_tv_unit, item_om_tv_price;
        private EditText item_om_et_num;

        public ViewHolder(View view) {
            this.item_om_tv_name = (TextView) view.findViewById(R.id.item_om_tv_name);
            this.item_om_tv_unit = (TextView) view.findViewById(R.id.item_om_tv_unit);
            this.item_om_et_num = (EditText) view.findViewById(R.id.item_om_et_num);
            this.item_om_tv_price = (TextView) view.findViewById(R.id.item_om_tv_price);
        }
    }

    /**
     * A callback with no arguments; listeners read the quantities through getNumList.
     */
    public interface OnNumChangeListener {
        void onNumChange();
    }
}

/*
 * Shows each item (WupinBean) of a type as a grid cell with its name and an editable count,
 * writing edits back into the item. Editing is enabled only when isAdd is true, and isTotal
 * decides whether a zero count shows as "0" or as blank. A TextWatcher is attached only while the
 * field has focus. It is removed through the holder before each rebind or focus change, so each
 * watcher writes only to the item and position of the cell binding that created it.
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
import com.talnolia.toa.trainoffice2.entity.wojuxidi.TypesBean;

/**
 * @explain 物品列表显示
 */
public class WojuxidiGvAdapter  extends MyBaseAdapter<TypesBean.WupinBean> {
    private boolean isAdd= true;
    private boolean isTotal= false;

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setTotal(boolean total) {
        isTotal = total;
    }

    public WojuxidiGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_wjxdtype_gv, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        TypesBean.WupinBean item = getItem(position);
        viewHolder.item_wjxdgv_tv_name.setText(item.getName());
        viewHolder.item_wjxdgv_et_value.setEnabled(isAdd);
        final ViewHolder holder = viewHolder;
        // Removing the old watcher first stops the setText calls below from being written back
        // into the item this recycled cell showed before.
        holder.detachWatcher();
        String itemNum = item.getNum();
        // Empty or missing counts are normalized to "0" in both the item and the list, so readers
        // of the data see a number string; e.g. a null num becomes "0" and, with isTotal false,
        // the field is left blank.
        if(TextUtils.isEmpty(itemNum)||"0".equals(itemNum)){
            item.setNum("0");
            list.set(position,item);
            if(isTotal){
                holder.item_wjxdgv_et_value.setText("0");
            }else {
                holder.item_wjxdgv_et_value.setText("");
            }

        }else{
            holder.item_wjxdgv_et_value.setText(itemNum);
        }
        //EditText_数字监听
        holder.item_wjxdgv_et_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setOnFocusChangeListener holds a single listener, so rebinding replaces the
                // previous binding's listener; losing focus leaves no watcher attached, so edits
                // are only captured while focused.
                holder.detachWatcher();
                if(hasFocus){
                    holder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String num = editable.toString();
                            String num1= null;
                            // Clearing the field stores "0" rather than an empty string; any other
                            // text is stored as typed, e.g. "12" becomes num "12".
                            if(TextUtils.isEmpty(num)){
                                num1="0";
                            }else {
                                num1=num;
                            }
                            item.setNum(num1);
                            list.set(position,item);
                        }
                    };
                    holder.item_wjxdgv_et_value.addTextChangedListener(holder.watcher);

                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView item_wjxdgv_tv_name;
        private EditText item_wjxdgv_et_value;
        private TextWatcher watcher;
        public ViewHolder(View v){
            item_wjxdgv_tv_name = (TextView) v.findViewById(R.id.item_wjxdgv_tv_name);
            item_wjxdgv_et_value = (EditText) v.findViewById(R.id.item_wjxdgv_et_value);
        }
        void detachWatcher() {
            if (watcher != null) {
                item_wjxdgv_et_value.removeTextChangedListener(watcher);
                watcher = null;
            }
        }
    }
}

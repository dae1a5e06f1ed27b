/*
 * Shows BeiPinClsThreeEntity rows with name, value, unit and number, and lets the user change the
 * number in place. Tapping the number opens a dialog with an EditText. A non-empty entry is
 * written to the TextView and to the entity, the list is redrawn, and the entity is saved through
 * DBFunction.updateBeiPinClsThreeEntity. getData hands back the same list reference the adapter
 * was built with, so callers see the edited nums.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.BeiPinClsThreeEntity;

import java.util.List;

public class TianJiaBeiPinAdapter extends BaseAdapter {
    String tag="TianJiaBeiPinAdapter";
    DBFunction dbf=null;
    private Context context;
    private LayoutInflater inflater;
    private List<BeiPinClsThreeEntity> data;
    public TianJiaBeiPinAdapter(Context context,List<BeiPinClsThreeEntity> data ){
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbf=new DBFunction(context);
    }

    @Override

    public int getCount(){
        // data must not be null, since size() is called on it directly.
        return data.size();
    }

    @Override

    public Object getItem(int position){
        return data.get(position);
    }
    public List<BeiPinClsThreeEntity> getData() {
        return data;
    }

    @Override

    public long getItemId(int position){
        return position;
    }
    @Override

    public View getView(int position,View convertView,ViewGroup parent){
        Log.e(tag,"position:"+position);
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is treated like a missing one and inflated
        // again.
        if(convertView==null||convertView.getTag()==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tjbp_item, null);

            holder.name = (TextView)convertView.findViewById(R.id.tjbp_name);
            holder.guige = (TextView)convertView.findViewById(R.id.tjbp_value);
            holder.danwei = (TextView)convertView.findViewById(R.id.tjbp_danwei);
            holder.num = (TextView)convertView.findViewById(R.id.tjbp_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();

        }
        try{
            // With an empty list or a null element the TextViews are left as they were, but the
            // click listener below is still set.
            if( null!=data&&data.size()>0){
                BeiPinClsThreeEntity n = data.get(position);
                if(null != n){
                    holder.name.setText(n.getName());
                    holder.guige.setText(n.getValue());
                    holder.danwei.setText(n.getDanwei());
                    holder.num.setText(n.getNum());
                }
            }
            // A new listener is set on every bind, replacing the one from the row this view showed
            // before, so the captured position always matches the current row.
            holder.num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText et = new EditText(context);
                    et.setHint("请输入修改信息");
                    // The dialog title is built from the number text shown when the tap happens.
                    final String carNo = ((TextView)v).getText()+"";
                    et.setBackgroundResource(R.drawable.icon_et_key_work_background);
                    new AlertDialog.Builder(context).setTitle("车号"+carNo)
                            .setIcon(android.R.drawable.ic_menu_info_details)
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try{
                                        String str = et.getText().toString();
                                        // Empty input only shows a toast and changes nothing. The
                                        // dialog still closes, because AlertDialog buttons dismiss
                                        // it by default.
                                        if(str.equals("")){
                                            Toast.makeText(context,"修改内容不能为空！",Toast.LENGTH_LONG).show();
                                        }else{
                                            ((TextView)v).setText(str);
                                            data.get(position).setNum(str);
                                            notifyDataSetChanged();
                                            BeiPinClsThreeEntity n = data.get(position);
                                            dbf.updateBeiPinClsThreeEntity(n);
                                        }
                                        }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("取消",null).show();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
    class ViewHolder{
        TextView name;
        TextView guige;
        TextView danwei;
        TextView num;
    }
}

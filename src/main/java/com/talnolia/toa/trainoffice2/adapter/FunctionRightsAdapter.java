/*
 * Lists function permissions: each row shows a main function's name and a space-separated string
 * of the sub-function names it grants. A main entity with useTag "0" lists all its sub-functions.
 * Any other value lists only sub-functions whose own useTag is "1". Views are reused through a
 * ViewHolder stored in the tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.FuncEntity;
import com.talnolia.toa.trainoffice2.entity.MainfuncEntity;

import java.util.List;

/**
 * 功能权限
 */

public class FunctionRightsAdapter extends BaseAdapter {

    private Context mContext;
    private List<MainfuncEntity> list;
    private LayoutInflater inflater;

    public FunctionRightsAdapter(Context mContext, List<MainfuncEntity> list) {
        this.mContext = mContext;
        this.list = list;
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list and redraws; getCount and getView read the new list from then on.
     */
    public void setList(List<MainfuncEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.linear_layout_item_2,null);
            holder.functionName_tv=(TextView) convertView.findViewById(R.id.txt_linear_type);
            holder.rights_tv=(TextView) convertView.findViewById(R.id.txt_linear_content);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainfuncEntity entity = list.get(position);
        holder.functionName_tv.setText(entity.getFunctionName());
        // Each name is appended after a space, so two granted names A and B give " A B" with a
        // leading space.
        String functionListName="";
        if (entity.getUseTag().equals("0")){
           //不限制，取出全部functionListName
            for (int i=0;i<entity.getList().size();i++){
                FuncEntity funcEntity = entity.getList().get(i);
                functionListName = functionListName+" "+funcEntity.getFunctionListName();
            }

        }else {
            //只取useTag为1的功能列表
            for (int i=0;i<entity.getList().size();i++){
                FuncEntity funcEntity = entity.getList().get(i);
                // For example, sub-functions tagged "1", "0", "1" with names A, B, C give " A C".
                if (funcEntity.getUseTag().equals("1")){
                    functionListName = functionListName+" "+funcEntity.getFunctionListName();
                }

            }
        }
        // Reached when the sub-function list is empty or, in the filtered branch, when no entry
        // has useTag "1"; the row then shows 无.
        if (functionListName.equals("")){
            functionListName = "无";
        }
        holder.rights_tv.setText(functionListName);
        return convertView;
    }

    private static class ViewHolder {
      TextView functionName_tv, rights_tv;
    }
}

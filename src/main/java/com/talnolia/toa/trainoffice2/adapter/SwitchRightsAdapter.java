/*
 * Binds a list of FuncEntity rows, each with a name and a SwitchView that opens when the entity's
 * use tag is "1". When the adapter is editable, pressing a switch flips that entity's use tag in
 * place. The caller then reads the changed tags back through getList. The list is held by
 * reference, so those edits show up in the caller's own list. setList swaps the list but does not
 * call notifyDataSetChanged, so the caller must refresh the view.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.FuncEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.List;

public class SwitchRightsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<FuncEntity> list;
    /**
     * Fixed at construction; it sets the switch's editable flag and decides whether any touch
     * listener is attached, so every row behaves the same.
     */
    private boolean isEditable;

    public SwitchRightsAdapter(Context context, List<FuncEntity> list, boolean isEditable) {
        mContext = context;
        this.list = list;
        this.isEditable = isEditable;
        inflater = LayoutInflater.from(mContext);
    }


    public List<FuncEntity> getList() {
        return list;
    }

    public void setList(List<FuncEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder in its tag, so inflating and the lookups run
        // only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rights_switch_item, null);

            holder.right_name = (TextView) convertView
                    .findViewById(R.id.right_name);
            holder.switch_view = (SwitchView)convertView.findViewById(R.id.switch_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FuncEntity entity = list.get(position);
        holder.right_name.setText(entity.getFunctionListName());
        holder.switch_view.setIisEditable(isEditable);
        // Every use tag other than "1", null included, shows the switch closed.
        if("1".equals(entity.getUseTag())){
            holder.switch_view.setOpenState(true);
        }else {
            holder.switch_view.setOpenState(false);
        }
        if(isEditable){
            // setOnTouchListener replaces the listener of a recycled row, so the captured position
            // always matches the row's current binding.
            holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        FuncEntity param = list.get(position);
                        // Toggles on press only: "1" becomes "0", and every other value, null
                        // included, becomes "1".
                        if("1".equals(list.get(position).getUseTag())){
                            param.setUseTag("0");
                        }else {
                            param.setUseTag("1");
                        }
                        list.set(position,param);
                    }
                    // Returning false leaves the event unconsumed, so the SwitchView's own touch
                    // handling still runs after the data change.
                    return false;
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView right_name;
        SwitchView switch_view ;
    }
}

/*
 * Shows one row per car for water loading, each row a car label and a SwitchView. The switch is
 * bound either to the car entity's need flag or to its choose flag, depending on isNeed. Two lists
 * share the same entity objects: list holds every car, with each entity's id expected to be its
 * index there, and list_UI holds the rows shown. A tap toggles the flag on the shared entity and
 * posts message 4129 to BaseActivity.mHandler. setTotal sets every shown row at once, and getList
 * writes the shown entities back into list by id before returning it.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.ShangShuiCheXiangEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class ShangshuiSwitchAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Every car, copied by reference from the constructor argument. setTotal and getList index it
     * by entity id.
     */
    private List<ShangShuiCheXiangEntity> list;
    /**
     * The rows actually shown. getCount, getView and the touch listener all read from this list.
     */
    private List<ShangShuiCheXiangEntity> list_UI;
    /**
     * When false, taps leave every flag as it is.
     */
    private boolean isEditable;
    /**
     * Selects which flag the switches show and toggle: true for the need flag, false for the
     * choose flag.
     */
    private boolean isNeed;

    /**
     * Copies the given entities into a new list, so later set calls leave the caller's list alone
     * while the entity objects stay shared. It then fills list_UI: in need mode with entities
     * whose need flag is set, otherwise with those whose choose flag is set. The argument must be
     * non-null, since its size is read directly.
     */
    public ShangshuiSwitchAdapter(Context mContext, List<ShangShuiCheXiangEntity> list, boolean isNeed, boolean isEditable) {
        this.list = new ArrayList<>();
        list_UI = new ArrayList<>();
        this.isNeed=false;
        this.isEditable=false;
        this.mContext = mContext;
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        this.isNeed=isNeed;
        this.isEditable = isEditable;
        inflater = LayoutInflater.from(this.mContext);
        list_UI.clear();
        if(isNeed){
            for (int i = 0; i < list.size(); i++) {
                ShangShuiCheXiangEntity entity=list.get(i);
                if(entity.isNeed()){
                    list_UI.add(entity);
                }
            }
        }else{
            for (int i = 0; i < list.size(); i++) {
                ShangShuiCheXiangEntity entity=list.get(i);
                if(entity.isChoose()){
                    list_UI.add(entity);
                }
            }
        }

    }

    /**
     * A non-null entities list overwrites list from index 0 onward, so it must not be longer than
     * list. If it is, set throws, and the exception is printed with no redraw. Null clears both
     * flags on every car. Need mode then shows all cars; the other mode shows cars whose need flag
     * is set among the first entities.size() positions.
     */
    public void setList(List<ShangShuiCheXiangEntity> entities,boolean isNeed, boolean isEditable) {
        try {
            if (entities != null) {
                for (int i = 0; i < entities.size(); i++) {
                    ShangShuiCheXiangEntity entity = entities.get(i);
                    list.set(i,entity);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    ShangShuiCheXiangEntity entity = list.get(i);
                    entity.setNeed(false);
                    entity.setChoose(false);
                    list.set(i,entity);
                }
            }
            this.isNeed=isNeed;
            this.isEditable = isEditable;
            list_UI.clear();
            if(isNeed){
                for (int i = 0; i < list.size(); i++) {
                    list_UI.add(list.get(i));
                }
            }else{
                for (int i = 0; i < entities.size(); i++) {
                    ShangShuiCheXiangEntity entity=list.get(i);
                    if(entity.isNeed()){
                        list_UI.add(entity);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the flag on every shown row to isEdit. In need mode that is the need flag, and turning
     * it off also clears choose; otherwise it is the choose flag. Each entity is written back to
     * list at the index given by its id, so every id must be a valid position in list.
     */
    public void setTotal(boolean isEdit,boolean isNeed) {
        try {
            this.isNeed=isNeed;
            if(isNeed){
                for (int i = 0; i < list_UI.size(); i++) {
                    ShangShuiCheXiangEntity entity = list_UI.get(i);
                    entity.setNeed(isEdit);
                    if(!isEdit){
                        entity.setChoose(false);
                    }
                    list_UI.set(i,entity);
                    list.set(entity.getId(),entity);
                }
            }else{
                for (int i = 0; i < list_UI.size(); i++) {
                    ShangShuiCheXiangEntity entity = list_UI.get(i);
                    entity.setChoose(isEdit);
                    list_UI.set(i,entity);
                    list.set(entity.getId(),entity);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<ShangShuiCheXiangEntity> getList_UI() {
        return list_UI;
    }

    /**
     * Writes each shown entity back into list at the index of its id, then returns the full list.
     */
    public List<ShangShuiCheXiangEntity> getList() {
        for (int i = 0; i < list_UI.size(); i++) {
            int id= list_UI.get(i).getId();
            ShangShuiCheXiangEntity entity = list_UI.get(i);
            list.set(entity.getId(),entity);
        }
        return list;
    }


    @Override
    public int getCount() {
        return list_UI != null ? list_UI.size() : 0;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = inflater.inflate(R.layout.rights_switch_item, null);
            holder.right_name = (TextView) convertview.findViewById(R.id.right_name);
            holder.switch_view = (SwitchView) convertview.findViewById(R.id.switch_view);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        ShangShuiCheXiangEntity ShangShuiCheXiangEntity = list_UI.get(i);
        String chexiang=ShangShuiCheXiangEntity.getChexiang();
        String name="";
        // Example: a car value of "3A" is labeled "加3车厢", while "3" gives "3车厢".
        if(chexiang.contains("A")){
            name="加"+chexiang.replace("A","")+"车厢";
        }else{
            name=chexiang+"车厢";
        }
        holder.right_name.setText(name);
        // The row index is stored on the switch, so the touch listener reads the current position
        // even after the view is recycled for another row.
        holder.switch_view.setTag(i);
        holder.switch_view.setIisEditable(isEditable);
        holder.switch_view.setOpenState(false);
        // The shown state follows the same flag that a tap toggles, chosen by isNeed.
        if(isNeed){
            holder.switch_view.setOpenState(ShangShuiCheXiangEntity.isNeed());
        }else{
            holder.switch_view.setOpenState(ShangShuiCheXiangEntity.isChoose());
        }

        holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index = Integer.parseInt(v.getTag().toString());
                ShangShuiCheXiangEntity shangShuiCheXiangEntity = list_UI.get(index);
                // Only ACTION_DOWN toggles, so one press changes the flag once, and nothing
                // changes unless the adapter is editable.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditable) {
                        if(isNeed){
                            shangShuiCheXiangEntity.setNeed(!shangShuiCheXiangEntity.isNeed());
                        }else{
                            shangShuiCheXiangEntity.setChoose(!shangShuiCheXiangEntity.isChoose());
                        }
                        list_UI.set(index,shangShuiCheXiangEntity);
                        // The adapter does not call notifyDataSetChanged after a tap. It only
                        // posts message 4129 to BaseActivity.mHandler.
                        BaseActivity.mHandler.sendEmptyMessage(4129);
                    }
                }
                // Returning false leaves the touch unconsumed, so the SwitchView still receives
                // and handles it.
                return false;
            }
        });

        return convertview;
    }

    private static class ViewHolder {
        TextView right_name;
        SwitchView switch_view;
    }
}

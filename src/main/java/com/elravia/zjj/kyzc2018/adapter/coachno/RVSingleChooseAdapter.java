/*
 * Shows coach labels as checkboxes, with a suffix on each label when type is "1", and tracks the
 * checked ones in a set. Each bind restores a box's state from the set with its listener removed,
 * then installs a listener that updates the set and reports the toggled coach together with the
 * adapter's type.
 */
package com.elravia.zjj.kyzc2018.adapter.coachno;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elravia.zjj.kyzc2018.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows one checkbox per coach. It remembers which coaches are checked so reused rows show the
 * right state, and reports each change as it happens.
 */
public class RVSingleChooseAdapter extends RecyclerView.Adapter<RVSingleChooseAdapter.VH> {
    private Context context;
    private List<String> coachLists;
    private String type;
    /**
     * A set, so equal coach strings share one checked state; checking one shows every row with
     * that label checked on its next bind.
     */
    private Set<String> checkedCoaches = new HashSet<>();
    public OncoachnoCallBack callBack;

    public void setOncoachnoCallBack(OncoachnoCallBack callBack) {
        this.callBack = callBack;
    }

    public RVSingleChooseAdapter(Context context, List<String> coachLists , String type) {
        this.context = context;
        this.coachLists = coachLists;
        this.type = type;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.coachno_item, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Only the exact value "1" adds the suffix; null, empty or any other type shows the bare
        // label.
        if (!TextUtils.isEmpty(type) && type.equals("1")){
            holder.checkBox.setText(coachLists.get(position)+"车厢");
        }else {
            holder.checkBox.setText(coachLists.get(position));
        }

        // Removed before setChecked so restoring this row's state does not run the listener bound
        // for the row this holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedCoaches.contains(coachLists.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkedCoaches.add(coachLists.get(position));
            } else {
                checkedCoaches.remove(coachLists.get(position));
            }
            if (callBack != null){
                // The callback receives only the coach and type, not isChecked, so a receiver that
                // needs the new state must track it itself.
                callBack.onConachno(coachLists.get(position),type);
            }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coachLists.size();
    }

    class VH extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public VH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
    public interface OncoachnoCallBack {
        void onConachno(String coachno,String type);
    }
}

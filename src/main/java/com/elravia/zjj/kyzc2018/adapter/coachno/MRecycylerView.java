/*
 * Binds a list of strings to checkbox rows, each labelled with its string plus a fixed suffix, and
 * keeps the checked strings in a list that outlives view recycling. Each bind sets the box from
 * that list while its listener is detached, then attaches a listener that updates the list and
 * passes the whole list to the registered callback.
 */
package com.elravia.zjj.kyzc2018.adapter.coachno;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elravia.zjj.kyzc2018.R;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.List;

public class MRecycylerView extends RecyclerView.Adapter<MRecycylerView.VH>  {
    private Context context;
    /**
     * Strings currently checked, in the order they were checked; membership uses equals, so two
     * equal entries in list show and toggle together.
     */
    private List<String> coachno = new ArrayList<>();
    private List<String> list;
    public OncoachnoCallBack callBack;
    private int pos;
    private boolean flag = false;
    private String endText = "";

    public void setOncoachnoCallBack(OncoachnoCallBack callBack) {
        this.callBack = callBack;
    }


    public MRecycylerView(Context context, List<String> list, String endText) {
        this.context = context;
        this.list = list;
        this.endText = endText;

    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.coachno_item, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.checkBox.setText(list.get(position)+endText);
        // Detaching first keeps the setChecked below from firing the listener left by this
        // holder's previous row, which would add or remove that row's string.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(coachno.contains(list.get(position)));
        if (coachno == null) {
            coachno.clear();
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Only a check writes the "cheb" flag; unchecking does not touch it here.
                    FinalKit.putBoolean("cheb", isChecked);
                    coachno.add(list.get(position));
                    holder.checkBox.setChecked(isChecked);
                } else {
                    coachno.remove(list.get(position));
                }
                FinalKit.fetchBoolean("cheb");
                if (callBack != null) {
                    // The callback gets the adapter's own list, not a copy, so later toggles
                    // change what the receiver holds.
                    callBack.onConachno(coachno);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        public VH(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
    public interface OncoachnoCallBack {
        void onConachno(List<String> coachnos);
    }
}

/*
 * Shows a list of InfoBean entries as single text rows in a RecyclerView, and setData chooses a
 * display mode along with the list. In mode 0 each row reads name, three spaces and MAC, and a tap
 * passes that MAC to the registered OnClickCallback. In mode 1 rows show the name only and are not
 * clickable.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.InfoBean;

import java.util.List;

public class ZCTicketAdapter extends RecyclerView.Adapter<ZCTicketAdapter.ViewHolder>{
    private List<InfoBean> mBeanList;
    private OnClickCallback mCallback;
    /**
     * Display mode, 0 or 1, read on each bind; other values leave a row's text and listener as an
     * earlier bind set them.
     */
    private int flag = 0;

    public ZCTicketAdapter() {
    }

    public void setData(List<InfoBean> beanList,int flag){
        this.flag = flag;
        mBeanList = beanList;
        notifyDataSetChanged();
    }

    public interface OnClickCallback{
        void onClick(String mac);
    }

    public void setOnClickCallback(OnClickCallback callback){
        mCallback = callback;
    }

    @Override
    public ZCTicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zc_ticket_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZCTicketAdapter.ViewHolder holder, final int position) {
        // With no data nothing is bound; getItemCount also returns 0 in that case.
        if(mBeanList == null || mBeanList.size() == 0){
            return;
        }
        if(flag == 0){
            holder.tvName.setText(mBeanList.get(position).getName() + "   " + mBeanList.get(position).getMac());
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mCallback has to be set through setOnClickCallback before a row is tapped in
                    // mode 0.
                    mCallback.onClick(mBeanList.get(position).getMac());
                }
            });
        }else if(flag == 1){
            holder.tvName.setText(mBeanList.get(position).getName());
            // Clears a listener that a recycled holder may keep from an earlier mode-0 bind.
            holder.tvName.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
       return mBeanList != null && mBeanList.size() > 0 ? mBeanList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName through ZCTicketAdapter$ViewHolder_ViewBinding, which ButterKnife finds
            // from this class's name.
            ButterKnife.bind(this,itemView);
        }
    }
}

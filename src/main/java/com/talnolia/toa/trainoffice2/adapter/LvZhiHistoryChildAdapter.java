/*
 * Draws each question of a duty record as one row of the nested list. Three labels are shown or
 * hidden by the question's flags; the violation label's text is picked from its severity id. A
 * numbered line then joins the question's time, type and content.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;

import java.util.List;

public class LvZhiHistoryChildAdapter extends BaseAdapter {

    private List<LvZhiQuestionEntity> list;
    private Context context;

    public LvZhiHistoryChildAdapter(Context context, List<LvZhiQuestionEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null question list gives an empty nested list.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lvzhi_problem_child_item,null);
            holder.txt_weibiao = (TextView) convertView.findViewById(R.id.txt_weibiao);
            // The label text from the layout is saved once per inflated row, so a recycled row can
            // restore it when the severity id isn't recognised.
            holder.weibiaoDefault = holder.txt_weibiao.getText();
            holder.txt_night = (TextView) convertView.findViewById(R.id.txt_night);
            holder.txt_dif = (TextView) convertView.findViewById(R.id.txt_dif);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        try {
            LvZhiQuestionEntity entity = list.get(position);
            // Only "0" hides the violation label. Any other value, null included, shows it.
            if("0".equals(entity.getIsWb())){
                holder.txt_weibiao.setVisibility(View.GONE);
            }else{
                holder.txt_weibiao.setVisibility(View.VISIBLE);
                // A seriousid outside 1 to 4 shows the text the layout gave the label.
                if("1".equals(entity.getSeriousid())){
                    holder.txt_weibiao.setText("轻微违标");
                }else if("2".equals(entity.getSeriousid())){
                    holder.txt_weibiao.setText("一般违标");
                }else if("3".equals(entity.getSeriousid())){
                    holder.txt_weibiao.setText("严重违标");
                }else if("4".equals(entity.getSeriousid())){
                    holder.txt_weibiao.setText("安全红线");
                }else{
                    holder.txt_weibiao.setText(holder.weibiaoDefault);
                }

            }

            // The night and difference labels follow the same rule: hidden only for "0".
            if("0".equals(entity.getIsNight())){
                holder.txt_night.setVisibility(View.GONE);
            }else{
                holder.txt_night.setVisibility(View.VISIBLE);
            }

            if("0".equals(entity.getIsDif())){
                holder.txt_dif.setVisibility(View.GONE);
            }else{
                holder.txt_dif.setVisibility(View.VISIBLE);
            }

            // Numbering starts at 1. For example, position 0 with time "09:00", type "A" and
            // content "B" gives "1、09:00A  B".
            holder.txt_content.setText((position+1) + "、" + entity.getTime() + entity.getTypeName() + "  " + entity.getContent());


        }catch (Exception e){
            // A failed bind is printed, and the row keeps whatever was already set.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the looked-up views and the saved default label text for one row.
     */
    class ViewHolder{
        TextView txt_weibiao;
        CharSequence weibiaoDefault;
        TextView txt_night;
        TextView txt_dif;
        TextView txt_content;
    }
}

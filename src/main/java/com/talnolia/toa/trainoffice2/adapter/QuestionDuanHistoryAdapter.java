/*
 * Feeds a list view with history records, one row per LvZhiAdapterEntity, showing a message id, a
 * start time, a one-line summary of the check and a numbered list of the record's questions. The
 * list arrives through the constructor or setList. getView reads it by position and builds or
 * reuses a ViewHolder that caches the four text views of the row layout.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.LvZhiAdapterEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;

import java.util.List;

public class QuestionDuanHistoryAdapter extends BaseAdapter {

    /**
     * Backing rows, held by reference. It may be null, and getCount then reports zero rows.
     */
    private List<LvZhiAdapterEntity> array;
    private Activity context;

    public QuestionDuanHistoryAdapter(List<LvZhiAdapterEntity> array, Activity context) {
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        if(array == null){
            return 0;
        }else{
            return array.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    /**
     * Replaces the list by reference and asks the list view to redraw. Passing null empties the
     * view, because getCount treats null as no rows.
     */
    public void setList(List<LvZhiAdapterEntity> array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Any exception while binding, such as a position past the end, is printed and swallowed. The
     * incoming convertView is then returned as is, and it is still null if the failure came before
     * inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            final LvZhiAdapterEntity entity = array.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.tianbao_history_item, null);
                holder.tianbao_id =  convertView.findViewById(R.id.tianbao_id);
                holder.start_time =  convertView.findViewById(R.id.start_time);
                holder.title =  convertView.findViewById(R.id.title);
                holder.content =  convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tianbao_id.setText(entity.getMsgid());
            holder.start_time.setText(entity.getStartTime());

            String questionMsg = "";
            // An FlID of "0" ends the summary with the place name in parentheses. Any other value,
            // null included, ends it with the start and end station joined by 至. Calling equals on
            // the literal is what keeps a null FlID from throwing here.
            if("0".equals(entity.getFlID())){
                questionMsg = "("+entity.getStartTime()+"至"+entity.getEndTime()+")"+
                        entity.getCheckDuties() + entity.getCheckName() +"履职"+ entity.getXdName() +
                        ",检查" + entity.getTeamName() + entity.getGroupName()+entity.getTrain()+"("+entity.getPlaceName()+")";
            }else{
                questionMsg = "("+entity.getStartTime()+"至"+entity.getEndTime()+")"+
                        entity.getCheckDuties() + entity.getCheckName() +"履职"+ entity.getXdName() +
                        ",检查" + entity.getTeamName() + entity.getGroupName()+entity.getTrain()+"("+entity.getStation()+
                        "至"+entity.getEndStation()+")";
            }

            holder.title.setText(questionMsg);
            String problemStr = "";
            List<LvZhiQuestionEntity> problemList = entity.getQuestionList();
            // A null or empty question list sets the content to an empty string, so a recycled row
            // does not keep the questions of the record it showed before.
            if (problemList != null && problemList.size() > 0) {
                StringBuffer problemBuffer = new StringBuffer();
                for (int i = 0; i < entity.getQuestionList().size(); i++) {
                    // Numbering starts at 1. With two questions the text is "1、", the first
                    // serious name, four spaces, the first content and a newline, followed by the
                    // same for "2、".
                    problemBuffer.append((i+1)+ "、" +problemList.get(i).getSeriousName()+"    " + problemList.get(i).getContent()).append("\n");
                }
                problemStr = problemBuffer.toString();
            }
            holder.content.setText(problemStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {

        TextView tianbao_id;

        TextView start_time;

        TextView title;

        TextView content;
    }
}

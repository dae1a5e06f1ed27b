/*
 * Shows timed task entries whose status field cls marks them unfinished ("0") or done ("1").
 * Unfinished rows are gray and carry a green "执行" button. Pressing it sends the entry's msgid and
 * orderid through TZItemSignAsync. A non-empty reply marks the entry done and stamps it with the
 * current time. A copy then replaces the entry at the same position and the list redraws green. A
 * failed call opens a dialog whose retry button repeats the same request.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TZItemSignAsync;
import com.talnolia.toa.trainoffice2.entity.TZDetailEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TZDetailAdapter extends BaseAdapter {
    private List<TZDetailEntity> list;
    private Context context;

    public TZDetailAdapter(List<TZDetailEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem does not guard against null the same way.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Unlike the constructor, this also redraws the list at once.
     */
    public void setList(List<TZDetailEntity> lis) {
        this.list = lis;
        this.notifyDataSetChanged();
    }

    public List<TZDetailEntity> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Any exception while binding is printed, and the view is returned as far as it got.
            final TZDetailEntity item = list.get(position);
            ViewHolder viewHolder = null;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_tzdetail, null);
                viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
                viewHolder.txt_daka_2 = (TextView) convertView.findViewById(R.id.txt_daka_2);
                viewHolder.txt_title2 = (TextView) convertView.findViewById(R.id.txt_title2);
                viewHolder.item_img_round = (ImageView) convertView.findViewById(R.id.item_img_round);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                String time = item.getTime();
                try {
                    // Splits date from clock, so "yyyy-MM-dd HH:mm:ss" shows as the date above the
                    // time; a null time throws here, is caught, and null is then set as the text.
                    time = time.replace(" ", "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.txt_time.setText(time);// 时间
                viewHolder.txt_title.setText(item.getTitle());// 信息提示
                viewHolder.txt_title2.setText(item.getTitl2());// 关联

                // 处理状态颜色 （cls状态：0未完成1完成）
                String cls = item.getCls();
                // A cls other than "0" or "1" changes no colors or visibility, so the row keeps
                // what the recycled view last had.
                if (TextUtils.equals("0", cls)) {
                    viewHolder.txt_daka_2.setVisibility(View.VISIBLE);
                    viewHolder.txt_time.setTextColor(context.getResources().getColor(R.color.gray));// 时间
                    viewHolder.txt_title.setTextColor(context.getResources().getColor(R.color.gray));// 信息提示
                    viewHolder.txt_title2.setTextColor(context.getResources().getColor(R.color.gray));// 关联
                    viewHolder.item_img_round.setImageResource(R.drawable.ball_gray);//圆点
                    viewHolder.txt_daka_2.setBackgroundColor(context.getResources().getColor(R.color.green));
                    viewHolder.txt_daka_2.setText("执行");
                } else if (TextUtils.equals("1", cls)) {
                    viewHolder.txt_daka_2.setVisibility(View.GONE);
                    viewHolder.txt_time.setTextColor(context.getResources().getColor(R.color.green));
                    viewHolder.txt_title.setTextColor(context.getResources().getColor(R.color.green));
                    viewHolder.txt_title2.setTextColor(context.getResources().getColor(R.color.gray));
                    viewHolder.item_img_round.setImageResource(R.drawable.ball_green);//圆点
                }

                // The listener is set on every bind, even when the button is hidden. It reads the
                // list at click time, so it acts on the entry then at this position.
                viewHolder.txt_daka_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新获取数据
                        TZDetailEntity item2 = list.get(position);
                        getDataForWeb(item2, position);
                    }
                });
            } catch (Exception e) {
                Log.e("test_data", e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private void getDataForWeb(final TZDetailEntity item, final int position) {
        try {
            TZItemSignAsync mTZItemSignAsync = new TZItemSignAsync(context, new ResultListener<String>() {
                @Override
                public void success(String jMessage) {
                    // A null or empty reply is ignored, and the row stays unfinished.
                    if (null != jMessage && jMessage.length() > 0) {
                        try {
                            Log.e("0104", "--------执行子项之后的结果-------------" + jMessage);
                            Date date = new Date();
                            // Same pattern the row splits on its space, so the new time shows on
                            // two lines like the others.
                            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                            Log.e("0104", "--------执行之后的时间------------" + time);
                            item.setCls("1");
                            item.setTime(time);

                            // Only these six fields go into the replacement entry.
                            TZDetailEntity item2 = new TZDetailEntity();
                            item2.setMid(item.getMid());
                            item2.setTime(item.getTime());
                            item2.setTitle(item.getTitle());
                            item2.setTitl2(item.getTitl2());
                            item2.setCls(item.getCls());
                            item2.setOrderid(item.getOrderid());

                            //刷新item的数据
                            list.remove(position);
                            list.add(position,item2);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(ResultStatus data) {
                    try {
                        String error = data.getResult() + ":" + data.getError();
                        CommonUtil.showDialog(context, error, false, "关闭", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //关闭
                                        dialog.dismiss();
                                    }
                                }
                                , "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //重新获取
                                        getDataForWeb(item, position);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }, null, 407);
            // The request body is a one-element JSON array holding {msgid, orderid}; the mid is
            // also passed on its own to setParam.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid", item.getMid());
            jsonObject.put("orderid", item.getOrderid());
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);

            mTZItemSignAsync.setParam(jsonArray, item.getMid());
            // The string is the text shown while the request runs.
            mTZItemSignAsync.execute("正在执行，请稍等···");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        TextView txt_title;
        TextView txt_time;
        TextView txt_title2;
        TextView txt_daka_2;
        ImageView item_img_round;
    }

}

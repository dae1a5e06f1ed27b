/*
 * Draws one row per station stop, using the list and inflater inherited from MyBaseAdapter. For
 * each entry it converts four timestamp strings through DateUtil and turns the arrival and
 * departure delay codes into on-time, early or late text with a colour. It then styles the whole
 * row by the stop's state code: passed, current or not yet reached. The current stop's icon blinks
 * via setFlickerAnimation, and the other states clear that animation because row views are
 * recycled.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.StationLineEntity;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

public class StationLineAdapter extends MyBaseAdapter<StationLineEntity> {

    public StationLineAdapter(Context con) {
        super(con);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.station_line_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The outer try catches any failure while binding, such as a null state code, and prints
        // it; fields set before the failure keep their new values.
        try {
            StationLineEntity entity = list.get(position);
            String realArrive = "";
            String realStart = "";
            String planArrive = "";
            String planStart = "";
            // The four conversions run in order inside one try, so the first failure leaves the
            // block and every later value stays empty. Example: if the actual start time cannot be
            // parsed, realArrive is filled but realStart, planArrive and planStart all show blank.
            try {
                realArrive = DateUtil.getStringDate4(DateUtil.StringToDate3(entity.getRealArriveTime()));
                realStart = DateUtil.getStringDate4(DateUtil.StringToDate3(entity.getRealStartTime()));
                planArrive = DateUtil.getStringDate4(DateUtil.StringToDate3(entity.getPlanArriveTime()));
                planStart = DateUtil.getStringDate4(DateUtil.StringToDate3(entity.getPlanStartTime()));
            }catch (Exception e){
                e.printStackTrace();
            }
            viewHolder.txt_station.setText(entity.getStation());
            viewHolder.txt_gudao.setText("停放股道：" + entity.getGudao());

            String wanArrive = entity.getAlate();
            // A blank or "0" delay counts as on time; otherwise the sign picks the case. Example:
            // "-3" shows early by 3 minutes in green and "5" shows late by 5 minutes in orange. A
            // value that is not an integer throws, is printed, and leaves this text view
            // unchanged.
            if (TextUtils.isEmpty(wanArrive) || "0".equals(wanArrive)) {
                viewHolder.txt_wandian_arrive.setText("到达：正点");
                viewHolder.txt_wandian_arrive.setTextColor(Color.parseColor("#009900"));
            } else {
                try {
                    if (Integer.parseInt(wanArrive) < 0) {
                        viewHolder.txt_wandian_arrive.setText("到达：早点" + Math.abs(Integer.parseInt(wanArrive)) + "分");
                        viewHolder.txt_wandian_arrive.setTextColor(Color.parseColor("#009900"));
                    } else {
                        viewHolder.txt_wandian_arrive.setText("到达：晚点" + wanArrive + "分");
                        viewHolder.txt_wandian_arrive.setTextColor(Color.parseColor("#e7880e"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            String wanStart = entity.getLlate();
            // Same rules as the arrival delay, applied to the departure delay from getLlate.
            if (TextUtils.isEmpty(wanStart) || "0".equals(wanStart)) {
                viewHolder.txt_wandian_start.setText("出发：正点");
                viewHolder.txt_wandian_start.setTextColor(Color.parseColor("#009900"));
            } else {
                try {
                    if (Integer.parseInt(wanStart) < 0) {
                        viewHolder.txt_wandian_start.setText("出发：早点" + Math.abs(Integer.parseInt(wanStart)) + "分");
                        viewHolder.txt_wandian_start.setTextColor(Color.parseColor("#009900"));
                    } else {
                        viewHolder.txt_wandian_start.setText("出发：晚点" + wanStart + "分");
                        viewHolder.txt_wandian_start.setTextColor(Color.parseColor("#e7880e"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            viewHolder.txt_plan_arrive.setText("图定到达\n" + planArrive);
            viewHolder.txt_plan_start.setText("图定出发\n" + planStart);
            viewHolder.txt_plan_stop.setText("图定停留\n" + entity.getPlanStopTime());

            // Only "0", "1" and "2" restyle the row; any other code matches no branch, and the row
            // keeps the background, icon, colour and real-time texts it had before. For "2" the
            // real-time views show the same real* values under estimated labels.
            String cha = entity.getState();
            if (cha.equals("0")) {// 已过
                viewHolder.ll_station_frame.setBackgroundResource(R.drawable.bg_frame_gray);
                // A recycled view may come from the current-stop row with its blink still running,
                // so the animation is cleared before the gray icon is shown.
                viewHolder.image_location.clearAnimation();
                viewHolder.image_location.setImageResource(R.drawable.station_gray);
                viewHolder.txt_station.setTextColor(Color.rgb(153, 153, 153));

                viewHolder.txt_real_arrive.setText("实际到达\n" + realArrive);
                viewHolder.txt_real_start.setText("实际出发\n" + realStart);
                viewHolder.txt_real_stop.setText("实际停留\n" + entity.getRealStopTime());
            } else if (cha.equals("1")) {// 当前
                viewHolder.ll_station_frame.setBackgroundResource(R.drawable.bg_frame_red);
                viewHolder.image_location.setImageResource(R.drawable.station_red);
                setFlickerAnimation(viewHolder.image_location);
                viewHolder.txt_station.setTextColor(Color.rgb(255, 0, 0));

                viewHolder.txt_real_arrive.setText("实际到达\n" + realArrive);
                viewHolder.txt_real_start.setText("实际出发\n" + realStart);
                viewHolder.txt_real_stop.setText("实际停留\n" + entity.getRealStopTime());
            } else if (cha.equals("2")) {// 未开
                viewHolder.ll_station_frame.setBackgroundResource(R.drawable.bg_frame_green);
                // Cleared for the same reason as in the passed state, since stops not yet reached
                // never blink.
                viewHolder.image_location.clearAnimation();
                viewHolder.image_location.setImageResource(R.drawable.station_green);
                viewHolder.txt_station.setTextColor(Color.rgb(0, 255, 64));

                viewHolder.txt_real_arrive.setText("预计到达\n" + realArrive);
                viewHolder.txt_real_start.setText("预计出发\n" + realStart);
                viewHolder.txt_real_stop.setText("预计停留\n" + entity.getRealStopTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Fades the icon from fully visible to invisible over 500 ms and back again, repeating
     * forever, so one full blink lasts 1000 ms; the linear interpolator keeps the fade rate
     * constant. Any exception is printed and the icon stays still.
     */
    private void setFlickerAnimation(ImageView iv) {
        final Animation alphaAnimation;

        try {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);

            // The animation is attached to the view first and then started, so it begins on the
            // view's next drawn frame.
            iv.setAnimation(alphaAnimation);
            alphaAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views once per inflated row, so getView can rebind a recycled row
     * without repeating findViewById lookups.
     */
    class ViewHolder {
        ImageView image_location;
        TextView txt_station;
        TextView txt_gudao;
        TextView txt_date;
        TextView txt_wandian_arrive;
        TextView txt_wandian_start;
        TextView txt_real_arrive;
        TextView txt_real_start;
        TextView txt_real_stop;
        TextView txt_plan_arrive;
        TextView txt_plan_start;
        TextView txt_plan_stop;
        LinearLayout ll_station_frame;

        public ViewHolder(View view) {
            image_location = (ImageView) view.findViewById(R.id.image_location);
            txt_station = (TextView) view.findViewById(R.id.txt_station);
            txt_gudao = (TextView) view.findViewById(R.id.txt_gudao);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_wandian_arrive = (TextView) view.findViewById(R.id.txt_wandian_arrive);
            txt_wandian_start = (TextView) view.findViewById(R.id.txt_wandian_start);
            txt_real_arrive = (TextView) view.findViewById(R.id.txt_real_arrive);
            txt_real_start = (TextView) view.findViewById(R.id.txt_real_start);
            txt_real_stop = (TextView) view.findViewById(R.id.txt_real_stop);
            txt_plan_arrive = (TextView) view.findViewById(R.id.txt_plan_arrive);
            txt_plan_start = (TextView) view.findViewById(R.id.txt_plan_start);
            txt_plan_stop = (TextView) view.findViewById(R.id.txt_plan_stop);
            ll_station_frame = (LinearLayout) view.findViewById(R.id.ll_station_frame);
        }
    }

}

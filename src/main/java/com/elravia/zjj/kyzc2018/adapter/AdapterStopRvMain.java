/*
 * Feeds a RecyclerView with a train's stop list in which station rows and a position marker row (a
 * TrainPosition kept in the same StopTimeBean list) share one List. setCurrentPosition and
 * updateAdapterStop place the marker after the station named by its station1. onBindViewHolder
 * then draws each station's times, route icon and download label relative to the current stop
 * index from TrainUtil. Tapping a station's text requests change data from TrainUtil and shows it
 * in a full-screen popup whose entries open StopDataActivity; tapping the marker opens
 * LocationDetailActivity. The bound marker holder is published through static fields of
 * Main2Fragment and EticketWalletActivity and withdrawn when recycled.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.LocationDetailActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.StopDataActivity;
import com.elravia.zjj.kyzc2018.bean.StationDownloadState;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.bean.TrainPosition;
import com.elravia.zjj.kyzc2018.fragment.Main2Fragment;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class AdapterStopRvMain extends RecyclerView.Adapter {
    //数据集合
    private List<StopTimeBean> items;
    /**
     * Last marker passed to setCurrentPosition, replayed by updateAdapterStop so a new list gets
     * the marker back; a null call forgets it.
     */
    private TrainPosition trainPosition;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder exists;
     * binding and popups read it.
     */
    private Context context;
    private static final String TAG = "AdapterStopRvMain";
    /**
     * Progress dialog created on the first station tap and reused; the change-data callback
     * dismisses it.
     */
    private CustomProgressDialog dialog = null;
    //设置渐变效果
    private AlphaAnimation blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
    /**
     * 一键缓存 station当前下载状态
     */
    private List<StationDownloadState> stationAutoDownloadState;
    //记录当前站的下一站的位置
    public int nowStation = -1;
    //构造方法+初始化数据
    public AdapterStopRvMain(List<StopTimeBean> items) {
        // The caller's list is kept by reference, so the marker inserts and removals below change
        // that same list.
        this.items = items;

//        设置闪烁频率
        blinkAnimation.setDuration(400);
        // With infinite reverse repeats, the alpha runs 0.1 to 1.0 and back every 800 ms, so the
        // marker blinks for as long as the animation runs.
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        // This runs after the field initializer of sttBeans, so the database result replaces the
        // empty list.
        sttBeans = DBUtil.QueryAllStopTimeTask();
        stationAutoDownloadState = PreferenceUtils.getInstance().getStationAutoDownloadState();
    }

    /**
     * Reloads both download-state sources so labels reflect the latest cache, and reinserts the
     * remembered marker because the new list may not contain one.
     */
    public void updateAdapterStop(List<StopTimeBean> list) {
        items = list;
        stationAutoDownloadState = PreferenceUtils.getInstance().getStationAutoDownloadState();
        sttBeans = DBUtil.QueryAllStopTimeTask();
        if (trainPosition != null) {
            setCurrentPosition(trainPosition);
        }
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return TrainUtil.getCurrentStop(items);
    }

    /**
     * Returns the index of the first row whose name equals stationName exactly, with no space
     * stripping, or -1; stationName must be non-null because equals is called on it.
     */
    public int getPositionByStationName(String stationName) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (stationName.equals(items.get(i).getStationName())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Keeps at most one marker: any existing one is removed before inserting. The marker goes
     * right after the row named station1. Example: with 5 rows and station1 at index 2, the marker
     * lands at index 3. If station1 is the last row, the current stop from TrainUtil is used
     * instead. If that is also last, the marker goes before it. An empty station1 returns after
     * the removal and a refresh call.
     */
    public void setCurrentPosition(TrainPosition position) {
        // Stored before the null check, so a null position clears the memory but leaves any marker
        // already in the list.
        this.trainPosition = position;
        if (position == null || items == null) {
            notifyDataSetChanged();
            return;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TrainPosition) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            items.remove(index);
        }
        String station1 = position.getStation1();
        if (TextUtils.isEmpty(station1)) {
            notifyDataSetChanged();
            return;
        }
        // Searched after the removal, so the index counts rows without the old marker.
        int insert = -1;
        for (int i = 0; i < items.size(); i++) {
            if (station1.equals(items.get(i).getStationName())) {
                insert = i;
                break;
            }
        }
        // If no row is named station1, nothing is inserted and the list stays without a marker.
        if (insert > -1) {
            if (insert + 1 < items.size()) {
                items.add(insert + 1, position);
            } else {
                insert = TrainUtil.getCurrentStop(items);
                // A negative current stop also leaves the list without a marker.
                if (insert >= 0) {
                    if (insert + 1 < items.size()) {
                        items.add(insert + 1, position);
                    } else {
                        items.add(insert, position);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first marker row and refreshes only when one was found; with no marker the list
     * and display are left unchanged.
     */
    public void removeCurrentPosition() {
        if (items == null) {
            notifyDataSetChanged();
            return;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TrainPosition) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the marker layout and holder, and 0 a station row; onCreateViewHolder
        // relies on these two values.
        if (items.get(position) instanceof TrainPosition) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_stoptime2, null);
            return new BodyViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_stoptime, null);
            return new BodyViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // onBindViewHolder points both static fields at the last bound marker holder; recycling a
        // marker holder clears them so they no longer refer to a row off screen.
        if (holder instanceof BodyViewHolder2) {
            Main2Fragment.viewHolder = null;
            EticketWalletActivity.viewHolder = null;
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Same clearing as onViewRecycled, for a holder the RecyclerView could not recycle; the
        // default return value is kept.
        if (holder instanceof BodyViewHolder2) {
            Main2Fragment.viewHolder = null;
            EticketWalletActivity.viewHolder = null;
        }
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Combines two sources. The first preference entry with this name sets the state, and 1, 30 or
     * 50 are returned as they are. Any other value, including 0 when no entry matches, becomes 1
     * if sttBeans holds a task for the station with flag "0". Example: preference state 20 with
     * such a task gives 1, and without one it stays 20.
     */
    private int getStateByName(String stationName) {
        int state = 0;
        if (stationAutoDownloadState != null && stationAutoDownloadState.size() > 0) {
            for (StationDownloadState stationState : stationAutoDownloadState) {
                String stationNameHave = stationState.stationName;
                if (stationName.equals(stationNameHave)) {
                    state = stationState.state;
                    break;
                }
            }
        }

        if (state == 1 || state == 30 || state == 50) {
            return state;
        }

        // The loop bound is size().
        for (int i = 0; i < sttBeans.size(); i++) {
            StopTimeTaskBean bean = sttBeans.get(i);
            String stationName1 = bean.getStationName();
            if (stationName.equals(stationName1) && bean.getFlag().equals("0")) {
                state = 1;
                break;
            }
        }
        return state;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The current stop is computed over the full list, marker included, and compared with
        // position to choose icons and colors.
        int nowPosition = TrainUtil.getCurrentStop(items);
        // Rows past the end of the list are left unbound.
        if (position >= items.size()) {
            return;
        }
        StopTimeBean stopTimeBean = items.get(position);
        String stationName = null;
        String stationName2 = "";
        String stationName3 = "";
        String stationName4 = "";
        String downloadStateText = "";
        int downloadstate = -1;
        if (getItemViewType(position) == 1) {
            BodyViewHolder2 holder2 = (BodyViewHolder2) holder;

            // Both static fields always point at the marker holder bound most recently.
            Main2Fragment.viewHolder = holder2;
            EticketWalletActivity.viewHolder = holder2;
            // Type 4 marks the marker row; station rows get 1, 2 or 3 below for first, middle and
            // last.
            holder2.type = 4;
            // BodyViewHolder2.onClick reads index back to check that the row there is still the
            // marker.
            holder2.index = position;
            holder2.stationNo = items.get(position).getStationNo();
            //设置渐变动画
            holder2.iv.setAnimation(blinkAnimation);
            blinkAnimation.start();

            // The background is gray when the marker sits before the current stop index and blue
            // otherwise.
            if (position < nowPosition) {
                holder2.iv_bg.setImageResource(R.drawable.line_gray_bg);
            } else {
                holder2.iv_bg.setImageResource(R.drawable.line_blue_bg);
            }
        } else {
            // The name is shown and looked up with all spaces removed; a null name becomes empty.
            if (stopTimeBean.getStationName() == null) {
                stationName = "";
            } else {
                stationName = stopTimeBean.getStationName().replace(" ", "");
            }
            try {
                downloadstate = getStateByName(stationName);
                // Any state of 1 or more shows the downloaded label, for example 30 on a middle
                // row, but the last row never shows it.
                if (downloadstate >= 1 && position != items.size() - 1) {
                    downloadStateText = "已下载";
                }
                ((BodyViewHolder) holder).tv_recycler_5.setText(downloadStateText);
            } catch (Exception e) {
                // If the lookup throws, setText is skipped and the label keeps whatever text this
                // holder showed before.
                e.printStackTrace();
            }
//        第一站
            if (position == 0) {
                if (stopTimeBean.getStartTime() != null) {
                    stationName2 = stopTimeBean.getStartTime();
                }
                // A nonzero adjustTime shifts the time: the train date and the time string are
                // joined, passed to TimeUtil.adjustTime, and the last four characters of the
                // result are kept. If anything throws, the unshifted time stays.
                int adjustTime = stopTimeBean.getAdjustTime();
                if (adjustTime != 0) {
                    try {
                        String time = stopTimeBean.getStartTraindate() + stationName2;
                        String nowtime = TimeUtil.adjustTime(time, adjustTime);
                        stationName2 = nowtime.substring(nowtime.length() - 4, nowtime.length());
                    } catch (Exception e) {

                    }
                }
                // Inserts a colon after two characters, so "0830" becomes "08:30"; strings of two
                // characters or fewer, including empty, stay as they are.
                if (stationName2.length() > 2) {
                    stationName2 = stationName2.substring(0, 2) + ":" + stationName2.substring(2);
                }
                //站点状态
                int state = nowPosition == position ? 1 : 2;
                // The first-station icon depends only on whether this row is the current stop.
                int resId = state == 1 ? R.drawable.ic_first_r1d2 : R.drawable.ic_first_r2d2;
                Drawable drawable = context.getResources().getDrawable(resId);

                ((BodyViewHolder) holder).iv.setImageDrawable(drawable);
                ((BodyViewHolder) holder).tv.setText(stationName);
                ((BodyViewHolder) holder).tv3.setText("始发");
                ((BodyViewHolder) holder).tv4.setText(stationName2);
                ((BodyViewHolder) holder).type = 1;
            }
//                终到站
            else if (position == items.size() - 1) {
                if (stopTimeBean.getArriveTime() != null) {
                    stationName3 = stopTimeBean.getArriveTime();
                }
                // Same shift and formatting as the first row, applied to the arrival time.
                int adjustTime = stopTimeBean.getAdjustTime();
                if (adjustTime != 0) {
                    try {
                        String time = stopTimeBean.getStartTraindate() + stationName3;
                        String nowtime = TimeUtil.adjustTime(time, adjustTime);
                        stationName3 = nowtime.substring(nowtime.length() - 4, nowtime.length());
                    } catch (Exception e) {

                    }
                }
                if (stationName3.length() > 2) {
                    stationName3 = stationName3.substring(0, 2) + ":" + stationName3.substring(2);
                }
                //站点状态
                int resId = nowPosition == position ? R.drawable.ic_last_l0d2 : R.drawable.ic_last_l1d0;
                Drawable drawable = context.getResources().getDrawable(resId);

                ((BodyViewHolder) holder).iv.setImageDrawable(drawable);
                ((BodyViewHolder) holder).tv.setText(stationName);
                ((BodyViewHolder) holder).tv3.setText("终到");
                ((BodyViewHolder) holder).tv4.setText(stationName3);
                ((BodyViewHolder) holder).type = 3;

            } else {
                if (stopTimeBean.getArriveTime() == null) {
                    stationName3 = "";
                } else {
                    stationName3 = stopTimeBean.getArriveTime();
                }

                if (stopTimeBean.getStartTime() != null) {
                    stationName4 = stopTimeBean.getStartTime();
                }

                // Both times share one try, so if the arrival shift throws after the departure
                // shift succeeded, only the departure shows the shifted time.
                int adjustTime = stopTimeBean.getAdjustTime();
                if (adjustTime != 0) {
                    try {
                        String time = stopTimeBean.getStartTraindate() + stationName4;
                        String time3 = stopTimeBean.getStartTraindate() + stationName3;
                        String nowtime = TimeUtil.adjustTime(time, adjustTime);
                        stationName4 = nowtime.substring(nowtime.length() - 4, nowtime.length());
                        String nowtime3 = TimeUtil.adjustTime(time3, adjustTime);
                        stationName3 = nowtime3.substring(nowtime3.length() - 4, nowtime3.length());
                    } catch (Exception e) {

                    }
                }
                if (stationName3.length() > 2) {
                    stationName3 = stationName3.substring(0, 2) + ":" + stationName3.substring(2);
                }
                if (stationName4.length() > 2) {
                    stationName4 = stationName4.substring(0, 2) + ":" + stationName4.substring(2);
                }
                //站点状态
                int resId;
                // nowStation becomes the index after the current stop. This adapter writes it only
                // here, so it keeps its old value when the current stop is the first or last row.
                if (nowPosition == position) {
                    resId = R.drawable.ic_l2r1d2;
                    nowStation = position + 1;
                } else {
                    resId = position < nowPosition ? R.drawable.ic_l2r2d2 : R.drawable.ic_l1r1d2;
                }
                Drawable drawable = context.getResources().getDrawable(resId);
                ((BodyViewHolder) holder).iv.setImageDrawable(drawable);

                ((BodyViewHolder) holder).tv.setText(stationName);
                ((BodyViewHolder) holder).tv3.setText(stationName3);
                ((BodyViewHolder) holder).tv4.setText(stationName4);
                ((BodyViewHolder) holder).type = 2;
            }
            ((BodyViewHolder) holder).bean = items.get(position);
            ((BodyViewHolder) holder).stationNo = items.get(position).getStationNo();
        }
    }

    @Override
    public int getItemCount() {
        // Equals items.size(), which is 0 for an empty list; items must be non-null.
        return items.size() > 0 ? items.size() : 0;
    }

    /**
     * Stop-time tasks from the database. The constructor and updateAdapterStop replace this list,
     * and getStateByName reads it.
     */
    private List<StopTimeTaskBean> sttBeans = new ArrayList<>();

    /**
     * Builds a full-screen focusable popup and asks TrainUtil for the change data of stationNo.
     * The popup is shown, and the progress dialog dismissed, only inside the reply callback.
     */
    private void showPopup(View view, final String stationNo, int type) {

        final PopupWindow popupWindow;
        final View v = LayoutInflater.from(context).inflate(R.layout.popup_stop, null);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(v, w, h, true);

        TextView title = (TextView) v.findViewById(R.id.tv_title);
        TextView sign = (TextView) v.findViewById(R.id.tv_sign);
        final ListView lv = (ListView) v.findViewById(R.id.lv);
        final ImageView iv = (ImageView) v.findViewById(R.id.iv_close);
        TrainUtil.getChangeCount(context, type, stationNo, new TrainUtil.Callback() {
            @Override
            public void getData(RpcResponse rpcResponse, Map<String, Object> changeCount) {
                String sign = "";
                // content is reset on every reply so entries from an earlier popup don't carry
                // over. Inside this callback, sign is the title string, which shadows the
                // TextView.
                content = new ArrayList<>();
                if (changeCount.size() > 0) {
                    if (changeCount.get("title") == null) {
                        sign = "";
                    } else {
                        sign = changeCount.get("title").toString();
                    }
                    // content is replaced only by a non-empty list, so an empty reply shows no
                    // entries.
                    List<String> changeContent = (List<String>) changeCount.get("content");
                    if (changeContent != null && changeContent.size() > 0) {
                        content = changeContent;
                    }
                }
                ArrayAdapter stringArrayAdapter = new ArrayAdapter<String>(context, R.layout.i_popup_lv_stop, content);
                lv.setAdapter(stringArrayAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, StopDataActivity.class);
                        intent.putExtra("stationno", stationNo);
                        // An empty entry, or one of two characters or fewer, shows a toast. A
                        // longer entry passes its first two characters as coachno, so "05abc"
                        // gives "05". The popup closes either way.
                        if (TextUtils.isEmpty(content.get(position)) || content.get(position).length() <= 2) {
                            ToastUtils.showToast(context, "获取车厢异常" + content.get(position));
                        } else {
                            intent.putExtra("coachno", content.get(position).substring(0, 2));
                            context.startActivity(intent);
                        }

                        popupWindow.dismiss();
                    }
                });
                title.setText("" + sign);
                if (dialog != null) {
                    dialog.dismiss();
                }
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        // type comes from the tapped row: 1 (first) and 3 (last) show a label, 2 hides it, and any
        // other value leaves the layout's default.
        switch (type) {
            case 1:
                sign.setVisibility(View.VISIBLE);
                sign.setText("始发站");
                break;
            case 2:
                sign.setVisibility(View.GONE);
                break;
            case 3:
                sign.setVisibility(View.VISIBLE);
                sign.setText("终到站");
                break;
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_transparent_1));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Entries of the latest reply; the item click listener reads this field at click time.
     */
    List<String> content = new ArrayList<>();

    //        正常
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recycler_2)
        TextView tv;
        @BindView(R.id.tv_recycler_3)
        TextView tv3;
        @BindView(R.id.tv_recycler_4)
        TextView tv4;
        @BindView(R.id.tv_recycler_5)
        TextView tv_recycler_5;
        @BindView(R.id.iv_recycler_2)
        ImageView iv;
        /**
         * bean, stationNo and type are set in onBindViewHolder and read by onClick; type is 1, 2
         * or 3 for the first, middle or last station.
         */
        StopTimeBean bean;
        String stationNo;
        int type;

        /**
         * ButterKnife.bind fills the annotated fields and attaches the click listeners, and it
         * throws if the layout lacks a bound id.
         */
        public BodyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_recycler_2, R.id.tv_recycler_3, R.id.tv_recycler_4, R.id.tv_recycler_5, R.id.iv_recycler_2})
        public void onClick(View view) {
            // Taps on the icon are ignored; only the four text views open the popup.
            if (view.getId() == R.id.iv_recycler_2) return;
            if (bean != null) {
                String stationname = bean.getStationName() == null ? null : bean.getStationName().toString().replace(" ", "");
                // A null station number becomes empty, and spaces are stripped before the request.
                String stationno = bean.getStationNo() == null ? "" : bean.getStationNo().toString().replace(" ", "");
                // The dialog is created on the first tap and reused afterwards.
                if (dialog == null) {
                    dialog = CustomProgressDialog.createDialog(context).setMessage("正在查询...");
                }
                dialog.show();
                showPopup(view, stationno, type);
            }

        }
    }


    //动画显示
    public class BodyViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recycler_2)
        public ImageView iv;
        int index;
        String stationNo;
        int type;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public BodyViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_recycler_2, R.id.v_all})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_recycler_2:
                    break;
            }
            // index is the position at bind time; if the list has changed since, the row there may
            // not be the marker, and the tap is then ignored.
            StopTimeBean stopTimeBean = items.get(index);
            if (stopTimeBean == null || !(stopTimeBean instanceof TrainPosition)) {
                return;
            }
            context.startActivity(new Intent(context, LocationDetailActivity.class));
        }
    }
}

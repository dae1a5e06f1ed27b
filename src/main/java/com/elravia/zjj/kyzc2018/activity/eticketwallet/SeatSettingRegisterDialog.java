/*
 * Shows a dialog that records a passenger against one seat for a segment of the train's stops.
 * Both spinners list the stops loaded from DBUtil through one shared adapter. Whenever either
 * selection changes, the stored check record for this coach, seat and segment is queried, and its
 * gm number and note text are shown or hidden. Three action buttons call register with different
 * flags, which saves a SeatCheckBean, may update the seat-area table, notifies the listener and
 * EventBus, then closes the dialog. The change button only notifies the listener.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.NoteActivity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeatSettingRegisterDialog extends Dialog {

    AppCompatSpinner spOrigin;
    AppCompatSpinner spDestination;
    Button btnRegister;
    Button btnFocus;
    Button btnTicket;
    Button btnChange;
    TextView tv_gm;
    TextView gm_title;
    TextView tv_note;
    TextView note_title;
    TextView tv_note_info;
    TextView tv_seat_manager;
    TextView et_idno;
    TextView et_name;

    /**
     * Replaced by the database result in initData. Index 0 supplies the train number and start
     * date used in register.
     */
    private List<StopTimeBean> stations = new ArrayList<>();
    private StationsAdapter adapter;
    /**
     * Spinner positions, both 0 until a listener fires, so register refuses to save until the
     * arrival position is past the boarding one.
     */
    private int boardStationNum;
    private int arriveStationNum;
    /**
     * Station numbers of the current selections. They stay null until the matching spinner reports
     * a selection and are passed to the queries as they are.
     */
    private String boardStationNo;
    private String arriveStationNo;
    private SeatBean seatBean;
    private Context mContext;
    public ToGoRegisterListener toGoRegisterListener;
    /**
     * Static, so every dialog instance shares it and each constructor overwrites it. The static
     * StationsAdapter reaches the inflater only through this field.
     */
    private static LayoutInflater layoutInflater;
    private User user;
    private boolean isGDC;
    /**
     * Only type 1 also writes the seat-area row in register. Any other page type skips that write.
     */
    private int type = 1;//1-默认登记


    public SeatSettingRegisterDialog(Context context, SeatBean seatBean, int pageType) {
        super(context, R.style.ToGoRegisterDialog);
        this.mContext = context;
        this.seatBean = seatBean;
        layoutInflater = LayoutInflater.from(mContext);
        this.type = pageType;//1-默认登记
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind looks the views up. initData then
        // fills the adapter and stations that initEvent and initView read.
        setContentView(R.layout.dialog_to_go_register_layout);
        ButterKnife.bind(this);//绑定控件
        //初始化数据
        initData();
        initEvent();
        initView();
    }

    private void initView() {
        // getSelectedItem may return null when nothing is selected yet, in which case start or end
        // is passed to the query as null.
        StopTimeBean boardTime = (StopTimeBean) spOrigin.getSelectedItem();
        StopTimeBean arriveTime = (StopTimeBean) spDestination.getSelectedItem();
        String start = boardTime == null ? null : boardTime.getStationNo();//发站
        String end = arriveTime == null ? null : arriveTime.getStationNo();//到站
        SeatCheckBean seatNumberCheck = getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), start, end);
        // When no record matches, the gm and note views keep whatever visibility they already had.
        if (seatNumberCheck != null) {
            String gmNo = seatNumberCheck.getGmNo();
            String noteInfo = seatNumberCheck.getNoteInfo();
            if (!TextUtils.isEmpty(gmNo)) {
                //有
                tv_gm.setText(gmNo);
                tv_gm.setVisibility(View.VISIBLE);
                gm_title.setVisibility(View.VISIBLE);
            } else {
                //无
                tv_gm.setVisibility(View.GONE);
                gm_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(noteInfo)) {
                //有
                tv_note_info.setText(noteInfo);
                tv_note_info.setVisibility(View.VISIBLE);
                note_title.setVisibility(View.VISIBLE);
            } else {
                //无
                tv_note_info.setVisibility(View.GONE);
                note_title.setVisibility(View.GONE);
            }
        }
        tv_seat_manager.setVisibility(View.GONE);
        tv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole seat to NoteActivity under the "note_seat" key, which needs
                // SeatBean to be Serializable, then closes this dialog.
                Intent intent = new Intent(mContext, NoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note_seat", seatBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    private void initData() {
        stations.clear();
        stations = DBUtil.queryAllStopTimes();
        Log.i("stations_", "" + stations.size());
        // Both spinners share one adapter, so they offer the same stops in the same order, and a
        // position in either is an index into stations.
        adapter = new StationsAdapter();
        adapter.setData(stations);
        spOrigin.setAdapter(adapter);
        spDestination.setAdapter(adapter);
        Log.i("adapter ", "");
        user = SharedPCache.getInstance().readLoginUser_init();
        // isGDC is false when no user is logged in. It selects seat type "M" instead of "3" in
        // register.
        isGDC = user != null && TrainUtil.isGDC(user.getTrainCode());
    }

    private void initEvent() {
        spOrigin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                boardStationNum = i;
                // adapter.getItem returns null on an empty list, so this line needs stations to
                // have entries.
                boardStationNo = ((StopTimeBean) adapter.getItem(i)).getStationNo();
                // Re-queries with the new boarding station and the current arrival station. The
                // arrival station is still null if the destination spinner has not yet reported a
                // selection.
                SeatCheckBean seatNumberCheck = getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), boardStationNo, arriveStationNo);
                if (seatNumberCheck != null) {
                    String gmNo = seatNumberCheck.getGmNo();
                    String noteInfo = seatNumberCheck.getNoteInfo();
                    if (!TextUtils.isEmpty(gmNo)) {
                        //有
                        tv_gm.setText(gmNo);
                        tv_gm.setVisibility(View.VISIBLE);
                        gm_title.setVisibility(View.VISIBLE);
                    } else {
                        //无
                        tv_gm.setVisibility(View.GONE);
                        gm_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(noteInfo)) {
                        //有
                        tv_note_info.setText(noteInfo);
                        tv_note_info.setVisibility(View.VISIBLE);
                        note_title.setVisibility(View.VISIBLE);
                    } else {
                        //无
                        tv_note_info.setVisibility(View.GONE);
                        note_title.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Preselects the second stop as the destination when at least two stops exist. This call
        // comes before the destination listener is attached.
        if (stations.size() > 1) {
            spDestination.setSelection(1);
        }
        spDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                arriveStationNum = i;
                arriveStationNo = ((StopTimeBean) adapter.getItem(i)).getStationNo();
                Log.i("num_station", "onItemSelected: " + i + " " + arriveStationNo);
                SeatCheckBean seatNumberCheck = getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), boardStationNo, arriveStationNo);
                if (seatNumberCheck != null) {
                    String gmNo = seatNumberCheck.getGmNo();
                    String noteInfo = seatNumberCheck.getNoteInfo();
                    if (!TextUtils.isEmpty(gmNo)) {
                        //有
                        tv_gm.setText(gmNo);
                        tv_gm.setVisibility(View.VISIBLE);
                        gm_title.setVisibility(View.VISIBLE);
                    } else {
                        //无
                        tv_gm.setVisibility(View.GONE);
                        gm_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(noteInfo)) {
                        //有
                        tv_note_info.setText(noteInfo);
                        tv_note_info.setVisibility(View.VISIBLE);
                        note_title.setVisibility(View.VISIBLE);
                    } else {
                        //无
                        tv_note_info.setVisibility(View.GONE);
                        note_title.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toGoRegisterListener != null) {
                    // Passes a null record with isChange true and saves nothing, leaving the
                    // listener to handle the change.
                    toGoRegisterListener.onRegister(null, true);
                }
                dismiss();
            }
        });
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three buttons differ only in the value stored as flag1: focus passes "2",
                // ticket "3" and register "1". All three pass isChange as false.
                register("2", false);
            }
        });
        btnTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register("3", false);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register("1", false);
            }
        });
    }

    public void setToGoRegisterListener(ToGoRegisterListener toGoRegisterListener) {
        this.toGoRegisterListener = toGoRegisterListener;
    }

    /**
     * Example: boarding at position 2 and arriving at 5 passes the check. Positions 3 and 3, or 4
     * and 1, only show a toast saying the arrival must come after the departure, and the dialog
     * stays open.
     */
    private void register(String flag, boolean isChange) {
        if (boardStationNum < arriveStationNum) {
            // Looks up by seatBean's own station rather than the selected ones. When a record
            // exists, the first match is updated in place instead of a new object being built.
            List<SeatCheckBean> seatNumberChecks = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());
            SeatCheckBean seatNumberCheck = null;
            if (seatNumberChecks != null && seatNumberChecks.size() > 0) {
                seatNumberCheck = seatNumberChecks.get(0);
            }
            if (seatNumberCheck == null)
                seatNumberCheck = new SeatCheckBean();
            // stations.get(0) cannot be out of range here: this branch needs arriveStationNum >
            // boardStationNum >= 0, so the list holds at least two stops.
            seatNumberCheck.setTrainNo(stations.get(0).getTrainNo());
            seatNumberCheck.setTrainDate(stations.get(0).getStartTraindate());
            seatNumberCheck.setBoardStation(boardStationNo);//上车站
            seatNumberCheck.setArriveStation(arriveStationNo);//下车站
            seatNumberCheck.setCoachNo(seatBean.getCoachno());
            seatNumberCheck.setSeatNo(seatBean.getSeatNo());
            // The name and id number are taken exactly as typed, including empty strings.
            seatNumberCheck.setPsgName(et_name.getText().toString());
            seatNumberCheck.setPsgIdno(et_idno.getText().toString());
            if (isGDC) {
                seatNumberCheck.setSeatType("M");
            } else {
                seatNumberCheck.setSeatType("3");//默认二等坐
            }
            seatNumberCheck.setTicketType("1");//默认成人票
            seatNumberCheck.setFlag1(flag);//登记类型
            seatNumberCheck.setFlag2("");
            if (user != null) {
                // The sign dept is the user's kyd code followed directly by the user name, with no
                // separator. It stays unset when there is no user.
                seatNumberCheck.setPsgSigndept(user.getKydCode() + user.getUserNanme());
            }
            seatNumberCheck.setPsgValidedate(TimeUtil.getCurrentTime4());
            DBUtil.saveSeatCheck(seatNumberCheck);

            SeatAreaBean seatAreaBean = new SeatAreaBean();
            // Copies the segment, seat and train data into a new seat-area row. The limit station
            // is set to the arrival station.
            if (type == 1) {//默认登记
                seatAreaBean.setBoardStation(boardStationNo);//上车站
                seatAreaBean.setArriveStation(arriveStationNo);//下车站
                seatAreaBean.setLimitStation(arriveStationNo);//限制到站
                seatAreaBean.setCoachNo(seatBean.getCoachno());
                seatAreaBean.setSeatNo(seatBean.getSeatNo());
                if (isGDC) {
                    seatAreaBean.setSeatType("M");
                } else {
                    seatAreaBean.setSeatType("3");//默认二等坐
                }
                seatAreaBean.setTicketType("1");//默认成人票
                seatAreaBean.setTrainNo(stations.get(0).getTrainNo());
                seatAreaBean.setStartTraindate(stations.get(0).getStartTraindate());
                if (seatNumberCheck != null) {
                    // The gm number and note come from the saved record, whose own gm and note
                    // were never overwritten above. A reused record therefore carries its earlier
                    // values into this row.
                    seatAreaBean.setGmNo(seatNumberCheck.getGmNo());
                    seatAreaBean.setNoteInfo(seatNumberCheck.getNoteInfo());
                }
                List<SeatAreaBean> updateList = new ArrayList<>();
                updateList.add(seatAreaBean);//添加码表对象
                DBUtil.saveupdateSeatAreaLists1(updateList);//更新码表
            }
            if (toGoRegisterListener != null) {
                // Every button that calls register passes false here, so the listener receives the
                // saved record with false.
                toGoRegisterListener.onRegister(seatNumberCheck, isChange);
            }
            // Posts event code 100 with "1" to subscribers after the database writes and before
            // the dialog closes.
            EventBus.getDefault().post(new MessageEvent(100, "1"));
            dismiss();
        } else {
            Toast.makeText(mContext, "到站要晚于发站", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first record matching coach, seat and segment, or null when the query yields
     * null or nothing. Any further matches are ignored.
     */
    public SeatCheckBean getSeatDiningCheck(String coachNo, String seatNo, String boardStation, String arriveStation) {
        List<SeatCheckBean> seatDiningChecks = DBUtil.querySeatChecksBean(
                coachNo, seatNo, boardStation, arriveStation);
        if (seatDiningChecks != null && seatDiningChecks.size() > 0) {
            return seatDiningChecks.get(0);
        }
        return null;
    }

    public interface ToGoRegisterListener {
        /**
         * The second argument carries isChange: it is true only from the change button, which
         * passes a null record.
         */
        void onRegister(SeatCheckBean seatNumberCheck, boolean type);
    }

    /**
     * setData must run before the spinner asks for items, because getCount, getItem and getView
     * read the list without a null check.
     */
    static
    class StationsAdapter extends BaseAdapter {
        private List<StopTimeBean> stopTimeBeanList;

        public void setData(List<StopTimeBean> stopTimeBeanList) {
            this.stopTimeBeanList = stopTimeBeanList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (stopTimeBeanList.size() > 0) {
                return stopTimeBeanList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // Returns null on an empty list instead of throwing. When the list has entries, an
            // out-of-range index still throws from List.get.
            if (stopTimeBeanList.size() > 0) {
                return stopTimeBeanList.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            StationsHolder holder;
            // A new row is inflated and its holder stored as the tag only when no old view is
            // passed in. Otherwise the holder is read back from the recycled view.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_stations_layout, null);
                holder = new StationsHolder();
                view.setTag(holder);
                holder.tvStation = (TextView) view.findViewById(R.id.tv_station);
            } else {
                holder = (StationsHolder) view.getTag();
            }
            // Each row shows only the station name. The rest of the stop's data is reached through
            // getItem.
            holder.tvStation.setText(stopTimeBeanList.get(i).getStationName());
            return view;
        }

        static class StationsHolder {
            TextView tvStation;
        }
    }
}

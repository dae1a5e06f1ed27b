/*
 * Shows a registration dialog for one seat. The user picks a boarding stop and an arriving stop
 * from the train's stop list, sees any gm number and note already recorded for that span, and
 * registers the seat with one of three flags. onCreate loads the stops into a single adapter that
 * backs both spinners, wires the spinner and button listeners, and then fills the info rows from
 * the current selection. Spinner callbacks store the chosen positions and station numbers in
 * fields, and register reads those fields to save a SeatAreaDiningBean and fill a SeatCheckBean.
 * Results go out through the optional ToGoRegisterListener and an EventBus MessageEvent before the
 * dialog closes.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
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

public class ToGoRegisterDialog extends Dialog {

    @BindView(R.id.sp_origin)
    AppCompatSpinner spOrigin;
    @BindView(R.id.sp_destination)
    AppCompatSpinner spDestination;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_focus)
    Button btnFocus;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_ticket)
    Button btnTicket;
    @BindView(R.id.tv_gm)
    TextView tv_gm;
    @BindView(R.id.gm_title)
    TextView gm_title;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.note_title)
    TextView note_title;
    @BindView(R.id.tv_note_info)
    TextView tv_note_info;
    @BindView(R.id.tv_seat_manager)
    TextView tv_seat_manager;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idno)
    EditText et_idno;
    /**
     * Seat the dialog was opened for; it supplies the coach and seat numbers to every query and to
     * both saved records.
     */
    private SeatBean seatBean;

    /**
     * Spinner position of the boarding stop; register compares it with arriveStationNum, so both
     * must index the same stations list.
     */
    private int boardStationNum;
    /**
     * Station number of the boarding stop, null until the origin spinner's listener first runs.
     */
    private String boardStationNo;

    private int arriveStationNum;
    private String arriveStationNo;

    /**
     * Static so the static StationsAdapter can inflate rows; each new dialog replaces it with an
     * inflater built from its own context, so a dialog must exist before any adapter row is drawn.
     */
    private static LayoutInflater layoutInflater;

    // 全部停站信息
    private List<StopTimeBean> stations = new ArrayList<>();

    /**
     * One adapter instance backs both spinners, so a position means the same stop in each.
     */
    private StationsAdapter adapter;

    private Context mContext;

    public ToGoRegisterDialog(Context context, SeatBean seatBean) {
        super(context, R.style.ToGoRegisterDialog);
        this.mContext = context;
        this.seatBean = seatBean;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_go_register_layout);
        ButterKnife.bind(this);
        // Order matters: initData must set the adapter before initEvent calls setSelection on the
        // destination spinner, and initView reads the selected items, which exist only once the
        // adapter is set.
        initData();
        initEvent();
        initView();
    }

    /**
     * Fills the gm and note rows from the first check record for the spinners' current stops, and
     * wires the two links that open other screens.
     */
    private void initView(){
        StopTimeBean stopTimeBeanFrom =  (StopTimeBean)spOrigin.getSelectedItem();
        StopTimeBean stopTimeBeanTo =  (StopTimeBean)spDestination.getSelectedItem();
        String fromStation = stopTimeBeanFrom == null ? null : stopTimeBeanFrom.getStationNo();
        String toStation = stopTimeBeanTo == null ? null : stopTimeBeanTo.getStationNo();
        // Either station may be null if a spinner has no selection; the query receives them
        // unchanged.
        SeatCheckBean seatCheckBean = getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), fromStation,toStation);
        // With no matching record, the rows keep whatever visibility the layout gave them.
        if (seatCheckBean !=null){
            String gmNo = seatCheckBean.getGmNo();
            String noteNo =seatCheckBean.getNoteInfo();
            if (!TextUtils.isEmpty(gmNo)){
                tv_gm.setText(gmNo);
                tv_gm.setVisibility(View.VISIBLE);
                gm_title.setVisibility(View.VISIBLE);
            }else {
                tv_gm.setVisibility(View.GONE);
                gm_title.setVisibility(View.GONE);
            }
            // A note stored as the literal text "null" is treated as empty and hidden.
            if (!TextUtils.isEmpty(noteNo)&&!noteNo.equals("null")){
                tv_note_info.setText(noteNo);
                tv_note_info.setVisibility(View.VISIBLE);
                note_title.setVisibility(View.VISIBLE);
            }else {
                tv_note_info.setVisibility(View.GONE);
                note_title.setVisibility(View.GONE);
            }
        }
        // The seat-manager link appears only when the seat has a ticket type.
        if (seatBean.getTicketType()==null){
            tv_seat_manager.setVisibility(View.GONE);
        }else{
            tv_seat_manager.setVisibility(View.VISIBLE);
        }

        tv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoteActivity.class);
                Bundle bundle = new Bundle();
                // NoteActivity receives the whole seat as a Serializable under the key
                // "note_seat".
                bundle.putSerializable("note_seat", seatBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        tv_seat_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SeatDetailActivity.class);
                // SeatDetailActivity gets sell type 0, plus the seat's station, coach and seat
                // numbers as separate extras.
                intent.putExtra("sellType",0);
                intent.putExtra("station",seatBean.getStation());
                intent.putExtra("coachno",seatBean.getCoachno());
                intent.putExtra("seatno",seatBean.getSeatNo());
                mContext.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Replaces stations with every stop time from the database; the result must be non-null
     * because its size is read straight away.
     */
    private void initData() {
        stations.clear();
        stations = DBUtil.queryAllStopTimes();
        Log.i("stations_", "" + stations.size());
        adapter = new StationsAdapter();
        adapter.setData(stations);
        spOrigin.setAdapter(adapter);
        spDestination.setAdapter(adapter);
        Log.i("adapter ", "");
        // isGDC is false whenever no login user is cached; it decides whether register writes seat
        // type "M" or "3".
        user = SharedPCache.getInstance().readLoginUser_init();
        isGDC = user != null && TrainUtil.isGDC(user.getTrainCode());
    }

    private void initEvent() {
        spOrigin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is kept for the order check in register and the station number for
                // queries; both stay at their defaults until a selection is reported.
                boardStationNum = position;
                StopTimeBean boardStation = (StopTimeBean) adapter.getItem(position);
                boardStationNo = boardStation.getStationNo();
                // Uses the current arriveStationNo, which is still null if the destination
                // listener has not run yet.
                SeatCheckBean seatCheckBean = getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), boardStationNo,arriveStationNo);
                if (seatCheckBean != null){
                    String gmNo = seatCheckBean.getGmNo();
                    String noteNo =seatCheckBean.getNoteInfo();
                    if (!TextUtils.isEmpty(gmNo)){
                        tv_gm.setText(gmNo);
                        tv_gm.setVisibility(View.VISIBLE);
                        gm_title.setVisibility(View.VISIBLE);
                    }else {
                        tv_gm.setVisibility(View.GONE);
                        gm_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(noteNo)&&!noteNo.equals("null")){
                        tv_note_info.setText(noteNo);
                        tv_note_info.setVisibility(View.VISIBLE);
                        note_title.setVisibility(View.VISIBLE);
                    }else {
                        tv_note_info.setVisibility(View.GONE);
                        note_title.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Preselects the second stop so the default span, positions 0 to 1, passes register's
        // order check; with one stop or none, both positions stay 0 and registering shows the
        // error toast.
        if (stations.size()>1){
            spDestination.setSelection(1);
        }
        spDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arriveStationNum = position;
                StopTimeBean arriveStation = (StopTimeBean) adapter.getItem(position);
                // Same refresh as the origin listener, but with this spinner's new stop as the
                // arrival.
                arriveStationNo = arriveStation.getStationNo();
                Log.i("num_station", "onItemSelected: "+position+" "+arriveStationNo);
                SeatCheckBean seatCheckBean =getSeatDiningCheck(seatBean.getCoachno(), seatBean.getSeatNo(), boardStationNo,arriveStationNo);
                if (seatCheckBean != null){
                    String gmNo = seatCheckBean.getGmNo();
                    String noteNo =seatCheckBean.getNoteInfo();
                    if (!TextUtils.isEmpty(gmNo)){
                        tv_gm.setText(gmNo);
                        tv_gm.setVisibility(View.VISIBLE);
                        gm_title.setVisibility(View.VISIBLE);
                    }else {
                        tv_gm.setVisibility(View.GONE);
                        gm_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(noteNo)&&!noteNo.equals("null")){
                        tv_note_info.setText(noteNo);
                        tv_note_info.setVisibility(View.VISIBLE);
                        note_title.setVisibility(View.VISIBLE);
                    }else {
                        tv_note_info.setVisibility(View.GONE);
                        note_title.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The change button hands the listener a null bean with isChange true and closes without
        // touching the database.
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toGoRegisterListener != null) {
                    toGoRegisterListener.onRegister(null,true);
                }
                dismiss();
            }
        });
        // The three register buttons differ only in the flag stored in flag1: focus "2", ticket
        // "3", register "1".
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register("2",false);
            }
        });
        btnTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register("3",false);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register("1",false);
            }
        });
    }

    /**
     * Receives the saved bean, or a null bean with isChange true when the change button is
     * pressed.
     */
    public interface ToGoRegisterListener {
        void onRegister(SeatAreaDiningBean bean,boolean isChange);
    }

    public ToGoRegisterListener toGoRegisterListener;
    private User user;
    private boolean isGDC;
    public void setToGoRegisterListener(ToGoRegisterListener listener) {
        toGoRegisterListener = listener;
    }


    /**
     * Saves a SeatAreaDiningBean for the chosen span and fills a SeatCheckBean from the form, both
     * stamped with the train number and start date of the first stop. Example: with stops A, B, C,
     * origin A (0) and destination C (2) register because 0 < 2, while origin C (2) and
     * destination B (1) only show the toast.
     */
    private void register(String flag,boolean isChange) {
        if (boardStationNum < arriveStationNum) {
                // Reuses the first existing check for this seat and span so that its other fields
                // carry over; otherwise a new check is created below.
                List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatChecksBean(seatBean.getCoachno(), seatBean.getSeatNo(), boardStationNo,arriveStationNo);
                SeatCheckBean check = null;
                if (seatCheckBeans != null && seatCheckBeans.size() >0)
                    check = seatCheckBeans.get(0);

                SeatAreaDiningBean bean = new SeatAreaDiningBean();
                bean.setBoardStation(boardStationNo);
                bean.setArriveStation(arriveStationNo);
                bean.setCoachNo(seatBean.getCoachno());
                bean.setSeatNo(seatBean.getSeatNo());
                // The limit station is always the arrival station.
                bean.setLimitStation(arriveStationNo);
                if (isGDC) {
                    bean.setSeatType("M");
                } else {
                    bean.setSeatType("3");
                }
                bean.setTicketType("1");
                // stations is non-empty here, because arriveStationNum being above boardStationNum
                // means a position of 1 or later was selected.
                bean.setTrainNo(stations.get(0).getTrainNo());
                bean.setStartTraindate(stations.get(0).getStartTraindate());
                DBUtil.saveSeatAreaDiningBean(bean);

                if (check == null)
                    check = new SeatCheckBean();
                check.setTrainNo(stations.get(0).getTrainNo());
                check.setTrainDate(stations.get(0).getStartTraindate());
                check.setBoardStation(boardStationNo);
                check.setArriveStation(arriveStationNo);
                check.setCoachNo(seatBean.getCoachno());
                check.setSeatNo(seatBean.getSeatNo());
                // The gm number is copied from the freshly built bean, not kept from the old
                // check.
                check.setGmNo(bean.getGmNo());
                if (isGDC) {
                    check.setSeatType("M");
                } else {
                    check.setSeatType("3");
                }
                check.setTicketType("1");
                check.setFlag1(flag);
                check.setPsgIdno(et_idno.getText().toString());
                check.setPsgName(et_name.getText().toString());
                if (user != null)
                    check.setPsgSigndept(user.getKydCode() + user.getUserNanme());
                check.setPsgValidedate(TimeUtil.getCurrentTime4());
                DBUtil.deleteSeatCheck(check);

                if (toGoRegisterListener != null) {
                    toGoRegisterListener.onRegister(bean,isChange);
                }
                // Subscribers receive code 100 with "1" only on this success path; a failed order
                // check posts nothing.
                EventBus.getDefault().post(new MessageEvent(100,"1"));
                dismiss();
        } else {
            // Equal positions also land here, since arrival must come strictly after departure.
            Toast.makeText(mContext, "到站要晚于发站", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取座位报到信息，没有时返回null
     */
    public SeatCheckBean getSeatDiningCheck(String coach,String seatNo,String boardStation,String arriveStation) {
        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatChecksBean(coach, seatNo, boardStation,arriveStation);
        // When several records match, only the first is used, the same choice register makes.
        if (seatCheckBeans !=null && seatCheckBeans.size()>0) {
            return seatCheckBeans.get(0);
        }
        return null;
    }

    /**
     * Adapter over the stop list shared by both spinners; each row shows the stop's station name.
     */
    static class StationsAdapter extends BaseAdapter {
        private List<StopTimeBean> stopTimeBeanList;

        /**
         * Keeps a reference to the caller's list rather than a copy, then asks attached views to
         * redraw.
         */
        public void setData(List<StopTimeBean> stopTimeBeans){
            stopTimeBeanList=stopTimeBeans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns the list size; setData must have been called first.
            return stopTimeBeanList.size()>0?stopTimeBeanList.size(): 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when the list is empty; otherwise returns the stop at that position.
            return stopTimeBeanList.size()>0?stopTimeBeanList.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StationsHolder holder;
            // A row is inflated only when no recycled view is offered, and a holder is stored in
            // its tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_stations_layout, null);
                holder = new StationsHolder();
                convertView.setTag(holder);
                holder.tvStation = convertView.findViewById(R.id.tv_station);
            } else {
                holder = (StationsHolder) convertView.getTag();
            }
            holder.tvStation.setText(stopTimeBeanList.get(position).getStationName());
            return convertView;
        }

        static class StationsHolder {
            TextView tvStation;
        }
    }
}

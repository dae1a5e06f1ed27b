/*
 * Edits the remarks on one seat record passed in the intent extra "note_seat" as a SeatBean: a
 * number field, a dining choice shown only for one seat type, a note and a companion field.
 * onCreate builds the progress dialog, reads the bean, then wires the views; the save button shows
 * the dialog and runs saveData. saveData turns the fields into a SeatCheckBean and passes it to
 * DBUtil.deleteSeatCheck. When the seat state is "8" it updates the stored record, and otherwise
 * it builds a new one from the logged-in user. It then posts MessageEvent(200, "200") on the
 * default EventBus, dismisses the dialog and closes the screen.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.model.User;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteActivity extends AppCompatActivity implements View.OnClickListener {

    private Spinner mSpDining;
    private EditText edtGm;
    private Button mBtnSave;
    private ImageView imgBack;
    private SeatBean mSeatBean;
    private TextView tvDining;
    private TextView tvGM;
    /**
     * Meal choice from the spinner: 1 or 2 for positions 1 and 2, and 0 for any other position. It
     * is written into the saved record.
     */
    private int diningType;
    private EditText edtNoteInfo;// 备注信息
    private EditText etTogetherInfo;// 同行信息
    private TextView tvTogether;
    /**
     * True only when the seat type is _SEAT9, the case where the dining row is shown. It limits
     * the "no meal chosen" toast to that case.
     */
    private boolean diningflag = false;
    /**
     * Created once in onCreate, shown on save and dismissed at the end of saveData.
     */
    private CustomProgressDialog dialog =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        // The dialog is built from this activity. Touches outside it do not cancel it,
        // so tapping away cannot dismiss it during a save.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this)
                    .setMessage("正在保存...");
            dialog.setCanceledOnTouchOutside(false);
        }
        // initIntent must run before initUI, which reads mSeatBean to choose labels and visible
        // rows.
        initIntent();
        initUI();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // mSeatBean stays null when there is no intent or no "note_seat" extra, and initUI then
        // closes the screen.
        if(intent != null){
            mSeatBean = (SeatBean) intent.getSerializableExtra("note_seat");
        }
    }

    /**
     * 初始化界面控件
     */
    private void initUI() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvGM = (TextView) findViewById(R.id.tv_gm);
        edtGm = (EditText) findViewById(R.id.edt_gm);
        tvDining = (TextView) findViewById(R.id.tv_dining);
        mSpDining = (Spinner) findViewById(R.id.sp_dining);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        edtNoteInfo = (EditText) findViewById(R.id.edt_note_info);
        etTogetherInfo = (EditText) findViewById(R.id.edt_together_info);
        tvTogether = (TextView) findViewById(R.id.tv_together);

        imgBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        if(mSeatBean!=null){
            // A ticket type of "孩" labels the companion field as the parent; any other value, null
            // included, labels it as the child.
            if(TextUtils.equals(mSeatBean.getTicketType(),"孩")){
                tvTogether.setText("同行家长");
            }else{
                tvTogether.setText("同行儿童");
            }
        }

        if(mSeatBean!=null){
            if(TextUtils.equals(mSeatBean.getSeatType(), StaticCode.SeatType._SEAT9.getCodeId())){
                diningflag = true;
                tvDining.setVisibility(View.VISIBLE);
                mSpDining.setVisibility(View.VISIBLE);
            }else{
                diningflag = false;
                tvDining.setVisibility(View.GONE);
                mSpDining.setVisibility(View.GONE);
            }
            // The number row is shown for any non-null ticket type and hidden only when the ticket
            // type is null.
            if(mSeatBean.getTicketType() != null){
                tvGM.setVisibility(View.VISIBLE);
                edtGm.setVisibility(View.VISIBLE);
            }else{
                tvGM.setVisibility(View.GONE);
                edtGm.setVisibility(View.GONE);
            }
        }else{
            // saveData reads mSeatBean, so without it the screen shows an error toast and closes.
            Toast.makeText(this, "数据有误，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }

        mSpDining.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions map straight to meal ids: 1 gives 1, 2 gives 2 and anything else gives
                // 0. The 0 toast appears only when the dining row is visible.
                if(i == 1){
                    diningType = 1;
                    Toast.makeText(NoteActivity.this, "选择套餐一", Toast.LENGTH_SHORT).show();
                }else if(i==2){
                    diningType = 2;
                    Toast.makeText(NoteActivity.this, "选择套餐二", Toast.LENGTH_SHORT).show();
                }else{
                    diningType = 0;
                    if(diningflag){
                        Toast.makeText(NoteActivity.this, "未选择套餐", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * 处理点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                try {
                    // Any exception from showing the dialog is swallowed so that saveData still
                    // runs.
                    if (dialog != null){
                        dialog.show();
                    }
                }catch(Exception ex) {

                }
                // saveData runs on this thread and finishes the activity itself.
                saveData();
                break;
            default:break;
        }
    }

    /**
     * 保存备注信息
     */
    private void saveData(){
        String gmNo = edtGm.getText().toString().trim();
        if(TextUtils.isEmpty(gmNo)){
            gmNo = "";
        }
        // The remark joins the note and the companion text with a colon before the companion part:
        // note "A" and companion "B" give "A:B", only "B" gives ":B", only "A" gives "A", and both
        // empty give "".
        StringBuilder builder = new StringBuilder();
        String noteInfo = edtNoteInfo.getText().toString().trim();
        if(TextUtils.isEmpty(noteInfo)){
            noteInfo ="";
        }
        if(!TextUtils.isEmpty(noteInfo)){
            builder.append(noteInfo);
        }
        String togetherInfo = etTogetherInfo.getText().toString().trim();
        if(TextUtils.isEmpty(togetherInfo)){
            togetherInfo ="";
        }
        if(!TextUtils.isEmpty(togetherInfo)){
            builder.append(":"+togetherInfo);
        }

        String remarkInfo = builder.toString();



        // Seats in state "8" only update an existing record. parseInt throws NumberFormatException
        // if either station number is not an integer string.
        if(TextUtils.equals(mSeatBean.getState(), "8")){
            int boardStationnum = Integer.parseInt(mSeatBean.getBoardStationnum());
            int station = Integer.parseInt(mSeatBean.getStation());
            // Runs only once the current station has reached the boarding station. Station 5 with
            // boarding 3 saves, while station 2 with boarding 3 saves nothing, yet the event is
            // still posted and the screen still closes.
            if(station >= boardStationnum){
                // The record is looked up by station, coach, seat and state "8", and the success
                // toast appears only when one is found.
                SeatCheckBean seatCheckBean = DBUtil.querySeatCheckBean(mSeatBean.getStation(),mSeatBean.getCoachno(),mSeatBean.getSeatNo(),"8");
                if(seatCheckBean!=null){
                    seatCheckBean.setGmNo(gmNo);
                    seatCheckBean.setDiningType(diningType);
                    seatCheckBean.setNoteInfo(remarkInfo);
                    // flag2 is emptied on both save paths.
                    seatCheckBean.setFlag2("");
                    DBUtil.deleteSeatCheck(seatCheckBean);
                    Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
                }
            }

        }else{
            // Other states build a fresh record. When the station is not empty, an existing record
            // for the same coach and seat at that station supplies passenger details, and only the
            // first match is used.
            SeatCheckBean seatCheckBean = null;
            if(!TextUtils.isEmpty(mSeatBean.getStation())){
                List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatChecksBean(mSeatBean.getCoachno(),mSeatBean.getSeatNo(),mSeatBean.getStation(),mSeatBean.getStation());
                if(seatCheckBeans !=null&& seatCheckBeans.size()>0){
                    seatCheckBean = seatCheckBeans.get(0);
                }
            }
            // Train number and train date come from the logged-in user read from SharedPCache.
            User user = SharedPCache.getInstance().readLoginUser_init();
            SeatCheckBean seatCheck = new SeatCheckBean();
            seatCheck.setTrainNo(user.getTrainNo());
            seatCheck.setTrainDate(user.getStartDate());
            seatCheck.setBoardStation(mSeatBean.getBoardStationnum());
            seatCheck.setArriveStation(mSeatBean.getArriveStationnum());
            seatCheck.setCoachNo(mSeatBean.getCoachno());
            seatCheck.setSeatNo(mSeatBean.getSeatNo());
            seatCheck.setSeatType(mSeatBean.getSeatType());
            // The ticket type name is mapped to its id, and a null or empty id is stored as "-1".
            if(TextUtils.isEmpty(StaticCode.getTicketTypeIdByName(mSeatBean.getTicketType()))){
                seatCheck.setTicketType("-1");
            }else{
                String ticketTypeIdByName = StaticCode.getTicketTypeIdByName(mSeatBean.getTicketType());
                seatCheck.setTicketType(ticketTypeIdByName);
            }
            seatCheck.setGmNo(gmNo);
            seatCheck.setDiningType(diningType);
            // With an earlier record, the passenger identity fields and flag1 carry over, and
            // flag3 carries over only when it is not empty. With no earlier record, flag1 is "1".
            if (seatCheckBean != null) {
                if (!TextUtils.isEmpty(seatCheckBean.getFlag3())) {
                    seatCheck.setFlag3(seatCheckBean.getFlag3());
                }
                seatCheck.setPsgName(seatCheckBean.getPsgName());
                seatCheck.setPsgIdno(seatCheckBean.getPsgIdno());
                seatCheck.setFlag1(seatCheckBean.getFlag1());
                seatCheck.setPsgBirth(seatCheckBean.getPsgBirth());
                seatCheck.setPsgFolk(seatCheckBean.getPsgFolk());
                seatCheck.setPsgAdrs(seatCheckBean.getPsgAdrs());
            }else{
                seatCheck.setFlag1("1");
            }
            seatCheck.setFlag2("");
            seatCheck.setNoteInfo(remarkInfo);
            // The valid date is stamped with the current time from TimeUtil.getCurrentTime4.
            seatCheck.setPsgValidedate(TimeUtil.getCurrentTime4());
            if(user!=null){
                // The sign dept field is the user's kyd code followed directly by the user name,
                // with no separator.
                seatCheck.setPsgSigndept(user.getKydCode()+user.getUserNanme());
            }

            DBUtil.deleteSeatCheck(seatCheck);
            Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();

        }

        // Posted after either branch, whether or not a record was written, so any MessageEvent
        // subscriber is told after every save attempt before the screen closes.
        EventBus.getDefault().post(new MessageEvent(200, "200"));
        if(dialog!=null){
            dialog.dismiss();
        }
        this.finish();

    }

}

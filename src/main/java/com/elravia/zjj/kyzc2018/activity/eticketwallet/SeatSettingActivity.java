/*
 * Adds seats to or removes seats from one coach of the logged-in user's train, with the coach
 * picked from a popup grid and the counts typed into the screen's fields. onCreate decides once
 * whether the train counts as GDC, which shows or hides the per-row field and later picks the
 * seat-letter layout. addSeat() reads and checks the inputs. Dining coaches go to initDining (GDC)
 * or initCamping (other trains). Every other coach gets its count rounded up to whole rows and is
 * passed to addSeat(String, int, int, String), which builds numbered TrainSeatBean rows after the
 * coach's last seat. reduceSeat removes seats from the end of the coach's stored list. All
 * persistence goes through DBUtil, and the static WalletUtils.coachnoTypeMap and FinalKit keys are
 * state shared with the rest of the app.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.coachno.RVSingleChooseAdapter;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SeatSettingActivity extends AppCompatActivity {

    private static final String TAG = "SeatSettingActivity" ;
    private Unbinder bind;
    private RecyclerView coachnoRecycler;
    private ArrayList<String> coachNos;
    /**
     * Assigned in chooseCoachNo before the popup is shown, so the item callback that calls
     * dismiss() on it always finds it set.
     */
    private PopupWindow popupWindow;
    /**
     * Written when a coach is picked in the popup; the screen itself reads the picked coach back
     * from tv_set_coachno.
     */
    private String upCoachno;
    private RVSingleChooseAdapter rvSingleAdapter;
    private User loginUser;
    /**
     * Stays false when no login user is cached, so the per-row field is hidden and non-GDC rules
     * apply.
     */
    private boolean isGDC ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_setting);
        bind = ButterKnife.bind(this);
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // The train code of the cached login user decides the GDC flag; it is read once here and
        // not refreshed while the screen is open.
        isGDC = ( loginUser!= null) ? TrainUtil.isGDC(loginUser.getTrainCode()) : isGDC;
        Log.i(TAG, "onCreate isGDC: "+isGDC);
        if (isGDC){
            // The per-row count is only offered for GDC trains, because only the GDC path in
            // addSeat() reads it.
            et_single_line_nums.setVisibility(View.VISIBLE);
            tv_sline_num.setVisibility(View.VISIBLE);
        }else{
            et_single_line_nums.setVisibility(View.GONE);
            tv_sline_num.setVisibility(View.GONE);
        }
        tv_t0.setText("席位配置");
        coachNos = DBUtil.queryCoachnos();
        // Seeds every coach number with the value "1" only when the shared map is still empty.
        // Later visits keep what earlier ones stored, including the "2" that addSeat() writes for
        // coaches that received seats.
        if (WalletUtils.coachnoTypeMap.isEmpty()){
            Log.i(TAG, "onCreate WalletUtils.coachnoTypeMap is null ");
            for (int i = 0; i < coachNos.size(); i++) {
                String coachNo = coachNos.get(i);
                WalletUtils.coachnoTypeMap.put(coachNo,"1");
            }
        }
    }

    /**
     * Single ButterKnife click handler for the back icon, the add and remove buttons, the coach
     * picker and the two input fields.
     */
    @OnClick({R.id.iv_t0, R.id.tv_setting,R.id.tv_set_coachno,R.id.et_set_seatnum, R.id.tv_reduce, R.id.et_single_line_nums})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_setting://设置
                addSeat();
                break;
            case R.id.tv_set_coachno:
                chooseCoachNo(tv_set_coachno);
                break;
            case R.id.et_set_seatnum:
                // Each click on the field registers a further text watcher on it; the count itself
                // is read straight from the field in addSeat().
                inputSeatNum();
                break;
            case R.id.tv_reduce:
                reduceSeat();
                break;
            case R.id.et_single_line_nums:
                inputSingleLineNum();
                break;
        }
    }

    @BindView(R.id.tv_set_coachno)
    TextView tv_set_coachno ;
    @BindView(R.id.et_set_seatnum)
    EditText et_set_seatnum ;
    @BindView(R.id.et_reduce)
    EditText et_reduce;
    @BindView(R.id.tv_t0)
    TextView tv_t0 ;
    @BindView(R.id.tv_setting)
    TextView tv_setting ;
    @BindView(R.id.et_single_line_nums)
    EditText et_single_line_nums ;
    @BindView(R.id.tv_sline_num)
    TextView tv_sline_num ;


    /**
     * Written by the text watchers and overwritten in addSeat() with the field's current text
     * before use.
     */
    private String seatNum ;

    /**
     * Removes up to the typed number of seats from the selected coach, working from the end of the
     * stored list, and reports with a toast how many were removed. Nothing happens and no toast
     * appears when the coach has no stored seats.
     */
    private void reduceSeat() {
        String coachno = tv_set_coachno.getText().toString();
        int reduceNums = 0 ;
        if (TextUtils.isEmpty(coachno)){
            ToastUtils.showToast(this,"请选择配置车厢");
            return;
        }
        try {
            // Integer.valueOf rejects empty text, spaces and non-digits. The field is not trimmed,
            // so " 3" is refused too.
            reduceNums = Integer.valueOf(et_reduce.getText().toString());
        }catch (NumberFormatException e){
            com.linsh.utilseverywhere.ToastUtils.showNew("输入席位数有误，请重新输入");
            return;
        }
        if (reduceNums<=0){
            com.linsh.utilseverywhere.ToastUtils.showNew("输入席位数有误，请重新输入");
            return;
        }
        // A coach listed by queryDiningCoachnoOne is treated as a dining coach, so its seats are
        // removed from the dining table instead of the seat table.
        ArrayList<String> diningCoachnos = DBUtil.queryDiningCoachnoOne();
        boolean b = diningCoachnos != null && diningCoachnos.size() > 0 && diningCoachnos.contains(coachno);
        if (b){
            List<TrainDiningBean> coachDinings = DBUtil.queryTrainDiningSeat(coachno);
            if (null!=coachDinings&&coachDinings.size()>0){
                int count = reduceNums ;// 从最后一个开始往前移除车票

                // The loop stops before index 0, so the first dining seat of the coach is never
                // removed here. For example, with 3 dining seats and a request for 5, indices 2
                // and 1 are deleted.
                for (int i = coachDinings.size() - 1; i > 0; i--) {
                    TrainDiningBean dinningBean = coachDinings.get(i);
                    DBUtil.deleteTrainDiningSeat(dinningBean);
                    --reduceNums ;
                    if (0 >= reduceNums) {
                        com.linsh.utilseverywhere.ToastUtils.showNew("已为您删除" + coachno + "车厢" + count + "个席位");
                        break;
                    }
                    // At i == 1 the loop is on its last pass, so any count still left means the
                    // coach ran out. In the example above, reduceNums is 3 of 5, so the toast
                    // reports 5 - 3 = 2 removed.
                    if (i==1){
                        if (reduceNums<count){
                            com.linsh.utilseverywhere.ToastUtils.showNew("当前车厢无更多可删减席位已为您删除"+coachno+"车厢"+(count-reduceNums)+"个席位");
                        }else if (reduceNums==count){
                            com.linsh.utilseverywhere.ToastUtils.showNew("已为您删除"+coachno+"车厢"+reduceNums+"个席位");
                        }
                    }
                }
            }
        }else{
            List<TrainSeatBean> coachSeat = DBUtil.queryTrainSeats(coachno);
            if (null!=coachSeat&&coachSeat.size()>0){
                int count = reduceNums;// 从最后一个开始往前移除车票
                boolean isCustom;// 是否是自定义添加
                int reduce = 0 ;
                // Here the loop reaches index 0, but only seats flagged as custom (added through
                // this screen) are deleted and counted in reduce; seats loaded with the train are
                // skipped.
                for (int i = coachSeat.size() - 1; i >= 0; i--) {
                    isCustom = coachSeat.get(i).getIsCustom();
                    if (isCustom) {
                        DBUtil.deleteTrainSeat(coachSeat.get(i));
                        --reduceNums ;
                        ++reduce ;
                        // 到达用户所需删减值则退出循环
                        if (0 >= reduceNums) {
                            com.linsh.utilseverywhere.ToastUtils.showNew("已为您删除" + coachno + "车厢" + count + "个席位");
                            break;
                        }
                    }
                    // On the last index the toast reports the partial result. For example, asking
                    // for 3 from [original, custom, custom] deletes indices 2 and 1, gives reduce
                    // = 2, and shows the "no more seats, removed 2" message.
                    if (i==0){
                        if (reduce<count){
                            com.linsh.utilseverywhere.ToastUtils.showNew("当前车厢无更多可删减席位已为您删除"+coachno+"车厢"+reduce+"个席位");
                        }else if (reduce==count){
                            com.linsh.utilseverywhere.ToastUtils.showNew("已为您删除"+coachno+"车厢"+reduce+"个席位");
                        }
                    }
                }
            }
        }

    }

    /**
     * Attaches a watcher that copies each edit of the per-row field into seatNum, the same field
     * the seat-count watcher writes.
     */
    private void inputSingleLineNum() {
        et_single_line_nums .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                seatNum = s.toString();
            }
        });
    }

    private void inputSeatNum() {
        et_set_seatnum .addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                seatNum = s.toString();
            }
        });
    }

    /**
     * Shows a centred popup listing coach numbers in a three-column grid. Picking one writes it
     * into tv_set_coachno and closes the popup, which restores the window alpha through the
     * dismiss listener.
     */
    private void chooseCoachNo(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.coach_single_choose, null);
        coachnoRecycler = (RecyclerView) contentView.findViewById(R.id.rlv);

        // The grid lists coach numbers returned by DBUtil.queryDiningSumByCoachnos, queried fresh
        // on each open.
        List<String> coachnoList = DBUtil.queryDiningSumByCoachnos();

        // 车厢号以每行3个的网格显示
        coachnoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is built anew on every open and kept in a field only as the latest instance.
        rvSingleAdapter = new RVSingleChooseAdapter(this, coachnoList,"1");
        coachnoRecycler.setAdapter(rvSingleAdapter);
        rvSingleAdapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String coachnoNo, String seatNum) {
                // The adapter also passes a seat count, which this callback does not use; only the
                // coach number is taken.
                upCoachno = coachnoNo;
                tv_set_coachno.setText(upCoachno);
                popupWindow.dismiss();
            }
        });

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置背景透明度
        setBackgroundAlpha(0.5f, this);
        // popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set when the popup opened, whether it closed by picking a
                // coach or by a tap outside it.
                setBackgroundAlpha(1f, SeatSettingActivity.this);
            }
        });

        // 在屏幕中央显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Validates the coach and count, then sends dining coaches to initDining or initCamping and
     * all other coaches through the row-rounding rules before building the new seats. Each failed
     * check shows a toast and returns with nothing saved.
     */
    private void addSeat() {
        //每排座位数量
        int seatNumOfLine= 5;
        // An empty or non-numeric per-row value silently keeps the default of 5.
        String singleline = et_single_line_nums.getText().toString().trim();
        seatNum = et_set_seatnum.getText().toString();
        String seatNo = tv_set_coachno.getText().toString();
        if (TextUtils.isEmpty(seatNo)){
            ToastUtils.showToast(this,"请选择配置车厢");
            return;
        } else if (TextUtils.isEmpty(seatNum)){
            ToastUtils.showToast(this,"请输入新增席位数");
            return;
        }
        // 席位
        int seatNum_plus=0 ;
        try {
            // The count may parse as zero or negative. Zero already divides every row size, so a
            // GDC coach then gets no seats and a toast saying 0 were added; a negative count such
            // as -3 with 5 per row is stepped up to 0 the same way.
            seatNum_plus = Integer.valueOf(seatNum);

        }catch (NumberFormatException e){
            ToastUtils.showToast(this,"输入席位数有误，请重新输入");
            return;
        }
        if (!TextUtils.isEmpty(singleline)){
            try {
                // 每排数量
                seatNumOfLine = Integer.valueOf(singleline);
            }catch (NumberFormatException e){
            }
        }

        // 获取餐车车厢号
        ArrayList<String> diningCoachnos = DBUtil.queryDiningCoachnoOne();
        // 对餐车的车厢处理
        if (null!=diningCoachnos&&diningCoachnos.size()>0&&diningCoachnos.contains(seatNo)){
            // GDC dining coaches get four-seat rows lettered A C D F; other trains get three-seat
            // rows numbered 1 to 3. Both read the count again from the field.
            if (isGDC){
                initDining();
            }else{
                initCamping();
            }
        }else{
            // Seat letters exist only for three, four or five seats per row.
            if (isGDC && (seatNumOfLine < 3 || seatNumOfLine > 5)) {
                ToastUtils.showToast(this,"输入每排席位数有误，请重新输入");
                return;
            }
            // A null result means the coach has no seat data for this train. An empty list still
            // goes on, leaving seatType null.
            List<TrainSeatBean> seat = DBUtil.queryTrainSeats(seatNo);
            if (null != seat) {
                // Marks the coach with "2" in the shared map before any check below can return, so
                // the mark is set even when no seats end up added.
                WalletUtils.coachnoTypeMap.put(seatNo, "2");
                String seatType = null;
                boolean isfir = false;
                for (int i = 0; i < seat.size(); i++) {
                    TrainSeatBean trainSeatBean = seat.get(i);

                    // Stored seats whose number starts with "5" are deleted from the coach first.
                    // The seat type is taken from the first remaining seat, so the whole batch of
                    // new seats shares that one type.
                    if (!TextUtils.isEmpty(trainSeatBean.getSeatNo()) && trainSeatBean.getSeatNo().startsWith("5")) {
                        DBUtil.deleteTrainSeat(trainSeatBean);
                    } else {
                        if (!isfir) {
                            seatType = trainSeatBean.getSeatType();
                            isfir = true;
                        }
                    }
                }

                if (isGDC) {// 为了排数和座位统一补齐数字
                    // Rounds up to whole rows, e.g. 7 seats with 4 per row becomes 8, so the last
                    // row is never half filled.
                    while(!(seatNum_plus%seatNumOfLine==0)){
                        seatNum_plus++;
                    }
                } else {
                    // A missing seat type and the seat types in this list end the method before
                    // any seat is added.
                    if (seatType == null || seatType.equals("7") || seatType.equals("1") || seatType.equals("E")
                            || seatType.equals("D") || seatType.equals("8") || seatType.equals("B") ||
                            seatType.equals("I") || seatType.equals("K") || seatType.equals("J")
                            || seatType.equals("2")) {
                        // 这些席别的车厢不支持添加席位
                        Toast.makeText(this,"该车厢暂不支持添加席位",Toast.LENGTH_SHORT).show();
                        return;
                    }else if(seatType.equals("4")||seatType.equals("6")||seatType.equals("A")||seatType.equals("F")
                            ||seatType.equals("G")||seatType.equals("H")||seatType.equals("L")){//一排2个位置
                        // Two-seat-row types round to an even count, e.g. 5 becomes 6, which fills
                        // three rows numbered 1 and 3.
                        while(!(seatNum_plus%2==0)){//补齐为2的倍数，保证每排两个席位
                            seatNum_plus++;
                        }
                    } else {//剩下的其他车厢默认是一排三个 category3
                        // All other types round up to a multiple of 3, e.g. 4 becomes 6, or two
                        // full rows numbered 1 to 3.
                        while(!(seatNum_plus%3==0)){//保证一排3个可以每隔三个添一次最后一位（3号位）
                            seatNum_plus++;
                        }
                    }
                }
                // Passes the rounded count, so the toast after saving can report more seats than
                // were typed.
                addSeat(seatNo, seatNum_plus,seatNumOfLine, seatType);
            } else {
                Toast.makeText(this, "当前车次不存在该车厢席位信息...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加自定义席位
     *
     * @param seatNo 车厢号
     * @param num 添加的席位数
     * @param seatNumOfLine 每排席位数
     * @param type 席别
     */
    private void addSeat(String seatNo, int num,int seatNumOfLine, String type) {
        // Builds num TrainSeatBean entries on rows numbered after the coach's current last row,
        // then saves them all in one call. Any exception on the way, such as a short last seat
        // number or a missing login user, ends in the failure toast.
        int startLine = 0;
        try {
            // The first three characters of the last seat number give its row, e.g. "004A" gives
            // 4, so new seats start at row "005".
            String seatNo1 = DBUtil.getLastSeatNo(seatNo);
            String lastSeatLine = seatNo1.substring(0, 3);
            Log.i(TAG, "addSeat: lastSeatLine--------"+lastSeatLine);
            List<TrainSeatBean> seatList = new ArrayList<>();
            // Integer.valueOf on the three-digit prefix gives the row, and the +1 starts a fresh
            // row. The prefix must be all digits, or the catch below reports a failure.
            startLine = Integer.valueOf(lastSeatLine);
            startLine++;
            // Pads rows back to three digits, e.g. 5 becomes "005" and 12 becomes "012".
            DecimalFormat df = new DecimalFormat("000");
            String lineNo = df.format(startLine);

            for (int j = 0; j < num; j++) {
                TrainSeatBean seatBean = new TrainSeatBean();
                seatBean.setCoachNo(seatNo);
                // GDC status is checked again from the login user's train code, so a null
                // loginUser throws and is handled by the catch.
                if (TrainUtil.isGDC(loginUser.getTrainCode())) {
                    // Three per row uses letters A C F and moves to the next row after F. For
                    // example, j = 0, 1, 2 on row 005 gives 005A, 005C, 005F, and j = 3 starts
                    // 006A.
                    if(seatNumOfLine==3){
                        if (j % seatNumOfLine == 0) {
                            seatBean.setSeatNo(lineNo + "A");
                        } else if (j % seatNumOfLine == 1) {
                            seatBean.setSeatNo(lineNo + "C");
                        } else if (j % seatNumOfLine == 2) {
                            seatBean.setSeatNo(lineNo + "F");
                            startLine++;
                            lineNo = df.format(startLine);
                        }
                    } else if(seatNumOfLine==4){
                        if (j % seatNumOfLine == 0) {
                            seatBean.setSeatNo(lineNo + "A");
                        } else if (j % seatNumOfLine == 1) {
                            seatBean.setSeatNo(lineNo + "C");
                        }else if (j % seatNumOfLine == 2) {
                            seatBean.setSeatNo(lineNo + "D");
                        }else if (j % seatNumOfLine == 3) {
                            seatBean.setSeatNo(lineNo + "F");
                            startLine++;
                            lineNo = df.format(startLine);
                        }
                    }else{
                        if (j % seatNumOfLine == 0) {
                            seatBean.setSeatNo(lineNo + "A");
                        } else if (j % seatNumOfLine == 1) {
                            seatBean.setSeatNo(lineNo + "B");
                        } else if (j % seatNumOfLine == 2) {
                            seatBean.setSeatNo(lineNo + "C");
                        }else if (j % seatNumOfLine == 3) {
                            seatBean.setSeatNo(lineNo + "D");
                        }else if (j % seatNumOfLine == 4) {
                            seatBean.setSeatNo(lineNo + "F");
                            startLine++;
                            lineNo = df.format(startLine);
                        }
                    }

                } else {
                    if (type.equals("7") || type.equals("1") || type.equals("E")
                            || type.equals("D") || type.equals("8") || type.equals("B") ||
                            type.equals("I") || type.equals("K") || type.equals("J")||type.equals("2")) {
                        // 这些席别不设置席位号

                    }else  if(type.equals("4")||type.equals("6")||type.equals("A")||type.equals("F")
                    ||type.equals("G")||type.equals("H")||type.equals("L")){//一排2个位置
                        // Two-seat rows number seats 1 and 3; the row advances after the "3" seat,
                        // e.g. 0071, 0073, then 0081.
                        if (j % 2 == 0) {
                            seatBean.setSeatNo(lineNo + "1");
                        }else if (j % 2 == 1) {
                            seatBean.setSeatNo(lineNo + "3");//没有2号位
                            startLine++;
                            lineNo = df.format(startLine);
                        }

                    } else {//剩下的其他车厢默认是一排三个 category3
                        // Three-seat rows number seats 1, 2 and 3, e.g. 0071, 0072, 0073, then
                        // 0081.
                        if (j % 3 == 0) {
                            seatBean.setSeatNo(lineNo + "1");
                        } else if (j % 3 == 1) {
                            seatBean.setSeatNo(lineNo + "2");
                        } else if (j % 3 == 2) {
                            seatBean.setSeatNo(lineNo + "3");
                            startLine++;
                            lineNo = df.format(startLine);
                        }
                    }

                }
                // Every bean gets the same type, the login user's train number and start date, and
                // the custom flag that reduceSeat() later looks for.
                seatBean.setSeatType(type);
                seatBean.setTrainNo(loginUser.getTrainNo());
                seatBean.setIsCheck(false);
                seatBean.setIsCustom(true);// 自定义
                seatBean.setStartTraindate( loginUser.getStartDate());
                seatList.add(seatBean);
            }
            // Everything is saved in one call after the whole list is built. If any earlier step
            // throws, nothing is saved and a failure message is shown.
            DBUtil.saveTrainSeatLists(seatList);
            Toast.makeText(this, "您向" + seatNo + "车厢添加了" + seatList.size() + "个席位", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // The failure toast does not say which step failed; only the log records the
            // exception.
            Log.e(TAG, "addSeat: ", e);
            Toast.makeText(this, "添加席位失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 设置页面背景透明度
     *
     */
    public static void setBackgroundAlpha(float alpha, Context context) {
        // The context must be an Activity, or the cast throws. The dim flag is added on every call
        // and never cleared, so only the alpha value changes between opening and closing the
        // popup.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 设置参数的窗口透明度
        params.alpha = alpha;
        // 使窗口背后变暗
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 窗口属性设置
        activity.getWindow().setAttributes(params);
    }


    /**
     * Appends dining rows of four seats, lettered A, C, D, F and typed "M", after the coach's last
     * dining row.
     */
    private void initDining() {
        String mCoachNo = tv_set_coachno.getText().toString().trim();

        // The lookup uses the coach text as typed, before it is padded to two digits below.
        String seatNo = DBUtil.getLastDiningSeatNo(mCoachNo);
        // Characters 1 and 2 of the last dining seat number give its row, e.g. "004F" gives "04",
        // which is 4.
        String lastSeatLine = seatNo.substring(1, 3);
        Log.i(TAG, "addSeat: lastSeatLine--------"+lastSeatLine);
        int startLine = Integer.valueOf(lastSeatLine);
        DecimalFormat df = new DecimalFormat("000");

        // 车厢号格式化为两位
        try {
            DecimalFormat df1 = new DecimalFormat("00");
            // A numeric coach is padded to two digits, e.g. "3" becomes "03"; text that doesn't
            // parse is kept as it is.
            mCoachNo = df1.format(Integer.valueOf(mCoachNo));
        }catch (Exception e){
        }

        String seatnum = et_set_seatnum.getText().toString().trim();

        // This parse has no guard because addSeat() has already parsed the same field text.
        int numSeat = Integer.valueOf(seatnum);

        // Rounds up to full rows of four, e.g. 6 becomes 8, giving two rows.
        while(!(numSeat%4==0)){
            numSeat++;
        }

        // Typing exactly "0" as the count, or leaving the padded coach empty or "0", calls
        // DBUtil.deleteAllTrainDining instead of adding seats.
        if (TextUtils.isEmpty(mCoachNo) || TextUtils.isEmpty(seatnum) || "0".equals(mCoachNo) || "0".equals(seatnum)) {
            DBUtil.deleteAllTrainDining();
        } else {
            List<TrainDiningBean> dinlist = new ArrayList<>();
            // The start date comes from preferences rather than from the login user, which
            // addSeat(String, int, int, String) uses.
            String startTraindate =PreferenceUtils.getInstance().getStartDate();
            // Without a start date from preferences nothing is saved and no message appears.
            if (!TextUtils.isEmpty(startTraindate)) {
                String trainNo = loginUser.getTrainNo();
                DecimalFormat format = new DecimalFormat("00");
                for (int i = 1; i <= numSeat/4; i++) {
                    // With startLine 4, i = 1 gives "05" and seats "005A" to "005F". The
                    // four-character cut keeps the whole number only while the row stays under
                    // 100.
                    String lineNO = String.format("%02d",(startLine+i));
                    String s1 = "0" + lineNO + "A";
                    String s2 = "0" + lineNO + "C";
                    String s3 = "0" + lineNO + "D";
                    String s4 = "0" + lineNO + "F";
                    String seatNo1 = s1.substring(0, 4).trim();
                    String seatNo2 = s2.substring(0, 4).trim();
                    String seatNo3 = s3.substring(0, 4).trim();
                    String seatNo4 = s4.substring(0, 4).trim();
                    TrainDiningBean seatBean1 = new TrainDiningBean();
                    TrainDiningBean seatBean2 = new TrainDiningBean();
                    TrainDiningBean seatBean3 = new TrainDiningBean();
                    TrainDiningBean seatBean4 = new TrainDiningBean();
                    seatBean1.setCoachNo(mCoachNo);
                    seatBean2.setCoachNo(mCoachNo);
                    seatBean3.setCoachNo(mCoachNo);
                    seatBean4.setCoachNo(mCoachNo);
                    seatBean1.setSeatNo(seatNo1);
                    seatBean2.setSeatNo(seatNo2);
                    seatBean3.setSeatNo(seatNo3);
                    seatBean4.setSeatNo(seatNo4);

                    seatBean1.setIsCheck(false);
                    seatBean2.setIsCheck(false);
                    seatBean3.setIsCheck(false);
                    seatBean4.setIsCheck(false);
                    seatBean1.setSeatType("M");
                    seatBean2.setSeatType("M");
                    seatBean3.setSeatType("M");
                    seatBean4.setSeatType("M");
                    seatBean1.setStartTraindate(startTraindate);
                    seatBean2.setStartTraindate(startTraindate);
                    seatBean3.setStartTraindate(startTraindate);
                    seatBean4.setStartTraindate(startTraindate);
                    seatBean1.setTrainNo(trainNo);
                    seatBean2.setTrainNo(trainNo);
                    seatBean3.setTrainNo(trainNo);
                    seatBean4.setTrainNo(trainNo);

                    dinlist.add(seatBean1);
                    dinlist.add(seatBean2);
                    dinlist.add(seatBean3);
                    dinlist.add(seatBean4);
                }

                // The dining list is saved in one call, and the toast reports the rounded count.
                DBUtil.saveTrainDiningLists(dinlist);
                com.linsh.utilseverywhere.ToastUtils.show("已为您向" + mCoachNo + "车厢添加了" + dinlist.size() + "个席位");
            }
        }
    }


    /**
     * Appends dining rows of three seats, numbered 1 to 3 and typed "3", after the coach's last
     * dining row. It also records the chosen coach and the typed count through FinalKit.
     */
    private void initCamping() {
        String mCoachNo = tv_set_coachno.getText().toString().trim();

        String seatNo = DBUtil.getLastDiningSeatNo(mCoachNo);
        String lastSeatLine = seatNo.substring(1, 3);
        Log.i(TAG, "addSeat: lastSeatLine--------"+lastSeatLine);
        int startLine = Integer.valueOf(lastSeatLine);
        DecimalFormat df = new DecimalFormat("000");

        // 车厢号格式化为两位
        try {
            DecimalFormat df1 = new DecimalFormat("00");
            mCoachNo = df1.format(Integer.valueOf(mCoachNo));
        }catch (Exception e){
        }

        String seatnum = et_set_seatnum.getText().toString();

        int numSeat = Integer.valueOf(seatnum);

        // Rounds up to full rows of three, e.g. 4 becomes 6.
        while(!(numSeat%3==0)){
            numSeat++;
        }

        // 保存时 判断 已选车厢了，选择新处理方式
        if ( WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion){
            // 是否已选车厢
            String check_coachno = FinalKit.fetchString("check_coachno");
            // check_coachno holds coach numbers joined into one string. A new coach replaces the
            // one last saved under "coachnoNo" and is appended. For example, "0305" with old "05"
            // and new "07" becomes "0307".
            if ( !TextUtils.isEmpty(check_coachno)){
                // The match is a plain substring test, so a coach already inside the string leaves
                // it unchanged.
                if ( !check_coachno.contains(mCoachNo)){
                    String oldCoach = FinalKit.fetchString("coachnoNo");
                    if ( !TextUtils.isEmpty(oldCoach)){
                        if ( check_coachno.contains( oldCoach) ){
                            check_coachno = check_coachno.replace( oldCoach , "");
                        }
                    }
                    check_coachno = check_coachno + mCoachNo ;
                    FinalKit.putString("check_coachno",check_coachno);
                }
            }else{
                // The first coach recorded starts the string.
                check_coachno = mCoachNo ;
                FinalKit.putString("check_coachno",check_coachno);
            }
        }

        // These keys are written whenever both wallet flags are not set as well. seatCountNo keeps
        // the count as typed, before rounding, e.g. "4" while 6 seats are added.
        FinalKit.putString("coachnoNo",mCoachNo);
        FinalKit.putString("seatCountNo",seatnum);


        // As in initDining, a count of exactly "0" deletes through deleteAllTrainDining instead of
        // adding seats.
        if (TextUtils.isEmpty(mCoachNo) || TextUtils.isEmpty(seatnum) || "0".equals(mCoachNo) || "0".equals(seatnum)) {
            DBUtil.deleteAllTrainDining();
        } else {
            List<TrainDiningBean> dinlist = new ArrayList<>();
            String startTraindate =  PreferenceUtils.getInstance().getStartDate();
            if (!TextUtils.isEmpty(startTraindate)) {
                String trainNo = loginUser.getTrainNo();
                // Each pass builds one row. With startLine 4, i = 1 gives "0051", "0052" and
                // "0053".
                for (int i = 1; i <= numSeat/3; i++) {
                    String lineNO = String.format("%02d",(startLine+i));
                    String s1 = "0" + lineNO + "1";
                    String s2 = "0" + lineNO + "2";
                    String s3 = "0" + lineNO + "3";
                    String seatNo1 = s1.substring(0, 4).trim();
                    String seatNo2 = s2.substring(0, 4).trim();
                    String seatNo3 = s3.substring(0, 4).trim();
                    TrainDiningBean seatBean1 = new TrainDiningBean();
                    TrainDiningBean seatBean2 = new TrainDiningBean();
                    TrainDiningBean seatBean3 = new TrainDiningBean();
                    seatBean1.setCoachNo(mCoachNo);
                    seatBean2.setCoachNo(mCoachNo);
                    seatBean3.setCoachNo(mCoachNo);
                    seatBean1.setSeatNo(seatNo1);
                    seatBean2.setSeatNo(seatNo2);
                    seatBean3.setSeatNo(seatNo3);

                    seatBean1.setIsCheck(false);
                    seatBean2.setIsCheck(false);
                    seatBean3.setIsCheck(false);
                    // Every camping seat gets type "3", the train number from the login user and
                    // the start date from preferences.
                    seatBean1.setSeatType("3");
                    seatBean2.setSeatType("3");
                    seatBean3.setSeatType("3");
                    seatBean1.setStartTraindate(startTraindate);
                    seatBean2.setStartTraindate(startTraindate);
                    seatBean3.setStartTraindate(startTraindate);
                    seatBean1.setTrainNo(trainNo);
                    seatBean2.setTrainNo(trainNo);
                    seatBean3.setTrainNo(trainNo);

                    dinlist.add(seatBean1);
                    dinlist.add(seatBean2);
                    dinlist.add(seatBean3);
                }

                DBUtil.saveTrainDiningLists(dinlist);
                com.linsh.utilseverywhere.ToastUtils.show("已为您向" + mCoachNo + "车厢添加了" + dinlist.size() + "个席位");
            }
        }
    }
}

package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.coachno.RVSingleChooseAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.SeatCheckDownloadUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.rallelin.zcapi.model.User;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter{
    private Context context;

    private String mNowStation="";

    private SeatBeans list = new SeatBeans();

    @Override
    public int getItemCount() {
        return list.seatHash.size();
    }

    /**
     * Popup for a seat with no passenger record. It lets the user change or clear the seat's
     * registration, or open the detail screen. The same window closes after any of these actions.
     */
    private void showChangePopupWindowFree(final SeatBean bean, final View v){
        View contentView = LayoutInflater.from(context).inflate(R.layout.togo_free_change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView changeEditButton=contentView.findViewById(R.id.change_edit_button);
        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdNo = contentView.findViewById(R.id.et_idno);

        TextView chooseCoachView=contentView.findViewById(R.id.tv_choose_coach);
        TextView chooseSeatView=contentView.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner xwlSpinner =  contentView.findViewById(R.id.sp_end);
        Spinner xwlSpinner1 =  contentView.findViewById(R.id.sp_start);
        TextView freeButton = contentView.findViewById(R.id.btn_xwfy_free);
        TextView clearButton = contentView.findViewById(R.id.btn_clear);

        TextView preCheckInfo = contentView.findViewById(R.id.tv_pre_check_info);
        List<SeatCheckBean> checkList = DBUtil.querySeatCheck(bean.getCoachno(),bean.getSeatNo(),bean.getStation());
        // Only the first registration row is used. Its Flag3 holds the target of a change made
        // earlier, and the hint stays hidden when that value is empty.
        if(checkList!=null&&checkList.size()>0&&!TextUtils.isEmpty(checkList.get(0).getFlag3())){
            preCheckInfo.setText("当前席位换到:"+checkList.get(0).getFlag3());
            preCheckInfo.setVisibility(View.VISIBLE);
        }
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowChange.dismiss();
                FunctionUtil.go2DetailActivity(context,bean.getStation(),bean.getCoachno(),bean.getSeatNo());
            }
        });

        // There is one shared listener field, so opening this popup replaces any earlier popup's
        // callback. Num "1" fills the coach field; any other value fills the seat field.
        this.setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String info, String num) {
                if (!TextUtils.isEmpty(num)&&num.equals("1")){
                    preCoachno.setText(info);
                }else{
                    preSeatno.setText(info);
                }
            }
        });

        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preCoachno.getText())){
                    ToastUtils.showToast(context,"请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())){
                    ToastUtils.showToast(context,"请先选择席位");
                    return;
                }
                // The seat field shows a formatted label. Infos.seatMap turns it back into the
                // stored seat number, which only works while the map still holds the last seat
                // list. This variant passes an empty destination station.
                RegisterUtils.changeCheck(bean,preCoachno.getText().toString(),Infos.seatMap.get(preSeatno.getText().toString()),etName.getText().toString(),etIdNo.getText().toString(),"",context,u,TrainUtil.nameToNo(mNowStation));
                popupWindowChange.dismiss();
            }
        });

        chooseCoachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The anchor is the seat cell, not the tapped label, so the picker is placed
                // relative to the cell.
                chooseCoachNo(v,"1","",bean,"");
            }
        });

        chooseSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {


                // A seat list needs a coach, so the tap does nothing until a coach is chosen.
                String coachNoStr=preCoachno.getText().toString().trim();
                if(TextUtils.isEmpty(coachNoStr)){
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                chooseCoachNo(v,"2",coachNoStr,bean,seatType);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is closed first, so it is already gone when the "no record" toast
                // appears.
                popupWindowChange.dismiss();
                List<SeatCheckBean> checks = DBUtil.querySeatCheck(bean.getCoachno(), bean.getSeatNo(), bean.getStation());
                if(checks==null||checks.size()<=0){
                    ToastUtils.showToast(context,"未查到当前席位登记信息");
                    return;
                }
                // Each record is marked and then deleted and saved again, which rewrites it in
                // place. Every row returned for this seat and station is reset, not just the
                // first.
                for(int m=0;m<checks.size();m++){
                    checks.get(m).setPsgSex("5");
                    checks.get(m).setFlag1("1");
                    checks.get(m).setFlag2("");
                    checks.get(m).setPsgSex("5");
                    DBUtil.deleteSeatCheckBean(checks.get(m));
                    DBUtil.saveSeatCheck(checks.get(m));
                }
                // The whole coach is uploaded. Event 100 then tells listeners to refresh.
                SeatCheckDownloadUtil.uploadData(bean.getCoachno(),context);
                EventBus.getDefault().post(new MessageEvent(100,"100"));
            }
        });


        // With a background drawable set, a touch outside the popup dismisses it on older platform
        // versions.
        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x=location[0];
        int y=location[1];
        int width = contentView.getWidth();
        // The content view has not been measured yet, so getHeight() returns 0 here. The popup
        // then opens 200 px above the cell, for example at y=400 for a cell at y=600.
        popupWindowChange.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x,
                y - contentView.getHeight()-200);
    }

    /**
     * Popup for a seat that already has a passenger. It adds station spinners and passes
     * to_station when the change is saved.
     */
    private void showChangePopupWindow(final SeatBean bean, final View v, ZcPsrBean psrBean, String to_station, String toStationName, MyViewHolder holder, SeatCheckBean preCheck){
        View contentView = LayoutInflater.from(context).inflate(R.layout.change_seat_popwindow, null);
        final PopupWindow popupWindowChange = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView changeEditButton=contentView.findViewById(R.id.change_edit_button);
        final TextView preCoachno = contentView.findViewById(R.id.pre_coachno);
        final TextView preSeatno = contentView.findViewById(R.id.pre_seatno);
        final EditText etName = contentView.findViewById(R.id.et_name);
        final EditText etIdNo = contentView.findViewById(R.id.et_idno);

        TextView chooseCoachView=contentView.findViewById(R.id.tv_choose_coach);
        TextView chooseSeatView=contentView.findViewById(R.id.tv_choose_seat);
        final User u = SharedPCache.getInstance().readLoginUser_init();
        Spinner xwlSpinner =  contentView.findViewById(R.id.sp_to);
        Spinner xwlSpinner1 =  contentView.findViewById(R.id.sp_start);

        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        List<String> stationIds = new ArrayList<>();
        int mPositon_xwl = 0;
        // If no stop matches the arrival station, the index stays 0. If several stops match, the
        // last one wins.
        for(int i=0;i<stopTimeBeans.size();i++){
            String stationId = stopTimeBeans.get(i).getStationName();
            stationIds.add(stationId);
            if(stationId.equals(bean.getArriveStation())){
                mPositon_xwl = i;
            }
        }

        this.setChooseCoachNoListener(new ChooseCoachNoListener() {
            @Override
            public void onResultCallBack(String info, String num) {
                if (!TextUtils.isEmpty(num)&&num.equals("1")){
                    preCoachno.setText(info);
                }else{
                    preSeatno.setText(info);
                }
            }
        });

        ArrayAdapter<String> adapter =new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, stationIds);
        // The start spinner gets its own adapter and no selection, so it opens on the first stop.
        xwlSpinner1.setAdapter(new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, stationIds));
        xwlSpinner.setAdapter(adapter);
        xwlSpinner.setSelection(mPositon_xwl);



        changeEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preCoachno.getText())){
                    ToastUtils.showToast(context,"请先选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(preSeatno.getText())){
                    ToastUtils.showToast(context,"请先选择席位");
                    return;
                }
                // Any exception from the change is ignored, and the popup is dismissed either way.
                try {
                    RegisterUtils.changeCheck(bean,preCoachno.getText().toString(),Infos.seatMap.get(preSeatno.getText().toString()),etName.getText().toString(),etIdNo.getText().toString(),to_station,context,u,TrainUtil.nameToNo(mNowStation));
                }catch (Exception e){

                }

                popupWindowChange.dismiss();
            }
        });

        chooseCoachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                chooseCoachNo(v,"1","",bean,"");
            }
        });

        chooseSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {


                String coachNoStr=preCoachno.getText().toString().trim();
                if(TextUtils.isEmpty(coachNoStr)){
                    return;
                }
                String seatType = DBUtil.querySeatTypeInTrainSeat(preCoachno.getText().toString());
                chooseCoachNo(v,"2",coachNoStr,bean,seatType);
            }
        });


        popupWindowChange.setBackgroundDrawable(new ColorDrawable());
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int x=location[0];
        int y=location[1];
        int width = contentView.getWidth();
        popupWindowChange.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x,
                y - contentView.getHeight()-200);
    }

    /**
     * Shows a three-column single-choice grid. Flag "1" lists coaches; any other flag lists the
     * seats of coachno, formatted by seatType.
     */
    private void chooseCoachNo(View targetV,String flag,String coachno,SeatBean seatBean,String seatType){
        // The map is rebuilt on every open, so it only holds label-to-seat entries from the list
        // built last. A coach list leaves it empty.
        Infos.seatMap.clear();
        View contentView = LayoutInflater.from(context).inflate(R.layout.coach_single_choose, null);
        RecyclerView rlv =  contentView.findViewById(R.id.rlv);
        List<String> coachNoList=new ArrayList<>();
        if(flag.equals("1")){
            coachNoList=DBUtil.queryDiningSumByCoachnos();
        }else{
            ArrayList<String> dinings = DBUtil.queryDiningCoachnoOne();
            // Seats in dining coaches are labelled with type "M" and read from the dining seat
            // table instead of the train seat table.
            if(dinings!=null&&dinings.size()>0&&dinings.contains(coachno)){
                List<TrainDiningBean> list = DBUtil.queryTrainDiningSeat(coachno);
                coachNoList=new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(TrainDiningBean bean:list){
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(),"M"),bean.getSeatNo());
                        coachNoList.add(TrainUtil.fixSeatNo(bean.getSeatNo(),"M"));
                    }
                }
            }else{
                List<TrainSeatBean> list = DBUtil.queryTrainSeats(coachno);
                coachNoList=new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(TrainSeatBean bean:list){
                        Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(),seatType),bean.getSeatNo());
                        coachNoList.add(TrainUtil.fixSeatNo(bean.getSeatNo(),seatType));
                    }
                }
            }
        }


        rlv.setLayoutManager(new GridLayoutManager(context,3));
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RVSingleChooseAdapter adapter=null;
        // The adapter mode matches the flag. The num it reports back is what routes the result to
        // the coach field or the seat field.
        if(flag.equals("1")){
            adapter = new RVSingleChooseAdapter(context,coachNoList,"1");
        }else{
            adapter = new RVSingleChooseAdapter(context,coachNoList,"2");
        }
        rlv.setAdapter(adapter);

        adapter.setOncoachnoCallBack(new RVSingleChooseAdapter.OncoachnoCallBack() {
            @Override
            public void onConachno(String info,String num) {
                if (chooseCoachNoListener != null) {
                    chooseCoachNoListener.onResultCallBack(info,num);
                }

                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置背景颜色变暗
        ViewUtil.setBackgroundAlpha(0.5f,context);
        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 界面消失后恢复界面背景颜色
                ViewUtil.setBackgroundAlpha(1.0f,context);
            }
        });
        // 居中显示
        popupWindow.showAtLocation(targetV,Gravity.CENTER, 0, 0);

    }

    ChooseCoachNoListener chooseCoachNoListener;

    /**
     * Callback from the coach/seat picker. Info is the chosen label, and num is "1" for a coach.
     */
    public interface ChooseCoachNoListener {
        void onResultCallBack(String info,String num);
    }
}

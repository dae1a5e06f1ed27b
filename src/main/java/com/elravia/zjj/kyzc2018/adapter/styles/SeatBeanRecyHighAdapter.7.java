package com.elravia.zjj.kyzc2018.adapter.styles;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatRegFragment;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FunctionUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
import com.elravia.zjj.kyzc2018.views.OKNotifyView;
import com.rallelin.zcapi.model.User;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeatBeanRecyHighAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty SeatBeans, so the field is never null before data arrives.
     */
    private SeatBeans list = new SeatBeans();

    private String mNowStation = "";

    /**
     * A Handler built without a looper argument is bound to the thread that creates the adapter.
     */
    Handler mHandler = new Handler();

    private boolean isCheckdInfo = false;  // 是否是在查验信息


    // 录入电子票
    public void showTicketPopup(final View view, final SeatBean seatBean, ZcPsrBean zcPsrBean, final User u, final MyViewHolder holder,
                                         final int positionF) {
        int width = 500;
        View viewF = LayoutInflater.from(context).inflate(R.layout.focus_popup_view, null);
        final PopupWindow popupWindow = new PopupWindow(viewF, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView f = (ListView) viewF.findViewById(R.id.list_focus);

        f.setAdapter(new ArrayAdapter(context,
                R.layout.simple_list_item, Infos.ticketType));

        final ZcPsrBean finalZcPsrBean = zcPsrBean;
        // This local list shadows the adapter's list field. Only its first record is used, and
        // null stands for no stored check.
        List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), seatBean.getStation());

        SeatCheckBean seatCheckBean;
        if (list != null && list.size() > 0){
            seatCheckBean = list.get(0);
        }else {
            seatCheckBean = null;
        }
        // The check record is read when the popup opens, not when an item is tapped, so changes
        // made in between are not seen by the click.
        final SeatCheckBean finalSeatCheckBean = seatCheckBean;
        f.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Only e-ticket passengers on a flagged train can take the check path. All other
                // seats just store the ticket and refresh the row.
                if (seatBean.getPasssengerInfoType() == 1 && finalZcPsrBean != null && "1".equals(finalZcPsrBean.getEticketTrainFlag())){
                    // A passenger still in the not-yet-checked state goes through the check popup
                    // first, unless the coach check type is "1". In every other case the ticket is
                    // stored directly and the passenger data written.
                    if (seatBean.getEticketState().equals("未进检")){
                        if (!"1".equals(SeatRegFragment.coachCheckType)){
                            showPsrCheckPopupWindow(finalZcPsrBean, seatBean, view, positionF, finalSeatCheckBean, "3", position);
                        }else {
                            // position is the index picked in Infos.ticketType, while positionF is
                            // the adapter row that gets refreshed.
                            RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                            updateItem(seatBean,positionF);
                            SeatBeanRecyHighAdapter.this.insertPsrData(finalZcPsrBean,seatBean);
                        }
                    }else {
                        RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                        updateItem(seatBean,positionF);
                        SeatBeanRecyHighAdapter.this.insertPsrData(finalZcPsrBean,seatBean);
                    }
                }else {
                    RegisterUtils.insertTicketData(position,finalSeatCheckBean,u,seatBean);
                    updateItem(seatBean,positionF);
                }
            }

        });

        // A background is needed for outside touches to dismiss the window; without one, older
        // platform versions ignore setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // viewF has not been measured before the popup is shown, so popHeight reads 0 here. The
        // window top then lands 200 px above the anchor, e.g. anchor y 900 gives 700.
        int popHeight = viewF.getHeight();
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y-popHeight-200);


    }


    // 空闲座位登记
    private void freeCheckChoose(View view, final SeatBean seatBean) {

        // context must be an AppCompatActivity, or this cast throws.
        MessageDialog update_dialog = MessageDialog.build((AppCompatActivity) context);
        update_dialog.setTitle("请选择操作类型？")
                .setMessage("点击弹窗外部可关闭弹窗")
                .setOkButton("登记", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Each button dismisses the dialog before starting its action.
                        update_dialog.doDismiss();
                        // Registration gets the current station as a number, while the detail
                        // screen gets the seat's own station.
                        RegisterUtils.showFreeSeatRegister(seatBean, view, context, TrainUtil.nameToNo(mNowStation));
                        return true;
                    }
                })
                .setOtherButton("席位复用", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        FunctionUtil.go2DetailActivity(context,seatBean.getStation(),seatBean.getCoachno(),seatBean.getSeatNo());
                        return true;
                    }
                })
                .setCancelButton("换座", new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        update_dialog.doDismiss();
                        showChangePopupWindowFree(seatBean, view);
                        return true;
                    }
                })
                .show();
    }

    // 核验旅客证件后六位
    private void showPsgIdnoCheck(final ZcPsrBean zcPsrBean, final SeatBean seatBean,
                                  final View view, final MyViewHolder holder, final int position) {
        View psgView = LayoutInflater.from(context).inflate(R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(psgView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView checkok_btn = (TextView) psgView.findViewById(R.id.checkout_ok);
        final EditText check_et = (EditText) psgView.findViewById(R.id.et_check_id);
        check_et.setTransformationMethod(new UpperCaseTransform());
        final String psgIdno = seatBean.getPsgIdno();
        String idTemp = "";
        // Only the last six characters of the document number are compared, e.g. "ABC1234567" is
        // checked against "234567". A number of six characters or fewer is compared whole.
        if (!TextUtils.isEmpty(psgIdno) && psgIdno.length() > 6){
            idTemp = psgIdno.substring(psgIdno.length() - 6, psgIdno.length());
        }else {
            idTemp = psgIdno;
        }
        final String idToCheck = idTemp;
        checkok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is upper-cased before comparing, so a lowercase entry still
                // matches an upper-case stored value. An empty or null stored number always fails
                // the check.
                if (TextUtils.isEmpty(idToCheck) || !idToCheck.equals(check_et.getText().toString().toUpperCase())){
                    // The toast is posted through mHandler, which runs on the looper of the thread
                    // that created the adapter.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }else {
                    popupWindowPsr.dismiss();
                    // The flag is set before showPopupWindow is called, so it is already true when
                    // that call begins.
                    isCheckdInfo = true;
                    showPopupWindow(seatBean, view, zcPsrBean, holder, position);
                }
            }
        });

        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindowPsr.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int popWidth = psgView.getWidth();
        int popHeight = psgView.getHeight();
        popupWindowPsr.showAtLocation(view, Gravity.CENTER, 0,0);

    }

    private void updateItem(SeatBean seatBean,int position){
        // The bean is refreshed from the database before notifyItemChanged, so the rebind shows
        // the new state. The event is posted last so subscribers see the row already updated.
        updateOneSeatState(seatBean);
        notifyItemChanged(position);
        EventBus.getDefault().post(new MessageEvent(1,"1"));
    }

    // 更新某一个席位的状态
    private void updateOneSeatState(SeatBean seatBean){
        // The lookup uses the number of the current station, whereas showTicketPopup queries by
        // the seat's own station, so the two can read different records.
        List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(),TrainUtil.nameToNo(mNowStation));
        if (list != null) {
            // Each record overwrites the same bean fields, so with several matching rows the last
            // one wins. A null or empty result leaves the bean untouched.
            for (int j = 0; j < list.size(); j++) {
                String flag1 = list.get(j).getFlag1();
                seatBean.setState(flag1);
                seatBean.setGmNo(list.get(j).getGmNo());        //更新公免旅客数据
                seatBean.setDiningType(list.get(j).getDiningType());
                seatBean.setNoteInfo(list.get(j).getNoteInfo());
                String flag3 = list.get(j).getFlag3();
                seatBean.setFlag3(flag3);
                try {
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String[] splitRe = flag3.split("车");
                        // flag3 is read as "<...>NN车SSSS<...>": the coach is the two characters
                        // before the first 车 and the seat is the four after it, e.g. "xx05车012A"
                        // gives coach "05" and seat "012A". A shorter part throws, the catch
                        // swallows it, and changeSeat keeps its previous value.
                        String coach = splitRe[0].substring(splitRe[0].length() -2);
                        String seat = splitRe[1].substring(0, 4);
                        // changeSeat is written only when the parsed coach and seat pass
                        // queryIsLegal. Otherwise the bean keeps whatever it already held.
                        if (DBUtil.queryIsLegal(coach, seat)) {
                            seatBean.setChangeSeat(coach + "车" + seat);
                        }
                    }

                } catch (Exception e) {

                }
                // isNotify is only ever set here, never cleared, so a bean that was marked earlier
                // stays marked even after "tx" disappears from flag3.
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                    seatBean.setIsNotify("tx");
                }
                if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                    try {
                        // The two characters after "tq" are a station number turned into a name,
                        // e.g. "…tq12…" looks up "12". With fewer than two characters after "tq"
                        // the substring throws and advanceStation stays unchanged.
                        String advanceStationNo = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                        seatBean.setAdvanceStation(TrainUtil.noToName(advanceStationNo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // 设置重点旅客
                String psgFolk = list.get(j).getPsgFolk();
                String psgAdrs = list.get(j).getPsgAdrs();
                seatBean.setFocusType(psgFolk);
                seatBean.setBpType(psgAdrs);
                if ("8".equals(flag1) || "5".equals(flag1)) {
                    seatBean.setNoupStation(list.get(j).getFlag3());
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never hands one row's holder to
        // another position and each row keeps its own inflated layout.
        return position;
    }

    /**
     * One row shows five seats, each with its own image, seat, name, state and label views, plus
     * ten type labels.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView flbg1;
        ImageView flbg2;
        ImageView flbg3;
        ImageView flbg4;
        ImageView flbg5;
        TextView tvseat1;
        TextView tvseat2;
        TextView tvseat3;
        TextView tvseat4;
        TextView tvseat5;
        TextView tvname1;
        TextView tvname2;
        TextView tvname3;
        TextView tvname4;
        TextView tvname5;
        TextView tvtype1;
        TextView tvtype2;
        TextView tvtype3;
        TextView tvtype4;
        TextView tvtype5;
        TextView tvtype6;
        TextView tvtype7;
        TextView tvtype8;
        TextView tvtype9;
        TextView tvtype10;
        TextView tvstate1;
        TextView tvstate2;
        TextView tvstate3;
        TextView tvstate4;
        TextView tvstate5;
        TextView tvPreSeat1;
        TextView tvPreSeat2;
        TextView tvPreSeat3;
        TextView tvPreSeat4;
        TextView tvPreSeat5;
        TextView tvLimitStation1;
        TextView tvLimitStation2;
        TextView tvLimitStation3;
        TextView tvLimitStation4;
        TextView tvLimitStation5;
        TextView tvIdAndName1;
        TextView tvIdAndName2;
        TextView tvIdAndName3;
        TextView tvIdAndName4;
        TextView tvIdAndName5;
        TextView tvNoup1;
        TextView tvNoup2;
        TextView tvNoup3;
        TextView tvNoup4;
        TextView tvNoup5;
        TextView tvNote1;
        TextView tvNote2;
        TextView tvNote3;
        TextView tvNote4;
        TextView tvNote5;
        TextView tvVip1;
        TextView tvVip2;
        TextView tvVip3;
        TextView tvVip4;
        TextView tvVip5;
        TextView tvBreakFaith1;
        TextView tvBreakFaith2;
        TextView tvBreakFaith3;
        TextView tvBreakFaith4;
        TextView tvBreakFaith5;
        TextView tvGs1;
        TextView tvGs2;
        TextView tvGs3;
        TextView tvGs4;
        TextView tvGs5;
        TextView tvFocusType1;
        TextView tvFocusType2;
        TextView tvFocusType3;
        TextView tvFocusType4;
        TextView tvFocusType5;
        TextView tvFreeType1;
        TextView tvFreeType2;
        TextView tvFreeType3;
        TextView tvFreeType4;
        TextView tvFreeType5;
        OKNotifyView okNotifyView1;
        OKNotifyView okNotifyView2;
        OKNotifyView okNotifyView3;
        OKNotifyView okNotifyView4;
        OKNotifyView okNotifyView5;


        /**
         * All child views are looked up once, here, rather than on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            flbg1 = (ImageView) view.findViewById(R.id.img_1);
            flbg2 = (ImageView) view.findViewById(R.id.img_2);
            flbg3 = (ImageView) view.findViewById(R.id.img_3);
            flbg4 = (ImageView) view.findViewById(R.id.img_4);
            flbg5 = (ImageView) view.findViewById(R.id.img_5);
            tvseat1 = (TextView) view.findViewById(R.id.tv_seat1);
            tvseat2 = (TextView) view.findViewById(R.id.tv_seat2);
            tvseat3 = (TextView) view.findViewById(R.id.tv_seat3);
            tvseat4 = (TextView) view.findViewById(R.id.tv_seat4);
            tvseat5 = (TextView) view.findViewById(R.id.tv_seat5);
            tvname1 = (TextView) view.findViewById(R.id.tv_name1);
            tvname2 = (TextView) view.findViewById(R.id.tv_name2);
            tvname3 = (TextView) view.findViewById(R.id.tv_name3);
            tvname4 = (TextView) view.findViewById(R.id.tv_name4);
            tvname5 = (TextView) view.findViewById(R.id.tv_name5);
            tvtype1 = (TextView) view.findViewById(R.id.tv_type1);
            tvtype2 = (TextView) view.findViewById(R.id.tv_type2);
            tvtype3 = (TextView) view.findViewById(R.id.tv_type3);
            tvtype4 = (TextView) view.findViewById(R.id.tv_type4);
            tvtype5 = (TextView) view.findViewById(R.id.tv_type5);
            tvtype6 = (TextView) view.findViewById(R.id.tv_type6);
            tvtype7 = (TextView) view.findViewById(R.id.tv_type7);
            tvtype8 = (TextView) view.findViewById(R.id.tv_type8);
            tvtype9 = (TextView) view.findViewById(R.id.tv_type9);
            tvtype10 = (TextView) view.findViewById(R.id.tv_type10);
            tvstate1 = (TextView) view.findViewById(R.id.tv_state1);
            tvstate2 = (TextView) view.findViewById(R.id.tv_state2);
            tvstate3 = (TextView) view.findViewById(R.id.tv_state3);
            tvstate4 = (TextView) view.findViewById(R.id.tv_state4);
            tvstate5 = (TextView) view.findViewById(R.id.tv_state5);
            tvPreSeat1 = (TextView) view.findViewById(R.id.tv_pre_seat1);
            tvPreSeat2 = (TextView) view.findViewById(R.id.tv_pre_seat2);
            tvPreSeat3 = (TextView) view.findViewById(R.id.tv_pre_seat3);
            tvPreSeat4 = (TextView) view.findViewById(R.id.tv_pre_seat4);
            tvPreSeat5 = (TextView) view.findViewById(R.id.tv_pre_seat5);
            tvLimitStation1 = (TextView) view.findViewById(R.id.tv_limitstation1);
            tvLimitStation2 = (TextView) view.findViewById(R.id.tv_limitstation2);
            tvLimitStation3 = (TextView) view.findViewById(R.id.tv_limitstation3);
            tvLimitStation4 = (TextView) view.findViewById(R.id.tv_limitstation4);
            tvLimitStation5 = (TextView) view.findViewById(R.id.tv_limitstation5);
            tvIdAndName1 = (TextView) view.findViewById(R.id.tv_idAndName1);
            tvIdAndName2 = (TextView) view.findViewById(R.id.tv_idAndName2);
            tvIdAndName3 = (TextView) view.findViewById(R.id.tv_idAndName3);
            tvIdAndName4 = (TextView) view.findViewById(R.id.tv_idAndName4);
            tvIdAndName5 = (TextView) view.findViewById(R.id.tv_idAndName5);
            tvNoup1 = (TextView) view.findViewById(R.id.tv_noup1);
            tvNoup2 = (TextView) view.findViewById(R.id.tv_noup2);
            tvNoup3 = (TextView) view.findViewById(R.id.tv_noup3);
            tvNoup4 = (TextView) view.findViewById(R.id.tv_noup4);
            tvNoup5 = (TextView) view.findViewById(R.id.tv_noup5);
            tvNote1 = (TextView) view.findViewById(R.id.tv_note1);
            tvNote2 = (TextView) view.findViewById(R.id.tv_note2);
            tvNote3 = (TextView) view.findViewById(R.id.tv_note3);
            tvNote4 = (TextView) view.findViewById(R.id.tv_note4);
            tvNote5 = (TextView) view.findViewById(R.id.tv_note5);
            tvVip1 = (TextView) view.findViewById(R.id.tv_vip1);
            tvVip2 = (TextView) view.findViewById(R.id.tv_vip2);
            tvVip3 = (TextView) view.findViewById(R.id.tv_vip3);
            tvVip4 = (TextView) view.findViewById(R.id.tv_vip4);
            tvVip5 = (TextView) view.findViewById(R.id.tv_vip5);
            tvBreakFaith1 = (TextView) view.findViewById(R.id.tv_black_list1);
            tvBreakFaith2 = (TextView) view.findViewById(R.id.tv_black_list2);
            tvBreakFaith3 = (TextView) view.findViewById(R.id.tv_black_list3);
            tvBreakFaith4 = (TextView) view.findViewById(R.id.tv_black_list4);
            tvBreakFaith5 = (TextView) view.findViewById(R.id.tv_black_list5);
            tvGs1 = (TextView) view.findViewById(R.id.tv_gs1);
            tvGs2 = (TextView) view.findViewById(R.id.tv_gs2);
            tvGs3 = (TextView) view.findViewById(R.id.tv_gs3);
            tvGs4 = (TextView) view.findViewById(R.id.tv_gs4);
            tvGs5 = (TextView) view.findViewById(R.id.tv_gs5);
            tvFocusType1 = (TextView) view.findViewById(R.id.tv_focus_type1);
            tvFocusType2 = (TextView) view.findViewById(R.id.tv_focus_type2);
            tvFocusType3 = (TextView) view.findViewById(R.id.tv_focus_type3);
            tvFocusType4 = (TextView) view.findViewById(R.id.tv_focus_type4);
            tvFocusType5 = (TextView) view.findViewById(R.id.tv_focus_type5);
            tvFreeType1 = (TextView) view.findViewById(R.id.tv_freeType1);
            tvFreeType2 = (TextView) view.findViewById(R.id.tv_freeType2);
            tvFreeType3 = (TextView) view.findViewById(R.id.tv_freeType3);
            tvFreeType4 = (TextView) view.findViewById(R.id.tv_freeType4);
            tvFreeType5 = (TextView) view.findViewById(R.id.tv_freeType5);
            okNotifyView1 = (OKNotifyView ) view.findViewById(R.id.notify1);
            okNotifyView2 = (OKNotifyView ) view.findViewById(R.id.notify2);
            okNotifyView3 = (OKNotifyView ) view.findViewById(R.id.notify3);
            okNotifyView4 = (OKNotifyView ) view.findViewById(R.id.notify4);
            okNotifyView5 = (OKNotifyView ) view.findViewById(R.id.notify5);

        }
    }



    /**
     * Returns the chosen coach number and seat number to the caller.
     */
    public interface ChooseCoachNoListener {
        void onResultCallBack(String coachNo, String seatNo);
    }


}

/*
 * Binds ticket-check rows in a RecyclerView from one of three record kinds chosen by dataType:
 * e-ticket beans, real-name ticket beans and ID-card passenger beans. setData swaps in a new list
 * and the mode flags, then redraws. onBindViewHolder compares each record with the train of the
 * logged-in user read at construction. A matching record is turned into a TicketBean and shown
 * through psrToShow. A non-matching record gets a not-this-train panel instead. Matched rows get
 * three buttons that register the record through RegisterUtils with code "1", "2" or "3", and a
 * lone search result can be registered without a tap, guarded by autoRegistered.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.List;

/**
 * mDatas is typed Object because its element class depends on dataType. A row is filled only when
 * sourceType is 0 and the element's class matches the dataType case.
 */
public class TicketCheckAdapter extends RecyclerView.Adapter<TicketCheckAdapter.VH>{
    private List<Object> mDatas;
    private Context mContext;
    // dataType 1 电子票 2 二代实名票 3 二代证
    private int dataType=0;
    /**
     * Only the value 0 makes onBindViewHolder take the dataType switch.
     */
    private int sourceType = 0;
    /**
     * Nonzero allows the single-result automatic registration in onBindViewHolder; zero means rows
     * are only registered by a tap.
     */
    private int searchIn = 0;
    /**
     * Set once the single result of the current data has been registered automatically.
     */
    private boolean autoRegistered = false;
    /**
     * When equal to "elec_code", ID numbers are shown exactly as given; any other value sends them
     * through DataUtil.getDisplayID first. The ID-card branch also passes it to
     * RegisterUtils.insertPsrCheckBean.
     */
    private String fromSource = "0";
    /**
     * Holds the train number and start date that every row is compared with. When null, no row of
     * any dataType is bound, because each branch returns before touching the holder.
     */
    private User loginUser;
    /**
     * Shown in the not-this-train panel instead of the ID carried by the record itself.
     */
    private String idNo;

    public TicketCheckAdapter(Context context) {
        this.mContext = context;
        // The user is read once here, so a login change after construction is not seen by this
        // adapter.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
    }

    /**
     * The previously held list is emptied in place before the new one is stored, which also
     * empties it for any other holder of that list. autoRegistered is reset so the first bind of
     * the new data may register a lone result again. Fields are assigned before
     * notifyDataSetChanged so the redraw sees the new mode.
     */
    public void setData(int dataType,int sourceType,List datas,String idNo,int searchIn, String fromSource){
        if(mDatas!=null){
            mDatas.clear();
        }
        this.mDatas=datas;
        this.dataType =dataType;
        this.sourceType = sourceType;
        this.idNo = idNo;
        this.searchIn = searchIn;
        this.fromSource = fromSource;
        this.autoRegistered = false;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A null element leaves the holder untouched.
        Object object = mDatas.get(position);
        if (object == null) {
            return;
        }
        if (sourceType == 0) {
            // Case 0 and any value outside 1 to 3 bind nothing. An element whose class does not
            // match its case is also skipped.
            switch (dataType) {
                case 0:
                    break;
                case 1://电子票
                    if (object instanceof EticketBean) {
                        final EticketBean eticketBean = (EticketBean) object;
                        if (eticketBean == null || loginUser == null) {
                            return;
                        }
                        // Only the first 10 characters of both train numbers are compared. Both
                        // strings must be at least 10 characters long, or substring throws
                        // StringIndexOutOfBoundsException during binding.
                        if (eticketBean.getTrainNo().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10))) {
                            // A single result from a search with searchIn set is registered with
                            // code "1" without a tap. This runs once per setData, not on
                            // rebinds after scrolling or notifyDataSetChanged.
                            if (mDatas.size() == 1 && searchIn != 0 && !autoRegistered){
                                autoRegistered = true;
                                RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "1");
                            }
                            // The e-ticket fields are mapped into a TicketBean with the train code
                            // derived from the train number. getTicketType must be a numeric
                            // string, or Integer.valueOf throws NumberFormatException.
                            psrToShow(holder,  TicketBean.getTicketBeanByPsrOrEticket(eticketBean.getTrainNo(), eticketBean.getToStationName(), eticketBean.getFromStationName(), eticketBean.getTrainDate(),
                                    eticketBean.getStartTime(), eticketBean.getCoachNo(), eticketBean.getSeatNo(), StaticCode.getSeatNameById(eticketBean.getSeatTypeCode()),
                                    eticketBean.getIdName(), eticketBean.getIdNo(), eticketBean.getIdTypeName(), StaticCode.getTicketTypeNameById(
                                            Integer.valueOf(eticketBean.getTicketType())), eticketBean.getEticketNo(), TrainUtil.fixTrainCode(eticketBean.getTrainNo())));
                            holder.ll_ticket_check.setVisibility(View.VISIBLE);
                            // Listeners are set again on every bind, so a recycled holder's
                            // buttons always act on the bean of the row it now shows.
                            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "1");
                                }
                            });
                            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "2");
                                }
                            });
                            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "3");
                                }
                            });
                        } else {  // 车次校验不一致
                            // The ticket panel is hidden and the mismatch panel shown with a fixed
                            // message, the searched ID, the date and the train code.
                            holder.ticket_item_content.setVisibility(View.GONE);
                            holder.no_ticket.setVisibility(View.VISIBLE);
                            holder.ticket_item_msg.setText("非本列车车票");
                            // The ID shown here is the searched idNo held by the adapter, not the
                            // one inside the record.
                            if(TextUtils.equals("elec_code",fromSource)){
                                holder.tv_item_id.setText(idNo);
                            }else {
                                holder.tv_item_id.setText(DataUtil.getDisplayID(idNo));
                            }
                            // This branch labels the train date, while the ID-card branch shows
                            // the start date under a different label.
                            holder.tv_item_date.setText("日期: "+eticketBean.getTrainDate());
                            holder.tv_item_trainCode.setText(TrainUtil.fixTrainCode(eticketBean.getTrainNo()));
                        }
                    }
                    break;
                case 3://二代身份证
                    if (object instanceof ZcPsrBean) {
                        final ZcPsrBean psrBean = (ZcPsrBean) object;
                        if (psrBean == null || loginUser == null) {
                            return;
                        }
                        // For ID-card records the start date must also equal the user's start
                        // date, so a record on the same train number but another departure day
                        // falls to the mismatch panel.
                        if (psrBean.getTrainNo().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10))
                                && psrBean.getStartDate().equals(loginUser.getStartDate())) {
                            if (mDatas.size() == 1 && searchIn != 0 && !autoRegistered){
                                autoRegistered = true;
                                // mContext is cast to Activity here and in the taps below, so this
                                // adapter must be built with an Activity context whenever ID-card
                                // data is bound. The automatic path writes the passenger check
                                // before the seat check.
                                RegisterUtils.insertPsrCheckBean(psrBean, (Activity) mContext, "C", fromSource);
                                RegisterUtils.insertSeatCheckBean(psrBean, null, null, "1");
                            }
                            // The seat number is passed through TrainUtil.fixSeatNo together with
                            // the seat type. The train code comes from getBoardTrainCode
                            // unchanged, and getTicketTypeCode must parse as an integer.
                            psrToShow(holder, TicketBean.getTicketBeanByPsrOrEticket(psrBean.getTrainNo(), psrBean.getToStationName(), psrBean.getFromStationName(),
                                    psrBean.getTrainDate(), psrBean.getStartTime(), psrBean.getCoachNo(), TrainUtil.fixSeatNo(psrBean.getSeatNo(), psrBean.getSeatTypeCode()), StaticCode.getSeatNameById(psrBean.getSeatTypeCode()),
                                    psrBean.getIDName(), psrBean.getIDNumber(), StaticCode.getPaperDisplayNameById(psrBean.getIDType()), StaticCode.getTicketTypeNameById(
                                            Integer.valueOf(psrBean.getTicketTypeCode())), psrBean.getEticketNO(), psrBean.getBoardTrainCode()));
                            holder.ll_ticket_check.setVisibility(View.VISIBLE);
                            // Each tap writes the seat check with its code first, then the
                            // passenger check with "C". This is the reverse of the order used in
                            // the automatic path above.
                            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(psrBean, null, null, "1");
                                    RegisterUtils.insertPsrCheckBean(psrBean, (Activity) mContext, "C", fromSource);
                                }
                            });

                            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(psrBean, null, null, "2");
                                    RegisterUtils.insertPsrCheckBean(psrBean, (Activity) mContext, "C", fromSource);
                                }
                            });
                            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(psrBean, null, null, "3");
                                    RegisterUtils.insertPsrCheckBean(psrBean, (Activity) mContext, "C", fromSource);
                                }
                            });
                        } else {  // 车次校验不一致
                            holder.ticket_item_content.setVisibility(View.GONE);
                            holder.no_ticket.setVisibility(View.VISIBLE);
                            holder.ticket_item_msg.setText("非本列车车票");
                            if(TextUtils.equals("elec_code",fromSource)){
                                holder.tv_item_id.setText(idNo);
                            }else {
                                holder.tv_item_id.setText(DataUtil.getDisplayID(idNo));
                            }                            holder.tv_item_date.setText("始发日期: "+psrBean.getStartDate());
                            holder.tv_item_trainCode.setText(psrBean.getBoardTrainCode());
                        }
                    }
                    break;
                case 2://二代实名票
                    if (object instanceof RealNameTicketInfoBean) {
                        final RealNameTicketInfoBean realBean = (RealNameTicketInfoBean) object;
                        if (realBean == null || loginUser == null) {
                            return;
                        }
                        // Only the train number prefix is checked for real-name records; no date
                        // is compared.
                        if (realBean.getTrain_no().substring(0, 10).equals(loginUser.getTrainNo().substring(0, 10))) {
                            if (mDatas.size() == 1 && searchIn != 0 && !autoRegistered){
                                autoRegistered = true;
                                RegisterUtils.insertSeatCheckBean(null, null, realBean, "1");
                            }
                            // Real-name records carry no start time or e-ticket number, so empty
                            // strings are passed. Station names are looked up from telecodes, and
                            // the coach and seat numbers go through TrainUtil fixers before
                            // display.
                            psrToShow(holder, TicketBean.getTicketBeanByPsrOrEticket(realBean.getTrain_no(), TrainUtil.statioName(realBean.getTo_telecode()), TrainUtil.statioName(realBean.getFrom_telecode()),
                                    realBean.getTrain_date(), "", TrainUtil.fixCoachNo(realBean.getCoach_no()), TrainUtil.fixSeatNo(realBean.getSeat_no(),realBean.getSeat_type()), StaticCode.getSeatNameById(realBean.getSeat_type()),
                                    realBean.getName(), realBean.getId_no(), StaticCode.getPaperDisplayNameById(realBean.getId_type()), StaticCode.getTicketTypeNameById(
                                            Integer.valueOf(realBean.getTicket_type())), "", TrainUtil.fixTrainCode(realBean.getTrain_no())));
                            holder.ll_ticket_check.setVisibility(View.VISIBLE);
                            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, null, realBean, "1");
                                }
                            });
                            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, null, realBean, "2");
                                }
                            });
                            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RegisterUtils.insertSeatCheckBean(null, null, realBean, "3");
                                }
                            });
                        } else {  // 车次校验不一致
                            holder.ticket_item_content.setVisibility(View.GONE);
                            holder.no_ticket.setVisibility(View.VISIBLE);
                            holder.ticket_item_msg.setText("非本列车车票");
                            if(TextUtils.equals("elec_code",fromSource)){
                                holder.tv_item_id.setText(idNo);
                            }else {
                                holder.tv_item_id.setText(DataUtil.getDisplayID(idNo));
                            }                            holder.tv_item_date.setText("日期: "+realBean.getTrain_date());
                            // The mismatch panel shows getTrain_code as is, while the matched path
                            // derives the code from the train number.
                            holder.tv_item_trainCode.setText(realBean.getTrain_code());
                        }
                    }
                    break;
            }
        }else if (sourceType == 1 ){
            if (object instanceof TicketBean) {
                TicketBean ticketBean = (TicketBean) object;
            }
        }else if (sourceType == 2 ){
            if (object instanceof TicketBean) {

                TicketBean ticketBean = (TicketBean) object;
            }
        }

    }

    /**
     * Shows the ticket panel and hides the mismatch panel, which a recycled holder may still show
     * from an earlier bind. It then copies the TicketBean fields into the text views.
     */
    private void psrToShow(VH holder, TicketBean ticketBean) {
        holder.ticket_item_content.setVisibility(View.VISIBLE);
        holder.no_ticket.setVisibility(View.GONE);
        holder.tv_coach.setText(StaticCode.formatCoachNo(ticketBean.getCoachNo(),false));
        String eticketNo = ticketBean.getEticketNo();
        // Only 25-character numbers are shortened: the 7 characters from index 14 up to index 21
        // are kept. For example, length 25 gives substring(14, 21). Empty values or other lengths
        // are shown unchanged.
        if(!TextUtils.isEmpty(eticketNo)&&eticketNo.length()==25) {
            eticketNo = eticketNo.substring(eticketNo.length()-11,eticketNo.length()-4);
        }
        holder.tv_eticketno.setText(eticketNo);
        holder.tv_traincode.setText(ticketBean.getTrainCode());
        holder.tv_toStation.setText(ticketBean.getToStation());
        holder.tv_fromStation.setText(ticketBean.getFromStation());
        holder.tv_seat.setText(ticketBean.getSeatNo());
        holder.tv_seattype.setText(ticketBean.getSeatType());
        // The same "elec_code" rule as the mismatch panel decides whether the ID is shown raw or
        // through DataUtil.getDisplayID.
        if(TextUtils.equals("elec_code",fromSource)){
            holder.tv_idno.setText(ticketBean.getIdNo());
        }else {
            holder.tv_idno.setText(DataUtil.getDisplayID(ticketBean.getIdNo()));
        }
        holder.tv_seat.setText(ticketBean.getSeatNo());
        holder.tv_name.setText(ticketBean.getIdName());
        holder.tv_idtype.setText(ticketBean.getIdType());
        holder.tv_traindate.setText(ticketBean.getTrainDate());
        holder.tv_traindate_time.setText(ticketBean.getStartTime());
        holder.tv_tickettype.setText(ticketBean.getTicketType());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached before setData
        // supplies data.
        if(null!=mDatas){
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Holds the two alternative panels, ticket_item_content for a matched ticket and no_ticket for
     * a mismatch, plus ll_ticket_check with the three registration buttons.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView tv_idno;
        TextView tv_traincode;//车次
        TextView tv_fromStation;
        TextView tv_toStation;
        TextView  tv_traindate;
        TextView  tv_traindate_time;
        TextView  tv_coach;
        TextView  tv_seat;
        TextView  tv_name;
        TextView  tv_seattype;
        TextView  tv_idtype;
        TextView  tv_tickettype;
        TextView  tv_eticketno;
        TextView tv_item_date;
        TextView tv_item_trainCode;
        TextView tv_item_id;
        TextView ticket_item_msg;
        LinearLayout no_ticket;
        LinearLayout ticket_item_content;
        private TextView tv_normal;
        private TextView tv_focus;
        private TextView tv_ticket;
        private LinearLayout ll_ticket_check;

        public VH(View itemView) {
            super(itemView);
            tv_idno = itemView.findViewById(R.id.tv_idno);
            tv_traincode = itemView.findViewById(R.id.tv_traincode);
            tv_fromStation = itemView.findViewById(R.id.tv_from);
            tv_toStation = itemView.findViewById(R.id.tv_to);
            tv_traindate = itemView.findViewById(R.id.tv_traindate);
            tv_traindate_time = itemView.findViewById(R.id.tv_traindate_time);
            tv_coach = itemView.findViewById(R.id.tv_coach);
            tv_seat = itemView.findViewById(R.id.tv_seat);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_seattype = itemView.findViewById(R.id.tv_seattype);
            tv_idtype = itemView.findViewById(R.id.tv_idtype);
            tv_tickettype = itemView.findViewById(R.id.tv_tickettype);
            tv_idtype = itemView.findViewById(R.id.tv_idtype);
            tv_eticketno = itemView.findViewById(R.id.tv_eticketno);
            tv_item_date = itemView.findViewById(R.id.tv_item_date);
            tv_item_trainCode = itemView.findViewById(R.id.tv_item_trainCode);
            tv_item_id = itemView.findViewById(R.id.tv_item_id);
            ticket_item_msg = itemView.findViewById(R.id.ticket_item_msg);
            no_ticket = itemView.findViewById(R.id.no_ticket);
            ticket_item_content = itemView.findViewById(R.id.ticket_item_content);
            tv_normal = itemView.findViewById(R.id.tv_normal);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            tv_ticket = itemView.findViewById(R.id.tv_ticket);
            ll_ticket_check = itemView.findViewById(R.id.ll_ticket_check);
        }
    }
}

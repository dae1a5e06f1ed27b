/*
 * Shows a mixed list of ticket records (ZcPsrBean, EticketBean or RealNameTicketInfoBean objects)
 * in one shared item layout, and reports taps on three action buttons to a CheckListener.
 * onBindViewHolder checks each element's runtime type and passes it to a matching fill method. It
 * then attaches three click handlers that call the listener with the flag "1", "2" or "3" and the
 * bound bean. Each fill method compares the first ten characters of the logged-in user's train
 * number with the record's train number. On a match it fills the detail panel; otherwise it shows
 * a short "not this train" panel. The source string given to setDatas decides whether ID numbers
 * appear in full or go through DataUtil.getDisplayID. setCheckListener must be called before any
 * button is tapped, because the handlers call mCheckListener directly.
 */
package com.elravia.zjj.kyzc2018.adapter;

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
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

public class ManualCheckAdapater extends RecyclerView.Adapter<ManualCheckAdapater.CheckHolder> {
    /**
     * Elements may be any of the three bean types. An element of another type binds nothing, so
     * its holder keeps whatever text and listeners it had from earlier use. The field may become
     * null through setDatas, and both getItemCount and onBindViewHolder check for that.
     */
    private List<Object> mDatas = new ArrayList<>();
    private CheckListener mCheckListener = null;
    private Context mContext;
    /**
     * Read once at construction and never refreshed. Its train number is the reference for the
     * same-train check in every fill method. When it is null, every fill method returns without
     * touching the views.
     */
    User mLoginUser;
    /**
     * When it equals "elec_code", ID numbers are shown unmasked in both panels. Any other value,
     * including null, shows them through DataUtil.getDisplayID.
     */
    private String mSource;

    public ManualCheckAdapater(Context context) {
        this.mContext = context;
        mLoginUser = SharedPCache.getInstance().readLoginUser_init();
    }


    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later edits show up on
     * the next bind. The raw List type lets callers pass lists of any of the three bean types.
     */
    public void setDatas(List datas,String source) {
        mDatas = datas;
        mSource = source;
        notifyDataSetChanged();
    }
    @Override
    public CheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_item, parent, false);
        CheckHolder holder = new CheckHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CheckHolder holder, final int position) {
        /**
         * 添加子项点击
         */

        if (mDatas == null) {
            return;
        }
        // Guards against a position beyond the current list, in case the list shrank without a
        // matching notify.
        if (position >= mDatas.size()) return;
        // Type dispatch: the order of the instanceof checks matters only if one bean type extends
        // another.
        if (mDatas.get(position) instanceof ZcPsrBean) {
            ZcPsrBean zcPsrBean = (ZcPsrBean) mDatas.get(position);
            psrToShow(holder, zcPsrBean);
            // Listeners are set again on every bind, so a recycled holder reports the bean now
            // shown at its position rather than an earlier one. Each button sends its own flag, so
            // one listener method serves all three actions.
            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkPsr("1", zcPsrBean);
                }
            });
            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkPsr("2", zcPsrBean);
                }
            });
            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkPsr("3", zcPsrBean);
                }
            });
        } else if (mDatas.get(position) instanceof EticketBean) {
            EticketBean eticketBean = (EticketBean) mDatas.get(position);
            eticketBeanToShow(holder, eticketBean);
            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkEticket("1", eticketBean);
                }
            });
            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkEticket("2", eticketBean);
                }
            });
            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkEticket("3", eticketBean);
                }
            });
        } else if (mDatas.get(position) instanceof RealNameTicketInfoBean) {
            RealNameTicketInfoBean realNameBean = (RealNameTicketInfoBean) mDatas.get(position);
            realNameBeanToShow(holder, realNameBean);
            holder.tv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkRealName("1",realNameBean);
                }
            });
            holder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkRealName("2",realNameBean);
                }
            });
            holder.tv_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCheckListener.checkRealName("3",realNameBean);
                }
            });
        }
    }

    /**
     * Fills the holder from a real-name record. It returns early, leaving the views unchanged,
     * when the bean is null, its train number is empty, or there is no logged-in user.
     */
    private void realNameBeanToShow(CheckHolder holder, RealNameTicketInfoBean bean) {
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getTrain_no())) return;
        if (mLoginUser == null) return;
        // Both train numbers must be at least ten characters long, or substring throws. Example:
        // the user's "1234567890AB" and the record's "1234567890CD" both give "1234567890", so the
        // detail panel is shown.
        String traintime = mLoginUser.getTrainNo().substring(0, 10);
        String code = bean.getTrain_no().substring(0, 10);
        if (TextUtils.equals(traintime, code)) {
            holder.ll_ticket_check.setVisibility(View.VISIBLE);
            holder.ticket_item_content.setVisibility(View.VISIBLE);
            holder.no_ticket.setVisibility(View.GONE);
            String coachno = StaticCode.formatCoachNo(bean.getCoach_no(), false);
            holder.tv_coach.setText(coachno);
            // This record type has no e-ticket number or departure time, so both fields are
            // blanked. This also clears text left in a recycled holder.
            holder.tv_eticketno.setText("");
            holder.tv_traincode.setText(bean.getTrain_code());
            // Station fields hold telecodes here and are converted to names. The other two bean
            // types already carry station names.
            holder.tv_toStation.setText(TrainUtil.codeToName(bean.getTo_telecode()));
            holder.tv_fromStation.setText(TrainUtil.codeToName(bean.getFrom_telecode()));
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_idno.setText(bean.getId_no());
            } else {
                holder.tv_idno.setText(DataUtil.getDisplayID(bean.getId_no()));
            }
            holder.tv_seat.setText(TrainUtil.fixSeatNo(bean.getSeat_no(), bean.getSeat_type()));//要把高铁座位号还原
            holder.tv_name.setText(bean.getName());
            String date = TimeUtil.getMDDate(bean.getTrain_date());
            holder.tv_traindate.setText(date);
            holder.tv_traindate_time.setText("");
            String seattype = StaticCode.getSeatNameById(bean.getSeat_type());
            holder.tv_seattype.setText(seattype);
            String papertype = StaticCode.getPaperDisplayNameById(bean.getId_type());
            holder.tv_idtype.setText(papertype);
            // parseInt throws NumberFormatException if the ticket type is null or not numeric, and
            // that failure ends the bind.
            String tickettype = StaticCode.getTicketTypeNameById(Integer.parseInt(bean.getTicket_type()));
            holder.tv_tickettype.setText(tickettype);
        } else {
            // On a mismatch, the detail panel is hidden and the "非本列车车票" (not this train's ticket)
            // panel shows the ID, date and train code. ll_ticket_check is not changed in this
            // branch.
            holder.ticket_item_content.setVisibility(View.GONE);
            holder.no_ticket.setVisibility(View.VISIBLE);
            holder.ticket_item_msg.setText("非本列车车票");
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_item_id.setText(bean.getId_no());
            } else {
                holder.tv_item_id.setText(DataUtil.getDisplayID(bean.getId_no()));
            }
            // The raw train date is shown here, while the detail panel shows it reformatted by
            // TimeUtil.getMDDate.
            holder.tv_item_date.setText("始发日期: " + bean.getTrain_date());
            holder.tv_item_trainCode.setText(bean.getTrain_code());
        }

    }


    /**
     * Fills the holder from an e-ticket record, with the same early returns and ten-character
     * prefix check as realNameBeanToShow. The train code comes from TrainUtil.fixTrainCode applied
     * to the train number, and the ID type name is taken directly from the bean.
     */
    private void eticketBeanToShow(CheckHolder holder, EticketBean bean) {
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getTrainNo())) return;
        if (mLoginUser == null) return;
        String traintime = mLoginUser.getTrainNo().substring(0, 10);
        String code = bean.getTrainNo().substring(0, 10);
        if (TextUtils.equals(traintime, code)) {
            holder.ll_ticket_check.setVisibility(View.VISIBLE);
            holder.ticket_item_content.setVisibility(View.VISIBLE);
            holder.no_ticket.setVisibility(View.GONE);
            holder.tv_coach.setText(StaticCode.formatCoachNo(bean.getCoachNo(), false));
            String eticketNoShown = bean.getEticketNo();
            // Only a 25-character number is shortened, to the 7 characters in substring(14, 21),
            // which drops the last four characters. Empty numbers and numbers of any other length
            // are shown as they are.
            if (!TextUtils.isEmpty(eticketNoShown) && eticketNoShown.length() == 25) {
                eticketNoShown = eticketNoShown.substring(eticketNoShown.length() - 11, eticketNoShown.length() - 4);
            }
            holder.tv_eticketno.setText(eticketNoShown);
            holder.tv_traincode.setText(TrainUtil.fixTrainCode(bean.getTrainNo()));
            holder.tv_toStation.setText(bean.getToStationName());
            holder.tv_fromStation.setText(bean.getFromStationName());
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_idno.setText(bean.getIdNo());
            } else {
                holder.tv_idno.setText(DataUtil.getDisplayID(bean.getIdNo()));
            }

            holder.tv_seat.setText(TrainUtil.fixSeatNo(bean.getSeatNo(), bean.getSeatTypeCode()));//要把高铁座位号还原
            holder.tv_name.setText(bean.getIdName());
            String date = TimeUtil.getMDDate(bean.getTrainDate());
            holder.tv_traindate.setText(date);
            // Unlike the real-name record, this one has a start time, which TimeUtil.getTicketTime
            // formats into the time field.
            holder.tv_traindate_time.setText(TimeUtil.getTicketTime(bean.getStartTime()));

            String seattype = StaticCode.getSeatNameById(bean.getSeatTypeCode());
            holder.tv_seattype.setText(seattype);
            String papertype = bean.getIdTypeName();
            holder.tv_idtype.setText(papertype);
            // Throws NumberFormatException on a null or non-numeric ticket type, as in
            // realNameBeanToShow.
            String tickettype = StaticCode.getTicketTypeNameById(Integer.parseInt(bean.getTicketType()));
            holder.tv_tickettype.setText(tickettype);
        } else {
            holder.ticket_item_content.setVisibility(View.GONE);
            holder.no_ticket.setVisibility(View.VISIBLE);
            holder.ticket_item_msg.setText("非本列车车票");
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_item_id.setText(bean.getIdNo());
            } else {
                holder.tv_item_id.setText(DataUtil.getDisplayID(bean.getIdNo()));
            }
            holder.tv_item_date.setText("始发日期: " + bean.getTrainDate());
            // The mismatch panel shows the same derived train code as the detail panel.
            holder.tv_item_trainCode.setText(TrainUtil.fixTrainCode(bean.getTrainNo()));
        }
    }


    /**
     * Fills the holder from a passenger record, using the same checks and the same 25-character
     * e-ticket shortening as eticketBeanToShow. The train code is taken from getBoardTrainCode,
     * and the ID type goes through StaticCode.getPaperDisplayNameById.
     */
    private void psrToShow(CheckHolder holder, ZcPsrBean bean) {
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getTrainNo())) return;
        if (mLoginUser == null) return;
        String traintime = mLoginUser.getTrainNo().substring(0, 10);
        String code = bean.getTrainNo().substring(0, 10);
        if (TextUtils.equals(traintime, code)) {
            holder.ll_ticket_check.setVisibility(View.VISIBLE);
            holder.ticket_item_content.setVisibility(View.VISIBLE);
            holder.no_ticket.setVisibility(View.GONE);
            holder.tv_coach.setText(StaticCode.formatCoachNo(bean.getCoachNo(), false));
            String eticketNoShown = bean.getEticketNO();
            if (!TextUtils.isEmpty(eticketNoShown) && eticketNoShown.length() == 25) {
                eticketNoShown = eticketNoShown.substring(eticketNoShown.length() - 11, eticketNoShown.length() - 4);
            }
            holder.tv_eticketno.setText(eticketNoShown);
            holder.tv_traincode.setText(bean.getBoardTrainCode());
            holder.tv_toStation.setText(bean.getToStationName());
            holder.tv_fromStation.setText(bean.getFromStationName());
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_idno.setText(bean.getIDNumber());
            } else {
                holder.tv_idno.setText(DataUtil.getDisplayID(bean.getIDNumber()));
            }
            holder.tv_seat.setText(TrainUtil.fixSeatNo(bean.getSeatNo(), bean.getSeatTypeCode()));//要把高铁座位号还原
            holder.tv_name.setText(bean.getIDName());
            String date = TimeUtil.getMDDate(bean.getTrainDate());
            holder.tv_traindate.setText(date);
            holder.tv_traindate_time.setText(TimeUtil.getTicketTime(bean.getStartTime()));

            String seattype = StaticCode.getSeatNameById(bean.getSeatTypeCode());
            holder.tv_seattype.setText(seattype);
            String papertype = StaticCode.getPaperDisplayNameById(bean.getIDType());
            holder.tv_idtype.setText(papertype);
            // The ticket type code must parse as an integer, or the bind throws.
            String tickettype = StaticCode.getTicketTypeNameById(Integer.parseInt(bean.getTicketTypeCode()));
            holder.tv_tickettype.setText(tickettype);
        } else {
            holder.ticket_item_content.setVisibility(View.GONE);
            holder.no_ticket.setVisibility(View.VISIBLE);
            holder.ticket_item_msg.setText("非本列车车票");
            if (TextUtils.equals("elec_code", mSource)) {
                holder.tv_item_id.setText(bean.getIDNumber());
            } else {
                holder.tv_item_id.setText(DataUtil.getDisplayID(bean.getIDNumber()));
            }
            holder.tv_item_date.setText("始发日期: " + bean.getTrainDate());
            holder.tv_item_trainCode.setText(bean.getBoardTrainCode());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up each view once per inflated item and keeps it. The outer adapter reads these fields
     * directly, including the private ones, which Java allows from the enclosing class.
     * ticket_item_content and no_ticket are the two panels that the fill methods switch between.
     */
    static class CheckHolder extends RecyclerView.ViewHolder {
        TextView tv_idno;
        TextView tv_traincode;
        TextView tv_fromStation;
        TextView tv_toStation;
        TextView tv_traindate;
        TextView tv_traindate_time;
        TextView tv_coach;
        TextView tv_seat;
        TextView tv_name;
        TextView tv_seattype;
        TextView tv_idtype;
        TextView tv_tickettype;
        TextView tv_eticketno;

        private TextView tv_normal;
        private TextView tv_focus;
        private TextView tv_ticket;

        TextView tv_item_date;
        TextView tv_item_trainCode;
        TextView tv_item_id;
        private LinearLayout ll_ticket_check;
        TextView ticket_item_msg;
        LinearLayout no_ticket;
        LinearLayout ticket_item_content;

        public CheckHolder(View itemView) {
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

    /**
     * Replaces any earlier listener. Set it before items can be tapped.
     */
    public void setCheckListener(CheckListener listener) {
        mCheckListener = listener;
    }

    /**
     * The flag is the string "1", "2" or "3" sent by the tv_normal, tv_focus and tv_ticket
     * buttons, respectively. checkRealName gets the same three flags.
     */
    public interface CheckListener {
        void checkPsr(String flag, ZcPsrBean psrBean); //1 正常 2关注 3车票

        void checkEticket(String flag, EticketBean eticketBean); //1 正常 2关注 3车票

        void checkRealName(String flag  , RealNameTicketInfoBean bean);
    }
}

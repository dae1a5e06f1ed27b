/*
 * Binds TuiChaRecordBean records to tuicha_record_item rows in a BaseAdapter and turns raw record
 * fields into display text. getView reuses each row's ViewHolder through the view tag. It then
 * formats dates and prices, masks 18-character ID numbers and maps code fields to names through
 * StaticCode. setData swaps the list and redraws, and a null list shows zero rows.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.TuiChaRecordBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;

import java.util.List;

public class TuiChaRecordAdapter extends BaseAdapter{
	private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	private Context context;
	private List<TuiChaRecordBean> mItemList;
	public TuiChaRecordAdapter(Context context,List<TuiChaRecordBean> lst){
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		// The caller's list is kept by reference, not copied. Null is allowed and counts as empty.
		mItemList =lst;
	}
	public void setData(List<TuiChaRecordBean> tuiChaRecordList){
		mItemList =tuiChaRecordList;
		this.notifyDataSetChanged();
	}
	public List<TuiChaRecordBean> getData(){
		return mItemList;
	}
	@Override
	public int getCount() {
		return mItemList==null?0:mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle. The layout is inflated and every
		// TextView is looked up once, then cached in the holder stored as the view's tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tuicha_record_item,null);
			holder.tv_ticketNo = (TextView)convertView.findViewById(R.id.tv_ticketNo);
			holder.tv_trainCode = (TextView)convertView.findViewById(R.id.tv_trainCode);
			holder.tv_pay_type = (TextView)convertView.findViewById(R.id.tv_pay_type);
			holder.tv_from = (TextView)convertView.findViewById(R.id.tv_from);
			holder.tv_to = (TextView)convertView.findViewById(R.id.tv_to);
			holder.tv_traindate = (TextView)convertView.findViewById(R.id.tv_traindate);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_invoiceState = (TextView)convertView.findViewById(R.id.tv_invoiceState);
			holder.tv_coach = (TextView)convertView.findViewById(R.id.tv_coach);
			holder.tv_seat_type = (TextView)convertView.findViewById(R.id.tv_seat_type);
			holder.tv_seat = (TextView)convertView.findViewById(R.id.tv_seat);
			holder.tv_price_old = (TextView)convertView.findViewById(R.id.tv_price_old);
			holder.tv_price_diff = (TextView)convertView.findViewById(R.id.tv_price_diff);
			holder.tv_price_new = (TextView)convertView.findViewById(R.id.tv_price_new);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_idno = (TextView)convertView.findViewById(R.id.tv_idno);
			holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.tv_idtype = (TextView)convertView.findViewById(R.id.tv_idtype);
			holder.tv_ticket_type = (TextView)convertView.findViewById(R.id.tv_ticket_type);
			holder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
			holder.tv_differ_time = (TextView)convertView.findViewById(R.id.tv_differ_time);
			holder.tv_operate_msg = (TextView)convertView.findViewById(R.id.tv_operate_msg);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is only logged. Views not yet reached keep whatever text a
		// recycled row last showed.
		try{
			TuiChaRecordBean bean = mItemList.get(position);
			holder.tv_ticketNo.setText(bean.sequence_no);
			holder.tv_trainCode.setText(bean.board_train_code);
			holder.tv_from.setText(bean.from_station_name);
			holder.tv_to.setText(bean.to_station_name);
			String traindate = bean.train_date;
			// Only an 8-character value is reformatted, so "12345678" becomes "1234年56月78日". Any
			// other length is shown unchanged.
			if(!TextUtils.isEmpty(traindate) && traindate.length()==8){
				traindate = traindate.substring(0,4)+"年"
						+traindate.substring(4,6)+"月"+traindate.substring(6,8)+"日";
			}
			holder.tv_traindate.setText(traindate);
			holder.tv_coach.setText(bean.coach_name);
			holder.tv_seat.setText(bean.seat_name);
			holder.tv_name.setText(bean.passenger_name);
			String idno = bean.passenger_id_no;
			// An 18-character ID keeps its first ten and last four characters, and the four in
			// between become ****. Any other length is shown in full.
			if(idno!=null && idno.length()==18){
				idno = idno.substring(0,10)+"****"+idno.substring(14,18);
			}
			holder.tv_idno.setText(idno);
			// Only spaces are removed here, whereas formatPrice trims the ends. A point goes
			// before the last digit, so "1250" becomes "125.0元", "5" becomes "0.5元", and null
			// shows nothing.
			String price = bean.old_ticket_price==null?"":bean.old_ticket_price.replace(" ", "");
			if(price.length()==1){
				price = "0."+price+"元";
			}else if(price.length()>1){
				price = price.substring(0,price.length()-1)+"."+price.substring(price.length()-1)+"元";
			}
			holder.tv_price.setText(price);
			String idtype = bean.passenger_id_type==null?"":bean.passenger_id_type.replace(" ", "");
			holder.tv_idtype.setText(StaticCode.getPaperName(idtype));
			// A null or non-numeric ticket_type shows an empty ticket type.
			String ticketType;
			try{
				ticketType = StaticCode.getTicketTypeNameById(Integer.parseInt(bean.ticket_type));
			}catch(NumberFormatException e){
				ticketType = "";
			}
			holder.tv_ticket_type.setText(ticketType);
			String stype = StaticCode.getSeatNameById(bean.seat_type_code);
			holder.tv_seat_type.setText(stype);
			String pt = bean.trade_mode1;
			String payType;
			// Any trade_mode1 other than P, Q or W, null included, falls to the last label.
			if("P".equals(pt)){
				payType = "积分";
			}else if("Q".equals(pt)){
				payType = "现金";
			}else if("W".equals(pt)){
				payType = "微信/支付宝";
			}else{
				payType = "银行卡支付";
			}
			holder.tv_pay_type.setText(payType);
			holder.tv_state.setText(bean.status_name);
			holder.tv_price_old.setText(formatPrice(bean.old_ticket_price));
			holder.tv_price_new.setText(formatPrice(bean.new_ticket_price));
			holder.tv_price_diff.setText(formatPrice(bean.return_diff_price));
			// Every occurrence of the fixed ZCY#93# marker is removed before display.
			holder.tv_operate_msg.setText(bean.operater_msg==null?"":bean.operater_msg.replace("ZCY#93#", ""));
			String time = bean.return_diff_time;
			// The value is split into four, two and two characters for the date and two, two and
			// the rest for the time, so "12345678901234" gives "1234年56月78日 90:12:34". A null
			// value or one shorter than twelve characters throws, and the catch shows the
			// formatted difference price in this field instead.
			try{
				time = time.substring(0,4)+"年"+time.substring(4,6)+"月"+time.substring(6,8)+"日"+" "
						+time.substring(8,10)+":"+time.substring(10,12)+":"+time.substring(12);
				holder.tv_differ_time.setText(time);
			}catch(Exception e){
				holder.tv_differ_time.setText(formatPrice(bean.return_diff_price));
				e.printStackTrace();
			}
			// Only the string "1" shows 是. Null or any other value shows 否.
			if("1".equals(bean.invoice_state)){
				holder.tv_invoiceState.setText("是");
			}else{
				holder.tv_invoiceState.setText("否");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * 格式化票价
	 * @param price
	 * @return
	 */
	private String formatPrice(String price){
		if(TextUtils.isEmpty(price)){
			return "";
		}
		String fPrice = price.trim();
		if(fPrice.length()==1){
			fPrice = "0."+fPrice+"元";
		}else if(fPrice.length()>1){
			fPrice = fPrice.substring(0,fPrice.length()-1)+"."+fPrice.substring(fPrice.length()-1)+"元";
		}
		return fPrice;
	}
	/**
	 * Holds a row's TextViews, found once per inflated row.
	 */
	public final class ViewHolder{
		TextView tv_ticketNo;
		TextView tv_trainCode;
		TextView tv_pay_type;
		TextView tv_from;
		TextView tv_to;
		TextView tv_traindate;
		TextView tv_time;
		TextView tv_invoiceState;
		TextView tv_coach;
		TextView tv_seat_type;
		TextView tv_seat;
		TextView tv_price_old;
		TextView tv_price_new;
		TextView tv_price_diff;
		TextView tv_name;
		TextView tv_idno;
		TextView tv_price;
		TextView tv_idtype;
		TextView tv_ticket_type;
		TextView tv_state;
		TextView tv_differ_time;
		TextView tv_operate_msg;
	}
}

/*
 * Renders passenger ticket records as check-and-supplement list rows, one SalePsrBean per row. The
 * constructor builds an ID-type list from Infos.passengerIDTypeMap and a ticket-code-to-name map
 * from the database. setData and setOperatorMap supply the rows and the registration records, and
 * getView formats each row. getView also masks the ID number and looks up a registration entry
 * with a key built from the stored start date and the row's seat fields. Clicks on the refresh and
 * query views go to the CustumClickListener with type 1 or 2.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.SalePsrBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 车票核验补票(新)列表适配器
 */
public class CheckAndBuPiaoAdapterNew extends BaseAdapter{

    private static final String TAG = "CheckAndBuPiaoAdapter";
	private LayoutInflater layoutInflater;
	private List<SalePsrBean> list=new ArrayList<SalePsrBean>();
	private CustumClickListener custumClickListener;
	/**
	 * Only read inside getView, and the setter does not call notifyDataSetChanged, so a change
	 * shows on the next redraw.
	 */
	private boolean isStateShow = true;//是否显示状态布局.true:显示.false隐藏
	private List<CertificateBean> passengerIDTypeList;
	/**
	 * Key is start date without dashes plus coach, seat, from station and to station. Value
	 * entries are [0] operator, [1] registration type, [2] time starting yyyyMMdd, and an optional
	 * [3] ticket code.
	 */
	private Map<String, ArrayList<String>> operatorMap = new HashMap<>();
	/**
	 * Filled once by getTicketTypes in the constructor; a row whose code is missing here gets null
	 * text.
	 */
	private Map<String, String> ticketMapC2N;
	
	/**
	 * Id and name are concatenated with an empty string, so a null map value becomes the text
	 * "null" rather than a null name.
	 */
	public CheckAndBuPiaoAdapterNew(Context context){
		layoutInflater = LayoutInflater.from(context);
		passengerIDTypeList = new ArrayList<CertificateBean>();
		Iterator<String >iter = Infos.passengerIDTypeMap.keySet().iterator();
		while (iter.hasNext()){
			CertificateBean certificateBean = new CertificateBean();
			String idtype = iter.next();
			certificateBean.setId(""+idtype);
			certificateBean.setName(""+ Infos.passengerIDTypeMap.get(idtype));
			passengerIDTypeList.add(certificateBean);
		}
		getTicketTypes();
	}
	
	/**
	 * Copies the elements into the adapter's own list, so later adds or removes on the caller's
	 * list are not seen; null or empty input just clears the rows.
	 */
	public void setData(List<SalePsrBean>list){
		this.list.clear();
		if(list!=null && list.size()>0){
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the full ID number, unlike the masked text shown in the row.
	 */
	public String getIdNoByPosition(int position){
		return list.get(position).getIDNumber();
	}
	
	public void setStateViewVisibility(boolean isShow){
		this.isStateShow = isShow;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null root means the item layout's own layout params are not applied
			// against the parent.
			view = layoutInflater.inflate(R.layout.check_item_view1, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.tvRegistration=(TextView)view.findViewById(R.id.tv_registration);
			viewHolder.tv_original= (TextView) view.findViewById(R.id.tv_original);
			viewHolder.tvFrom=(TextView)view.findViewById(R.id.tv_from);
			viewHolder.tvTo=(TextView)view.findViewById(R.id.tv_to);
			viewHolder.tv_tickettype=(TextView)view.findViewById(R.id.tv_tickettype);
			viewHolder.tvCarriage=(TextView)view.findViewById(R.id.tv_carriage);
			viewHolder.tvSeat=(TextView)view.findViewById(R.id.tv_seat);
			viewHolder.tvName=(TextView)view.findViewById(R.id.tv_name);
			viewHolder.tvCard=(TextView)view.findViewById(R.id.tv_card);
			viewHolder.tvType=(TextView)view.findViewById(R.id.tv_type);
			viewHolder.tvGsbType=(TextView)view.findViewById(R.id.tv_gsbtype);
			viewHolder.tvOperator=(TextView)view.findViewById(R.id.tv_operator);
			viewHolder.tv_state=(TextView)view.findViewById(R.id.tv_state);
			viewHolder.state=view.findViewById(R.id.state);
			viewHolder.tv_startDate=(TextView)view.findViewById(R.id.tv_startDate);
			viewHolder.tv_query=(TextView)view.findViewById(R.id.tv_query);
			viewHolder.tvNoOperator=(TextView)view.findViewById(R.id.tv_noOperator);
			viewHolder.tvIsSelect=(TextView)view.findViewById(R.id.tv_isSelect);
			viewHolder.tvUpdateItem = (TextView)view.findViewById(R.id.tv_updateItem);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		final SalePsrBean bean=list.get(position);
		// Ticket type code "3" gets the student check label; every other code gets the passenger
		// record label.
		if(bean.getTicketTypeCode().equals("3"))
			viewHolder.tv_query.setText("学生票核验");
		else
			viewHolder.tv_query.setText("开具客运记录");
		// Visible by default; only the "Y" state below hides it again.
		viewHolder.tv_query.setVisibility(View.VISIBLE);
		if(isStateShow){
			viewHolder.state.setVisibility(View.VISIBLE);
			String studentValidFlag = bean.getStudentValidFlag();
			// "Y" hides the query button, "N" shows it, "Z" leaves the text empty, and any other
			// value, null included, shows the "空" placeholder.
			if("Y".equals(studentValidFlag)){
				viewHolder.tv_state.setText("资质有效");
				viewHolder.tv_query.setVisibility(View.GONE);
			}else if("N".equals(studentValidFlag)){
				viewHolder.tv_state.setText("资质无效");
				viewHolder.tv_query.setVisibility(View.VISIBLE);
			}else if("Z".equals(studentValidFlag)){
				viewHolder.tv_state.setText("");
			}else{
				viewHolder.tv_state.setText("空");
			}
		}else{
			// INVISIBLE rather than GONE keeps the state area's space so rows stay aligned.
			viewHolder.state.setVisibility(View.INVISIBLE);
		}
		// Listeners are set on every bind so a recycled view reports the bean and position it
		// currently shows; type 1 means refresh this item.
		viewHolder.tvUpdateItem.setOnClickListener(v -> {
			if(custumClickListener != null){custumClickListener.onClick(bean,position,1);}
		});
		// Type 2 means the query or record action.
		viewHolder.tv_query.setOnClickListener(v -> {
            if(custumClickListener != null){custumClickListener.onClick(bean,position,2);}
        });
		String tktCode = bean.getTicketTypeCode();
		viewHolder.tv_tickettype.setText(ticketMapC2N.get(tktCode));
		String eTicketNO = bean.getEticketNO();
		// Only 25-character numbers are shortened, to the 7 characters at indexes 14 to 20
		// (substring 25-11=14 to 25-4=21); other lengths show whole.
		if (!TextUtils.isEmpty(eTicketNO) && eTicketNO.length() == 25){
			eTicketNO = eTicketNO.substring(eTicketNO.length() - 11, eTicketNO.length() - 4);
		}
		viewHolder.tv_original.setText(eTicketNO);
		
		//分隔日期 然后加车次显示
		String plainDate = bean.getTrainDate();
		String start_time = bean.getStartTime();
		//判断开车时间日期是否有效
		if (TextUtils.isEmpty(start_time) || start_time.length() < 4)
			start_time = "";
		else
			start_time = start_time.substring(0, 2) + ":"
					+ start_time.substring(2, 4);
		// A yyyyMMdd value becomes yyyy年MM月dd日; shorter values show nothing.
		if (TextUtils.isEmpty(plainDate) || plainDate.length() < 8)
			plainDate = "";
		else
			plainDate = plainDate.substring(0, 4) + "年"
					+ plainDate.substring(4, 6) + "月"
					+ plainDate.substring(6, 8) + "日";
		viewHolder.tv_startDate.setText(bean.getBoardTrainCode()+"   "+plainDate + " " + start_time);
		viewHolder.tvFrom.setText(bean.getFromStationName());
		viewHolder.tvTo.setText(bean.getToStationName());
		String coaechno = bean.getCoachNo();
		String seatno = bean.getSeatNo();
		String seatno_str = bean.getSeatTypeCode();
		viewHolder.tvCarriage.setText(coaechno);
		viewHolder.tvSeat.setText(TrainUtil.fixSeatNo(seatno, seatno_str));
		viewHolder.tvName.setText(DataUtil.getDisplayName(bean.getIDName()));
		String idnum = bean.getIDNumber();
		// For an 18-character number, characters 10 to 13 become "****" and the first 10 and last
		// 4 stay, so the length is unchanged.
		if (!TextUtils.isEmpty(idnum) && idnum.length() > 17) {
			idnum = idnum.substring(0, 10) + "****" + idnum.substring(14);
		}
		viewHolder.tvCard.setText(idnum);
		// Cleared first because holders are reused. The loop has no break, so the last matching id
		// wins, and an unknown type stays blank.
		viewHolder.tvType.setText("");
		for (int j = 0; j < passengerIDTypeList.size(); j++) {
			if (passengerIDTypeList.get(j).getId().equals(bean.getIDType())) {
				viewHolder.tvType.setText(passengerIDTypeList.get(j).getName());
			}
		}
		
		//在这里进行登记的判断
		//日期+车厢+车座+发站+到站
		String startDate=PreferenceUtils.getInstance().getStartDate().replace("-", "");//发车日期
		String index=startDate+bean.getCoachNo()+bean.getSeatNo()+bean.getFromStationName()+bean.getToStationName();
		LogUtil.i(TAG, "index=" + index);
		// All three registration views are hidden before the lookup so a recycled row never keeps
		// another passenger's registration.
		viewHolder.tvRegistration.setVisibility(View.GONE);
		viewHolder.tvOperator.setVisibility(View.GONE);
		viewHolder.tvGsbType.setVisibility(View.GONE);
		ArrayList<String> operatorList=operatorMap.get(index);
		// Entries with fewer than three values are treated as no registration.
		if(operatorList!=null&&operatorList.size()>=3){
			String operator=operatorList.get(0);
			String gsbtype=operatorList.get(1);
			String gsbtime=operatorList.get(2);
			
			try {
				// "yyyyMMddHHmm" becomes "yyyy年MM月dd日HHmm". A value shorter than 8 characters
				// throws inside the try and is shown unformatted.
				gsbtime=gsbtime.substring(0, 4)+"年"+gsbtime.substring(4, 6)+"月"+gsbtime.substring(6, 8)+"日"+gsbtime.substring(8);
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewHolder.tvGsbType.setVisibility(View.VISIBLE);
			viewHolder.tvGsbType.setText("登记类型："+gsbtype+"\n登记时间："+gsbtime);
			// With a null operator the type and time still show, but the operator line and
			// registration marker stay hidden.
			if(operator!=null){
				viewHolder.tvOperator.setText("操作人："+operator);
				try {
					if(operatorList.size()>=4){
						String validCode=operatorList.get(3);
						// A non-empty fourth entry replaces the operator text with a version that
						// also carries that ticket code.
						if(!TextUtils.isEmpty(validCode)){
							viewHolder.tvOperator.setText("操作人:"+operator+"(票号:"+validCode+")");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewHolder.tvOperator.setVisibility(View.VISIBLE);
				viewHolder.tvRegistration.setVisibility(View.VISIBLE);
			}
		}
		//未闸机口登记
		if(TextUtils.equals("1",bean.getStudentNote())){
			viewHolder.tvNoOperator.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tvNoOperator.setVisibility(View.GONE);
		}

		if (bean.isSelect()){
			viewHolder.tvIsSelect.setVisibility(View.VISIBLE);
		}else {
			viewHolder.tvIsSelect.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated; it is stored
	 * as the view's tag.
	 */
	static class ViewHolder {
		TextView tvRegistration;//登记标识
		TextView tv_original;//客票号
		TextView tvFrom;//上车站
		TextView tvTo;//下车站
		TextView tv_tickettype;//票种
		TextView tvCarriage;//车厢
		TextView tvSeat;//座位号
		TextView tvName;//姓名
		TextView tvCard;//证件号
		TextView tvType;//证件类型
		TextView tvGsbType;//登记类型
		TextView tvOperator;//登记人
		TextView tv_state;//返回状态
		View state;//显示状态的布局
		TextView  tv_startDate;//开车日期及车次
		TextView tv_query;//有效核验或开具客运记录
		TextView tvUpdateItem;//刷新单条数据
		TextView tvNoOperator;//未闸机口登记
		TextView tvIsSelect;  //被选中的
	}
	
	/**
	 * 获取票种信息
	 */
	private void getTicketTypes() {
		// If two rows share a code, the later one overwrites the earlier name.
		List<TicketTypeBean> list = DBUtil.queryAllTicketTypes();
		ticketMapC2N = new HashMap<String, String>();
		if (list.size() > 0) {
			for (TicketTypeBean tb : list) {
				ticketMapC2N.put(tb.getTicketTypeCode(), tb.getTicketTypeName());
			}
		}
	}
	
	/**
	 * 设置登记操作人数据
	 * @param map
	 */
	public void setOperatorMap(Map<String, ArrayList<String>> map){
		// The previous map is emptied in place before being replaced, so a caller still holding it
		// sees it empty. The new map must not be null, since its size is read, and no redraw is
		// triggered here.
		if(operatorMap!=null)
			operatorMap.clear();
		this.operatorMap=map;
		int i=operatorMap.size();
	}
	
	/**
	 * 设置监听器
	 * @param click
	 */
	public void setCustumClickListener(CustumClickListener click){
		this.custumClickListener=click;
	}
	/**
	 * 监听接口
	 */
	public interface CustumClickListener{
		/**
		 * index is the row position; type is 1 for the refresh view and 2 for the query button.
		 */
		void onClick(SalePsrBean bean, int index, int type);
	}
}

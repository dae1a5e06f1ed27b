/*
 * Shows WanDianInfoEntity records in the item_wan_dian_info_list layout, with a sign-off button
 * that is visible only while the entity is not marked as qianshou. Clicking the button calls
 * DBFunction.UpdateWanDianInfoEntity with the entity's late id, marks the entity and hides the
 * button. The constructor replaces a null list with an empty one. Any failure while binding a row
 * is printed, and the view is still returned.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class WandianMessageListAdapter extends BaseAdapter{
	private Context context;
	private List<WanDianInfoEntity> list;
	private DBFunction dbFunction = null;
	
    /**
     * A null list becomes an empty ArrayList, so getCount returns zero instead of the adapter
     * failing later.
     */
    public WandianMessageListAdapter(List<WanDianInfoEntity> list,Context context) {
    	this.context=context;
    	this.dbFunction = new DBFunction(context);
    	if(list!=null){
    		this.list=list;
    	}else{
    		this.list=new ArrayList<WanDianInfoEntity>();
    	}
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// The entity is read before inflation; if the position is invalid, the exception is
			// caught at the end and the row is not bound.
			final  WanDianInfoEntity entity = list.get(position);
			final  ViewHolder holder;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_wan_dian_info_list, null);
				holder.train_tv=(TextView) convertView.findViewById(R.id.train_tv);
				holder.station_tv=(TextView) convertView.findViewById(R.id.station_tv);
				holder.sfdate_tv=(TextView) convertView.findViewById(R.id.sfdate_tv);
				holder.sftime_tv=(TextView) convertView.findViewById(R.id.sftime_tv);
				holder.checi_tv=(TextView) convertView.findViewById(R.id.checi_tv);
				holder.date_tv=(TextView) convertView.findViewById(R.id.date_tv);
				holder.place_tv=(TextView) convertView.findViewById(R.id.place_tv);
				holder.yuanyin_tv=(TextView) convertView.findViewById(R.id.yuanyin_tv);
				holder.xuanchuan_tv=(TextView) convertView.findViewById(R.id.xuanchuan_tv);
				holder.Bureau_tv=(TextView) convertView.findViewById(R.id.Bureau_tv);
				holder.qianshoul_btn=(TextView) convertView.findViewById(R.id.qianshoul_btn);

				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			// The button's tag holds this bind's position and is read back in the click handler.
			holder.qianshoul_btn.setTag(position);
			
			holder.train_tv.setText(entity.getSftrain());
			holder.station_tv.setText(entity.getSfstation());
			holder.sfdate_tv.setText(entity.getSfdate());
			holder.sftime_tv.setText(entity.getSftime());
			holder.checi_tv.setText(entity.getZtrain());
			holder.date_tv.setText(entity.getLatetime());

			String placeStr = "";
			String placeFrom = entity.getPlaceFrom();
			String placeTo = entity.getPlaceTo();
			// Same joining rule as WANDianInfoAdapter: "  至  " separates the two places only when
			// placeTo is not empty.
			if (placeTo != null && placeTo.length() > 0 ) {
				placeStr = placeFrom + "  至  " + placeTo;
			} else {
				placeStr = placeFrom;
			}
			holder.place_tv.setText(placeStr);
			holder.yuanyin_tv.setText(entity.getYuanyin());
			holder.xuanchuan_tv.setText(entity.getGonggao());
			// Visibility is set in both branches because row views are recycled; a button hidden
			// for a signed row must show again when the view shows an unsigned one.
			if(!entity.isQianshou()){
				holder.qianshoul_btn.setVisibility(View.VISIBLE);
			}else{
				holder.qianshoul_btn.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind and captures this bind's entity, so a
			// recycled button acts on the row it currently shows.
			holder.qianshoul_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer.parseInt(v.getTag().toString());
					// The database record for getLateId(), the entity in list and this button
					// change here, so on the next bind the button stays hidden.
					dbFunction.UpdateWanDianInfoEntity(entity.getLateId());
					entity.setQianshou(true);
					v.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	class  ViewHolder {
		TextView train_tv,station_tv,sfdate_tv,sftime_tv,checi_tv,date_tv,place_tv,yuanyin_tv,xuanchuan_tv,Bureau_tv,qianshoul_btn;
	}
}

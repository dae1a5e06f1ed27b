/*
 * Shows a list of team entries, each row with its name, an on/off switch and a two-digit order
 * number, and keeps a second list of the entries switched on, in the order they were switched on.
 * getView marks a row as on when an entry with the same group name is in that list, and copies
 * that entry's order id onto the row. A switch press either appends the entry with order id size
 * plus one, or removes it and renumbers the entries after it, then calls setList to redraw.
 * getListUpLoad returns that same list object, so the caller sees every change.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuBanZuEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class AssociateBanZuAdapter extends BaseAdapter {

	Context context;
	boolean b;
	List<SelectJiaoLuBanZuEntity> banzuList;
	/**
	 * Entries switched on. The entry at index i carries order id i+1, because removal uses the
	 * order id minus one as the index.
	 */
	List<SelectJiaoLuBanZuEntity> uploadList;
	LayoutInflater inflater;

	public AssociateBanZuAdapter(Context context,List<SelectJiaoLuBanZuEntity> banzuList,List<SelectJiaoLuBanZuEntity> uploadList) {
		this.context = context;
		this.banzuList = banzuList;
		// A null list becomes an empty one, so getView and the touch handler can loop over it and
		// add to it without checks.
		if(uploadList==null){
			this.uploadList = new ArrayList<SelectJiaoLuBanZuEntity>();
		}else{
			this.uploadList = uploadList;
		}
		this.inflater = LayoutInflater.from(context);
	}

	public List<SelectJiaoLuBanZuEntity> getListUpLoad() {
		return this.uploadList;
	}

	/**
	 * A null pList keeps the current rows, but a null uList clears the selection to a new empty
	 * list.
	 */
	public void setList(List<SelectJiaoLuBanZuEntity> pList,List<SelectJiaoLuBanZuEntity> uList) {
		if (pList != null) {
			banzuList = pList;
		}
		if (uList != null) {
			uploadList = uList;
		}else{
			uploadList = new ArrayList<SelectJiaoLuBanZuEntity>();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banzuList != null ? banzuList.size() : 0;
	}

	@Override
	public SelectJiaoLuBanZuEntity getItem(int arg0) {
		return banzuList != null ? banzuList.get(arg0) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.associate_team_item, parent, false);
			holder = new ViewHolder();
			holder.banzu = (TextView)convertView.findViewById(R.id.banzu_name);
			holder.switch_view = (SwitchView)convertView.findViewById(R.id.switch_view);
			holder.checi_paixu = (TextView)convertView.findViewById(R.id.checi_paixu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		try {
			if (banzuList != null && banzuList.size()>0) {
				holder.switch_view.setTag(position);
				holder.banzu.setTag(position);
				holder.checi_paixu.setTag(position);
				SelectJiaoLuBanZuEntity  c = banzuList.get(position);
				// The flag is reset on every bind and set again only by a name match below, so the
				// switch follows the upload list rather than the entity's earlier state.
				c.setFlag(false);
				String BanZuName = c.getGroupname();
				holder.banzu.setText(c.getGroupname());

				for (SelectJiaoLuBanZuEntity b : uploadList) {
					if(BanZuName.equals(b.getGroupname())){
						c.setOrderid(b.getOrderid());
						c.setFlag(true);
						break;
					}
				}

				holder.switch_view.setIisEditable(true);
				if(c.isFlag()){
					holder.switch_view.setOpenState(true);
				}else{
					holder.switch_view.setOpenState(false);
				}

				if(c.isFlag()){
					// Two-digit display: order id 7 shows as "07", 12 shows as "12".
					if(Integer.parseInt(c.getOrderid())<=9){
						holder.checi_paixu.setText("0"+c.getOrderid());
					}else{
						holder.checi_paixu.setText(""+c.getOrderid());
					}
				}else{
					holder.checi_paixu.setText("");
				}

				// Class "1" colours the name green and class "2" red. Any other value leaves
				// whatever colour the row view already had.
				if(c.getCls().equals("1")){
					holder.banzu.setTextColor(Color.GREEN);
				}else if(c.getCls().equals("2")){
					holder.banzu.setTextColor(Color.RED);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int pos = Integer.parseInt(v.getTag().toString());
					// Action 0 is MotionEvent.ACTION_DOWN, so the state flips once per press.
					if(event.getAction()==0){
						SelectJiaoLuBanZuEntity c = banzuList.get(pos);
						boolean Editb = !c.isFlag();
						c.setFlag(Editb);
						if(c.isFlag()){
							// Example: with two entries already on, the new one gets order id 3
							// and lands at index 2.
							int index = uploadList.size()+1;
							c.setOrderid(""+index);
							uploadList.add(c);
						}else{
							// Example: removing order id 2 from ids 1, 2, 3 removes index 1, then
							// the loop gives the entry now at index 1 the id 2, leaving ids 1, 2.
							uploadList.remove(Integer.parseInt(c.getOrderid())-1);
							if(uploadList!=null&&uploadList.size()>0){
								// renumber the entries after the removed one
								for (int i = Integer.parseInt(c.getOrderid()) -1;i< uploadList.size();i++){
									SelectJiaoLuBanZuEntity z = uploadList.get(i);
									if(i>9){
										z.setOrderid(""+(i+1));
									}else{
										z.setOrderid(""+(i+1));
									}
									uploadList.set(i,z);
								}
							}
						}
						banzuList.set(pos,c);
						setList(banzuList,uploadList);
					}
					// Returning false leaves the touch to the switch's own handling.
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView banzu;
		TextView checi_paixu;
		SwitchView switch_view;
	}
}

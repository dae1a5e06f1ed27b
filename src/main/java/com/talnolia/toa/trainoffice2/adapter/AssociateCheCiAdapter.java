/*
 * Shows a list of train entries, each with an on/off switch and a two-digit order number, and
 * keeps a second list of the trains switched on, matched by train code. getView reads each row's
 * state from that list. A switch press appends or removes one entry and renumbers, while openAll
 * and closeAll add every missing train to that list or drop every listed train from it. Each
 * change ends in setList, which invalidates the adapter so the rows are rebuilt.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.SelectJiaoLuCheCiEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssociateCheCiAdapter extends BaseAdapter {

	HashMap<Integer,View> zhanxuMap = new HashMap<Integer,View>();
	Context context;
	boolean b;
	List<SelectJiaoLuCheCiEntity> checiList;
	List<SelectJiaoLuCheCiEntity> uploadList;
	LayoutInflater inflater;

	public AssociateCheCiAdapter(Context context, List<SelectJiaoLuCheCiEntity> checiList,List<SelectJiaoLuCheCiEntity> uploadList) {
		this.context = context;
		this.checiList = checiList;

		if(uploadList==null){
			this.uploadList = new ArrayList<SelectJiaoLuCheCiEntity>();
		}else{
			this.uploadList = uploadList;
		}
		inflater = LayoutInflater.from(context);
	}

	public List<SelectJiaoLuCheCiEntity> getListUpLoad() {
		return this.uploadList;
	}

	/**
	 * Appends each train not yet in the upload list, in row order, numbering on from the current
	 * size. Trains already on keep their order id. Example: one train on and three rows gives the
	 * other two ids 2 and 3. The argument is not read.
	 */
	public void openAll(boolean b) {
		if(uploadList==null){
			uploadList = new ArrayList<SelectJiaoLuCheCiEntity>();
		}
		for (int i = 0; i < checiList.size(); i++) {
			SelectJiaoLuCheCiEntity b1 = checiList.get(i);
			String train = b1.getTrain();
			boolean flag = false;
			for (SelectJiaoLuCheCiEntity s : uploadList) {
				if(train.equals(s.getTrain())){
					flag = true;
					break;
				}
			}
			if(!flag){
				// The size grows with each add in this loop, so the ids count up one by one.
				int index = getListUpLoad().size()+1;
				b1.setOrderid(""+index);
				b1.setFlag(true);
				uploadList.add(b1);
			}
		}
		setList(checiList,uploadList);
	}


	/**
	 * Removes from the upload list each entry whose train code matches a row, and sets that row to
	 * order id "0" and off. Entries whose train matches no row stay in the list. The argument is
	 * not read.
	 */
	public void closeAll(boolean b) {
		if(uploadList==null){
			uploadList = new ArrayList<SelectJiaoLuCheCiEntity>();
		}

		for (int i = 0; i < checiList.size(); i++) {
			SelectJiaoLuCheCiEntity b1 = checiList.get(i);
			String train = b1.getTrain();
			boolean flag = true;
			for (SelectJiaoLuCheCiEntity s : uploadList) {
				if(train.equals(s.getTrain())){
					// Removing inside the for-each loop works here only because the loop breaks
					// right after the removal.
					uploadList.remove(s);
					flag = false;
					break;
				}
			}
			if(!flag){
				b1.setOrderid("0");
				b1.setFlag(false);
			}
		}
		setList(checiList,uploadList);
	}

	/**
	 * A null cList keeps the current rows, but a null uList clears the selection to a new empty
	 * list.
	 */
	public void setList(List<SelectJiaoLuCheCiEntity> cList,List<SelectJiaoLuCheCiEntity> uList) {
		if (cList != null) {
			checiList = cList;
		}
		if (uList != null) {
			uploadList = uList;
		}else{
			uploadList = new ArrayList<SelectJiaoLuCheCiEntity>();
		}
		// Invalidated rather than changed, so the list view drops its current rows and rebuilds
		// them.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return checiList != null ? checiList.size() : 0;
	}

	@Override
	public SelectJiaoLuCheCiEntity getItem(int arg0) {
		return checiList != null ? checiList.get(arg0) : null;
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
			holder.checi = (TextView)convertView.findViewById(R.id.banzu_name);
			holder.switch_view = (SwitchView)convertView.findViewById(R.id.switch_view);
			holder.checi_paixu = (TextView)convertView.findViewById(R.id.checi_paixu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The tags carry the row position, which the touch listener reads to find its entry.
		holder.switch_view.setTag(position);
		holder.checi.setTag(position);
		holder.checi_paixu.setTag(position);
		try {

            if (checiList != null && checiList.size()>0) {
				SelectJiaoLuCheCiEntity  c = checiList.get(position);
				String checi = c.getTrain();
				// This loop only sets the flag. An entry with no match keeps whatever flag it
				// already carries.
				for (SelectJiaoLuCheCiEntity a : uploadList) {
					if(checi.equals(a.getTrain())){
						c.setOrderid(a.getOrderid());
						c.setFlag(true);
						break;
					}
				}
				
				
				if(c.isFlag()){
					holder.switch_view.setOpenState(true);
				}else{
					holder.switch_view.setOpenState(false);
				}

				if(c.isFlag()){
					// Two-digit display: orderid "7" shows "07", "15" shows "15". A non-numeric
					// orderid is shown as it is.
					try {
						if(Integer.parseInt(c.getOrderid())<=9){
							holder.checi_paixu.setText("0"+c.getOrderid());
						}else{
							holder.checi_paixu.setText(""+c.getOrderid());
						}
					} catch (NumberFormatException e) {
						holder.checi_paixu.setText(""+c.getOrderid());
					}
				}else{
					holder.checi_paixu.setText("");
				}
				holder.checi.setText(c.getTrain());
			}
			holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int pos = Integer.parseInt(v.getTag().toString());
					// Action 0 is MotionEvent.ACTION_DOWN, so the state flips once per press.
					if(event.getAction()==0){
						SelectJiaoLuCheCiEntity c = checiList.get(pos);
						boolean Editb = !c.isFlag();
						c.setFlag(Editb);
						if(c.isFlag()){
							// Example: with three trains already on, the new one gets order id 4
							// and lands at index 3.
							int index = uploadList.size()+1;
							c.setOrderid(""+index);
							uploadList.add(c);
						}else{
							// Example: removing order id 1 from ids 1, 2 removes index 0, then the
							// loop renumbers the remaining entry to id 1.
							uploadList.remove(Integer.parseInt(c.getOrderid())-1);
							if(uploadList!=null&&uploadList.size()>0){
								// renumber the entries after the removed one
								for (int i = Integer.parseInt(c.getOrderid()) -1;i< uploadList.size();i++){
									SelectJiaoLuCheCiEntity z = uploadList.get(i);
									if(i>9){
										z.setOrderid(""+(i+1));
									}else{
										z.setOrderid(""+(i+1));
									}
									uploadList.set(i,z);
								}
							}
						}
						checiList.set(pos,c);
						setList(checiList,uploadList);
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
		TextView checi;
		TextView checi_paixu;
		SwitchView switch_view;
	}
}

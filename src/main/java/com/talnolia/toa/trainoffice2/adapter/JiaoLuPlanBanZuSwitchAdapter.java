/*
 * Lists groups, each with a switch that claims the group for the current date or releases it. list
 * feeds the rows, data is the fuller set that claims are written into, and list_open holds the
 * claimed entries ordered by id, which doubles as their sequence number. Each setShowList or
 * setList call replaces lists, then pase rebuilds list_open from data before redrawing. Touches in
 * getView edit entities and lists directly and then go through setShowList again.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.JiaoLuPlanBanzuEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class JiaoLuPlanBanZuSwitchAdapter extends BaseAdapter {
	private Context mContext;
	private List<JiaoLuPlanBanzuEntity> list;
	/**
	 * Entries of data whose date equals the current date, kept so each entry's id equals its
	 * index.
	 */
	private List<JiaoLuPlanBanzuEntity> list_open = new ArrayList<>();
	private List<JiaoLuPlanBanzuEntity> data;
	private LayoutInflater inflater;
	private boolean isEditable = true;
	private String date = "";

	public JiaoLuPlanBanZuSwitchAdapter(Context context,
			List<JiaoLuPlanBanzuEntity> list, List<JiaoLuPlanBanzuEntity> data) {
		if (list == null) {
			list = new ArrayList<JiaoLuPlanBanzuEntity>();
		}
		if (data == null) {
			data = new ArrayList<JiaoLuPlanBanzuEntity>();
		}
		this.mContext = context;
		this.list = list;
		this.data = data;
		this.date = date;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Joins claimed group names with "/" in id order, for example "A/B/C", and gives an empty
	 * string when nothing is claimed.
	 */
	public String getString() {
		String strings = "";
		try {
			if (list_open != null && list_open.size() > 0) {
				for (int i = 0; i < list_open.size(); i++) {
					if (i > 0) {
						strings += "/";
					}
					strings += list_open.get(i).getGroupName();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strings;
	}

	/**
	 * A null list is emptied in place rather than replaced. A null date becomes empty, which makes
	 * pase leave list_open empty.
	 */
	public void setShowList(List<JiaoLuPlanBanzuEntity> data, List<JiaoLuPlanBanzuEntity> _data, String date) {
		try {
			if (data != null) {
				this.list = data;
			} else {
				list.clear();
			}
			if (_data != null) {
				this.data = _data;
			} else {
				this.data.clear();
			}
			this.date = date == null ? "" : date;
			pase();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowList(List<JiaoLuPlanBanzuEntity> data, String date) {
		try {
			if (data != null) {
				this.list = data;
			} else {
				this.list.clear();
			}
			this.date = date == null ? "" : date;
			pase();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShowList(List<JiaoLuPlanBanzuEntity> data) {
		try {
			if (data != null) {
				this.list = data;
			} else {
				this.list.clear();
			}
			pase();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setList(List<JiaoLuPlanBanzuEntity> data,
			List<JiaoLuPlanBanzuEntity> _data) {
		try {
			if (data != null) {
				this.list = data;
			}
			if (_data != null) {
				this.data = _data;
			}
			pase();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds list_open from data, then sorts by swapping each item into the slot its id names,
	 * with i-- re-checking the slot that received the displaced item. For ids [2,0,1], slot 0 swap
	 * gives [1,0,2], a second swap gives [0,1,2], then all match. This relies on ids being exactly
	 * 0 to n-1.
	 */
	public void pase() {
		try {
			list_open.clear();
			if (data != null && date.length() > 0) {
				for (JiaoLuPlanBanzuEntity entit : data) {
					if (entit.getDate().equals(date)) {
						list_open.add(entit);
					}
				}
				// move each open item to the position given by its id
				for (int i = 0; i < list_open.size(); i++) {
					JiaoLuPlanBanzuEntity item = list_open.get(i);
					int order = item.getId();
					if (order != i) {
						JiaoLuPlanBanzuEntity _item = list_open.get(order);
						list_open.set(i, _item);
						list_open.set(order, item);
						i--;
					}
				}
			} else {
				list_open.clear();
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<JiaoLuPlanBanzuEntity> getList_open() {
		return list_open;
	}

	public List<JiaoLuPlanBanzuEntity> getList() {
		return this.data;
	}

	public String getDate() {
		return this.date;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyUserHolderView holder;
		if (convertView == null) {
			holder = new MyUserHolderView();
			convertView = inflater.inflate(R.layout.rights_switch_item, null);
			holder.name_tv = ((TextView) convertView
					.findViewById(R.id.right_name));
			holder.id_tv = ((TextView) convertView
					.findViewById(R.id.orderid_tv));
			holder.switch_view = ((SwitchView) convertView
					.findViewById(R.id.switch_view));

			convertView.setTag(holder);
		} else {
			holder = (MyUserHolderView) convertView.getTag();
		}
		JiaoLuPlanBanzuEntity entity = list.get(position);
		holder.name_tv.setText(entity.getGroupName());
		holder.switch_view.setTag(position);
		holder.switch_view.setIisEditable(true);
		// Claimed on this date means on and editable. An empty date means off but editable.
		// Another date means off and locked.
		if (date.length() > 0 && entity.getDate().equals(date)) {
			holder.switch_view.setIisEditable(true);
			holder.switch_view.setOpenState(true);
		} else if (entity.getDate().equals("")) {
			holder.switch_view.setIisEditable(true);
			holder.switch_view.setOpenState(false);
		} else {
			holder.switch_view.setOpenState(false);
			holder.switch_view.setIisEditable(false);
		}
		// Only an open switch shows a number: the id plus one, padded to two digits, so id 0 shows
		// "01".
		if (holder.switch_view.getIsOpen()) {
			int order = entity.getId() + 1;
			holder.id_tv
					.setText(order > 9 ? "" + order : "0" + order);
		} else {
			holder.id_tv.setText("");
		}
		holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int clickedPosition = Integer
						.parseInt(view.getTag().toString());
				JiaoLuPlanBanzuEntity item = list
						.get(clickedPosition);
				int indexs = data.indexOf(item);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// An editable entity is claimed for the current date and appended with id
					// equal to the open count, so its number follows the last one.
					if (item.isEditor()) {
						item.setDate(date);
						item.setUpload(false);
						item.setEditor(false);
						item.setId(list_open.size());
						list.set(clickedPosition, item);
						data.set(indexs, item);
						list_open.add(item);
						setShowList(list, date);
					} else {
						// Releasing removes the entity at the index equal to its id and renumbers
						// later ones to keep ids 0 to n-1. With ids 0,1,2, releasing 1 moves the
						// old 2 to id 1.
						if (item.getDate().equals(date)) {
							int o = item.getId();
							item.setDate("");
							item.setUpload(true);
							item.setEditor(true);
							item.setId(0);
							list_open.remove(o);
							if (list_open.size() >= o) {
								for (int j = o; j < list_open.size(); j++) {
									JiaoLuPlanBanzuEntity item1 = list_open.get(j);
									int indexTemp = data.indexOf(item1);
									int indexLTemp = list.indexOf(item1);
									item1.setId(j);
									list_open.set(j, item1);
									data.set(indexTemp, item1);
									list.set(indexLTemp, item1);
								}
							}
							list.set(clickedPosition, item);
							setShowList(list, date);
						} else {
							// An entity claimed on another date only sends a notice, naming the
							// group and that date, through the shared handler.
							Message msge = new Message();
							Bundle data = new Bundle();
							data.putString("str", item.getGroupName() + "已被"
									+ item.getDate() + "选取");
							msge.setData(data);
							msge.what = 4391;
							BaseActivity.mHandler.sendMessage(msge);
						}
					}
				}
				// Returning false leaves the event unconsumed, so the switch still receives it.
				return false;
			}
		});
		return convertView;
	}

	private static class MyUserHolderView {
		TextView id_tv;
		TextView name_tv;
		SwitchView switch_view;
	}
}

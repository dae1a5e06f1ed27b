/*
 * Lists fleet entries by name, one row each. Rows are cached per position in a map and reused only
 * for that same position, instead of recycling the view the list passes in. setList swaps the
 * backing list and asks for a redraw.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.TiaoXuanCheDuiEntity;

import java.util.HashMap;
import java.util.List;

public class AssociateCheDuiAdapter extends BaseAdapter {

	/**
	 * Maps a position to the row built for it. Nothing here removes entries, so each position's
	 * row is built once and kept for the adapter's lifetime.
	 */
	HashMap<Integer,View> zhanxuMap = new HashMap<Integer,View>();
	Context context;
	List<TiaoXuanCheDuiEntity> cheduiList;
	LayoutInflater inflater;

	public AssociateCheDuiAdapter(Context context, List<TiaoXuanCheDuiEntity> cheduiList) {
		this.context = context;
		this.cheduiList = cheduiList;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * uList is not read. A null cList keeps the current list.
	 */
	public void setList(List<TiaoXuanCheDuiEntity> cList,List<TiaoXuanCheDuiEntity> uList) {
		if (cList != null) {
			cheduiList = cList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cheduiList != null ? cheduiList.size() : 0;
	}

	@Override
	public TiaoXuanCheDuiEntity getItem(int arg0) {
		return cheduiList != null ? cheduiList.get(arg0) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retView = null;
		ViewHolder holder = null;
		// one cached view per position
		if(zhanxuMap.get(position) == null){
			// convertView is ignored. A row is inflated only the first time its position is shown.
			retView = inflater.inflate(R.layout.associate_chedui_item, parent, false);
			holder = new ViewHolder();
			holder.chedui_name = (TextView)retView.findViewById(R.id.chedui_name);
			holder.chedui_btn = (ImageView)retView.findViewById(R.id.chedui_btn);
			zhanxuMap.put(position, retView);
			retView.setTag(holder);
		}else{
			retView = zhanxuMap.get(position);
			holder = (ViewHolder)retView.getTag();
		}
		try {

			if (cheduiList != null && cheduiList.size()>0) {
				TiaoXuanCheDuiEntity  c = cheduiList.get(position);
				// The name is set on every call, so a cached row shows the new name after setList.
				holder.chedui_name.setText(c.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retView;
	}

	class ViewHolder {
		TextView chedui_name;
		ImageView chedui_btn;
	}
}

/*
 * Lists rectification items and lets the user pick a result type for each one by tapping its row.
 * typeNames, typeIds and stores are parallel arrays: the dialog lists typeNames, and the chosen
 * index selects the matching id and score. The choice is written to the row's views and also to
 * the entity, so the list itself carries the selections for later readers. setData replaces the
 * list and redraws.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiXianChangEntity;

import java.util.List;

public class ZbGaoTieTrackAdapter extends BaseAdapter{

	private Context context;
	String[] typeNames = null;
	String[] typeIds = null;
	String[]  stores = null;
	List<GaotieBeiXianChangEntity> list = null;
	ZbGaoTieTrackDetailAdapter adapter = null;
	
	/**
	 * The arrays are stored as given; stores and typeIds must be at least as long as typeNames, or
	 * a selection past their end throws.
	 */
	public ZbGaoTieTrackAdapter(Context context,List<GaotieBeiXianChangEntity> list, String[] typeNames,String[] typeIds,String[]  stores ){
		this.context = context;
		this.list = list;
		this.typeNames = typeNames;
		this.typeIds = typeIds;
		this.stores = stores;
	}

	public void setData(List<GaotieBeiXianChangEntity> list){
		this.list=list;
		notifyDataSetChanged();
	}
 
	@Override
	public int getCount() {
		// list must be non-null, because setData stores whatever it is given.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Reuse here checks only for null and relies on every inflated row getting its holder tag
		// below.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gtzb_track_item, null);
			holder.txt_zb_item_project = (TextView) convertView.findViewById(R.id.txt_zb_item_project);
			holder.chexiang = (TextView) convertView.findViewById(R.id.chexiang);
			holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
			holder.typeScore = (TextView) convertView.findViewById(R.id.typeScore);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			final GaotieBeiXianChangEntity entity = list.get(position);

			holder.txt_zb_item_project.setText("项目: " + entity.getProject());
			holder.chexiang.setText(entity.getChexiangName());
			holder.typeName.setText(entity.getZg_result());
			holder.typeScore.setText(entity.getReduce());

			// Rebound on every getView, so the final holder and entity captured here belong to the
			// row currently shown.
			holder.ll_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					// With no type names the tap does nothing.
					if(typeNames!=null){
						new AlertDialog.Builder(context).setTitle("请选择类型").setItems(typeNames, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// For example, picking index 2 sets the type text to
										// typeNames[2], the score to stores[2] and the result id
										// to typeIds[2], which keeps the three arrays in step.
										holder.typeName.setText(typeNames[which]);
										holder.typeScore.setText(stores[which]);
										entity.setZg_result(typeNames[which]);
										entity.setReduce(stores[which]);
										entity.setZg_resultId(typeIds[which]);
										dialog.dismiss();
									}
								}).create().show();
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	class ViewHolder{//整改项目
		TextView txt_zb_item_project;//车项名称
		TextView chexiang;//车厢
		TextView typeName;//点击选择类型
		TextView typeScore;//得分
		LinearLayout ll_item;//点击布局
	}
}

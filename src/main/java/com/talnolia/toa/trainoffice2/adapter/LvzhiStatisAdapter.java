/*
 * Shows one row per JSONObject in a JSONArray of indicator statistics. Each row has the TYPE value
 * as a title, then planned and completed days, planned and completed counts, and stipulated and
 * actual violation counts. setArray swaps the array and refreshes the list, and a null array gives
 * an empty list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LvzhiStatisAdapter extends BaseAdapter
{
	private JSONArray array;
	private Context context;
	public LvzhiStatisAdapter(Context context,JSONArray array){
		this.context = context;
		this.array = array;
	}
	public int getCount()
	{
		// A null array counts as empty, so an adapter built without data shows nothing until
		// setArray supplies an array.
		return array == null ? 0:array.length();
	}
	public Object getItem(int i)
	{
		return array.optJSONObject(i);
	}
	public void setArray(JSONArray array){
		this.array = array;
		notifyDataSetChanged();
	}
	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup arg2)
	{
		ViewHolder holder = null;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder kept in the tag.
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.lvzhi_statis_item, null);
			holder.txt_content = (TextView) view.findViewById(R.id.txt_content);
			holder.txt_plan_day = (TextView) view.findViewById(R.id.txt_plan_day);
			holder.txt_sj_day = (TextView) view.findViewById(R.id.txt_sj_day);
			holder.txt_plan_num = (TextView) view.findViewById(R.id.txt_plan_num);
			holder.txt_sj_num = (TextView) view.findViewById(R.id.txt_sj_num);
			holder.txt_plan_piece = (TextView) view.findViewById(R.id.txt_plan_piece);
			holder.txt_sj_piece = (TextView) view.findViewById(R.id.txt_sj_piece);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		try{
			// Each field is read with optString, which gives an empty string for a missing key.
			// For example, {"TYPE":"A","INDICATRIX_DAYS":5} shows "指标天数：5", while "已完成天数：" is
			// followed by nothing. If an entry is not an object, object is null, and the exception
			// from the first setText is caught here.
			JSONObject object = array.optJSONObject(i);
			holder.txt_content.setText(object.optString("TYPE"));
			holder.txt_plan_day.setText("指标天数："+object.optString("INDICATRIX_DAYS"));
			holder.txt_sj_day.setText("已完成天数："+object.optString("INDICATRIX_DAYS_ACTUAL"));
			holder.txt_plan_num.setText("指标次数："+object.optString("INDICATRIX_NUMS"));
			holder.txt_sj_num.setText("已完成次数："+object.optString("INDICATRIX_NUMS_ACTUAL"));
			holder.txt_plan_piece.setText("违标件数："+object.optString("INDICATRIX_STIPULATED"));
			holder.txt_sj_piece.setText("实际违标件数："+object.optString("INDICATRIX_STIPULATED_ACTUAL"));
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

	class ViewHolder {
		TextView txt_content;
		TextView txt_plan_day;
		TextView txt_sj_day;
		TextView txt_plan_num;
		TextView txt_sj_num;
		TextView txt_plan_piece;
		TextView txt_sj_piece;
	}
}

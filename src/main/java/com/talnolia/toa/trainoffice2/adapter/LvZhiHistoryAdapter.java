/*
 * Binds a list of duty records to rows and lets the user act on each record. Each row shows the
 * record's header, check area, time span and item, plus a nested list of the record's questions
 * drawn by LvZhiHistoryChildAdapter. The `index` field holds the one row whose question list is
 * expanded (-1 for none); the show and hide toggles change it. Add, edit and end actions start
 * other activities. Deleting a record or a question runs an async task, and only on a success
 * reply does it change `list` and refresh the rows.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.LvZhiEndActivity;
import com.talnolia.toa.trainoffice2.activity.LvZhiQuestionActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.DeleteLvzhiAsync;
import com.talnolia.toa.trainoffice2.async.DeletelvzhiProblemAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.LvZhiAdapterEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.ChildListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LvZhiHistoryAdapter extends BaseAdapter{
	private List<LvZhiAdapterEntity> list;
	private Activity context;
	/**
	 * Position of the expanded row, or -1. deleteData shifts it when a row above it is removed, so
	 * it keeps pointing at the same record.
	 */
	private int index = -1;
	private SharePrefBaseData sharePrefBaseData;
	/**
	 * Replaced on every delete call: a fresh receiver for some web models, null for the others. It
	 * is then handed to the async task.
	 */
	public SubmitReceiver submitReciver = null;
	private DBFunction dbFunction = null;
	public LvZhiHistoryAdapter(List<LvZhiAdapterEntity> list, Activity context) {
		super();
		this.list = list;
		this.context = context;
		sharePrefBaseData = new SharePrefBaseData(context);
		dbFunction = new DBFunction(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view can be built before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<LvZhiAdapterEntity> list) {
		// A null argument becomes an empty list, so getView and the delete callbacks always have a
		// list to work on.
		this.list = list == null ? new ArrayList<LvZhiAdapterEntity>() : list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag. Recycled rows reuse them,
		// so every bind below must reset each visibility and text.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lvzhi_problem_item, null);
			holder.txt_duixiang = (TextView) convertView.findViewById(R.id.txt_duixiang);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			holder.problem_num_show = (TextView) convertView.findViewById(R.id.problem_num_show);
			holder.problem_num_cancel = (TextView) convertView.findViewById(R.id.problem_num_cancel);
			holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
			holder.ll_cancel = (LinearLayout) convertView.findViewById(R.id.ll_cancel);
			holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
			holder.add_btn = (Button) convertView.findViewById(R.id.add_btn);
			holder.end_btn = (Button) convertView.findViewById(R.id.end_btn);
			holder.del_btn = (Button) convertView.findViewById(R.id.del_btn);
			holder.child_list = (ChildListView) convertView.findViewById(R.id.child_list);
			holder.txt_area = (TextView) convertView.findViewById(R.id.txt_area);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Any exception while binding is printed, and the row is returned with whatever was set
		// before it.
		try {
			final LvZhiAdapterEntity item = list.get(position);
			String DxNameStr = "受检对象：" + item.getTeamName() + item.getGroupName() + item.getTrain();
			String centerName;
			// FlID "0" shows a single place. Any other value, null included, shows a start-to-end
			// station span.
			if("0".equals(item.getFlID())){
				centerName = "检查地区："+item.getPlaceName();
			}else{
				centerName = "检查区间：" + item.getStation() + "    至    " + item.getEndStation();
			}
			holder.txt_name.setText("主管人员：" + item.getPersonName());
			holder.txt_area.setText(centerName);
			holder.txt_duixiang.setText(DxNameStr);
			String endDateAndTime = item.getEndTime();
			// A record with no end time is still open: the end button shows and only the start
			// time is printed. Otherwise the button is hidden and the span reads, for example,
			// "履职时间：08:00 ~ 10:00".
			if(!CommonUtil.isStrNotEmpty(endDateAndTime)){
				holder.end_btn.setVisibility(View.VISIBLE);
				holder.txt_time.setText("履职时间：" + item.getStartTime());
			}else{
				holder.end_btn.setVisibility(View.GONE);
				holder.txt_time.setText("履职时间：" + item.getStartTime() + " ~ " + endDateAndTime);
			}
			holder.txt_content.setText("检查项目：" + item.getXdName());
			final List<LvZhiQuestionEntity> questionList = item.getQuestionList();

			if(questionList != null && questionList.size() > 0){
				holder.problem_num_show.setText("检查问题：" + questionList.size());
				holder.problem_num_cancel.setText("检查问题：" + questionList.size());
				// A new child adapter is built on every bind over the record's own question list.
				// A question removed from that list therefore disappears on the next refresh.
				holder.child_list.setAdapter(new LvZhiHistoryChildAdapter(context, list.get(position).getQuestionList()));
				holder.child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
					    // The dialog's `which` is the index into this array: 0 edits, 1 deletes.
					    final String[] items = {"编辑", "删除"};
					    final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(LvZhiHistoryAdapter.this.context).setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
									// `pos` is the question's place in the child list, and
									// `position` is the outer record row. Both are fixed when the
									// row was bound.
									LvZhiQuestionEntity temp = questionList.get(pos);
                                    switch (which) {
                                        case 0:
                                            // Editing reopens the question screen with the
                                            // question's parent id and its own id.
                                            Intent mIntent = new Intent(context, LvZhiQuestionActivity.class);
                                            mIntent.putExtra("parentid", temp.getParentid());
                                            mIntent.putExtra("proid", temp.getProid());
                                            context.startActivity(mIntent);
                                            break;
                                        case 1:
											deleteProData(temp.getProid(), temp.getParentid(), position, pos);
                                            break;
                                        default:
                                            break;
                                    }
								}catch(Exception e){
									e.printStackTrace();
								}
                            }
                        }).create();

                        builder.show();
					}
					
				});
				// Rows with questions show either the expand bar or the collapse bar plus the
				// list, depending on whether they are the expanded row. Rows without questions
				// hide all three.
				if(index == position){
					holder.ll_show.setVisibility(View.GONE);
					holder.ll_cancel.setVisibility(View.VISIBLE);
					holder.child_list.setVisibility(View.VISIBLE);
				}else{
					holder.ll_show.setVisibility(View.VISIBLE);
					holder.ll_cancel.setVisibility(View.GONE);
					holder.child_list.setVisibility(View.GONE);
				}

			}else{
				holder.problem_num_show.setText("检查问题：0");
				holder.problem_num_cancel.setText("检查问题：0");
				holder.ll_show.setVisibility(View.GONE);
				holder.ll_cancel.setVisibility(View.GONE);
				holder.child_list.setVisibility(View.GONE);
			}
			
			// All click handlers are set again on each bind, so a recycled row never acts on the
			// record it showed before.
			holder.ll_show.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The refresh rebinds every visible row from `index`, which collapses any row
					// that was open before. The direct visibility calls below then update this row
					// at once.
					index = position;
					notifyDataSetChanged();
					Log.e("ql_test_41-"+position, "--------------");
					holder.ll_show.setVisibility(View.GONE);
					holder.ll_cancel.setVisibility(View.VISIBLE);
					holder.child_list.setVisibility(View.VISIBLE);
				}
			});
			
			holder.ll_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Collapsing clears `index` and changes only this row's views, without a
					// refresh.
					index = -1;
					holder.ll_show.setVisibility(View.VISIBLE);
					holder.ll_cancel.setVisibility(View.GONE);
					holder.child_list.setVisibility(View.GONE);
				}
			});
			
			holder.add_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.e("ql_test_41-"+position, item.toString());
					// An empty proid together with the record's msgid as parentid opens the
					// question screen for a new question under this record.
					Intent mIntent = new Intent(context, LvZhiQuestionActivity.class);
					mIntent.putExtra("parentid", item.getMsgid());
					mIntent.putExtra("proid", "");
					context.startActivity(mIntent);
				}
			});
			
			holder.end_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LvZhiEndActivity.class);
					// Only the fields set here are copied into the entity passed as "data"; the
					// extra "tag" is "1".
					LvZhiStartEntity entity = new LvZhiStartEntity();
					entity.setFlID(item.getFlID());
					entity.setFlName(item.getFlName());
					entity.setXdName(item.getXdName());
					entity.setTrain(item.getTrain());
					entity.setTeamName(item.getTeamName());
					entity.setGroupName(item.getGroupName());
					entity.setStation(item.getStation());
					entity.setPlaceName(item.getPlaceName());
					entity.setPersonName(item.getPersonName());
					entity.setMsgid(item.getMsgid());
					intent.putExtra("data", entity);
					intent.putExtra("tag", "1");
					context.startActivity(intent);
				}
			});
			
			holder.del_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the confirm button runs the delete; cancel just closes the dialog.
					CommonUtil.showDialog(context, "是否确认删除", false, "确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteData(item.getMsgid(), position);
							dialog.dismiss();
						}
					}, "取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "提示");
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 *   删除
	 * @param msgid
	 * @param position
	 */
	private void deleteData(final String msgid, final int position){
		// With no stored web model, nothing is sent and the row stays.
		String webModel = sharePrefBaseData.getWebModel();
		if(webModel == null){
			return;
		}
		// Web models "3", "6" and "7" get a SubmitReceiver built with 10. Any other model passes a
		// null receiver.
		if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
			submitReciver = new SubmitReceiver(10, context);
		}else{
			submitReciver = null;
		}
		DeleteLvzhiAsync async = new DeleteLvzhiAsync(context, new ResultListener<String>(){
			@Override
			public void success(String result) {
				try
				{
					// Only a non-empty JSON reply whose "result" is "0000" removes the row. Any
					// other reply is ignored without a message, and a parse error is printed.
					if(result != null && result.length()>0 )
					{
						JSONObject obj = new JSONObject(result);
						String flag = obj.getString("result");
						if("0000".equals(flag))
						{
							if(list != null && list.size() > 0){
								// The row is removed by the position captured at bind time, and
								// `index` is then adjusted. For example, with index 5: deleting
								// row 2 gives 4, deleting row 5 gives -1, and deleting row 7
								// leaves it at 5.
								list.remove(position);
								if(index == position){
									index = -1;
								}else if(index > position){
									index--;
								}
								notifyDataSetChanged();
								// If the deleted record is the one stored as the started fill-in
								// id, that stored id is cleared.
								if(msgid.equals(sharePrefBaseData.getStartTianBaoId()))
								{
									sharePrefBaseData.setStartTianBaoId(null);
								}
							}
							Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void failure(ResultStatus resultStatus)
			{
				try{	
					// The dialog shows the status's result and error joined by a colon.
					AlertDialog alert = new AlertDialog.Builder(context).setMessage(resultStatus.getResult() + ":" + resultStatus.getError()).create();
					alert.show();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}, submitReciver  ,10);
		// The parameter must be set before execute. The string passed to execute goes to the task.
		async.setParam(msgid);
		async.execute("正在删除···");
		
	}

	/**
	 * 删除问题
	 * @param proid
	 * @param parentid
	 * @param position
	 * @param index
	 */
	private void deleteProData(final String proid,final String parentid, final int position, final int index){
		// Uses the same web-model gating as deleteData.
		String webModel = sharePrefBaseData.getWebModel();
		if(webModel == null){
			return;
		}
		if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
			submitReciver = new SubmitReceiver(10, context);
		}else{
			submitReciver = null;
		}
		DeletelvzhiProblemAsync async = new DeletelvzhiProblemAsync(context, new ResultListener<String>(){
			@Override
			public void success(String result) {
				try
				{
					if(result != null && result.length()>0 )
					{
						JSONObject obj = new JSONObject(result);
						String flag = obj.getString("result");
						if("0000".equals(flag))
						{
							if(list != null && list.size() > 0){
								// Here `index` is the method's parameter, the question's place in
								// the record's question list, not the expanded-row field. For
								// example, deleting question 1 of row 3 shrinks row 3's list, and
								// the refresh rebuilds its child adapter with the rest.
								list.get(position).getQuestionList().remove(index);
								notifyDataSetChanged();
							}
							Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						}
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void failure(ResultStatus resultStatus)
			{
				try{	
					AlertDialog alert = new AlertDialog.Builder(context).setMessage(resultStatus.getResult() + ":" + resultStatus.getError()).create();
					alert.show();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}, submitReciver,10 );
		// Both the question id and its parent record id go to the task.
		async.setParam(proid, parentid);
		async.execute("正在删除···");

	}

	/**
	 * Holds the row's views so getView can skip findViewById on recycled rows.
	 */
	private class ViewHolder{
		TextView txt_duixiang;
		TextView txt_name;
		TextView txt_time;
		TextView txt_content;
		TextView problem_num_show;
		TextView problem_num_cancel;
		LinearLayout ll_show;
		LinearLayout ll_cancel;
		LinearLayout ll_btn;
		Button add_btn;
		Button end_btn;
		Button del_btn;
		ChildListView child_list;
		TextView txt_area;
	}
	
}

/*
 * Backs a list of water-refill records, one WaterInfoEntity per row. While a row's state is "0",
 * its date, actual formation, planned water, actual water and remark cells open editors, and each
 * confirmed value is written onto the entity and saved through DBFunction. The actual-water editor
 * is a checkable grid: getMapData loads the shared gItem flags from the row, grid clicks recompute
 * waterNum, otherTextStr and otherTextCount from those flags, and the dialog's confirm button
 * copies them onto the entity. The submit cell calls submitBtn, which sends the row as JSON
 * through WaterSaveAsync; its callbacks then update that same entity. A row whose state is null
 * reads as not submitted but gets no click listeners.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WaterSaveAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields entity, context, sharePrefBaseData, gItem, iconName, icon, countStr, data_list,
 * sim_adapter, waterNum, otherTextStr and otherTextCount are used here but declared in
 * AdapterBase. They are single instances shared by every row, so the grid and dialog state always
 * belongs to whichever row was opened last.
 */
public class WaterInfoAdapter extends AdapterBase implements ListAdapter{

	String tag = "WaterInfoAdapter";
	/**
	 * The caller's list, held by reference, so removals and field edits made here change the
	 * caller's list too.
	 */
	private List<WaterInfoEntity> infoList;
	private LayoutInflater inflater;
	// 下面是提交部分所需的声明和变量
	SubmitReceiver submitReciver = null;
	/**
	 * Saves or updates rows as they are edited, and applies the server's reply after a submit.
	 */
	DBFunction dbf = null;
	/**
	 * JSON array text for the row being submitted, set in submitBtn just before setParam.
	 */
	String data = "";

	/**
	 * Copied from the entity being submitted and passed to setParam along with data.
	 */
	String sfTime = "";
	String cid = "";

	/**
	 * Last picked date as year-MM-dd, with month and day zero-padded to two digits.
	 */
	String date_Str = "";
	
	/**
	 * The activity also serves as the context for every dialog, toast and helper created below.
	 */
	public WaterInfoAdapter(Activity context,
			                List<WaterInfoEntity> infoList) {
		this.infoList = infoList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		dbf = new DBFunction(context);
		this.sharePrefBaseData = new SharePrefBaseData(context);
	}
	
	
	/**
	 * Treats msg.what as a row position, so any sender of these messages must put the position in
	 * what.
	 */
	Handler mHandler = new Handler(){	
		@Override
		public void handleMessage(Message msg) {
			deleteDialog(msg.what);
		}
	};
	
	/**
	 * Confirming removes the row from infoList itself and redraws the list; cancelling does
	 * nothing. The position must still be in range when the user confirms.
	 */
	private void deleteDialog(final int position){
		CommonUtil.showDialog(
				context, 
				"是否确认删除该项数据？", 
				true, 
				"确定", 
				new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						infoList.remove(position);
						notifyDataSetChanged();
					}
				},
				"取消", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, 
				null);
	}
	
	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	/**
	 * Returns the same list object the adapter renders, not a copy.
	 */
	public List<WaterInfoEntity> getData() {
		return infoList;
		
	}
	
	/**
	 * Ids are positions, so they shift whenever a row is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills the cells from the row's entity, clears every click listener, then installs listeners
	 * chosen by the row's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Log.e(tag, "position:"+position);
		String issave = null;
		final ViewHolder viewHolder;
		// The holder is reached only through the tag, so a recycled view without one is inflated
		// again.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.water_item, null);
			viewHolder.num = (TextView) convertView.findViewById(R.id.waterInfo_num);				// 序号
			viewHolder.jsz = (TextView) convertView.findViewById(R.id.waterInfo_jsz);				// 给水站
			viewHolder.jsrq = (TextView) convertView.findViewById(R.id.waterInfo_jsrq);				// 接水日期
			viewHolder.sjbzs = (TextView) convertView.findViewById(R.id.waterInfo_sjbzs);			// 实际编组数
			viewHolder.yss = (TextView) convertView.findViewById(R.id.waterInfo_yss);				// 应上水
			viewHolder.sjss = (TextView) convertView.findViewById(R.id.waterInfo_sjss);				// 实际上水
			viewHolder.other = (TextView) convertView.findViewById(R.id.waterInfo_other);			// 备注
			viewHolder.save = (TextView) convertView.findViewById(R.id.waterInfo_issave);			// 保存
			viewHolder.submit = (TextView) convertView.findViewById(R.id.waterInfo_saveBtn);		// 提交按钮
			viewHolder.err = (TextView) convertView.findViewById(R.id.waterInfo_err);				// 错误提示
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// If the list is empty, issave stays null and the row gets no listeners.
			if(infoList != null && infoList.size() > 0) {
				// entity is shared with the dialogs and with submitBtn, so every callback below
				// re-reads infoList.get(position) instead of relying on this value.
				entity = null;
				entity = infoList.get(position);
				
				Log.e(tag, "entity.getNum():"+entity.getNum());
				viewHolder.num.setText(entity.getNum());				// 序号
				viewHolder.jsz.setText(entity.getJsZhan());				// 加水站
				viewHolder.jsrq.setText(entity.getJsTime());			// 加水日期
				viewHolder.sjbzs.setText(entity.getSj_count());			// 实际编组数
				viewHolder.yss.setText(entity.getY_water());			// 应给水
				viewHolder.sjss.setText(entity.getSj_water());			// 实际给水
				viewHolder.other.setText(entity.getOther());
				issave = entity.getState();
				String saveText;
				// A null state shows as not submitted here, although the listener block below only
				// handles non-null states.
				if (issave == null || issave.equals("0")) {
					saveText = "未提交";
					
				} else {
					saveText = "已提交";
				}
				viewHolder.save.setText(saveText);						// 是否保存
				String submit = "点击提交";
				viewHolder.submit.setText(submit);						// 提交
				viewHolder.err.setText(entity.getError());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// Views are recycled, so without this reset a view last bound to an editable row would
		// keep that row's listeners, and its old position, on a submitted row.
		viewHolder.jsrq.setOnClickListener(null);
		viewHolder.sjbzs.setOnClickListener(null);
		viewHolder.yss.setOnClickListener(null);
		viewHolder.sjss.setOnClickListener(null);
		viewHolder.other.setOnClickListener(null);
		viewHolder.submit.setOnClickListener(null);
		if (issave != null) {
			// 如果未保存过
			if (issave.equals("0")) {			
				viewHolder.jsrq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						try {
							// 当前日期
							Calendar c = Calendar.getInstance();
							// The picker opens on today's date, not on the date already stored for
							// the row.
							new DatePickerDialog(
									context, 
									DatePickerDialog.THEME_HOLO_LIGHT,
									new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker picker,													
										int year,
										int monthOfYear,
										int dayOfMonth) {
									try{
										// monthOfYear is zero-based. Picking the fifth of March
										// gives monthOfYear 2 and dayOfMonth 5, so the text
										// becomes the year followed by "-03-05".
										String month = (monthOfYear + 1) + "";
										String day = dayOfMonth + "";
										if ((monthOfYear + 1) < 10) {
											month = "0" + (monthOfYear + 1);	// 月
										}
										if (dayOfMonth < 10) {
											day = "0" + dayOfMonth;				// 日
										}
										date_Str = year + "-" + month + "-" + day;
										((TextView) v).setText(date_Str);
										// The chosen date is stored on the entity and written to
										// the database right away.
										entity = infoList.get(position);
										entity.setJsTime(date_Str);
										dbf.saveWaterInfoEntity(entity);
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}, 
							c.get(Calendar.YEAR), 								// 传入年份
							c.get(Calendar.MONTH), 								// 传入月份
							c.get(Calendar.DAY_OF_MONTH)						// 传入天数
							).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
				
				// The grid and its dialog are built fresh on each click. The three shared results
				// start from the row's stored values, so confirming without touching the grid
				// saves what was already there.
				viewHolder.sjss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						try {
							final View layout = inflater.inflate(R.layout.water_gridview, null);
							final GridView gridView = (GridView) layout.findViewById(R.id.waterGridView);
							
							entity = null;
							entity = infoList.get(position);
							getMapData(entity);
							// A null stored count becomes "", and the confirm button then rejects
							// it with the empty-content toast.
							waterNum = entity.getSj_water() == null ? "" : entity.getSj_water();
							otherTextStr = entity.getOther();
							otherTextCount = entity.getImgs();
							
							String[] from = new String[]{"image", "text"};
							int[] to = new int[]{R.id.image, R.id.text}; 
							// The "image" and "text" keys of each map in data_list bind to
							// R.id.image and R.id.text in each grid cell.
							sim_adapter = new SimpleAdapter(context, data_list, R.layout.water_gridview_item, from, to);
							gridView.setAdapter(sim_adapter);
							sim_adapter.notifyDataSetChanged();

							// 点击事件
							gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
								try {
										Log.e(tag, "position:"+position);	
										// The map taken from data_list is the one the
										// SimpleAdapter displays, so changing its image and then
										// notifying redraws that cell.
										int state = gItem[position];
										Map<String, Object> map = new HashMap<String, Object>();
										map = data_list.get(position);
										if (state == 0) {
											gItem[position] = 1;
											map.put("image", R.drawable.wd_grid_check_on);
										} else {
											gItem[position] = 0;
											map.put("image", R.drawable.wd_grid_check_off);
										}
										sim_adapter.notifyDataSetChanged();

										// All three results are rebuilt from every flag on each
										// click, not adjusted for the one cell that was toggled.
										otherTextStr = "";
										otherTextCount = "";
										int waterNumber = 0;
										// With three icons A, B and C and flags 1, 0, 1, this
										// gives waterNumber 2, otherTextStr "A/C", and
										// otherTextCount made of 1, 0 and 1 joined by countStr.
										for (int i = 0; i < gItem.length; i++) {
											int istt = gItem[i];
											if (istt == 1) {
												waterNumber += 1;
												String name = iconName[i];
												if (otherTextStr != null && otherTextStr.length() > 0) {
													otherTextStr += "/" + name;
												} else {
													otherTextStr += name;
												}
											}
											
											// Each flag, checked or not, goes into otherTextCount,
											// because getMapData later needs exactly one piece per
											// icon when it splits the string.
											if (i == 0) {
												otherTextCount += istt;
											} else {
												otherTextCount += countStr + istt;
											}
										}

										waterNum = "" + waterNumber;
										Log.e(tag, "waterNum:"+waterNum);
										Log.e(tag, "otherTextStr:"+otherTextStr);
									}catch(Exception e){
										e.printStackTrace();
									}
								}							
							});
								
							// The dialog title shows the value currently displayed in the cell.
							final String titleStr = ((TextView) v).getText().toString();
							new AlertDialog									// 调用对话框
							.Builder(context).setTitle("实际上水数：" + titleStr)
								.setIcon(android.R.drawable.ic_menu_info_details)
								.setView(layout)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int i) {
										try {
											// waterNum starts from this row's stored value and is
											// updated by grid clicks to the checked count, not a
											// number typed by the user.
											String text = waterNum;		// 更新text
											// This is empty only when the row had no stored count
											// and no grid cell was clicked, because any click sets
											// waterNum to a number.
											if (text.equals("")) {
												Toast.makeText(context,
														"修改内容不能为空！", Toast.LENGTH_LONG).show();
											} else {
												((TextView) v).setText(text);
												
												// Confirming the grid after a toggle replaces any typed
												// remark with the joined names of the checked items.
												viewHolder.other.setText(otherTextStr);
												
												entity = infoList.get(position);
												entity.setOther(otherTextStr);
												entity.setImgs(otherTextCount);
												entity.setSj_water(text);
												dbf.saveWaterInfoEntity(entity);
												// Redrawing rebinds the row from the entity, so all
												// cells show the saved values.
												notifyDataSetChanged();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								})
								.setNegativeButton("取消", null).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				// 实际编组
				viewHolder.sjbzs.setOnClickListener(new View.OnClickListener() {
					// The input type is plain text, so any non-empty string is accepted and saved
					// as the actual formation count.
					@Override
					public void onClick(final View v) {
						try {
							final EditText et = new EditText(context);
							et.setHint("请输入修改信息");
							et.setInputType(InputType.TYPE_CLASS_TEXT);		// 设置输入方式
							final String titleStr = ((TextView) v).getText().toString();
							et.setBackgroundResource(R.drawable.icon_et_key_work_background);
							new AlertDialog									// 调用对话框
							.Builder(context).setTitle("实际编组：" + titleStr)
								.setIcon(android.R.drawable.ic_menu_info_details)
								.setView(et)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int i) {
										try {
											String text = et.getText().toString(); // 更新text
											if (text.equals("")) {
												Toast.makeText(context,
														"修改内容不能为空！", Toast.LENGTH_LONG)
														.show();
											} else {
												((TextView) v).setText(text);
												
												entity = infoList.get(position);
												entity.setSj_count(text);
												dbf.saveWaterInfoEntity(entity);
												notifyDataSetChanged();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								})
								.setNegativeButton("取消", null).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				// 应上水
				viewHolder.yss.setOnClickListener(new View.OnClickListener() {
					// Same flow as the formation editor, but the text is saved as the planned
					// water amount.
					@Override
					public void onClick(final View v) {
						try {
							final EditText et = new EditText(context);
							et.setHint("请输入修改信息");
							et.setInputType(InputType.TYPE_CLASS_TEXT);		// 设置输入方式
							final String titleStr = ((TextView) v).getText().toString();
							et.setBackgroundResource(R.drawable.icon_et_key_work_background);
							new AlertDialog									// 调用对话框
							.Builder(context).setTitle("应上水：" + titleStr)
								.setIcon(android.R.drawable.ic_menu_info_details)
								.setView(et)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int i) {
										try{
											String text = et.getText().toString(); // 更新text
											if (text.equals("")) {
												Toast.makeText(context, "修改内容不能为空！", Toast.LENGTH_LONG).show();
											} else {
												((TextView) v).setText(text);
												
												entity = infoList.get(position);
												entity.setY_water(text);
												dbf.saveWaterInfoEntity(entity);
												notifyDataSetChanged();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								})
								.setNegativeButton("取消", null).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				// 备注
				viewHolder.other.setOnClickListener(new View.OnClickListener() {
					// The typed remark replaces the stored one but leaves the grid flags in imgs
					// unchanged.
					@Override
					public void onClick(final View v) {
						try {
							final EditText et = new EditText(context);
							et.setHint("请输入修改信息");
							et.setInputType(InputType.TYPE_CLASS_TEXT);		// 设置输入方式
							final String titleStr = ((TextView) v).getText().toString();
							et.setBackgroundResource(R.drawable.icon_et_key_work_background);
							new AlertDialog									// 调用对话框
							.Builder(context).setTitle("备注：" + titleStr)
								.setIcon(android.R.drawable.ic_menu_info_details)
								.setView(et)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int i) {
										try{
											String text = et.getText().toString(); // 更新text
											if (text.equals("")) {
												Toast.makeText(context, "修改内容不能为空！", Toast.LENGTH_LONG).show();
											} else {
												((TextView) v).setText(text);
												
												entity = infoList.get(position);
												entity.setOther(text);
												dbf.saveWaterInfoEntity(entity);
												notifyDataSetChanged();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								})
								.setNegativeButton("取消", null).show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
				
				
				// 提交
				viewHolder.submit.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(final View v) {
						try {
							// The captured row position decides which entity is submitted.
							submitBtn(position);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			} else {
				// 实际上水
				viewHolder.sjss.setOnClickListener(new View.OnClickListener() {
					// Submitted rows answer these three cells with a notice to make changes on the
					// ground system; the date, formation and planned-water cells keep no listener.
					@Override
					public void onClick(final View v) {
						try{
							showDialog("当前数据已提交，如需修改，请登录地面系统···");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				// 备注
				viewHolder.other.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						try{
							showDialog("当前数据已提交，如需修改，请登录地面系统···");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});

				// 提交
				viewHolder.submit.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(final View v) {
						try{
							showDialog("当前数据已提交，如需修改，请登录地面系统···");
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		}
		
		return convertView;
	}
	
	/**
	 * 获取图片数据List
	 * @param waterInfoEntity
	 */
	public List<Map<String, Object>> getMapData(WaterInfoEntity waterInfoEntity) {
		data_list = new ArrayList<Map<String, Object>>();
		
		String[] imgs = null;
		boolean hasImgs = false;
		if (waterInfoEntity != null) {
			String img = waterInfoEntity.getImgs();
			// The stored flags are used only when splitting them on countStr gives exactly one
			// entry per icon. Otherwise the default icons are shown and every flag in gItem is
			// reset to 0.
			if (img != null && img.length() > 0) {
				imgs = img.split(countStr);
				if (imgs != null && imgs.length > 0) {
					if (imgs.length == iconName.length) {
						hasImgs = true;
					}
				}
			}
		}
		
		for (int i = 0; i < iconName.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (hasImgs == false) {
				// Without usable flags, each cell shows its own image from icon instead of the
				// unchecked image.
				map.put("image", icon[i]);				
				gItem[i] = 0;
			} else {
				String s = imgs[i];
				if (s != null && s.equals("1")) {
					map.put("image", R.drawable.wd_grid_check_on);
					gItem[i] = 1;
				} else {
					map.put("image", R.drawable.wd_grid_check_off);
					gItem[i] = 0;
				}
			}
			map.put("text", iconName[i]);
			data_list.add(map);
		}		

		return data_list;	
	}

	/**
	 * 提交按钮事件，上水整合提交操作
	 * 
	 * @param position
	 */
	public void submitBtn(final int position) {
		try{
			JSONArray dataArray = new JSONArray();
			JSONObject data1 = new JSONObject();
			if (infoList == null || infoList.size() <= 0) {
				showDialog("数据不存在···");
				return;
			}
			
			entity = infoList.get(position);
			// 回调中更新的是本次提交的记录，不受列表刷新时 entity 变化的影响
			final WaterInfoEntity submitEntity = entity;
			JSONObject data2;
			data2 = new JSONObject();
			String issave = entity.getState();
			String time = entity.getJsTime();
			// A missing date, an empty one, or the literal "无" blocks submission with a prompt.
			if (time == null || time.length() <= 0 || time.equals("无")) {
				showDialog("请选择给水日期···");
				return;
			}
			// The array stays empty unless the state is "0", so a row in any other state,
			// including null, sends nothing and shows no message.
			if (issave != null && issave.equals("0")) {						// 未保存
				sfTime = entity.getSf_time();
				cid = entity.getCid();
				data2.put("num", entity.getNum());		// 序号
				data2.put("id", entity.getLocalNum());			// 本地编号
				data2.put("name", entity.getJsZhan());			// 给水站
				data2.put("bz", entity.getSj_count());			// 实际编组
				data2.put("jstime", time);				// 选择的加水日期
				data2.put("jh", entity.getY_water());				// 应上水
				data2.put("sj", entity.getSj_water());				// 实际加水数
				data2.put("other", entity.getOther());
				dataArray.put(data2);
			}
			if (dataArray.length() > 0) {
				data = dataArray.toString();
				String webModel = sharePrefBaseData.getWebModel();
				// With no stored web model, nothing is sent and no message appears.
				if (webModel == null) {
					return;
				}
				// Web models "3", "6" and "7" get a SubmitReceiver with code 409; any other model
				// passes null to the task.
				if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
					submitReciver = new SubmitReceiver(409, context);
				} else {
					submitReciver = null;
				}
				WaterSaveAsync async = new WaterSaveAsync(context,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								try{
									// An empty reply, any result other than "0000", or a success
									// without a data array ends in a dialog. A reply without a
									// result key reads as "404" and shows its error text or the
									// generic message.
									if (result != null && result.length() > 0) {
										JSONObject obj = new JSONObject(result);
										String state = obj.optString("result", "404");
										if (state != null) {
											if (state.equals("0000")) {
												// 同步获取对应的返回经过更新后的sqlite缓存数据
												JSONArray reArray = obj.optJSONArray("data");
												if (reArray != null && reArray.length() > 0) {
													// The returned array is stored against the current
													// water train; the number, state and error of the
													// entity that comes back are copied onto the
													// submitted row, and the list is redrawn to show
													// them.
													WaterInfoEntity infoEntity = dbf.updateWaterList(reArray, sharePrefBaseData.getCurrentWaterTrain());
													if (infoEntity != null) {
														submitEntity.setNum(infoEntity.getNum());
														submitEntity.setState(infoEntity.getState());
														submitEntity.setError(infoEntity.getError());
														notifyDataSetChanged();
													}
												} else {
													showDialog("数据异常，未找到对应的array数据");
												}
											} else {
												String error = obj.optString("error");
												if (error == null || error.length() <= 0) {
													error = "数据已返回，但发生未知错误";
												}
												showDialog(error);
											}
										} else {
											showDialog("数据异常，未找到对应的result");
										}
									} else {
										showDialog("服务端反馈数据为空");
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
							
							@Override
							public void failure(ResultStatus result) {
								try{
									// The failure dialog always appears first, even when the error
									// is then treated as a duplicate.
									showDialog("网络服务失败，请重试！\n" + result.getResult() + ":" + result.getError());
									// 对于返回的错误，判断是否是"重复"类型的错误返回
									// 是返回就免进行再次提交，并缓存置1
									String error = result.getError();
									if (error != null && error.length() > 0) {
										if (error.indexOf("重复") != -1) {
											// 重复提交时将本地缓存标记为已提交
											submitEntity.setState("1");
											dbf.updateWaterEntity(submitEntity);	
											notifyDataSetChanged();
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
					}, submitReciver, 409);

				// Arguments go in this order: current water train, current train, the row's
				// sf_time and cid, then the JSON text.
				async.setParam(sharePrefBaseData.getCurrentWaterTrain(), 
						sharePrefBaseData.getCurrentTrain(), 
						sfTime, 
						cid, 
						data);	
				async.execute("正在提交上水信息，请稍等……");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * viewHolder类
	 */
	class ViewHolder {
		/**
		 * Filled once for each inflated row in getView and found again later through the view's
		 * tag.
		 */
		TextView num;					// 序号
		TextView jsz;					// 供水站
		TextView jsrq;					// 加水日期
		TextView sjbzs;					// 实际编组数
		TextView yss;					// 预计上水
		TextView sjss;					// 实际上水
		TextView other;					// 备注
		TextView save;					// 是否保存
		TextView submit;				// 提交按钮
		TextView err;					// 错误提示
	}
	
}

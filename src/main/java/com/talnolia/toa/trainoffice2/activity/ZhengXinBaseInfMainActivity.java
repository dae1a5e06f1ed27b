/*
 * Collects the basic details of an on-train credit incident before passenger details are added. On
 * creation it fetches a two-level event-type dictionary from the server and saves both levels to
 * the local database. A handler message then loads the first level into parallel name and code
 * arrays. The user picks a date, a first-level and second-level event, and boarding and alighting
 * stations. addBtn checks these, saves a history row keyed by msgid, and opens the passenger
 * screen with the same key and the station indices.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhengXinShiJianTypeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType1;
import com.talnolia.toa.trainoffice2.entity.ZhengXinShiJianType2;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengXinBaseInfMainActivity extends BaseActivity {

	
	/**
	 * Copied from the chosen first-level type in onCls and passed on as the "isBuPiao" extra. It
	 * stays "1" until a first-level type is picked.
	 */
	private String isBuPiao="1";
	
	private LinearLayout shijian2_ll = null;

	private TextView tv_cheCi = null;
	private TextView tv_date = null;
	private TextView tv_cls = null;
	private TextView tv_cls_2 = null;
	private TextView tv_set_station = null;
	private TextView tv_off_station = null;
	private EditText et_detail_inf = null;
	
	/**
	 * Indices into stations for the boarding and alighting choices. Both start at 0, and addBtn
	 * requires start < off, so the boarding station must come earlier in the list.
	 */
	private int start=0;
	private int off = 0;

	String  checi_detail = "";
	String  set_station = "";
	String  off_station = "";

	String detail_inf = "";
	String HappenAddress = "";
	
	/**
	 * Kept in the same order as Type1 and TypeCode1, because onCls reads list_type1.get(wich)
	 * using the index picked in the label dialog.
	 */
	List<ZhengXinShiJianType1> list_type1 = null;

	List<ZhengXinShiJianType2> list_type2 = null;

	
	/**
	 * Parallel arrays: Type1[i] is the name and TypeCode1[i] the id of the same first-level type.
	 * Both stay null until the handler processes message 100.
	 */
	String[] Type1=null;
	String[] TypeCode1= null;
	
	/**
	 * Rebuilt in onCls from the second-level types that belong to the chosen first-level id.
	 */
	String[] Type2=null;
	String[] TypeCode2= null;
	public   Handler mBaseHandler = null;


	
	int typePosition1 = 0 ;


	/**
	 * The chosen event ids and names that go into the saved row. Picking a new first-level type
	 * clears the second-level pair.
	 */
	String firstEventId ="";
	String secondEventId  ="";
	
	String firstEventStr ="";
	String secondEventStr  ="";


	
	JSONArray shijianArray01 = null;
	
	JSONArray shijianArray02 = null ;


	public  static ZhengXinBaseInfMainActivity instance = null;

	public final static int asyncFailure = 101;
	
	/**
	 * Generated once per activity instance in onCreate. It keys the local history row and is
	 * passed to the passenger screen, so pressing add again reuses the same id.
	 */
	String msgid  = "";
	
	Uuid uuid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate overload, which also receives the screen
		// title.
		setContentView(R.layout.activity_zheng_xin_base_inf_main);
		super.onCreate(savedInstanceState, "征信事件信息设置");
		try 
		{
			this.instance = this ;
			
			uuid = new Uuid();
			
			msgid = uuid.creatNewCode_uuid();
			
			initTrainStationsData();
			
			init(); 


		} 
		catch (Exception e) 
		{

			e.printStackTrace();
		}
	}
	
	private void init() 
	{
		try 
		{
			
			dbFunction = new DBFunction(getApplicationContext());
			
			tv_cheCi = (TextView) this.findViewById(R.id.cheCi);
			
			tv_date = (TextView) this.findViewById(R.id.date);
			
			tv_cls = (TextView) this.findViewById(R.id.cls);
			
			tv_cls_2 = (TextView) this.findViewById(R.id.cls_2);
			
			tv_set_station = (TextView) this.findViewById(R.id.set_station);
			
			tv_off_station = (TextView) this.findViewById(R.id.off_station);
			
			et_detail_inf =  (EditText) this.findViewById(R.id.detail_inf) ;
			
			shijian2_ll = (LinearLayout) this.findViewById(R.id.shijian2_ll);
			
			this.btn_main_menu.setVisibility(View.VISIBLE);
			this.btn_main_menu.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
				
			});
			// The fetch starts before initHandle assigns mBaseHandler. The success callback reads
			// mBaseHandler only when the server result arrives.
			this.getDataFromWeb();
			
			this.initHandle();
			
			HappenAddress  = sharePrefBaseData.getCurrentTrain();
			
			checi_detail  = sharePrefBaseData.getCurrentTrain()+sharePrefBaseData.getCurrentTrainStartStation()+"站"+sharePrefBaseData.getCurrentTrainStartDate()+"始发";
			
			this.tv_cheCi.setText(checi_detail);
			
			this.tv_date.setText(dateNow);


			
			// Routing works in two steps. Without an employee certificate number or card type, the
			// user goes to PersonInfActivity and this screen finishes. With those present but the
			// train, start station or start date missing, SelectTrainActivity opens on top without
			// finishing, so onResume refreshes the train line on return.
			if(this.isStrNotEmpty(sharePrefBaseData.getCurrentEmployeeZhengJianNumber())&&this.isStrNotEmpty(sharePrefBaseData.getCurrentEmployeeCardType()))
			{
				if(this.isStrNotEmpty(sharePrefBaseData.getCurrentTrain())&&this.isStrNotEmpty(sharePrefBaseData.getCurrentTrainStartStation())&&this.isStrNotEmpty(sharePrefBaseData.getCurrentTrainStartDate()))
				{

				}
				else
				{
					Intent mIntent = new Intent(this,SelectTrainActivity.class);
					
					mIntent.putExtra("from", "ZhengXinBaseInfMainActivity");
					
					startActivity(mIntent);
					

				}
				
			}
			else
			{
				
				Intent mIntent = new Intent(this,PersonInfActivity.class);
				
				mIntent.putExtra("from", "ZhengXinBaseInfMainActivity");
				
				startActivity(mIntent);
				
				this.finish();
				
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void showMenu(View v)
	{
		try 
		{
			menu = new PopMenu(this);
			
			String[] array =
				{
					"操作步骤", "注意事项"
					
				};
			menu.addItems(array);
			menu.showAsDropDown(v);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					menu.dismiss();
					// Positions follow the menu array order: 0 opens the step guide and 1 opens
					// the troubleshooting notes.
					switch (position)
					{
					case 0:
						showLocationInfo();
						break;
					case 1:
						showProblemInfo();
						break;
					
					
					}
				}
			});
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Builds a fixed troubleshooting text and shows it in a dialog whose only button closes it.
	 */
	public void showProblemInfo() {
		String s = "";

		s +="问题1：错误信息提示9999:null；";
		
		s += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		
		s +="\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		
		s += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";

		s += "\n问题3：其它错误提示；";
		
		s += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		
		s += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

		CommonUtil.showDialog(this, s, true, null, null, "关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		}, "注意事项");
	}
	/**
	 * Builds the fixed step-by-step usage text and shows it in the same kind of single-button
	 * dialog.
	 */
	public void showLocationInfo() {
		String s = "";

		s += "步骤1：当进入该页面时，会自动获取相关字典模板;";
		s += "\n步骤2：车次信息默认显示当前出乘车次信息，如更改需到设置界更改车次;";
		s += "\n步骤3：点击选择发生日期、事件类型、乘客上车站及下交站进行数据录入;";
		s += "\n步骤4：填写事件的相关描述信息;";
		s += "\n步骤5：点击添加乘客信息按钮，保存当前信息，并跳转到乘客信息添加界面;";
		s += "\n注：点击事件类型时，需首先点选一级事件，一级事件不存在时点选二级事件提示：“二级事件类型字段数据缺失,请选择一级事件类型···”";
		s += "\n注：如有其他疑问，详见菜单栏“注意事项”。";
		CommonUtil.showDialog(this, s, true, null, null, "关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		}, "操作步骤");
	}
	/**
	 * 初始化Handler：收到消息100时从本地库读取一级事件类型
	 */
	private void initHandle() 
	{
		try 
		{
			
			mBaseHandler = new Handler() 
			{
				@Override
				public void handleMessage(Message msg) 
				{
					
					// Message 100 is sent by the fetch's success callback only after both
					// dictionary levels are saved, so this database read sees the fresh data. An
					// empty or null list closes the screen through showDialogFinish.
					if(msg.what == 100)
					{
						try 
						{
							 list_type1 = dbFunction.getZhengXinShiJianType1List();
							 
							 if(list_type1 != null && list_type1.size() > 0)
							 {
								 // Both arrays take the list size, so index i refers to the same
								 // type in the list, the name array and the code array.
								 Type1 = new String[list_type1.size()];
								 
								 TypeCode1 = new String[list_type1.size()];
								 
								 for (int i = 0; i < list_type1.size(); i++) 
								 {
									 
									 ZhengXinShiJianType1 t = list_type1.get(i);
									 
									 Type1[i] = t.getTypeName();
									 
									 TypeCode1[i] = t.getTypeID();
								} 
							 }
							 else
							 {
								 
								 showDialogFinish("获取事件信息异常，请联系管理员····");
								 
							 }
							
							
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					
				}
			
			};
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void getDataFromWeb()
	{
		try 
		{
			String webModel = sharePrefBaseData.getWebModel();

			if(webModel != null)
			{
				
				// Web modes "3", "6" and "7" get a SubmitReceiver built with code 407. All other
				// modes pass null as the receiver to the async task.
				if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
				{
					this.submitReciver =  new SubmitReceiver(407,this);
				}
				else
				{

					submitReciver = null ;
				}


				ZhengXinShiJianTypeAsync async = new ZhengXinShiJianTypeAsync(ZhengXinBaseInfMainActivity.this, new ResultListener<String>() {

					@Override
					public void success(final String result) {
						try 
						{
							if(result != null && result.length() > 0)
							{
								JSONObject json01 = new JSONObject(result);
								
								// A response without "result" defaults to "407" and fails the
								// "0000" check. Any code other than "0000" leads to nothing
								// further in this callback.
								String webResult = json01.optString("result","407");
								
								if(webResult != null && webResult.equals("0000"))
								{
									JSONArray array01 = json01.optJSONArray("data1");
									
									JSONArray array02 = json01.optJSONArray("data2");
									
									
									// Both arrays must be present and non-empty before either is
									// saved. Otherwise the user is told the dictionary is faulty
									// and the screen closes.
									if(array01 != null && array02 != null && array01.length() > 0 && array02.length() > 0)
									{
										dbFunction.saveZhengXinShiJianType1(array01);
										
										dbFunction.saveZhengXinShiJianType2(array02);
										
										mBaseHandler.sendEmptyMessage(100);
									}
									else
									{
										showDialogFinish("事件字典数据异常，请联系管理员，即将关闭当前界面···");
									}
									
									
								}
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}

					}

					@Override
					public void failure(ResultStatus resultStatus) {
						try 
						{
							String msg = "";
							
							// Joins the status result and error with a colon, giving texts such as
							// "9999:null" that the troubleshooting help refers to.
							msg = resultStatus.getResult()+":"+resultStatus.getError();

							
							CommonUtil.showDialog(ZhengXinBaseInfMainActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									
									finish();
									
									dialog.dismiss();
								}
							}, "重试", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// Retry calls getDataFromWeb again, which chooses the receiver
									// anew and starts a fresh async fetch.
									getDataFromWeb();
									dialog.dismiss();

								}
							}, "提示");
							
							
						} catch (Exception e) 
						{
							e.printStackTrace();
						}

					}
				}, submitReciver,407);
				async.setParam();
				async.execute("正在获取事件类型信息，请稍等···");
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Re-read on every resume so a train changed in SelectTrainActivity shows here. initHandle
		// is then called again, replacing mBaseHandler, so a later message 100 reaches the new
		// handler.
		HappenAddress  = sharePrefBaseData.getCurrentTrain();
		
		checi_detail  = sharePrefBaseData.getCurrentTrain()+sharePrefBaseData.getCurrentTrainStartStation()+"站"+sharePrefBaseData.getCurrentTrainStartDate()+"始发";
		
		this.tv_cheCi.setText(checi_detail);
		
		//事件类型获取
		
		initHandle();
	}



	public void onDate(View v)
	{
		try 
		{
			hide() ;
			
			this.getDateBtn(v);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	public void onCls(View v)
	{
		try 
		{
			hide() ;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more); // 为警告对话框添加图标
			builder.setTitle("请选择一级事件类型");// 为警告对话框添加标题
			// Each label is code followed by name, so code "3" with name "A" shows as "3A". Before
			// the dictionary loads, Type1 is null, the loop throws, the catch prints it, and no
			// dialog appears.
			final String[] TypeC = new String[Type1.length];
			for(int i = 0; i < TypeC.length; i++) 
			{
				TypeC[i] = TypeCode1[i]+Type1[i];
			}
			builder.setItems(TypeC, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int wich) {
					try 
					{
						// Picking a first-level type clears the second-level text, id and name.
						// This stops a second-level choice made under another first-level type
						// from being saved.
						tv_cls.setText( TypeCode1[wich]+Type1[wich]);
						
						tv_cls_2.setText("");
						
						secondEventId = "" ;
						
						secondEventStr = "";
						
						firstEventStr = Type1[wich];
						
						firstEventId = TypeCode1[wich] ;
						
						isBuPiao = list_type1.get(wich).getIsBuPiao();
						
						
						shijian2_ll.setVisibility(View.VISIBLE);
						
							// Second-level types are looked up by the chosen first-level id. If
							// any exist, the second-level section is shown and onCls2 opens its
							// dialog at once. If none exist, the section is hidden.
							list_type2 = dbFunction.getZhengXinShiJianType2List(firstEventId);
							
							if(list_type2 != null && list_type2.size() > 0)
							{
								
								
								Type2 = new String[list_type2.size()];
								
								TypeCode2 = new String[list_type2.size()];
								
								for (int i = 0; i < list_type2.size(); i++) 
								{
									
									ZhengXinShiJianType2 shiJianType2 = list_type2.get(i);
									
									Type2[i] = shiJianType2.getTypeName() ;
									
									TypeCode2[i] = shiJianType2.getTypeID();
								}
								
								onCls2(null);
								
							} 
							else 
							{
								
								shijian2_ll.setVisibility(View.GONE);
								
							}
							
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					
				}
			});
			builder.create();
			builder.show();
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void onCls2(View v)
	{
		try 
		{
			hide() ;
			
			// Type2 holds whatever onCls last loaded. If nothing has been loaded yet, the user is
			// asked to choose a first-level type first.
			if(Type2 != null && Type2.length > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_menu_more); // 为警告对话框添加图标
				builder.setTitle("请选择二级事件类型");// 为警告对话框添加标题
				final String[] TypeC = new String[Type2.length];
				for(int i = 0; i < TypeC.length; i++) 
				{
					TypeC[i] = TypeCode2[i]+Type2[i];
				}
				builder.setItems(TypeC, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int wich) {
						try 
						{
							secondEventId  = TypeCode2[wich] ;
							
							secondEventStr  = Type2[wich];
							
							tv_cls_2.setText( secondEventId +secondEventStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();

					}
				});
				// "Back" reopens the first-level dialog. A new pick there clears the current
				// second-level choice.
				builder.setPositiveButton("后退", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCls(null);
					}
				});
				
				builder.create();
				builder.show();
			}
			else
			{
				
				showDialog("二级事件类型字段数据缺失,请选择一级事件类型···");
			}
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	public void changeCheci(View v)
	{
		try 
		{
			hide();
			
			Intent intent = new Intent(this,SelectTrainActivity.class);

			intent.putExtra("from","ZhengXinBaseInfMainActivity");
			
			startActivity(intent);
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	public void setStation(View v)
	{
		try 
		{
			hide() ;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more); // 为警告对话框添加图标
			builder.setTitle("请选择车站");// 为警告对话框添加标题
			// stations comes from the base class. The picked index is stored alongside the name so
			// addBtn can compare the order of boarding and alighting.
			builder.setItems(stations, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int wich) {
					tv_set_station.setText(stations[wich]);
					
					set_station = stations[wich];
					
					start = wich;
					
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void offStation(View v)
	{
		try 
		{
			hide() ;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more); // 为警告对话框添加图标
			builder.setTitle("请选择车站");// 为警告对话框添加标题
			builder.setItems(stations, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int wich) {
					tv_off_station.setText(stations[wich]);
					
					off_station = stations[wich];
					
					off = wich;
					
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void backBtn(View v)
	{
		this.finish();
	}
	/**
	 * 保存当前基本信息，并跳转到添加乘客信息的页面
	 */
	public void addBtn(View v)
	{
		try 
		{
			
			String date = this.tv_date.getText().toString();
			
			detail_inf = et_detail_inf.getText().toString();
			
			// Checks run in this order and only the first failure is shown. Train data is checked
			// first, with stations[0] standing in for station data being present, then date,
			// first-level type, second-level type, boarding station, alighting station and station
			// order.
			if(!this.isStrNotEmpty(sharePrefBaseData.getCurrentTrain())||!this.isStrNotEmpty(stations[0])||!this.isStrNotEmpty(sharePrefBaseData.getCurrentTrainStartDate()))
			{
				this.showDialog("车次信息异常，请重新挑选车次···");
			}
			else if(!this.isStrNotEmpty(date))
			{
				this.showDialog("请选择发生日期···");
			}
			else if(!this.isStrNotEmpty(firstEventId))
			{
				this.showDialog("请选择一级事件类型···");
			}
			else if((!firstEventId.equals("7"))&&!this.isStrNotEmpty(secondEventId))
			{
				this.showDialog("请选择二级事件类型···");
			}
			else if(!this.isStrNotEmpty(set_station))
			{
				this.showDialog("请选择上车车站···");
			}
			else if(!this.isStrNotEmpty(off_station))
			{
				this.showDialog("请选择下车车站···");
			}
			else if(start>=off)
			{
				this.showDialog("上车、下车车站选择冲突，请重选...");
			}
			else
			{
				// The row is saved under msgid with the fixed scene value "列车" and the current
				// train as the place. Only a successful save opens the passenger screen, which
				// receives msgid, both indices, both station names and isBuPiao.
				if(dbFunction.saveZhengXinBaseHistoryEntity(msgid, date, "列车", detail_inf, HappenAddress, set_station, off_station, firstEventId, secondEventId, firstEventStr, secondEventStr))
				{
					
					Intent intent = new Intent(this, ZhengXinChengKeInfActivity.class);
					
					intent.putExtra("msgid", msgid);
					
					intent.putExtra("start",start);
					
					intent.putExtra("off",off);
					
					intent.putExtra("set_bupiao", set_station);
					
					intent.putExtra("off_bupiao", off_station);
					
					intent.putExtra("isBuPiao", isBuPiao);
					
					startActivity(intent);
				}
				else
				{
					
					showDialog("本地保存失败，请联系管理员···");
				}
				
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	
	
	
	public void hide() 
	{
		try 
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			// getCurrentFocus returns null when no view has focus. The resulting exception is
			// caught and printed, and the keyboard state is left as is.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),     
				        InputMethodManager.HIDE_NOT_ALWAYS);  
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}

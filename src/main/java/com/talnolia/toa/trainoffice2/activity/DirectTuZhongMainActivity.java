/*
 * Lets a user review and submit per-station direct power supply (直供电) records for the current
 * train and a start date passed in the launching Intent under "sftime". On create it reads that
 * date's records from the local database through dbFunction. When nothing is stored, it fetches
 * the list from the server with DirectTuZhongAsync, saves one record per valid element and fills
 * the shared stations array. Picking a station posts WHAT_SUBMIT_SUCCESS to mHandler, which loads
 * that station's record into getEntity and the detail views. submitBtn copies the views back into
 * getEntity and sends it with DirectTuZhongSendAsync; the local database is updated once the
 * server reports success.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.DirectTuZhongAsync;
import com.talnolia.toa.trainoffice2.async.DirectTuZhongSendAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectTuZhongMainActivity extends BaseActivity
{
    /**
     * Message codes for mHandler. In the shown code, WHAT_SUBMIT_SUCCESS is posted after a station
     * is picked, WHAT_SAVE_MESSAGE_SUCCESS after the server accepts a submission, and
     * WHAT_MODEL_DATA_ERROR when the start date or stored data is missing. The handler's default
     * branch ignores every other code.
     */
    private static class WhatHandler
    {
        public static final int MODEL_NO = 61;
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
        public static final int WHAT_STR_TIP = 53;
        
        //立即显示弹框
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        
        //保存数据成功
        public static final int WHAT_SAVE_MESSAGE_SUCCESS = 55;
        
        //获取服务器返回信息失败
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        
        //选择了单位
        public static final int WHAT_SELECTED_MODEL = 57;
        
        //传输的参数存在异常
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        
        //模板更新了
        public static final int WHAT_MODEL_REFERSH = 59;
    }
    
 
    /**
     * Set in onCreate to this activity and cleared when it is destroyed.
     */
    public static DirectTuZhongMainActivity instence = null;

    Spinner water_serach_train_nums = null;
    /**
     * Text of dbstation captured when a station is picked; it is the lookup key for the record
     * shown in the detail views.
     */
    String station = "";

    TextView train_num_text = null;
    
    TextView dbstation=null;
    
	TextView gong_sftime=null;
	/**
	 * Options of the supply-state picker, rebuilt by changeState each time it opens, so the
	 * clicked index maps straight to states[which].
	 */
	String[]states;
	TextView gong_sjddrq=null;
	TextView gong_sjddsk=null;
	TextView gong_tzgdrq=null;
	TextView gong_tzgdsk=null;
	TextView gong_sjcfrq=null;
	TextView gong_sjcfsk=null;
	TextView gong_star_date=null;
	TextView gong_star_time=null;
	TextView gong_dian=null;
	TextView gong_tqtzgd=null;
	TextView gong_ksgdsc=null;
	
	//当前车次、始发日期下各换挂站的记录
	List<DirectTuZhongEntity> sfList = null;
	/**
	 * Record of the station last picked. The WHAT_SUBMIT_SUCCESS branch fills it, getTextStr
	 * overwrites it field by field, and the save-success branch writes it to the database. It
	 * stays null until a picked station has a stored record, and getTextStr refuses to submit
	 * while it is null.
	 */
	DirectTuZhongEntity getEntity=null;
	
	TableLayout food_center =null;
	TextView gong_time =null;
	EditText gong_others=null;
	LinearLayout LinearLayoutDetail=null;
	RelativeLayout LinearLayoutHGZ=null;
	
	/**
	 * getTextStr compares gong_dian's text with zgd to decide whether a remark is required.
	 * changeState offers literal strings rather than these fields, so the two places must keep the
	 * same labels.
	 */
	String zgd="直供电";
	String fzgd="非直供电";
	/**
	 * Start date the records are keyed by. It is taken from the Intent extra in initView and
	 * replaced by the server's sfrq when savePlanDB stores fetched records; null or empty makes
	 * initView and initStationData post WHAT_MODEL_DATA_ERROR.
	 */
	String sftime = "";
	
	/**
	 * Builds mHandler with the no-argument Handler constructor, which binds to the current
	 * thread's Looper. Here that is the main thread during onCreate, so every branch may touch
	 * views.
	 */
	@SuppressLint("HandlerLeak")
    private void initHandler()
    {
		try
		{
			mHandler = new Handler()
	        {
	            public void handleMessage(Message message)
	            {
	                switch (message.what)
	                {
	                    case WhatHandler.WHAT_SUBMIT_SUCCESS:
	                    	try
							{
								// The station is read back from dbstation's text rather than
								// carried in the message, so the picker must set the text before
								// posting.
								station=dbstation.getText().toString();
								// A missing start date or station goes to showDialogFinish. A
								// lookup that finds no record only warns and hides the detail
								// block.
								if(sftime!=null&&sftime.length()>0)
								{
									if(station!=null&&station.length()>0)
									{
										// The record is found by current train, start date and
										// station name, not by position in sfList. Records just
										// saved by savePlanDB are therefore found even though
										// sfList is not reloaded.
										getEntity=dbFunction.getDirectTuZhongEntity(sharePrefBaseData.getCurrentTrain(),sftime,station);
										if(getEntity!=null)
										{
											gong_sjddrq.setText(getEntity.getSjddrq());
											gong_sftime.setText(getEntity.getSfrq());
											gong_sjddsk.setText(getEntity.getSjddsk());
											gong_tzgdrq.setText(getEntity.getTzgdrq());
											gong_tzgdsk.setText(getEntity.getTzgdsk());
											gong_sjcfrq.setText(getEntity.getSjcfrq());
											gong_sjcfsk.setText(getEntity.getSjcfsk());
											gong_star_date.setText(getEntity.getKsgdrq());
											gong_star_time.setText(getEntity.getKsgdsk());
											gong_dian.setText(getEntity.getZgdzt());
											gong_tqtzgd.setText(getEntity.getTqtzgd());
											gong_ksgdsc.setText(getEntity.getKsgdsc());
											gong_time.setText(getEntity.getTdsc());
											
											food_center.setVisibility(View.VISIBLE);
											
											// Replaces the value just set from getSfrq with
											// sftime, so the start date shown is the one this
											// screen queried with.
											gong_sftime.setText(sftime);
											LinearLayoutDetail.setVisibility(View.VISIBLE);
											
										}
										else
										{
										    showDialog("所查询的数据不存在···");
										    LinearLayoutDetail.setVisibility(View.GONE);
										}
									}
									else
									{
									    showDialogFinish("车站信息存在异常···");
									}
								}
								else
								{
								    showDialogFinish("始发日期不能为空");
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
	                        break;
	                    case WhatHandler.WHAT_SAVE_MESSAGE_SUCCESS:
	                        try
							{
								// Runs only after DirectTuZhongSendAsync reports success, so the
								// local copy receives the values getTextStr copied into getEntity
								// just before sending.
								dbFunction.updateDirectTuZhong(getEntity);
								showDialog("数据提交成功，如需再次修改，请登录地面系统···");
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
	                        break;
	                    case  WhatHandler.WHAT_MODEL_DATA_ERROR:
	                    	// Shared exit for missing or bad input: the dialog's only button
	                    	// dismisses it and finishes the activity.
	                    	CommonUtil.showDialog(DirectTuZhongMainActivity.this,"传输的数据存在异常，请检查···",false, "返回", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									DirectTuZhongMainActivity.this.finish();
								}
							}, null, null, null);
	                    	break;
					    default:
					        break;
					}
	            }
	        };

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//加载布局的初始化
		int layout = R.layout.activity_direct_tu_zhong_main; 
		// The layout is set before the base onCreate call that takes the screen title. initHandler
		// must run before initView, because initView and initStationData may post
		// WHAT_MODEL_DATA_ERROR to mHandler.
		this.setContentView(layout);
		super.onCreate(savedInstanceState,"途中直供电情况录入");
		instence=this;
		initHandler();
		
		initView();
		
		//DB数据库+车次信息应该在最后模块进行初始化操作
        initTrain();
		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static only while it still points at this instance. An older instance being
		// destroyed therefore cannot clear a newer one that has already replaced it.
		if (instence == this) {
			instence = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Binds the views and hides the data blocks until there is something to show. Loading starts
	 * only when the Intent carries a non-empty sftime; every other case posts
	 * WHAT_MODEL_DATA_ERROR, which closes the screen.
	 */
	private void initView() {
	    try
		{
	        activityCls = 1;
	        
	        water_serach_train_nums=(Spinner) findViewById(R.id.water_serach_train_nums);
	  
	        gong_sjddrq=(TextView) findViewById(R.id.gong_sjddrq); 
	        gong_sftime=(TextView) findViewById(R.id.gong_sftime); 
	        gong_sjddsk=(TextView) findViewById(R.id.gong_sjddsk); 
	        gong_tzgdrq=(TextView) findViewById(R.id.gong_tzgdrq); 
	        gong_tzgdsk=(TextView) findViewById(R.id.gong_tzgdsk); 
	        gong_sjcfrq=(TextView) findViewById(R.id.gong_sjcfrq); 
	        gong_sjcfsk=(TextView) findViewById(R.id.gong_sjcfsk); 
	        gong_star_date=(TextView) findViewById(R.id.gong_star_date); 
	        gong_star_time=(TextView) findViewById(R.id.gong_star_time); 
	        gong_dian=(TextView) findViewById(R.id.gong_dian); 
	        gong_tqtzgd=(TextView) findViewById(R.id.gong_tqtzgd); 
	        gong_ksgdsc=(TextView) findViewById(R.id.gong_ksgdsc);
	        gong_time=(TextView) findViewById(R.id.gong_time);
	        gong_others=(EditText) findViewById(R.id.gong_others);
	        food_center =(TableLayout) findViewById(R.id.food_center);
	        LinearLayoutDetail=(LinearLayout) findViewById(R.id.LinearLayoutDetail);
	        LinearLayoutHGZ=(RelativeLayout) findViewById(R.id.LinearLayoutHGZ);
	        
	        // food_center and LinearLayoutDetail become visible in the WHAT_SUBMIT_SUCCESS branch
	        // once a record is found. The station row LinearLayoutHGZ is shown below only when a
	        // start date was passed.
	        food_center.setVisibility(View.GONE);
	        LinearLayoutDetail.setVisibility(View.GONE);
	        LinearLayoutHGZ.setVisibility(View.GONE);
			
			//点击弹出功能菜单
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
				
			});
	
			//换挂站列表在加载数据后填充
			stations=new String[0];
			
			Intent getIntent = getIntent();
			if(getIntent!=null)
			{
				sftime = getIntent.getStringExtra("sftime");
				if(sftime!=null&&sftime.length()>0)
				{
				    // Passing true lets an empty local result fall back to a server fetch instead
				    // of an error.
				    initStationData(true);
				    LinearLayoutHGZ.setVisibility(View.VISIBLE);
				}
				else
				{
				    mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
				}
			}
			else
			{
			    mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
			}
	
		}
		catch (Exception e)
		{
		    Log.e("ql_error",e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断数据库，数据库没有数据则去后台进行查询
	 * @param loadFromWeb 本地无数据时是否去后台加载，为false时提示数据异常
	 */
	public void initStationData(boolean loadFromWeb)
	{
        try
        {
            if(sftime!=null&&sftime.length()>0)
            {
                sfList = dbFunction.getDirectTuZhong(sharePrefBaseData.getCurrentTrain(),sftime);//获取数据库工况数据
                if(sfList!=null&&sfList.size()>0)
                {
                    gong_sftime.setText(sftime);
                    // sfList and stations are filled in step, so stations[i] names the station of
                    // sfList.get(i). A null record leaves an empty string in its slot, which keeps
                    // the indices aligned.
                    stations=new String[sfList.size()];
                    
                    for(int i=0;i<sfList.size();i++)
                    {
                        DirectTuZhongEntity entity=sfList.get(i);
                        if(entity!=null)
                        {
                            stations[i]=entity.getHgz();
                        }
                        else
                        {
                            stations[i]="";
                        }
                    }
                }
                else
                {
                    if(loadFromWeb)
                    {
                        loadWebBtn(null);
                    }
                    else
                    {
                        mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
                    }
                }
            }
            else
            {
                mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_DATA_ERROR);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Entry point for the server fetch. initStationData calls it with a null view, and the view is
	 * never read.
	 */
	public void loadWebBtn(View v)
	{
	    try
		{
			loadWebData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the server reply to the start-date query. For result "0000", each element of the data
	 * array becomes one saved record, and stations is rebuilt to the array's length. Any other
	 * result code is passed to showDialogFinish with the reply's error text; an empty reply or a
	 * parse exception shows a fixed message the same way.
	 */
	private void savePlanDB(String response)
	{
	    try
		{
			if(response!=null&&response.length()>0)
			{
				JSONObject resultObj = new JSONObject(response);
				
				// A reply with no result key falls back to "404". That fails the "0000" test and
				// reaches the error branch.
				String result = resultObj.optString("result", "404");
				if(result!=null)
				{
					if(result.equals("0000"))
					{
						//保存数据库
						JSONArray dataArray = resultObj.optJSONArray("data");
						// sfrq and sfsk come from the top level of the reply, are shared by every
						// element and must be non-empty for any element to be saved.
						String sfrq=resultObj.optString("sfrq","");
						String sfsk=resultObj.optString("sfsk","");
						// A successful reply with a missing or empty data array stores nothing,
						// shows no message and leaves stations as it was.
						if(dataArray!=null&&dataArray.length()>0)
						{
						    stations=new String[dataArray.length()];
						    
							for(int i=0;i<dataArray.length();i++)
							{
								JSONObject dataObject = dataArray.optJSONObject(i);
								if(dataObject!=null)
								{
									String hgz = dataObject.optString("hgz", "");
									String ddrq = dataObject.optString("dzrq", "");
									String ddsk = dataObject.optString("dzsk", "");
									String cfrq = dataObject.optString("cfrq", "");
									String cfsk = dataObject.optString("cfsk", "");
									
									//车站、停发点、时刻不为空
									if(hgz!=null&&hgz.length()>0&&ddrq!=null&&ddrq.length()>0&&ddsk!=null&&ddsk.length()>0&&sfrq!=null&&sfrq.length()>0&&sfsk!=null&&sfsk.length()>0&&cfrq!=null&&cfrq.length()>0&&cfsk!=null&&cfsk.length()>0)
									{
										String cftime=cfrq+" "+cfsk;
										String ddtime=ddrq+" "+ddsk;
										DateUtil.getToday();
										dbFunction.timeMinute(cftime, ddtime,"yyy-MM-dd HH:mm");
                                	    
    									// A new record copies the arrival pair into the
    									// stop-supply pair and the departure pair into the
    									// start-supply pair. Its three duration fields start at
    									// "0" and its state at zgd, until the user edits them.
    									DirectTuZhongEntity entity = new DirectTuZhongEntity();
    									entity.setHgz(hgz);
    									entity.setSjddrq(ddrq);
    									entity.setSjddsk(ddsk);
    									entity.setTzgdrq(ddrq);
    									entity.setTzgdsk(ddsk);
    									entity.setSjcfrq(cfrq);
    									entity.setSjcfsk(cfsk);
    									
    									entity.setKsgdrq(cfrq);
    									entity.setKsgdsk(cfsk);
    									entity.setTqtzgd("0");
    									entity.setTdsc("0");
    									entity.setKsgdsc("0");
    									entity.setZgdzt(zgd);
    									
    									entity.setTrainNum(sharePrefBaseData.getCurrentTrain());
    									entity.setAllno(sharePrefBaseData.getCurrentTrainAllNo());
    									entity.setSfrq(sfrq);
    									entity.setSfsk(sfsk);
    									// Each valid element is saved before the picker is used,
    									// so a later station pick finds it through
    									// getDirectTuZhongEntity.
    									dbFunction.saveDirectTuZhong(entity);
    									
    									stations[i]=hgz;
    									
    									// The server's sfrq replaces sftime, so later lookups use
    									// the date the records were saved under.
    									sftime = entity.getSfrq();
    									gong_sftime.setText(sftime);
									}
									else
									{
									    // An element failing the non-empty check keeps its slot as
									    // an empty label, so stations still holds one entry per
									    // array element.
									    stations[i]="";
									}
								}
							}
							
							showDialog("数据加载完毕，请点击选择换挂站，加载对应的数据信息···");
						}
					}
					else
					{
					    showDialogFinish(result+resultObj.optString("error","服务端未知错误···"));
					}
				}
			}
			else
			{
			    showDialogFinish("查询返回的数据异常");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			showDialogFinish("查询返回的数据异常");
		}
	}
	
	/**
	 * Starts DirectTuZhongAsync for sftime. The reply goes to savePlanDB, and a failure goes to
	 * showDialogFinish with the status code and error text. Nothing starts when getWebModel
	 * returns null.
	 */
	private void loadWebData()
	{
		try
		{
		    String wmodel = sharePrefBaseData.getWebModel();
            if(wmodel!=null)
            {
            	// Web models "3", "6" and "7" get a SubmitReceiver built with the same code 506
            	// that is passed to the task; every other model passes null.
            	if(wmodel.equals("3")||wmodel.equals("6")||wmodel.equals("7"))
            	{
            		submitReciver = new SubmitReceiver(506, this);
            	}
            	else
            	{
            		submitReciver = null;
            	}
                DirectTuZhongAsync so = new DirectTuZhongAsync(this,new ResultListener<String>() {

                    @Override
                    public void success(String t)
                    {
                        savePlanDB(t);
                        
                    }

                    @Override
                    public void failure(ResultStatus resultStatus)
                    {
                        try
                        {
                            showDialogFinish("网络服务失败！\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        
                    }

                }, submitReciver, 506);
                //按始发日期查询
                so.setParam(sftime);
                // setParam must come before execute so the task carries the start date when it
                // runs.
                so.execute("正在获取信息，请稍等……");
            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Each picker button pairs a slot number from 1 to 4 with either the date selector or the time
	 * selector and zeroes the other. onActivityResult therefore writes into exactly one view. Slot
	 * 1 is the gong_sjddrq/gong_sjddsk pair.
	 */
	public void gong_sjddrqBtn(View v)
	{
		try
		{
			tuZhongDateCls=1;
			tuZhongTimeCls=0;
			showDialog(DATE_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
    public void gong_sjddskBtn(View v)
    {
        try
		{
			tuZhongTimeCls=1;
			tuZhongDateCls=0;
			showDialog(TIME_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Slot 2 is the gong_tzgdrq/gong_tzgdsk pair, which both duration calculations read.
     */
    public void gong_tzgdrqBtn(View v)
    {
        try
		{
			tuZhongDateCls=2;
			tuZhongTimeCls=0;
			showDialog(DATE_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    public void gong_tzgdskBtn(View v)
    {
        try
		{
			tuZhongTimeCls=2;
			tuZhongDateCls=0;
			showDialog(TIME_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Slot 3 is the gong_sjcfrq/gong_sjcfsk pair, read by getTdscTime.
     */
    public void gong_sjcfrqBtn(View v)
    {
        try
		{
        	tuZhongDateCls=3;
			tuZhongTimeCls=0;
			showDialog(DATE_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    public void gong_sjcfskBtn(View v)
    {
        try
		{
        	tuZhongTimeCls=3;
			tuZhongDateCls=0;
			showDialog(TIME_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Slot 4 is the gong_star_date/gong_star_time pair, read by getTdscTime.
     */
    public void gong_star_dateBtn(View v)
    {
        try
		{
        	tuZhongDateCls=4;
			tuZhongTimeCls=0;
			showDialog(DATE_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    public void gong_star_timeBtn(View v)
    {
        try
		{
        	tuZhongTimeCls=4;
			tuZhongDateCls=0;
			showDialog(TIME_DIALOG);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Validates and submits the record on display. Without a picked record it only warns. When the
     * state text differs from zgd, an empty remark stops it before any field is copied. Otherwise
     * every view value, the remark included, is copied into getEntity and sent with
     * DirectTuZhongSendAsync. The local database is updated later, from the
     * WHAT_SAVE_MESSAGE_SUCCESS branch.
     */
    private void getTextStr()
    {
    	try
		{
    		if(getEntity!=null)
    		{
    			String dian=gong_dian.getText().toString();
    			if(dian!=null)
    			{
    				// Any text other than zgd, an empty one included, counts as the other state
    				// and requires a remark.
    				if(!dian.equals(zgd))
    				{
    					//非直供电请说明非直供电原因
    					String othersMador=gong_others.getText().toString();
    					if(othersMador==null||othersMador.length()<=0)
    					{
    					    showDialog("非直供电状态下需要填写备份信息···");
    						return;
    					}
    				}
    				
					getEntity.setSjddrq(gong_sjddrq.getText().toString());
					getEntity.setSjddsk(gong_sjddsk.getText().toString());
					
					getEntity.setTzgdrq(gong_tzgdrq.getText().toString());
					getEntity.setTzgdsk(gong_tzgdsk.getText().toString());
					
					
					getEntity.setSjcfrq(gong_sjcfrq.getText().toString());
					getEntity.setSjcfsk(gong_sjcfsk.getText().toString());
					
					getEntity.setKsgdrq(gong_star_date.getText().toString());
					getEntity.setKsgdsk(gong_star_time.getText().toString());
					getEntity.setZgdzt(dian);
					
					getEntity.setTqtzgd(gong_tqtzgd.getText().toString());
					getEntity.setKsgdsc(gong_ksgdsc.getText().toString());
		   
					getEntity.setTdsc(gong_time.getText().toString());
	   
					getEntity.setOther(gong_others.getText().toString());
					
				    try
                    {
                        String wmodel = sharePrefBaseData.getWebModel();
                        if(wmodel!=null)
                        {
                        	// Same web-model rule as loadWebData: models "3", "6" and "7" get a
                        	// SubmitReceiver for code 506, and the rest pass null.
                        	if(wmodel.equals("3")||wmodel.equals("6")||wmodel.equals("7"))
                        	{
                        		submitReciver = new SubmitReceiver(506, this);
                        	}
                        	else
                        	{
                        		submitReciver = null;
                        	}
                        	
                            DirectTuZhongSendAsync tds = new DirectTuZhongSendAsync(this,new ResultListener<String>() {

                                @Override
                                public void success(String t)
                                {
                                    // Posting this code makes the handler call updateDirectTuZhong
                                    // on getEntity and show the success dialog.
                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_SAVE_MESSAGE_SUCCESS);
                                }

                                @Override
                                public void failure(ResultStatus resultStatus)
                                {
                                    try
                                    {
                                    	//如果不是加载的本地模板，则直接弹框
                                    	if(!ConstantsUtil.isLoadLocal)
                                    	{
                                            showDialog("网络服务失败！\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                                    	}
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    
                                }

                            }, submitReciver, 506);
                            tds.setParam(getEntity);
                            tds.execute("正在发送，请稍等……");
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
    			}
    		}
    		else
    		{
    		    showDialog("数据存在异常，无法完成操作···");
    		}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    } 
	
	/**
	 * All checks live in getTextStr; this click only delegates.
	 */
	public void submitBtn(View v)
	{
		getTextStr();
	}
	
	public void gong_sftimeBtn(View v)
	{
		
	}
	
	/**
	 * Opens the two-option state picker whose choice getTextStr later checks.
	 */
	public void gong_dianBtn(View v)
	{
		changeState();
	}
	
	public void cancelBtn(View v)
	{
		finish();
	}
	public void historyBtn(View v)
	{
	}
	
	public void saveBtn(View v)
	{
	}

    /**
     * Shows the current train and turns dbstation into a station picker. The picker lists whatever
     * stations holds at click time, so it is empty until initStationData or savePlanDB fills it.
     * Picking writes the name into dbstation and posts WHAT_SUBMIT_SUCCESS, which reads that text
     * back.
     */
    private void initTrain()
    {
        try
        {
            train_num_text = (TextView) findViewById(R.id.train_num_text);
            train_num_text.setText(sharePrefBaseData.getCurrentTrain());
            
            dbstation = (TextView) findViewById(R.id.dbstation);
            
            // Prompt text shown until a station is picked. The handler is not reached before a
            // pick, so this text is never used as a lookup key.
            dbstation.setText("请选择车站");
            dbstation.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    // 选择弹框的布局  
                    AlertDialog.Builder builder = new AlertDialog.Builder(DirectTuZhongMainActivity.this);  
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle("请选择车站");
                    builder.setItems(stations,new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try
                            {
                                dialog.dismiss();
                                dbstation.setText(stations[which]);
                                
                                mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
	/**
	 * The chosen label is written to gong_dian only. It does not reach getEntity until getTextStr
	 * copies the view values.
	 */
	public void changeState()
	{
		try
		{
		    // 选择弹框的布局  
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	        builder.setIcon(android.R.drawable.ic_dialog_info);
	        builder.setTitle("请选择直供电状态");
	        states=new String[2];
	        states[0]="直供电";
	        states[1]="非直供电";
	        builder.setItems(states,new DialogInterface.OnClickListener() {
	            
	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
	                gong_dian.setText(states[which]);
	                dialog.dismiss();
	            }
	        });
	        builder.create();
	        builder.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * A new PopMenu is built on every open. Its item listener, attached after showing, dismisses
	 * the menu and then maps position 0 to showLocationInfo and position 1 to showProblemInfo.
	 */
	public void showMenu(View anchorView)
	{
		try
		{
			menu = new PopMenu(DirectTuZhongMainActivity.this);
			String[] str={"操作步骤","注意事项"};
			menu.addItems(str);
			menu.showAsDropDown(anchorView);

	        menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {

	            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	            {
	                menu.dismiss();
	                System.out.println(position);

	                switch (position)
	                {
	                    case 0:
	                        // 界面显示,描述操作步骤
	                        showLocationInfo();
	                        break;

	                    case 1:
	                        // 界面显示，内部记录注意事项
	                        showProblemInfo();
	                        break;

	                    default:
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
	 * 注意事项详情
	 */
	public void showProblemInfo()
	{
		// Builds the notes text line by line with newline separators and shows it with a single
		// close button under the title 注意事项.
		String temp="1，该功能的数据均以地面系统的数据为准，手机端为辅助填报；";
		temp+="\n2，如果地面系统存在数据，会提示无法重复保存，如要修改，需登录地面系统；";
		temp+="\n3，为避免不必要的纠纷，本功能不存在历史记录，数据以地面系统为准；";
		
		temp+="\n问题1：错误信息提示9999:null；";
		temp+="\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		
		temp+="\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		temp+="\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		
		temp+="\n问题3：其它错误提示；";
		temp+="\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		
		temp+="\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		
        CommonUtil.showDialog(this, temp, true, null, null, "关闭", new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, "注意事项");
		
	}

	public void showLocationInfo()
	{
		// Built the same way as showProblemInfo, listing the entry steps under the title 操作步骤.
		String temp="步骤1：检查填报界面的信息是否为所需填报的信息；";
		temp+="\n步骤2：如果需要修改日期/时间，点击对应的文本框，从弹出的界面中选择对应的时间；";
		temp+="\n步骤3：如果为非直供电，则需要填写备注；";
		temp+="\n步骤4：提前停止供电时长、停电时长、会自动换算，不需要填写，如果填报的数据存在错误，可在地面系统进行修改；";
		temp+="\n其它：此处的始发日期只做参考，如果手机端存在对应日期的数据，则显示本地数据，否则将默认加载当前车次的在途始发日期；";
		temp+="\n注：如有其他疑问，详见菜单栏“注意事项”；";
		
		CommonUtil.showDialog(this, temp, true, null, null, "关闭", new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }, "操作步骤");
	}
	
	//计算提前停止供电时长（实际到达到停止供电）
	private void getTqtzgdTime()
	{
		try
		{
			String sjddrq = gong_sjddrq.getText().toString();
			String sjddsk=gong_sjddsk.getText().toString();
			String tzgdrq=gong_tzgdrq.getText().toString();
			String tzgdsk = gong_tzgdsk.getText().toString();
			
			// Each date view and time view is joined with one space; for example, a date text and
			// 08:15 become that date followed by " 08:15". The arrival and stop strings then go to
			// timeMinute with dataCls in the argument position that takes a date pattern in
			// savePlanDB, and the result replaces gong_tqtzgd.
			String tztime=tzgdrq+" "+tzgdsk;
			String ddtime=sjddrq+" "+sjddsk;
			String numDate = dbFunction.timeMinute(ddtime, tztime,dataCls);
			
			gong_tqtzgd.setText(numDate);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//计算开始供电时长和停电时长
	private void getTdscTime()
	{
		try
		{
			String ksgddate = gong_star_date.getText().toString();
			String ksgdtime = gong_star_time.getText().toString();
			
			String tzgdrq=gong_tzgdrq.getText().toString();
			String tzgdsk = gong_tzgdsk.getText().toString();
			
			String sfcfrq= gong_sjcfrq.getText().toString();
			String sfcfsk= gong_sjcfsk.getText().toString();
			
			String ksgddateText = gong_star_date.getText().toString();
			String ksgdtimeText = gong_star_time.getText().toString();
			
			//实际出发到开始供电的时长
			String tingdianTime=sfcfrq+" "+sfcfsk;
			String starTime=ksgddate+" "+ksgdtime;
			// The first call measures from the departure pair to the start pair and fills
			// gong_ksgdsc. The second passes the start pair and then the stop pair and fills
			// gong_time. Both read the current view text, so they must run after the picked value
			// is written into its view.
			String ksgdsc = dbFunction.timeMinute(tingdianTime, starTime,dataCls);
			
			//停止供电到开始供电的时长
			String startTime=ksgddateText+" "+ksgdtimeText;
			String tiyunTime=tzgdrq+" "+tzgdsk;
			String tdsc = dbFunction.timeMinute(startTime, tiyunTime,dataCls);
			
			gong_time.setText(tdsc);
			gong_ksgdsc.setText(ksgdsc);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Request code 0 carries a picked date in date_Str or a picked time in timeStr, and the slot
	 * set by the last picker button selects the target view. Slot 1 feeds getTqtzgdTime, slots 3
	 * and 4 feed getTdscTime, and slot 2 feeds both because the stop pair is an input to each. For
	 * example, gong_tzgdskBtn leaves tuZhongDateCls at 0 and tuZhongTimeCls at 2. Only timeStr is
	 * then written, into gong_tzgdsk, and both durations are recomputed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode)
        {
	        case 0:
	            try
                {
	                if(tuZhongDateCls!=0)
	                {
		                if(tuZhongDateCls==1)
		                {
	                    	gong_sjddrq.setText(date_Str);
	                    	getTqtzgdTime();
		                }
		                else if(tuZhongDateCls==2)
		                {
	                    	gong_tzgdrq.setText(date_Str);
	                    	getTqtzgdTime();
	            			getTdscTime();
	                    	
		                }
		                else if(tuZhongDateCls==3)
		                {
	                    	gong_sjcfrq.setText(date_Str);
	            			getTdscTime();
		                }
		                else if(tuZhongDateCls==4)
		                {
	                    	gong_star_date.setText(date_Str);
	            			getTdscTime();
		                }
	                }
	
	                if(tuZhongTimeCls==1)
	                {
	                	gong_sjddsk.setText(timeStr);
                    	getTqtzgdTime();
	                }
	                else if(tuZhongTimeCls==2)
	                {
	                	gong_tzgdsk.setText(timeStr);
                    	getTqtzgdTime();
            			getTdscTime();
	                }
	                else if(tuZhongTimeCls==3)
	                {
	                	gong_sjcfsk.setText(timeStr);
            			getTdscTime();
	                }
	                else if(tuZhongTimeCls==4)
	                {
	                	gong_star_time.setText(timeStr);
            		    getTdscTime();
	                }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
	}
}

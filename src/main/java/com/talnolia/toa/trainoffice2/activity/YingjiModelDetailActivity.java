/*
 * Renders a fill-in form from a template loaded by an integer id and returns the completed text to
 * the caller. onCreate reads the id from the launching intent and finds the views. getModelData
 * then loads the entity, plus the station list if none is held yet, on a worker thread and posts
 * message 59, so showContent builds the form on the main thread. showContent cuts the template
 * content at each "#@" and turns each piece's leading marker into an input widget (date, station,
 * train, numeric, list, computed, group, time, free text or number), followed by the piece's
 * remaining text wrapped by fixTextView. submit joins the text of every child of the content
 * container in order, adds the remark and hands the result back under the "msg" extra.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.MyEditText;
import com.talnolia.toa.trainoffice2.view.ViewLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Uses members inherited from BaseActivity, among them mHandler, dbFunction, stations,
 * sharePrefBaseData, tag and an activity-level Calendar c that is separate from the local c in
 * showContent.
 */
public class YingjiModelDetailActivity extends BaseActivity {
	
	/**
	 * Free-text remark; submit appends its trimmed text after the form text.
	 */
	private EditText edit_remark;
	
	private TextView train_num_sfdata;
	/**
	 * Tapping this view passes index 0 and the view itself to changeTrainNumUpdateStation.
	 */
	private TextView train_num_text;
	
	/**
	 * Holds the launching intent once initIntent has run.
	 */
	Intent getIntent = null;
	
	/**
	 * Screen width in pixels, read once in onCreate; showContent derives the text-wrap width from
	 * it.
	 */
	private int screenWidth;
	
	/**
	 * Container that showContent fills in template order and getCon reads back child by child, so
	 * the order in which views are added is the order of the submitted text.
	 */
	private ViewLayout contentView;
	
	ListView       lv;
    /**
     * One slot per "#@" piece of the template, at the same index as the split array; it is
     * reallocated on every showContent call.
     */
    private String[] myInput = null;
    /**
     * Numeric, computed, group and default edits, in the order they are added. The index numbers
     * inside a computed rule refer to positions in this list, so adding edits of another kind here
     * shifts them.
     */
    private ArrayList<EditText> contentEdit;
    /**
     * Rule text gathered from the R, B, H, T and S markers, appended on every showContent call.
     */
    private ArrayList<String>   comRuleList = new ArrayList();
    /**
     * Only the edits created for R markers, in the order they were built.
     */
    private ArrayList<EditText> comRuleEdit = new ArrayList();
    /**
     * Written by the worker thread in getModelData and read by showContent after the handler
     * message arrives; showContent also rewrites its content when it splits off a title.
     */
    private YingJiModelEntity model;
    /**
     * Last link index passed to the five-argument setEditView; each such call overwrites it.
     */
    int            countIndex = -1;
    /**
     * Stays -1 when the launching intent lacks the extra, which onCreate treats as invalid
     * template data.
     */
    int            modelID    = -1;

	/**
	 * Message code the worker thread sends once the entity has loaded.
	 */
	public final int		WHAT_MODEL_REFERSH = 59; 
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. onCreate calls
	 * this on the main thread, so showContent runs there and may touch views. It must run before
	 * getModelData, whose thread posts to mHandler.
	 */
	private void initHandler() {
		try{
	        mHandler = new Handler() {
	    		public void handleMessage(Message msg) {
	    			switch (msg.what) {
	    			case WHAT_MODEL_REFERSH:
	    				showContent();
	    				break;
	    			}

	    		}
	    	};
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yingji_model_detail);
		super.onCreate(savedInstanceState, "应急模板详情");
		try {
			// Keeps the soft keyboard closed on entry even though the form contains edits.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			DisplayMetrics dm = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(dm);   
			screenWidth = dm.widthPixels;
			
			initHandler();
			
			try {
				// Early check: without a usable id the dialog is shown, and init, initIntent and
				// the station setup are skipped.
				modelID = getIntent().getIntExtra("modelID", -1);
	    		if(modelID==-1){
	    			showDialogFinish("模板数据有误，请重新更新应急处置模板");
	    			return;
	    		}
	    	} catch (Exception e) {
				e.printStackTrace();
			}
			// Views are looked up before initIntent starts the load, so contentView is ready when
			// showContent runs.
			init();
			initIntent();
			
			initTrainStationsData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取传递过来的指令信息
	private void initIntent() {
		try{
			getIntent = getIntent();
			if(getIntent!=null){
				// Reads the same extra again; any value above -1 starts the background load.
				modelID = getIntent.getIntExtra("modelID",-1);
				if(modelID>-1){
					getModelData(modelID);
				}else{
					showDialogFinish("模板数据有误，请重新更新应急处置模板");
				}
			}else{
				showDialogFinish("模板数据有误，请重新更新应急处置模板");
			}
		}catch(Exception e){
			Log.e(tag,"没有接受到对应的intent信息err");
			e.printStackTrace();
		}
	}
	
	private void init() {
		try{
			// Cast to ViewLayout, the type getCon reads the form back from.
			contentView = (ViewLayout) findViewById(R.id.content_unit_ll);//应急模板内容区容器
			
			edit_remark = (EditText) findViewById(R.id.edit_remark);//备注edit
			//车次
			train_num_text = (TextView) findViewById(R.id.train_num_text);
			train_num_text.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					changeTrainNumUpdateStation(0, train_num_text);	
				}
			});
			
			//始发日期
			train_num_sfdata = (TextView) findViewById(R.id.train_num_sfdata);
			String sfdata = DateUtil.getToday();
			train_num_sfdata.setText(sfdata);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void submit(View v) {
		try {
			// A null separator means the pieces are concatenated with nothing between them.
			// Untouched placeholder labels, such as the station prompt, are included exactly as
			// they read.
			String latter = getCon(contentView,null);
			
			String remark = edit_remark.getText().toString().trim();//备注
			
			// The remark is added only when isStrNotEmpty accepts it, after a space and the remark
			// label.
			if(isStrNotEmpty(remark)){
				latter = latter +" 备注:"+remark;
			}
			
			// 结束
			Intent data = new Intent();
			data.putExtra("msg", latter);
			// -1 is Activity.RESULT_OK; the caller finds the text under the "msg" extra.
			setResult(-1, data);
			finish();
		} catch (Exception e) {
			Log.e("ql-59", e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void getModelData(final int id) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
		    		// Runs on the worker thread, which keeps the database lookup off the main
		    		// thread.
		    		model = dbFunction.getYingJiModelEntityById(id);
		    		// Stations are fetched for the current train only when none are held yet; the
		    		// station picker in showContent uses this array.
		    		if (stations == null || stations.length == 0) {
		    			stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
		    		}
		    		if (model != null) {
		    			// Hands control back to the main thread, where the handler calls
		    			// showContent.
		    			mHandler.sendEmptyMessage(WHAT_MODEL_REFERSH);
		    		} else {
		    			// When the entity is missing, no form is built, and the dialog helpers are
		    			// called from this worker thread.
		    			dismissDialog();
		    			showDialog("模板数据有误，请重新更新应急处置模板");
		    		}
		    	} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	private EditText setEditView(String str, int inputType) {
		// Builds the common edit look: orange text on white, centred, size 14, wrap-content, with
		// the tap-to-enter hint. A null str leaves the edit empty so the hint shows.
		MyEditText editText = new MyEditText(getApplicationContext());
		try {
			editText.setTextColor(getResources().getColor(R.color.orange));
			editText.setBackgroundColor(getResources().getColor(R.color.white));
			editText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			editText.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			editText.setGravity(Gravity.CENTER);
			editText.setTextSize(14);
			editText.setHint("点击输入");
			if (str != null) {
				editText.setText(str);
			}
			
			// Only type 1 switches to the digits keyboard; any other value, such as the 0 used by
			// computed and default fields, keeps the default input type.
			if (inputType == 1) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return editText;
	}

	private EditText setEditView(String str, int inputType, int min, int max) {
		EditText editText = setEditView(str, inputType);

		try {
			// The listener stores the bounds, but its callbacks only log, so min and max do not
			// limit what is typed.
			editText.addTextChangedListener(new EditChangedListener(editText, min, max));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return editText;
	}

	private EditText setEditView(String str, int inputType, int min, int max, int countIndex) {
		EditText editText = setEditView(str, inputType);
		try {
			EditChangedListener ecl = new EditChangedListener(editText, min, max, countIndex);
			// Also stored on the activity, so after several four-part numeric markers countIndex
			// holds the last one.
			this.countIndex = countIndex;
			editText.addTextChangedListener(ecl);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return editText;
	}
	
	private TextView setTextView(String text) {
		// Shared label style: blue, size 14, wrap-content. measure runs after setText so
		// getMeasuredWidth reflects this text, which fixTextView and oneCharLen rely on.
		TextView textView = new TextView(getApplicationContext());
		try {
			textView.setTextColor(getResources().getColor(R.color.blue));//blue
			textView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textView.setTextSize(14);

			textView.setText(text);
			textView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return textView;
	}

	/**
	 * TextWatcher attached to bounded numeric edits. It keeps the bounds, the link index and, in
	 * beforeTextChanged, the previous text, but all three callbacks only log.
	 */
	class EditChangedListener implements TextWatcher {

		private CharSequence    temp;
		private EditText        mEditext;
		private int             min       = -1;
		private int             max       = -1;
		private int             linkIndex = -1;

		public EditChangedListener(EditText mEditext) {
			this.mEditext = mEditext;
		}

		public EditChangedListener(EditText mEditext, int min, int max) {
			this.mEditext = mEditext;
			this.min = min;
			this.max = max;
		}

		public EditChangedListener(EditText mEditext, int min, int max, int linkIndex) {
			this.mEditext = mEditext;
			this.min = min;
			this.max = max;
			this.linkIndex = linkIndex;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
			Log.e(tag,"应急处置不需要对数据进行操作000");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.e(tag,"应急处置不需要对数据进行操作001");
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.e(tag,"应急处置不需要对数据进行操作002");
		}

	}
	
	@SuppressWarnings("deprecation")
	private void showContent() {
		try{
			Log.e(tag,"showContent--000");
			// Clears earlier widgets so a repeated refresh does not stack a second copy of the
			// form.
			contentView.removeAllViews();
			Log.e("ql_yj_model_toString", model.toString());
		    
		    // Text before the first colon becomes the section title, and only the part between the
		    // first and second colon is kept as content: for "A:B:C" the title is A and the
		    // content B. Content such as "A:" has no second part, so the split throws into the
		    // outer catch. The model is changed in place, so a later call no longer sees the
		    // title.
		    if(model.getD_Content().contains(":")){
			 	TextView title=(TextView) findViewById(R.id.content_unit_title_text);
			 	String[] split2 = model.getD_Content().split(":");
			 	title.setText(split2[0]);
			 	model.setD_Content(split2[1]);
			}
		    
		    // Integer maths: on a 1080-pixel screen, (1080-40)/7 is 148, and times 4 gives 592
		    // pixels per text line.
		    int width_except_title = (screenWidth-40)/7*4;//内容显示区域(title占3份)
	        String str_con = model.getD_Content();
	        Calendar c = new GregorianCalendar();
	        // Each piece starts with an optional marker followed by literal text. A leading "#@"
	        // yields an empty first piece, which the length check below skips. A first piece
	        // without a marker gets a blank edit from the final else before its text.
	        String[] split = str_con.split("#@");		        
	        boolean isStartWith = str_con.startsWith("#@");
        
	        int length =  split.length;
	        Log.e("ql_split",length+"----");
	        myInput = new String[length];
	        contentEdit = new ArrayList<EditText>();
	        for(int i = 0;i<split.length;i++){
	        	Log.e(tag, length+"showContent--001---split--"+split[i]);
	        	// Each non-empty piece yields one widget chosen by its prefix and then its
	        	// remaining text, so the form reads widget, text, widget, text.
	        	if(split[i].length()>0){
		        	// Date marker: the label starts as the unpadded local date, and the marker
		        	// text is removed from the piece. Because myInput was just reallocated, the
		        	// null branch runs and stores that date.
		        	if(split[i].startsWith("年月日")){//时间---------------------年月日
		        		 String string = c.get(Calendar.YEAR) +"年" + (c.get(Calendar.MONTH)+1)+ "月" + c.get(Calendar.DAY_OF_MONTH)+"日";
		        		 if(myInput[i]!=null){
		        			 string = myInput[i];
		 	 			}else{
		 	 				myInput[i] = string;
		 	 			}
		        		 final TextView y =setTextView(string);
		        		 split[i] = split[i].replace("年月日", "");
		        		 y.setTextColor(getResources().getColor(R.color.orange));
		        		 y.setOnClickListener(new OnClickListener() {
		     				@SuppressWarnings("deprecation")
							@Override
							public void onClick(View v) {
								try {
									// The picker opens on the activity-level c, not the local c;
									// the time marker's click resets that field to now.
									Dialog dateDialog = new DatePickerDialog(YingjiModelDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT, new OnDateSetListener() {
		                                @Override
		                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		                                	try{
		                                		// Month is 0-based in the picker, so month index 0
		                                		// and day 7 become "01" and "07". The picked date is
		                                		// zero-padded, unlike the initial label.
		                                		int m = monthOfYear+1;
		                                		int d = dayOfMonth;
		                                		String month = m+"";
		                                		String day = d+"";
		                                		if(m<10){
		                                			month = "0"+m;
		                                		}
		                                		if(d<10){
		                                			day="0"+d;
		                                		}
		                                		String curDate = year + "年" + month + "月" + day+"日";
		                                      	y.setText(curDate);
		                                 	}catch(Exception e){
		                                 		e.printStackTrace();
		                                 	}
											}
									}, YingjiModelDetailActivity.this.c.get(Calendar.YEAR), //传入年份 
											YingjiModelDetailActivity.this.c.get(Calendar.MONTH), //传入月份 
											YingjiModelDetailActivity.this.c.get(Calendar.DAY_OF_MONTH)  //传入天数
											);
									dateDialog.create();
									dateDialog.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
		        		contentView.addView(y);
		        		LogUtil.logInfo(getClass(), "年月日;contentEdit.size=" + contentEdit.size());
		        	} else if (split[i].startsWith("站")) {//车站---------------------车站
		        		final TextView y = setTextView("点击输入站");
		        		y.setTextColor(getResources().getColor(R.color.orange));
						y.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										AlertDialog.Builder builder = new AlertDialog.Builder(YingjiModelDetailActivity.this);
										builder.setIcon(android.R.drawable.ic_dialog_info);
										builder.setTitle("请选择车站");
										builder.setItems(stations, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
														y.setText(stations[which]);
													}
												});
										builder.create();
										builder.show();
									}
								});
		        		
		        		contentView.addView(y);
					} 
		        	else if (split[i].startsWith("次列车")) {//车次---------------------次列车
		        		String string = sharePrefBaseData.getCurrentTrain();
		        		if (myInput[i] != null) {
		        			string = myInput[i];
	   	 				} else {
	   	 					myInput[i] = sharePrefBaseData.getCurrentTrain();
	   	 				}
		        		TextView y = setTextView(string);
		        		y.setTextColor(getResources().getColor(R.color.orange));
		        		contentView.addView(y);
		        	} 
		        	else if (split[i].startsWith("(N")) {//数字---------------------(N"))
		        		int indexOf = split[i].indexOf(")");
		        		String substring = split[i].substring(0, indexOf+1);
		        		split[i] = split[i].replace(substring, "");//去除此条件
						String str;
						String[] substring2 = (substring.replace(")", "")).split("-");
						str = myInput[i];
						if (substring2 != null && (substring2.length == 3 || substring2.length == 4)) {
							EditText editText = null;
							if (substring2.length == 3) {
								editText = setEditView(str, 1, Integer.parseInt(substring2[1]), Integer.parseInt(substring2[2]));
								String allDY = sharePrefBaseData.getAllDY();
								// A stored getAllDY value replaces the edit's starting text, but
								// only in the three-part form.
								if(allDY!=null && allDY.length()>0){
									editText.setText(allDY);
								}
								contentView.addView(editText);
								
								contentEdit.add(editText);
							} else if (substring2.length == 4) {
								editText = setEditView(str, 1, Integer.parseInt(substring2[1]), Integer.parseInt(substring2[2]),
										Integer.parseInt(substring2[3]));
								contentView.addView(editText);

								contentEdit.add(editText);
							}
						} else {
							EditText editText = setEditView(str, 1);
							contentView.addView(editText);

							contentEdit.add(editText);
						}

						LogUtil.logInfo(getClass(), "数字;contentEdit.size=" + contentEdit.size());
		        	} 
					else if (split[i].startsWith("(L")) {//列表---------------------(L"))
						int indexOf = split[i].indexOf(")");
						String substring = split[i].substring(0, indexOf + 1);
						split[i] = split[i].replace(substring, "");
						String str = substring.replace("(L-", "");
						str = str.replace(")", "");
						String[] listString = str.split("-");
						if (listString != null && listString.length > 1) {
							final TextView textView = setTextView(listString[1]);
							textView.setTextColor(getResources().getColor(R.color.orange));
							final String[] options = listString;
							myInput[i] = options[0];
							textView.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									changeList(textView, options);// 打开列表框
								}
							});
							
							contentView.addView(textView);
						}

					} 
					else if (split[i].startsWith("(R")) {//计算规则---------------------(R"))
						int indexOf = split[i].indexOf(")");
						String substring = split[i].substring(0, indexOf+1);
						split[i] = split[i].replace(substring, "");//去除此条件
						String str = substring.replace("(R-", "");
						str = str.replace(")", "");
			
						comRuleList.add(str);// 规则
					
						String computeEdit = null;
						try {
							computeEdit = computeEdit(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
						EditText editText = setEditView(computeEdit, 0);
						contentView.addView(editText);

						contentEdit.add(editText);
						
						comRuleEdit.add(editText);

						LogUtil.logInfo(getClass(), "计算规则;contentEdit.size=" + contentEdit.size());
					} 
					else if (split[i].startsWith("(B")) {//班组---------------------(B"))
					int indexOf = split[i].indexOf(")");
					String substring = split[i].substring(0, indexOf+1);
					split[i] = split[i].replace(substring, "");//去除此条件
					String str = substring.replace("(B", "");
					str = str.replace(")", "");
		
					comRuleList.add(str);// 规则
				
					String computeEdit = sharePrefBaseData.getCurrentEmployeeGroup();
					EditText editText = setEditView(computeEdit, 0);
					contentView.addView(editText);

					contentEdit.add(editText);
				} 
					
					
					else if (split[i].startsWith("(H")) {//时间----------------------------------------------------HH
					int indexOf = split[i].indexOf(")");
					String substring = split[i].substring(0, indexOf+1);
					split[i] = split[i].replace(substring, "");//去除此条件
					String str = substring.replace("(H", "");
					str = str.replace(")", "");
		
					comRuleList.add(str);// 规则
				
					final TextView y = setTextView(c.get(Calendar.HOUR_OF_DAY)+"时"+c.get(Calendar.MINUTE)+"分");
	        		y.setTextColor(getResources().getColor(R.color.orange));
	        		y.setOnClickListener(new OnClickListener() {
	     				@SuppressWarnings("deprecation")
						@Override
						public void onClick(View v) {
							try {
								// Resets the activity-level c to the current time so the picker
								// opens on now; this also moves the date picker's starting point
								// for later clicks.
								YingjiModelDetailActivity.this.c = Calendar.getInstance();
								// The false argument requests a 12-hour picker, while the label is
								// written as zero-padded 24-hour time: hour 8 and minute 5 give
								// 08时05分.
								Dialog dateDialog = new TimePickerDialog(YingjiModelDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT, new OnTimeSetListener() {
	                                @Override
	                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	                                	try{
	                                		String h = ""+hourOfDay;
	                                		if(hourOfDay<10){
	                                			h="0"+hourOfDay;
	                                		}
	                                		String m = ""+minute;
	                                		if(minute<10){
	                                			m="0"+minute;
	                                		}
	                                		y.setText(h+"时"+m+"分");
	                                 	}catch(Exception e){
	                                 		e.printStackTrace();
	                                 	}
										}}, YingjiModelDetailActivity.this.c.get(Calendar.HOUR_OF_DAY), YingjiModelDetailActivity.this.c.get(Calendar.MINUTE), false);
								dateDialog.create();
								dateDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
	        		contentView.addView(y);//布局在此添加
				} else if (split[i].startsWith("(T")) {//添加文本-----------------------------------------------T
						int indexOf = split[i].indexOf(")");
						final String substring = split[i].substring(0, indexOf+1);
						split[i] = split[i].replace(substring, "");//去除此条件
						String str = substring.replace("(T", "");
						str = str.replace(")", "");
			
						comRuleList.add(str);// 规则
					
						TextView y = setTextView("点击输入信息");
		        		y.setTextColor(getResources().getColor(R.color.orange));
		        		y.setOnClickListener(new OnClickListener() {
		     				@SuppressWarnings("deprecation")
							@Override
							public void onClick(final View v) {
								try {
									final EditText et = new EditText(YingjiModelDetailActivity.this);
									et.setHint("请输入信息");
									String str = ((TextView)v).getText().toString();
									if(isStrNotEmpty(str) && str.equals("点击输入信息")){
										str ="";
									}
									et.setText(str);
									et.setBackgroundResource(R.drawable.icon_et_key_work_background);
									new AlertDialog.Builder(YingjiModelDetailActivity.this)
							        .setTitle("输入文本信息")
							        .setIcon(android.R.drawable.ic_menu_info_details)
							        .setView(et)
							        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
							                try{
							                	//输入框的内容
							            		String input = et.getText().toString();
							            		if(input.equals("")){
							            			input = "点击输入信息";
							            		}
							            		((TextView)v).setText(input);
							            	}catch(Exception e){
							            		e.printStackTrace();
							            	}
							        	}
									})
							        .setNegativeButton("取消", null)
							        .show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
		        		contentView.addView(y);//布局在此添加
			} else if (split[i].startsWith("(S")) {//添加文本数字-----------------------------------------------运行速度
				int indexOf = split[i].indexOf(")");
				final String substring = split[i].substring(0, indexOf+1);
				split[i] = split[i].replace(substring, "");//去除此条件
				String str = substring.replace("(T", "");
				str = str.replace(")", "");
			
				comRuleList.add(str);// 规则
			
				TextView y = setTextView("0");
        		y.setTextColor(getResources().getColor(R.color.orange));
        		y.setOnClickListener(new OnClickListener() {
     				@SuppressWarnings("deprecation")
					@Override
					public void onClick(final View v) {
						try {
							final EditText et = new EditText(YingjiModelDetailActivity.this);
							et.setHint("请输入信息");
							et.setInputType(InputType.TYPE_CLASS_NUMBER );
							String str = ((TextView)v).getText().toString();
							if(isStrNotEmpty(str) && str.equals("0")){
								str ="";
							}
							et.setText(str);
							et.setBackgroundResource(R.drawable.icon_et_key_work_background);
							new AlertDialog.Builder(YingjiModelDetailActivity.this)
					        .setTitle("输入文本信息")
					        .setIcon(android.R.drawable.ic_menu_info_details)
					        .setView(et)
					        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
					                try{
					                	//输入框的内容
					            		String input = et.getText().toString();
					            		if(input.equals("")){
					            			input = "0";
					            		}
					            		((TextView)v).setText(input);
					            	}catch(Exception e){
					            		e.printStackTrace();
					            	}
					        	}
							})
					        .setNegativeButton("取消", null)
					        .show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
        		contentView.addView(y);//布局在此添加
	} 
					else {//其他---------------------
		        		EditText editText = setEditView(null, 0, -1, -1);
						myInput[i] = null;
						contentView.addView(editText);

						contentEdit.add(editText);

						LogUtil.logInfo(getClass(), "其他;contentEdit.size=" + contentEdit.size());
	        		}
		        	//分行  且换行---------------------------------------------
                    ArrayList<TextView> tList = fixTextView(split[i],width_except_title);
	                for (int n = 0; n < tList.size(); n++) {
	                	contentView.addView(tList.get(n));
	                }
	        	}
	        }
			
		
		}catch(Exception e){
			Log.e(tag,"showContent--000--err"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 关键字过长进行分行判断
	 * 1.宽度够一行时,不换行;
	 * 2.宽度不够一行时,多出的换一行
	 */
	private ArrayList<TextView> fixTextView(String s, int width){
		ArrayList<TextView> tlist = new ArrayList<TextView>();

		try {
			TextView view = setTextView(s);
			int vlen = view.getMeasuredWidth();
		
			if (vlen > width) {
		                // Lines are cut by a fixed character count based on the width of one "字",
		                // so lines of narrower characters can be shorter than width. With vlen
		                // 1300, width 592 and a 40-pixel character: num is 2, mod 116, leng 14,
		                // giving pieces [0,14), [14,28) and the rest from 28. A substring past the
		                // end, or a zero character width, throws, and the lines built so far are
		                // returned.
		                int num = vlen / width;
		                int mod = vlen % width;
		
		                int leng = width / this.oneCharLen();
		
		                int i = 0;
		                for (i = 0; i < num; i++) {
		                        String substring = s.substring(i * leng, (i + 1) * leng);
		                        // These chunks get only the blue colour, not the size and layout
		                        // that setTextView sets.
		                        TextView t = new TextView(getApplicationContext());
		                        t.setTextColor(getResources().getColor(R.color.blue));
		                        t.setText(substring);
		                        tlist.add(t);
		                }
		                // When vlen is an exact multiple of width, the method ends after the full
		                // lines with no remainder line.
		                if(mod<=0){
		                	return tlist;
		                }
		                if (s.length() > (i * leng)) {
		                	String substring = s.substring(i * leng);
		                	TextView t = new TextView(getApplicationContext());
			                t.setTextColor(getResources().getColor(R.color.blue));
			                t.setText(substring);
			                
			                tlist.add(t);
		                }
			} else {
				tlist.add(view);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tlist;
	}

	private int oneCharLen() {
		// Measured through setTextView so it uses the same text size as the wrapped labels.
		TextView t = setTextView("字");
		int l = t.getMeasuredWidth();
		return  l;
	}

	private String getCon(ViewLayout layout,String key) {
		// Returns null when the container has no children; otherwise returns the concatenated text
		// of every child, each cast to TextView, which EditText extends. A non-null key goes
		// between children but not after the last one.
		String latter = null;
		try{
			int count = layout.getChildCount();
			if (count > 0) {
				latter = "";
			}
			for (int i = 0; i < count; i++) {
				latter += ((TextView) layout.getChildAt(i)).getText().toString();
				if (key != null && i < count - 1) {//不用下划线
					latter += key;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return latter;
	}
        
    
    
    /**
     * Closes without setting a result, so nothing is returned to the caller from here.
     */
    public void save(View v){
    	finish();
    }
    
    private String computeEdit(String str) {//此处处理计算公式
            Log.e(tag, "computeEdit-computeEdit;str="+str);
    	// Rule format "a-b-...-expr": the parts before the last "-" list which operands are field
    	// indexes, and expr alternates operands and operators separated by "#". For
    	// "0-1-0#乘#1#加#5", operands 0 and 1 read contentEdit entries 0 and 1, and 5 is a constant;
    	// with 3 and 4 typed, the result is 3*4+5 = 17.0.
    	String[] substring = str.split("-");
            if (substring != null && substring.length > 0) {
                    String[] indexs = substring[substring.length - 1].trim().split("#");
                    ArrayList<Float> nums = new ArrayList<Float>();
                    ArrayList<String> o = new ArrayList<String>();
                    o.clear();
                    nums.clear();

                    for (int k = 0; k < indexs.length; k++) {
                        if (k % 2 == 0) {
                            boolean flag = false;
                            // An even-position token that matches a declared part, ignoring case,
                            // is an index; any other is a constant parsed as a float.
                            for (int c = 0; c < substring.length - 1; c++) {
                                if (indexs[k].equalsIgnoreCase(substring[c])) {
                                    flag = true;
                                    break;
                                }
                            }

                            if (flag) {
                                // An index at or beyond contentEdit.size adds no number, so later
                                // operands pair with earlier operators.
                                if (contentEdit != null && Integer.parseInt(indexs[k]) < contentEdit.size()) {
                                    EditText edit = contentEdit.get(Integer.parseInt(indexs[k]));
                                    // An empty edit counts as 0. Non-numeric text throws, and the
                                    // rule's field then starts empty.
                                    if (edit.getText().toString() != null && !edit.getText().toString().equalsIgnoreCase("")) {
                                    	nums.add(Float.parseFloat(edit.getText().toString()));
                                    } else {
                                        nums.add(0f);
                                    }
                                    LogUtil.logInfo(getClass(), "k==" + k + ";value=" + indexs[k] + ";edit.getText()=" + edit.getText().toString() + ";num+" + nums.size() + ";v=" + nums.get(nums.size() - 1).toString());
                                }
                            } else {//常数
                                nums.add(Float.parseFloat(indexs[k]));
                            }
                        } else {
                            o.add(indexs[k]);
                        }
                    }

                    int j = 0;
                    int k = 0;
                    float num2 = 0;
                    float num1 = 0;
                    
                    // Evaluates strictly left to right with no precedence; the first pass takes
                    // nums 0 and 1. At least two operands and one operator are needed, otherwise
                    // get throws to the caller.
                    do {
                        if (j == 0) {
                            num1 = nums.get(j);
                            j++;
                            num2 = nums.get(j);
                        } else {
                            num2 = nums.get(j);
                        }

                        String op = o.get(k).trim();
                        LogUtil.logInfo(getClass(), "k==" + j + ";num1=" + num1 + ";num2=" + num2 + ";o=" + op);

                        if (op.equalsIgnoreCase("加")) {
                            num1 += num2;
                        } else if (op.equalsIgnoreCase("减")) {
                            num1 -= num2;
                        } else if (op.equalsIgnoreCase("乘")) {
                            num1 *= num2;
                        } else if (op.equalsIgnoreCase("除")) {
                            // Division by zero skips the step and keeps the running value.
                            if (num2 != 0)
                            num1 /= num2;
                        }
                        j++;
                        k++;
                    }
                    while (j < nums.size());

                    // Uses float formatting, so whole-number results end in ".0".
                    return String.valueOf(num1);

            }
            return null;
    }
    
    private void changeList(final TextView textview, final String[] lists) {
        try {
                AlertDialog.Builder builder = new AlertDialog.Builder(YingjiModelDetailActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle("请选择");
                // Choosing an item replaces the label's text, which is what getCon later reads.
                builder.setItems(lists, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                textview.setText(lists[which]);
                        }
                });

                builder.create();
                builder.show();
        } catch (Exception e) {
                e.printStackTrace();
        }
}
	
	public void getShiFaDate(View v){
		try {
			// Sets the inherited activityCls to 59 before requesting DATE_DIALOG through
			// showDialog.
			activityCls = 59;
			showDialog(DATE_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// 点击返回键时关闭当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			switch (keyCode) {
			// Back finishes without setting a result; unless submit has already set one, the
			// caller receives the canceled result.
			case KeyEvent.KEYCODE_BACK:
				// 退出界面
				YingjiModelDetailActivity.this.finish();
				return false;
			default:
				return super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}

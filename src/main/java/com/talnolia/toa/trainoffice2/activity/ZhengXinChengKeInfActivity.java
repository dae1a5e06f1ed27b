/*
 * Collects passenger records for one event, keyed by msgid, saves them locally and later uploads
 * them. On start it fetches dictionary arrays for ID types, provinces, cities, bed classes,
 * air-conditioning features, ticket types and seat classes. The user then fills a passenger
 * section and, when isBuPiao is "1", a supplementary-ticket section with an optional
 * original-ticket block; the back flag decides which section is visible. Price queries, identity
 * checks, daoBu queries and the upload each run as an async task whose callbacks post message
 * codes to mInfoHandler, and the handler starts the next step. Submission runs check, then daoBu,
 * then submitBtn(false), then UploadDataFromWeb, with the shared count field tallying replies in
 * each phase.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhengXinAddAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinDaoBuAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinInfUploadAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinQueryPiaojiaAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinShenfenCheckAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBaseHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinFilesHistoryEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinInfoHistoryEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anonymous Handler built in initHandle is an inner class that holds this activity, and the
 * annotation silences the lint warning about that.
 */
@SuppressLint({ "HandlerLeak" })
public class ZhengXinChengKeInfActivity extends BaseActivity {	
	
	// The codes from here down to 106 are the what values that mInfoHandler switches on; code 100
	// is used alongside them as a literal for "dictionaries loaded".
	public static final int UploadasyncSuccess = 101;
	public static final int PriceasyncSuccess = 102;
	public static final int CheckasyncSuccess1 = 103;
	public static final int CheckasyncSuccess2 = 104;
	public static final int checkSuccess = 105;
	public static final int DaoBuSuccess = 106;
	
	// Reply counter shared by two phases: check() resets it and checkSuccess replies raise it,
	// then daoBu resets it and DaoBuSuccess replies raise it. Each phase ends when it equals the
	// size of that phase's list.
	private int count = 0;
	// Stored as the string "true" or "false" with each saved passenger, never as a boolean;
	// zhengjian_style sets it from the chosen ID-type label, and clearBtn resets it when back is
	// true.
	private String isCheck = "false";
	// Set from the intent; "1" makes every supplementary-ticket field mandatory in goonAddBtn,
	// shows btn_show in init, and makes daoBu query each passenger.
	private String isBuPiao = "0";
	private String Train_date = "";
	private String Train_no = "";
	// Fare strings from the price service. The new-ticket fare minus the original-ticket fare,
	// divided by ten, gives the amount shown in et_total_piaokuan.
	private String now_price = "0";
	private String before_price = "0";
	// true while the passenger section is shown and false while the supplementary-ticket section
	// is shown; the back button and the back key read it, and clearBtn uses it to decide whether
	// personal fields are wiped.
	boolean back = true;
	// true while the original-ticket block is shown and its fields count. addFormerBtn toggles it,
	// and QueryPiaojia and goonAddBtn only ask for original-ticket data when it is set.
	boolean show_former = false;
	private DecimalFormat decimalFormat=new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	private String startStation = "";
	private String offStation = "";
	private boolean bupiao_show = false;
	private LinearLayout bupiao_ll = null;
	private LinearLayout chengke_ll = null;
	private LinearLayout yuanpiao_ll = null;
	// set and get keep the start and end station indexes passed in the intent, so clearBtn and
	// addFormerBtn can restore start/off and yuanstart/yuanoff to them.
	private int set = 0;
	private int get = 0;
	// Decides what a successful CheckShenfen does: 0 (from addOrcancelBtn) opens the ticket
	// section, and 1 (from goonAddBtn) saves the passenger. Loops elsewhere declare their own
	// local i, which hides this field.
	private int i = 0;
	
	// Indexes into the stations array, for the supplementary ticket here and for the original
	// ticket in yuanstart/yuanoff. QueryPiaojia turns each into a two-digit ID by adding one.
	private int start = 0;
	private int off = 1;
	private int yuanstart = 0;
	private int yuanoff = 1;
		
	private EditText et_person_name = null;	//名字
	private Button man = null;
	private Button woman = null;
	private Button btn_former = null;
	private TextView tv_minzu = null;//民族
	private TextView tv_zhengjian_style = null;//证件类型
	private EditText et_zhengjian_number = null;//证件号码
	private EditText et_phone_number = null;//手机号码
	private TextView tv_province = null;//户口所在省
	private TextView tv_city = null;//户口所在市	
	private EditText et_ticket_number = null;//票号
	private TextView tv_chexiang_number = null;//车厢
	private TextView tv_xibie = null;//席别
	private EditText et_xiwei_number = null;//席位
	private TextView tv_pubie = null;//铺别
	private TextView tv_piaozhong = null;//票种
	private TextView tv_set_time = null;//发生时间
	private TextView tv_kongtiao_style = null;//空调特征
	private TextView et_yingshoukuan = null;//应收款
	private EditText et_yishoukuan = null;//已收款
	private TextView tv_bupiao_start = null;//补票起始站
	private TextView tv_bupiao_off = null;//补票目的站
	private Button btn_show = null;
	private TextView tv_shouxufei = null;//手续费
	private EditText et_total_piaokuan = null;
	private String shouxufei="";//手续费
	private String total_piaokuan="";
	private TextView tv_yuanpiao_start = null;//原票起始站
	private TextView tv_yuanpiao_off = null;//原票目的站
	private TextView tv_yuanxibie = null;//原票席别
	private TextView tv_yuanpubie = null;//原铺别
	private TextView tv_yuanpiaozhong = null;//原票种
	private TextView tv_yuankongtiao_style = null;//原空调特征
	private CheckBox checkBox = null;
	
	
	private String person_name="";//姓名
	private String xingbie="男";//性别
	private String minzuStr="";//民族
	private String zhengjianType="";//证件类型
	private String zhengjian_number="";//证件号码
	private String phone_number="";//手机号码
	private String provinceStr="";//户口所在省
	private String cityStr="";//户口所在市	
	private String ticket_number="";//票号
	private String chexiang_numberStr="";//车厢
	private String xibieStr="";//席别
	private String xiwei_number="";//席位
	private String puwei="";//铺位
	private String piaozhongStr="";//票种
	private String set_time="";//发生时间
	private String kongtiao_styleStr="";//空调特征
	private String yingshoukuan="";//应收款
	private String yishoukuan="";//已收款
	private String bupiao_startStr="";//补票起始站
	private String bupiao_offStr="";//补票目的站
	
	
	// Display labels of the chosen dictionary entries; the matching code strings are kept in
	// separate fields, and goonAdd saves both.
	private String infid = null;
	/*********对应Web数据**********/
	String Ticket_type = "";//票种
	String CERTYPEStr = "";
	String SEATTYPEStr = "";
	String Bed_levelStr = "";
	String Seat_featureStr = "";
	String Ticket_typeStr = "";
	String yuanSEATTYPE = "";
	String yuanSEATTYPEStr = "";
	String yuanBed_levelStr = "";
	String yuanSeat_feature = "";
	String yuanTicket_type = "";
	String yuanSeat_featureStr = "";
	
	private String yuanpiao_startStr="";//原票起始站
	private String yuanpiao_offStr="";//原票目的站
	private String yuanpiao_start="";//原票起始站
	private String yuanpiao_off="";//原票目的站
	private String yuanxibieStr="";//原席别
	private String yuanpuweiStr="";//原铺位
	private String yuanpiaozhongStr="";//原票种
	private String yuankongtiao_styleStr="";//原空调特征
	/*********自定义的字典数据**********/
	private String[] minzu_list = new String[]{"汉","蒙古","回","藏","维吾尔","苗","彝",
			"壮","布依","朝鲜","满","侗","瑶","白","土家","哈尼","哈萨克","傣","黎","傈傈",
			"佤","畲","高山","拉祜","水","东乡","纳西","景颇","柯尔克孜","土","达斡尔","仫佬",
			"羌","布朗","撒拉","毛南","仡佬","锡伯","阿昌","普米","塔吉克","怒","乌兹别克",
			"俄罗斯","鄂温克","德昂","保安","裕固","京","塔塔尔","独龙","鄂伦春","赫哲","门巴",
			"珞巴","基诺"};	//民族	
	
	// Twenty numbered cars plus five "加" cars, 25 choices in all; the chosen text is stored
	// unchanged in chexiang_numberStr.
	private String[] chexiang_list = new String[]{"1","2","3","4","5","6","7","8","9","10","11",
			"12","13","14","15","16","17","18","19","20","加1","加2","加3","加4","加5"};	//车厢
	// Label and code arrays are rebuilt from the JSON arrays each time a picker opens, so the
	// index the user picks maps to the same position in both arrays.
	private String[] zhengjian_list = null;	
	private String[] zhengjianType_list = null;
	private String[] province_list = null;	
	private String[] provinceID_list = null;
	private String[] city_list = null;
	private String[] xibie_list = null;
	private String[] xibieCode_list = null;
	private String[] yuanxibieCode_list = null;
	private String[] puwei_list = null;
	private String[] puweiCode_list = null;
	private String[] piaozhong_list = null;
	private String[] piaozhongCode_list = null;
	private String[] kongtiao_style_list = null;
	private String[] kongtiao_Code_list = null;
	// Event identifier from the intent; every database read, write and delete in this class is
	// scoped by it.
	String msgid = "";
	/********************************网络请求相关*********************************/
	public JSONArray arrayZhengjian = null;		
	public JSONArray arrayProvince = null;	
	public JSONArray arrayCity = null;
	public JSONArray arrayPuwei = null;
	public JSONArray arrayKongtiao = null;
	public JSONArray arrayPiao = null;
	public JSONArray arrayXibie = null;
	Drawable btnDrawable1 = null;
	Drawable btnDrawable2 = null;
	// Created in initHandle. Every async callback reports through it, so replies are handled one
	// at a time on the thread that built it.
	Handler mInfoHandler = null;
	
	// needCheckList holds passengers saved with ID type "-1" that still need an identity check;
	// needDaoBuList holds every passenger of the event during the daoBu phase.
	List<ZhengXinInfoHistoryEntity> needCheckList = new ArrayList<ZhengXinInfoHistoryEntity>();
	List<ZhengXinInfoHistoryEntity> needDaoBuList = new ArrayList<ZhengXinInfoHistoryEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// The layout is set before calling the base class's two-argument onCreate, which also
		// receives this screen's title.
		setContentView(R.layout.activity_zheng_xin_cheng_ke_inf);
		super.onCreate(savedInstanceState,"添加乘客信息");
		try{
			// The title-bar back button finishes the screen from the passenger section; from the
			// ticket section it only goes back to the passenger section.
			btnBack = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(back){
						finish();
					}else{
						back = true;
						bupiaoInf_show();
					}
				}				
			};
			btn_back.setOnClickListener(btnBack);
			// Any exception while reading the extras or building the screen, such as missing
			// extras, falls to the outer catch and closes the screen with the same message.
			Intent intent = getIntent();
			if(intent!=null){
				msgid = intent.getStringExtra("msgid");
				isBuPiao = intent.getStringExtra("isBuPiao");
				// The same intent indexes seed the current (start/off), reset (set/get) and
				// original-ticket (yuanstart/yuanoff) station positions.
				start = intent.getExtras().getInt("start");
				set=start;
				yuanstart = start;
				off = intent.getExtras().getInt("off");
				get=off;
				yuanoff = off;
				// Station names for the supplementary ticket's defaults; addFormerBtn also copies
				// them into the original-ticket block.
				startStation = intent.getStringExtra("set_bupiao");
				offStation = intent.getStringExtra("off_bupiao");
				Resources resources = getResources();
				btnDrawable1  =  resources.getDrawable(R.drawable.roundbtn_1);
				btnDrawable2  =  resources.getDrawable(R.drawable.roundbtn_2);	
				btn_main_menu.setVisibility(View.VISIBLE);
				btn_main_menu.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						showMenu(v);
					} });
				// init must run before the dictionary request, because the request's callbacks and
				// the handler use the views it looks up.
				init();
				// Dashes are removed from the stored start date, so "YYYY-MM-DD" becomes
				// "YYYYMMDD", before it goes to the price query.
				Train_date = sharePrefBaseData.getCurrentTrainStartDate().replaceAll("-", "");
				Train_no = sharePrefBaseData.getCurrentTrainAllNo();
				initTrainStationsData();
				// The request starts before initHandle creates mInfoHandler. The success callback
				// sends message 100 to it, and the field is null until the next line runs.
				getDataFromWeb();
				initHandle();
			}else{
				showDialogFinish("传入的数据异常，请检查···");
			}
		}catch(Exception e){
			showDialogFinish("传入的数据异常，请检查···");
			e.printStackTrace();
		}
	}
	// Builds a fresh two-item pop-up menu on each call; item index 0 shows the operating steps and
	// index 1 shows the notes.
	public void showMenu(View view){
		try{
			menu = new PopMenu(ZhengXinChengKeInfActivity.this);				
			String[] strs = new String[]{"操作步骤", "注意事项"};
			// 加入菜单项
			menu.addItems(strs);
			// 显示菜单
			menu.showAsDropDown(view);
			// 菜单项被点击的事件
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> av, View view, int index, long l) {
					menu.dismiss();
					System.out.println(index);
					switch (index) {
					case 0:
						showLocationInfo();
						break;					
					case 1:
						showProblemInfo();
						break;					
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Static help text shown in a dialog with one close button; it reads no state.
	public void showProblemInfo() {
		String problemInfo = "";
		problemInfo += "问题1：错误信息提示9999:null；";
		problemInfo += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		problemInfo += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		problemInfo += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		problemInfo += "\n问题3：其它错误提示；";
		problemInfo += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		problemInfo += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

		CommonUtil.showDialog(ZhengXinChengKeInfActivity.this, problemInfo,true, null, null, "关闭", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
			}
		}, "注意事项");
	}
	
	// Static step-by-step help text in a dialog with one close button.
	public void showLocationInfo(){
		String operationInfo = "";
		operationInfo += "步骤1：当进入该页面时，会自动获取相关字典模板;加载上个界面传进的上车站和下交站并默认分别填入补票发站、到站;";
		operationInfo += "\n步骤2：带“*”为必填选项,当证件信息为身份证类型时，点击保存/添加补票信息时，会首先核验身份证信息，"
				+ "正确则可以继续进行，不成功则不能继续进行,也可先选择“身份证信息缓存”先存储，上传时统一核验";
		operationInfo += "\n步骤3：填写乘客相关信息，其中民族、性别、证件类型及户口所在省市为点选,其他为输入;";
		operationInfo += "\n步骤4：补票信息：点击选择补票发站、补票到站、席别、铺别、票种、空调特征(当多个乘客补票信息相同时,"
				+ "保存当前信息，点击提示框的继续按钮进行下一个乘客信息录入时，该部分的信息是默认显示的之前的信息,可以单独点击修改，也可点击清空按钮置空界面信息);";
		operationInfo += "\n步骤5：填写相关的票号、席位号,点选发生时间及车厢号;当步骤4中的补票信息完整时，点选应收款发送请求获取应收票价";
		operationInfo += "\n步骤6：点击保存按钮存储数据，成功后提示是否继续添加、上传或退出，可根据提示进行操作。";
		operationInfo += "\n注：如有其他疑问，详见菜单栏“注意事项”;";
		
		CommonUtil.showDialog(ZhengXinChengKeInfActivity.this, operationInfo,true, null, null, "关闭", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
			}
		}, "操作步骤");
	}
	
	// Each case in this handler is one step of the add, price, check, daoBu or upload flows; every
	// step is wrapped so that an exception is only printed.
	private void initHandle() {
		try{
			mInfoHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					try{
						switch(msg.what){
						// Dictionaries have loaded, so the previous base-info screen is closed; if
						// that fails, this screen closes as well.
						case 100:		
							try {
								ZhengXinBaseInfMainActivity.instance.finish();
							}  catch (Exception e) {
								showDialogFinish("数据解析失败，即将关闭当前界面···");
								e.printStackTrace();
							}
							break;
						// After a successful upload, the event's passenger, file and base rows are
						// all deleted locally, so nothing for this msgid stays cached.
						case UploadasyncSuccess:	
							try {
								dbFunction.deletZhengXinInfoHistoryEntityByMsgid(msgid);
								dbFunction.deletZhengXinFilesHistoryEntityByMsgid(msgid);
								dbFunction.deletZhengXinBaseHistoryEntityByMsgid(msgid);
							}  catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// Second half of the price query. QueryPiaojia leaves before_price set (or
						// "0") and this case fetches the new-ticket fare from the current
						// start/off and selection codes, read at the time the message is handled.
						case PriceasyncSuccess:					
							try {
								String XIBIE = xibieStr;
								String PUWEI = puwei;
								String PIAOZHONG = piaozhongStr;
								String KONGTIAO = kongtiao_styleStr;
								// The station index is turned into a one-based two-digit ID: index
								// 0 gives "01", index 8 gives "09", index 12 gives "13".
								String startStationID = (start+1)<10?("0"+(start+1)):(""+(start+1));
								String endStationID = (off+1)<10?("0"+(off+1)):(""+(off+1));
								// If the stored web mode is null, nothing is requested and no
								// price appears; modes "3", "6" and "7" get a SubmitReceiver with
								// code 407, and other modes pass null.
								String webMode = sharePrefBaseData.getWebModel();
								if(webMode != null){
									if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
										submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
									}else{
										submitReciver = null;
									}	
								ZhengXinQueryPiaojiaAsync queryAsync = new ZhengXinQueryPiaojiaAsync(ZhengXinChengKeInfActivity.this,new ResultListener<String>(){
							        public void success(String result){		        
							        	try{
											if(result!=null&&result.length()>0){
												JSONObject resultObject = new JSONObject(result);
												// A reply without a result field counts as "407";
												// only "0000" is treated as success, and any other
												// code is shown to the user as it is.
												String getResult = resultObject.optString("result", "407");
												if(getResult!=null){
													if(getResult.equals("0000")){
														try {															
															now_price = resultObject.optString("price");
															// Fare difference divided by ten, then formatted to
															// two decimals. Example: now_price "350" and
															// before_price "100" give (350−100)/10 = 25.0, shown
															// as "25.00"; with no original ticket, before_price
															// "0" and now_price "120" give "12.00".
															double new_price = (Double.parseDouble(now_price)-Double.parseDouble(before_price))/10;															
															total_piaokuan = decimalFormat.format(new_price);															
															et_total_piaokuan.setText(total_piaokuan);
														} catch (Exception e) {
															e.printStackTrace();
														}      
													}else{
														showDialog(getResult);
													}
												}			
											}
							        	}catch (Exception e) {
											e.printStackTrace();
										}
							        }
							        // On network or service failure the result code and error text
							        // are shown, and the total stays empty.
							        public void failure(ResultStatus resultStatus){ 
							        	try{
							        		showDialog(resultStatus.getResult()+":"+resultStatus.getError());
							        	}catch (Exception e) {
											e.printStackTrace();
										}
							        }
							    }, submitReciver,407);
								queryAsync.setParams(Train_date, Train_no, startStationID, endStationID, XIBIE, PUWEI, PIAOZHONG, KONGTIAO);
								queryAsync.execute("正在查询票价，请稍等···");
									}
								}  catch (Exception e) {
									e.printStackTrace();
								}
								break;
						// The ID-card check from addOrcancelBtn passed; back is cleared before
						// bupiaoInf_show so the ticket section is shown.
						case CheckasyncSuccess1:					
							try {
								back = false;
								bupiaoInf_show();
							}  catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// The ID-card check from goonAddBtn passed, so the passenger is saved now.
						case CheckasyncSuccess2:
							try {									
								goonAdd();
							}  catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// One identity-check reply counted; once every queued passenger has
						// replied, the list is reloaded from the database to see which entries
						// still carry type "-1".
						case checkSuccess:
							try {
								count =count+1;
								if(count == needCheckList.size()){									
									List<ZhengXinInfoHistoryEntity> infoList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);
									needCheckList.clear();
									for(ZhengXinInfoHistoryEntity ent:infoList ){
										if(ent.getCERTYPE().equals("-1")){
											needCheckList.add(ent);
										}
									}
									// Any passenger still unchecked stops submission and closes
									// the screen; otherwise the daoBu phase starts.
									if(needCheckList.size()>0){
										showDialogFinish("存在未核验成功乘客身份信息，请到未上传的界面操作，该界面即将关闭...");
									}else{
										daoBu(msgid);
									}
								}
							}  catch (Exception e) {
								e.printStackTrace();
							}
							break;
						// One daoBu reply counted. Passengers with a "0000" reply were already
						// deleted, so the reload below holds only those left to upload.
						case DaoBuSuccess:
							try {								
								count =count+1;
								if(count == needDaoBuList.size()){	
									List<ZhengXinInfoHistoryEntity> infoList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);									
									// Remaining passengers are uploaded. If none remain, the base
									// activity's handler gets code 101 and the screen closes.
									if(infoList.size()>0){
										submitBtn(false);
									}else{
										BaseActivity.mHandler.sendEmptyMessage(101);
										showDialogFinish("该事件的所有乘客均已到补车票,即将关闭当前界面···");
									}
								}  
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						default:
							break;						
						}							
					} catch (Exception e) {
						e.printStackTrace();
					}		
					
				}};			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Loads all seven dictionary arrays in one request. Each array must be present and non-empty,
	// checked in the order idcard, province, city, puwei, kongtiao, piao, xibie, and the first one
	// that fails closes the screen with its own message.
	public void getDataFromWeb(){
		try{
			String webMode = sharePrefBaseData.getWebModel();
			if(webMode != null){
				if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
					submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
				}else{
					submitReciver = null;
				}	
			ZhengXinAddAsync zhengXinAsync = new ZhengXinAddAsync(this,new ResultListener<String>(){
		        public void success(String result){		        
		        	try{
						if(result!=null&&result.length()>0){
							JSONObject resultObject = new JSONObject(result);
							String getResult = resultObject.optString("result", "407");
							if(getResult!=null){
								if(getResult.equals("0000")){
									try {
										arrayZhengjian = resultObject.optJSONArray("idcard");
										arrayProvince = resultObject.optJSONArray("province");
										arrayCity = resultObject.optJSONArray("city");
										arrayPuwei = resultObject.optJSONArray("puwei");
										arrayKongtiao = resultObject.optJSONArray("kongtiao");
										arrayPiao = resultObject.optJSONArray("piao");
										arrayXibie = resultObject.optJSONArray("xibie");
										if(arrayZhengjian!=null&&arrayZhengjian.length()>0){
											if(arrayProvince!=null&&arrayProvince.length()>0){
												if(arrayCity!=null&&arrayCity.length()>0){
													if(arrayPuwei!=null&&arrayPuwei.length()>0){
														if(arrayKongtiao!=null&&arrayKongtiao.length()>0){
															if(arrayPiao!=null&&arrayPiao.length()>0){
																if(arrayXibie!=null&&arrayXibie.length()>0){
																	// Only when all seven arrays are usable does message
																	// 100 go out, closing the previous screen.
																	mInfoHandler.sendEmptyMessage(100);
																}else{
																	showDialogFinish("未获取到席别");
																}										
															}else{
																showDialogFinish("未获取到票种");
															}									
														}else{
															showDialogFinish("未获取到空调特征");
														}								
													}else{
														showDialogFinish("未获取到铺别");
													}							
												}else{
													showDialogFinish("未获取到城市");
												}						
											}else{
												showDialogFinish("未获取到省份");
											}					
										}else{
											showDialogFinish("未获取到证件类型");
										}
									} catch (Exception e) {
										e.printStackTrace();
									} 
								}else{
									// Any result code other than "0000" closes this screen.
									showDialogFinish("数据异常，请联系管理员，即将关闭当前界面···");
								}
							}			
						}
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		        // On failure the user either cancels, which closes the screen, or retries, which
		        // calls this method again from the start.
		        public void failure(ResultStatus resultStatus){ 
		        	try{
		        		CommonUtil.showDialog(ZhengXinChengKeInfActivity.this,resultStatus.getResult()+":"+resultStatus.getError(), false,
								"取消", new DialogInterface.OnClickListener(){
		                            public void onClick(DialogInterface dialog, int whichButton) {			
		                            	dialog.dismiss();
		                            	finish();
		                            }}, "重试", new DialogInterface.OnClickListener(){
		                      		public void onClick(DialogInterface dialog, int whichButton) {			
		                      			getDataFromWeb();
		                      			dialog.dismiss();
		                            }}, "提示");
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		    }, submitReciver,407);
			zhengXinAsync.setParam();
			zhengXinAsync.execute("正在获取界面字典信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Looks up every view once. bupiao_startStr and bupiao_offStr are still empty here, so both
	// station labels start blank until clearBtn fills them.
	private void init() {		
		try{
			et_person_name = (EditText) findViewById(R.id.person_name);	
			man = (Button)findViewById(R.id.man);
			woman = (Button)findViewById(R.id.woman);
			btn_former = (Button)findViewById(R.id.btn_former);
			tv_minzu = (TextView) findViewById(R.id.minzu);				
			tv_zhengjian_style = (TextView) findViewById(R.id.zhengjian_style);		
			et_zhengjian_number = (EditText) findViewById(R.id.zhengjian_number);
			et_phone_number = (EditText) findViewById(R.id.phone_number);
			tv_province = (TextView) findViewById(R.id.tv_province);
			tv_city = (TextView) findViewById(R.id.tv_city);		
			et_ticket_number = (EditText) findViewById(R.id.ticket_number);
			tv_chexiang_number = (TextView) findViewById(R.id.chexiang_number);
			tv_xibie = (TextView) findViewById(R.id.xibie);
			et_xiwei_number = (EditText) findViewById(R.id.xiwei_number);
			tv_set_time = (TextView) findViewById(R.id.set_time);
			tv_pubie = (TextView) findViewById(R.id.pubie);
			tv_piaozhong = (TextView) findViewById(R.id.piaozhong);
			tv_kongtiao_style = (TextView) findViewById(R.id.kongtiao_style);
			et_yishoukuan = (EditText) findViewById(R.id.yishoukuan);
			tv_bupiao_start = (TextView) findViewById(R.id.bupiao_start);
			tv_bupiao_off = (TextView) findViewById(R.id.bupiao_off);
			btn_show = (Button) findViewById(R.id.btn_show);
			bupiao_ll = (LinearLayout) findViewById(R.id.bupiao_ll);
			chengke_ll = (LinearLayout) findViewById(R.id.chengke_ll);
			yuanpiao_ll = (LinearLayout) findViewById(R.id.yuanpiao_ll);
			tv_yuanpiao_start = (TextView) findViewById(R.id.yuanpiao_start);
			tv_yuanpiao_off = (TextView) findViewById(R.id.yuanpiao_off);
			tv_yuanxibie = (TextView) findViewById(R.id.yuanxibie);
			tv_yuanpubie = (TextView) findViewById(R.id.yuanpubie);
			tv_yuanpiaozhong = (TextView) findViewById(R.id.yuanpiaozhong);
			tv_yuankongtiao_style = (TextView) findViewById(R.id.yuankongtiao_style);
			checkBox= (CheckBox) findViewById(R.id.btn_checkBox);
			et_total_piaokuan= (EditText) findViewById(R.id.total_piaokuan);
			tv_set_time.setText("");
			tv_bupiao_start.setText(bupiao_startStr);
			tv_bupiao_off.setText(bupiao_offStr);
			// btn_show is shown only for supplementary-ticket events; its XML handler is not named
			// here.
			if(isBuPiao.equals("1")){
				btn_show.setVisibility(View.VISIBLE);
			}	
			// Checking the box sets show_former to false before addFormerBtn, which flips it, so
			// the original-ticket block opens; unchecking does the reverse and hides and clears
			// it.
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		            if(isChecked){
		                show_former = false;
		                addFormerBtn(null);
		            }
		            else{
		                show_former = true;
		                addFormerBtn(null);
		            }
		        }
		    });
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// Gender buttons: the chosen one gets roundbtn_1 and the other gets roundbtn_2, and xingbie
	// holds "男" or "女" (default "男").
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.man:
			try{
				xingbie = "男";
				man.setBackgroundDrawable(btnDrawable1);
				woman.setBackgroundDrawable(btnDrawable2);
			}catch (Exception e) {
				e.printStackTrace();
			}	
			break;
		case R.id.woman:
			try{
				xingbie = "女";
				woman.setBackgroundDrawable(btnDrawable1);
				man.setBackgroundDrawable(btnDrawable2);
			}catch (Exception e) {
				e.printStackTrace();
			}	
			break;
		}
		
	}
	
	// Ethnicity picker over the fixed list; "族" is appended, so picking "汉" stores and shows "汉族".
	public void minzu(View view){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择民族");
			builder.setItems(minzu_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					tv_minzu.setText(minzu_list[which]+"族");
					minzuStr = minzu_list[which]+"族";
					dialog.dismiss();
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	
	// ID-type picker built from arrayZhengjian plus one extra last entry, "身份证信息缓存", whose code is
	// "-1". With three server types the dialog lists four items, and index 3 stores code "-1",
	// which check() later looks for.
	public void zhengjian_style(View view){
		try{
			zhengjian_list = new String[arrayZhengjian.length()+1];
			zhengjianType_list = new String[arrayZhengjian.length()+1];
			for (int i=0;i<arrayZhengjian.length();i++){
				JSONObject jsonObject = arrayZhengjian.getJSONObject(i);
				zhengjian_list[i] = jsonObject.optString("name");
				zhengjianType_list[i] = jsonObject.optString("id_type");
			}
			zhengjian_list[arrayZhengjian.length()] = "身份证信息缓存";
			zhengjianType_list[arrayZhengjian.length()] = "-1";
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择证件类型");
			builder.setItems(zhengjian_list, new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) {
					try{
						CERTYPEStr = zhengjian_list[which];
						tv_zhengjian_style.setText(CERTYPEStr);
						zhengjianType = zhengjianType_list[which];
						// The label decides isCheck. addOrcancelBtn and goonAddBtn apply the same
						// label test when deciding whether to run CheckShenfen.
						if(tv_zhengjian_style.getText().toString().indexOf("身份证")>0){
							isCheck = "true";
						}else{
							isCheck = "false";
						}
						dialog.dismiss();
					}catch (Exception e) {
						e.printStackTrace();
					}	
				}
				});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	
	// Province picker. Picking a province rebuilds the city list by matching each city's ProvID
	// against the chosen province's ProvID, and clears any earlier city choice.
	public void province(View view){
		try{
			province_list = new String[arrayProvince.length()];
			provinceID_list = new String[arrayProvince.length()];
			for (int i=0;i<arrayProvince.length();i++){
				JSONObject jsonObject = arrayProvince.getJSONObject(i);
				province_list[i] = jsonObject.optString("ProvName");
				provinceID_list[i] = jsonObject.optString("ProvID");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择省");
			builder.setItems(province_list, new DialogInterface.OnClickListener() {				
				public void onClick(DialogInterface dialog, int which) {
					tv_province.setText(province_list[which]);
					provinceStr = province_list[which];
					try{
						String provinceID = provinceID_list[which];
						List<String> citylist = new ArrayList<String>();
						for(int j=0;j<arrayCity.length();j++){
							JSONObject jsonObject = arrayCity.getJSONObject(j);
							String cityName = jsonObject.optString("CityName");
							jsonObject.optString("CityId");
							String provId = jsonObject.optString("ProvID");
							if(provinceID.equals(provId)){
								citylist.add(cityName);
							}
						}
						tv_city.setText("");
						cityStr = "";
						city_list = null;
						// If no city matches, city_list stays null and the city picker shows a
						// prompt in place of an empty list.
						if(citylist.size()>0){
							city_list = new String[citylist.size()];
							for(int i=0;i<citylist.size();i++){
								city_list[i] = citylist.get(i);
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}	
					dialog.dismiss();
				}
				});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	
	// Opens only when a province has produced at least one city; otherwise it asks the user to
	// choose a province first.
	public void city(View view){
		try{
			if(city_list!=null&&city_list.length>0){					
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择市");
			builder.setItems(city_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					tv_city.setText(city_list[which]);
					cityStr = city_list[which];
					dialog.dismiss();
				}
				});
			builder.create();	
			builder.show();	
			}else{
				showDialog("城市字段数据缺失,请选择省份");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	
	// Car picker; the value is saved as plain text, for example "加2".
	public void chexiang_number(View view){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择车厢");
			builder.setItems(chexiang_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					tv_chexiang_number.setText(chexiang_list[which]);
					chexiang_numberStr = chexiang_list[which];
					dialog.dismiss();
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	// Clears the computed total. Each fare-related picker calls this first so that a price from
	// earlier choices is not kept after a selection changes.
	public void UpPiaojia(){		
		et_total_piaokuan.setText("");
		total_piaokuan = "";
	}
	// One picker serves the new and original seat-class views. The tapped view's id decides which
	// label and code fields are written, and the code, not the label, is sent in price queries.
	public void xibie(final View v) {
		try{
			xibie_list = new String[arrayXibie.length()];
			xibieCode_list = new String[arrayXibie.length()];
			for (int i=0;i<arrayXibie.length();i++){
				JSONObject jsonObject = arrayXibie.getJSONObject(i);
				xibie_list[i] = jsonObject.optString("name");
				xibieCode_list[i] = jsonObject.optString("id");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择席别");
			builder.setItems(xibie_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.xibie:
						SEATTYPEStr = xibie_list[which];
						((TextView)v).setText(xibie_list[which]); 
						xibieStr = xibieCode_list[which];
						dialog.dismiss();
						break;
					case R.id.yuanxibie:
						yuanSEATTYPEStr = xibie_list[which];
						((TextView)v).setText(xibie_list[which]); 
						yuanxibieStr = xibieCode_list[which];
						dialog.dismiss();
						break;
					}
					
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	// Bed-class picker for both the new and original views, chosen by view id; the code goes to
	// puwei or yuanpuweiStr.
	public void pubie(final View v) {
		try{
			puwei_list = new String[arrayPuwei.length()];
			puweiCode_list = new String[arrayPuwei.length()];
			for (int i=0;i<arrayPuwei.length();i++){
				JSONObject jsonObject = arrayPuwei.getJSONObject(i);
				puwei_list[i] = jsonObject.optString("name");
				puweiCode_list[i] = jsonObject.optString("id");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择铺别");
			builder.setItems(puwei_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.pubie:
						Bed_levelStr = puwei_list[which];
						((TextView)v).setText(puwei_list[which]); 
						puwei = puweiCode_list[which];
						dialog.dismiss();
						break;
					case R.id.yuanpubie:
						yuanBed_levelStr = puwei_list[which];
						((TextView)v).setText(puwei_list[which]); 
						yuanpuweiStr = puweiCode_list[which];
						dialog.dismiss();
						break;
					}
					
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	// Ticket-type picker for both views. For the original ticket the label goes to yuanTicket_type
	// and the code to yuanpiaozhongStr.
	public void piaozhong(final View v) {
		try{
			piaozhong_list = new String[arrayPiao.length()];
			piaozhongCode_list = new String[arrayPiao.length()];
			for (int i=0;i<arrayPiao.length();i++){
				JSONObject jsonObject = arrayPiao.getJSONObject(i);
				piaozhong_list[i] = jsonObject.optString("name");
				piaozhongCode_list[i] = jsonObject.optString("id");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择票种");
			builder.setItems(piaozhong_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.piaozhong:
						Ticket_typeStr = piaozhong_list[which];
						((TextView)v).setText(piaozhong_list[which]); 
						piaozhongStr = piaozhongCode_list[which];
						dialog.dismiss();
						break;
					case R.id.yuanpiaozhong:
						yuanTicket_type = piaozhong_list[which];
						((TextView)v).setText(piaozhong_list[which]); 
						yuanpiaozhongStr = piaozhongCode_list[which];
						dialog.dismiss();
						break;
					}
					
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	// Air-conditioning picker for both views; yuanSeat_featureStr, the label, is the field
	// QueryPiaojia and goonAddBtn test for the original ticket.
	public void kongtiao_style(final View v) {
		try{
			kongtiao_style_list = new String[arrayKongtiao.length()];
			kongtiao_Code_list = new String[arrayKongtiao.length()];
			for (int i=0;i<arrayKongtiao.length();i++){
				JSONObject jsonObject = arrayKongtiao.getJSONObject(i);
				kongtiao_style_list[i] = jsonObject.optString("name");
				kongtiao_Code_list[i] = jsonObject.optString("id");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择空调特征");
			builder.setItems(kongtiao_style_list, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.kongtiao_style:
						Seat_featureStr = kongtiao_style_list[which];
						((TextView)v).setText(kongtiao_style_list[which]); 
						kongtiao_styleStr = kongtiao_Code_list[which];
						dialog.dismiss();
						break;
					case R.id.yuankongtiao_style:
						yuanSeat_featureStr = kongtiao_style_list[which];
						((TextView)v).setText(kongtiao_style_list[which]); 
						yuankongtiao_styleStr = kongtiao_Code_list[which];
						dialog.dismiss();
						break;
					}
					
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
			 
			 
	}
	// Station picker for the supplementary or original start. The picked index is stored as well
	// as the name, because price IDs and the start<off checks use the index.
	public void bupiao_start(final View v) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择车站");
			builder.setItems(stations, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.bupiao_start:
						((TextView)v).setText(stations[which]); 
						bupiao_startStr = stations[which];
						start = which;
						dialog.dismiss();
						break;
					case R.id.yuanpiao_start:
						((TextView)v).setText(stations[which]); 
						yuanpiao_startStr = stations[which];
						yuanstart = which;
						dialog.dismiss();
						break;
					}
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Station picker for the supplementary or original end; stores the index in off or yuanoff.
	public void bupiao_off(final View v) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(ZhengXinChengKeInfActivity.this); 
			builder.setIcon(android.R.drawable.ic_menu_more); 
			builder.setTitle("请选择车站");
			builder.setItems(stations, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					UpPiaojia();
					switch (v.getId()) {
					case R.id.bupiao_off:
						((TextView)v).setText(stations[which]); 
						bupiao_offStr = stations[which];						
						off = which;
						dialog.dismiss();
						break;
					case R.id.yuanpiao_off:
						((TextView)v).setText(stations[which]); 
						yuanpiao_offStr = stations[which];						
						yuanoff = which;
						dialog.dismiss();
						break;
					}
				}
			});
			builder.create();	
			builder.show();   
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	// Toggles the original-ticket block. Each call resets its station indexes to the intent values
	// and clears its four selection labels. Showing it fills both station names from the intent;
	// hiding it also clears every original-ticket code and label.
	public void addFormerBtn(View view){
		yuanstart = set;
		yuanoff = get;
		tv_yuanxibie.setText("");
		tv_yuanpubie.setText("");
		tv_yuanpiaozhong.setText("");
		tv_yuankongtiao_style.setText("");
		try{
			if(show_former){
				yuanpiao_ll.setVisibility(View.GONE);
				yuanpiao_start="";
				yuanpiao_off="";
				yuanxibieStr="";
				yuanpuweiStr="";
				yuanpiaozhongStr="";
				yuankongtiao_styleStr="";
				tv_yuanpiao_start.setText("");
				tv_yuanpiao_off.setText("");	
				yuanSEATTYPE = "";
				yuanSEATTYPEStr = "";
				yuanBed_levelStr = "";
				yuanSeat_feature = "";
				yuanTicket_type = "";
				yuanSeat_featureStr = "";
				show_former = false;
			}else{
				yuanpiao_ll.setVisibility(View.VISIBLE);
				yuanpiao_start=startStation;
				yuanpiao_off=offStation;
				tv_yuanpiao_start.setText(startStation);
				tv_yuanpiao_off.setText(offStation);	
				show_former = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	// Step one of adding: checks name, gender, ID type and number in that order, stopping at the
	// first empty one. An ID-card type then triggers an online check (i = 0) before the ticket
	// section opens; other types open it directly.
	public void addOrcancelBtn(View view){
		person_name=et_person_name.getText().toString();
		zhengjian_number=et_zhengjian_number.getText().toString();
		phone_number=et_phone_number.getText().toString();
		ticket_number=et_ticket_number.getText().toString();
		if(!isStrNotEmpty(person_name)){
			showDialog("请填写姓名");
		}else if(!isStrNotEmpty(xingbie)){
			showDialog("请选择性别");
		}else if(!isStrNotEmpty(zhengjianType)){
			showDialog("请选择证件类型");
		}else if(!isStrNotEmpty(zhengjian_number)){
			showDialog("请填写证件号码");
		}else{
			if(tv_zhengjian_style.getText().toString().indexOf("身份证")>0){
				i = 0;
				CheckShenfen();
			}else{
				back = false;
				bupiaoInf_show();
			}
		}
	}

	// Switches sections. With back set, it clears only ticket fields (back is dropped for the
	// clearBtn call so personal data survives), shows the passenger section and forces the
	// original-ticket block closed. With back clear, it shows the ticket section and clears its
	// fields.
	public void bupiaoInf_show(){
		try{
			if(back){
				back = false;
				clearBtn(null);
				back = true;
				btn_show.setVisibility(View.VISIBLE);
				bupiao_ll.setVisibility(View.GONE);
				chengke_ll.setVisibility(View.VISIBLE);
				yuanpiao_ll.setVisibility(View.GONE);
				// show_former is set to true so the toggle below always hides the original-ticket
				// block.
				show_former = true;
				addFormerBtn(null);
			}else{				
				btn_show.setVisibility(View.GONE);
				bupiao_ll.setVisibility(View.VISIBLE);
				chengke_ll.setVisibility(View.GONE);
				clearBtn(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Closes the base-info screen and this one; if the first call throws, this screen stays open.
	public void cancelBtn(View view){
		try{
			ZhengXinBaseInfMainActivity.instance.finish();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	// Checks the typed name and ID number online. A "0000" reply goes on to the step chosen by the
	// field i; any other code is ignored, and a failure offers a retry that sends the same fields
	// again.
	public void CheckShenfen(){
		try{
			String name=et_person_name.getText().toString();
			String CERCODE=et_zhengjian_number.getText().toString();
			String webMode = sharePrefBaseData.getWebModel();
			if(webMode != null){
				if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
					submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
				}else{
					submitReciver = null;
				}	
			ZhengXinShenfenCheckAsync checkAsync = new ZhengXinShenfenCheckAsync(ZhengXinChengKeInfActivity.this,new ResultListener<String>(){
		        public void success(String result){		        
		        	try{
						if(result!=null&&result.length()>0){
							JSONObject resultObject = new JSONObject(result);
							String getResult = resultObject.optString("result", "407");
							resultObject.optString("error");
							if(getResult!=null){
								if(getResult.equals("0000")){
									try {
										if(i==0){
											showDialog("身份证核验正确");
											mInfoHandler.sendEmptyMessage(ZhengXinChengKeInfActivity.CheckasyncSuccess1);
										}else if(i == 1){
											mInfoHandler.sendEmptyMessage(ZhengXinChengKeInfActivity.CheckasyncSuccess2);
										}
									}catch (Exception e) {
										e.printStackTrace();
									}  
								}
							}			
						}
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		        public void failure(ResultStatus resultStatus){
		        	try{
		        		CommonUtil.showDialog(ZhengXinChengKeInfActivity.this,resultStatus.getResult()+":"+resultStatus.getError(), false,
								"取消", new DialogInterface.OnClickListener(){
		                            public void onClick(DialogInterface dialog, int whichButton) {			
		                            	dialog.dismiss();		                            	
		                            }}, "重试", new DialogInterface.OnClickListener(){
		                      		public void onClick(DialogInterface dialog, int whichButton) {			
		                      			CheckShenfen();
		                      			dialog.dismiss();
		                            }}, "提示");		        		
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		    }, submitReciver,407);
			checkAsync.setParams(name,CERCODE);
			checkAsync.execute("正在核验身份证信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Price query. It validates the supplementary fields first, then either sends
	// PriceasyncSuccess at once with no original fare, or first fetches the original ticket's fare
	// and stores it in before_price, after which the handler fetches the new fare.
	public void QueryPiaojia(View view){
		try{
			now_price="0";
			before_price="0";
			yingshoukuan="";
			String XIBIE = xibieStr;
			String PUWEI = puwei;
			String PIAOZHONG = piaozhongStr;
			String KONGTIAO = kongtiao_styleStr;
			String YIXIBIE = yuanxibieStr;
			String YIPUWEI = yuanpuweiStr;
			String YIPIAOZHONG = yuanpiaozhongStr;
			String startStationID = (start+1)<10?("0"+(start+1)):(""+(start+1));
			String endStationID = (off+1)<10?("0"+(off+1)):(""+(off+1));
			// 原票区间取与补票区间的交集：较晚的始站、较早的到站
			int yistart = start<yuanstart?yuanstart:start;
			// The original-ticket range is cut to the part that overlaps the new ticket: start 2,
			// yuanstart 0, off 5, yuanoff 7 give yistart 2 and yioff 5, sent as "03" and "06".
			int yioff = yuanoff>=off?off:yuanoff;
			String yistartID = (yistart+1)<10?("0"+(yistart+1)):(""+(yistart+1));
			String yioffID = (yioff+1)<10?("0"+(yioff+1)):(""+(yioff+1));
			// The zero-padded IDs are never empty, so the start and end checks always pass;
			// start>=off is what rejects a reversed or zero-length range.
			if(!isStrNotEmpty(Train_date)){
				showDialog("本地缓存数据丢失，请重新录入出乘车次...");
			}else if(!isStrNotEmpty(startStationID)){
				showDialog("请选择补票始站");
			}else if(!isStrNotEmpty(endStationID)){
				showDialog("请选择补票到站");
			}else if(start>=off){
				showDialog("补票始站、到站冲突，请重新选择");
			}else if(!isStrNotEmpty(XIBIE)){
				showDialog("请选择席别");
			}else if(!isStrNotEmpty(PUWEI)){
				showDialog("请选择铺别");
			}else if(!isStrNotEmpty(PIAOZHONG)){
				showDialog("请填选择票种");
			}else if(!isStrNotEmpty(KONGTIAO)){
				showDialog("请选择空调特征");
			}else{ 
				String webMode = sharePrefBaseData.getWebModel();
				if(webMode != null){
				if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
					submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
				}else{
					submitReciver = null;
				}	
				// Without an original ticket, the handler is told to go straight to the new-fare
				// query with before_price "0".
				if(!show_former){					
					before_price = "0";
					mInfoHandler.sendEmptyMessage(PriceasyncSuccess);
				}else if(!isStrNotEmpty(yistartID)){
					showDialog("请选择原票始站");
				}else if(!isStrNotEmpty(yioffID)){
					showDialog("请选择原票到站");
				}else if(yuanstart>=yuanoff){
					showDialog("原票始站、到站冲突，请重新选择");
				}else if(!isStrNotEmpty(YIXIBIE)){
					showDialog("请选择原票席别");
				}else if(!isStrNotEmpty(YIPUWEI)){
					showDialog("请选择原票铺别");
				}else if(!isStrNotEmpty(YIPIAOZHONG)){
					showDialog("请填选择原票票种");
				}else if(!isStrNotEmpty(yuanSeat_featureStr)){
					showDialog("请选择原票空调特征");
				}else{					
					ZhengXinQueryPiaojiaAsync queryAsync = new ZhengXinQueryPiaojiaAsync(this,new ResultListener<String>(){
				        public void success(String result){		        
				        	try{
								if(result!=null&&result.length()>0){
									JSONObject resultObject = new JSONObject(result);
									String getResult = resultObject.optString("result", "407");
									if(getResult!=null){
										if(getResult.equals("0000")){
											try {
												// The original fare is kept in before_price; the
												// handler then queries the new fare and subtracts.
												before_price = resultObject.optString("price");
												mInfoHandler.sendEmptyMessage(PriceasyncSuccess);       
											}catch (Exception e) {
												e.printStackTrace();
											}    
										}else{
											showDialog(getResult);
										}
									}			
								}
				        	}catch (Exception e) {
								e.printStackTrace();
							}
				        }
				        public void failure(ResultStatus resultStatus){ 
				        	try{
				        		showDialog(resultStatus.getResult()+":"+resultStatus.getError());
				        	}catch (Exception e) {
								e.printStackTrace();
							}
				        }
				    }, submitReciver,407);
					queryAsync.setParams(Train_date, Train_no,yistartID,yioffID, YIXIBIE, YIPUWEI, YIPIAOZHONG, yuankongtiao_styleStr);
					queryAsync.execute("正在查询票价，请稍等···");
				}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}	

	// Clears the form in layers. Personal fields are cleared only when back is true; ticket
	// number, seat number, time, car and both supplementary stations are always reset. Everything
	// about the original ticket, the seat-class selections and the amounts is cleared only for a
	// button tap (view not null). With a null view these selections carry over to the next
	// passenger.
	public void clearBtn(View view){
		try{ 
			if(back){
				xingbie="男";
				man.setBackgroundDrawable(btnDrawable1);
				woman.setBackgroundDrawable(btnDrawable2);
				minzuStr="";
				tv_minzu.setText("");//民族
				provinceStr="";
				tv_province.setText("");//户口所在省
				cityStr="";
				tv_city.setText("");//户口所在市	
				zhengjianType="";
				tv_zhengjian_style.setText("");
				person_name="";
				et_person_name.setText("");
				zhengjian_number="";
				et_zhengjian_number.setText("");
				phone_number="";
				et_phone_number.setText("");
				city_list=null;
				isCheck="false";
			}
			ticket_number="";
			et_ticket_number.setText("");
			xiwei_number="";
			et_xiwei_number.setText("");
			set_time="";
			tv_set_time.setText("");
			chexiang_numberStr="";
			tv_chexiang_number.setText("");
			// The supplementary stations go back to the intent's names and indexes, not to blank.
			bupiao_startStr=startStation;
			tv_bupiao_start.setText(bupiao_startStr);
			start = set;
			bupiao_offStr=offStation;
			tv_bupiao_off.setText(bupiao_offStr);
			off = get;
			if(view!=null){	
				// Unchecking the box fires its listener if it was checked, and that hides the
				// original-ticket block through addFormerBtn.
				checkBox.setChecked(false);
				yuanpiao_start=startStation;
				yuanpiao_off=offStation;
				yuanstart = set;
				yuanoff = get;
				yuanxibieStr="";
				yuanpuweiStr="";
				yuanpiaozhongStr="";
				yuankongtiao_styleStr="";
				tv_yuanpiao_start.setText(yuanpiao_start);
				tv_yuanpiao_off.setText(yuanpiao_off);
				tv_yuanxibie.setText("");
				tv_yuanpubie.setText("");
				tv_yuanpiaozhong.setText("");
				tv_yuankongtiao_style.setText("");	
				yuanSEATTYPE = "";
				yuanSEATTYPEStr = "";
				yuanBed_levelStr = "";
				yuanSeat_feature = "";
				yuanTicket_type = "";
				yuanSeat_featureStr = "";
				tv_yuanxibie.setText("");
				yuanxibieStr="";
				xibieStr="";
				tv_xibie.setText("");
				puwei="";
				tv_pubie.setText("");
				piaozhongStr="";
				tv_piaozhong.setText("");
				kongtiao_styleStr="";
				tv_kongtiao_style.setText("");
				CERTYPEStr = "";
				SEATTYPEStr = "";
				Bed_levelStr = "";
				Seat_featureStr = "";
				Ticket_typeStr = "";
				yishoukuan="";
				et_yishoukuan.setText("");
				et_total_piaokuan.setText("");
				total_piaokuan = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	
	// Save step. Fields are read from the views, then validated in order, and the first gap is
	// reported. Supplementary-ticket rules apply only when isBuPiao is "1", and original-ticket
	// rules also need show_former.
	public void goonAddBtn(View view){
		try{
			person_name=et_person_name.getText().toString();
			zhengjian_number=et_zhengjian_number.getText().toString();
			phone_number=et_phone_number.getText().toString();
			ticket_number=et_ticket_number.getText().toString();
			xiwei_number=et_xiwei_number.getText().toString();
			yingshoukuan=et_total_piaokuan.getText().toString();
			yishoukuan=et_yishoukuan.getText().toString();
			set_time=tv_set_time.getText().toString();
			yuanpiao_startStr=tv_yuanpiao_start.getText().toString();
			yuanpiao_offStr=tv_yuanpiao_off.getText().toString();
			total_piaokuan=et_total_piaokuan.getText().toString();
			String YIXIBIE = yuanxibieStr;
			String YIPUWEI = yuanpuweiStr;
			String YIPIAOZHONG = yuanpiaozhongStr;
			if(!isStrNotEmpty(person_name)){
				showDialog("请填写姓名");
			}else if(!isStrNotEmpty(xingbie)){
				showDialog("请选择性别");
			}else if(!isStrNotEmpty(zhengjianType)){
				showDialog("请选择证件类型");
			}else if(!isStrNotEmpty(zhengjian_number)){
				showDialog("请填写证件号码");
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(bupiao_startStr)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选补票发站");	
				}
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(bupiao_offStr)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选补票到站");	
				}
			}else if(start>=off){
				showDialog("补票始站、到站冲突，请重新选择");
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(xibieStr)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选席别");	
				}
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(puwei)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选铺别");	
				}
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(piaozhongStr)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选票种");	
				}
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(kongtiao_styleStr)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					showDialog("请点选空调特征");	
				}
			}else if(isBuPiao.equals("1")&&yuanstart>=yuanoff&&show_former){
				showDialog("原票始站、到站冲突，请重新选择");
			}else if(isBuPiao.equals("1")&&show_former&&!isStrNotEmpty(YIXIBIE)){
				showDialog("请选择原票席别");
			}else if(isBuPiao.equals("1")&&show_former&&!isStrNotEmpty(YIPUWEI)){
				showDialog("请选择原票铺别");
			}else if(isBuPiao.equals("1")&&show_former&&!isStrNotEmpty(YIPIAOZHONG)){
				showDialog("请填选择原票票种");
			}else if(isBuPiao.equals("1")&&show_former&&!isStrNotEmpty(yuanSeat_featureStr)){
				showDialog("请选择原票空调特征");
			}else if(isBuPiao.equals("1")&&!isStrNotEmpty(total_piaokuan)){
				if(back){
					showDialog("请添加补票信息");
				}else{	
					if(!isStrNotEmpty(yingshoukuan))
				showDialog("请获取票价或填写应收款");	
				}
			}else{
				// From the passenger section, an ID-card type is checked online first with i = 1;
				// otherwise the passenger is saved directly.
				if(back){
					if(tv_zhengjian_style.getText().toString().indexOf("身份证")>0){
						i=1;
						CheckShenfen();
					}else{
						goonAdd();
					}
				}else{
					goonAdd();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	// Saves the current passenger under msgid, with the literal "0.0" in one amount position and
	// isCheck and isBuPiao at the end. It then lists every saved name for the event, comma-joined
	// ("A" then "B" gives "A,B"), in a dialog offering continue, submit or exit.
	public void goonAdd(){
		try{
			if(dbFunction.saveZhengXinInfoHistoryEntity(msgid,person_name,xingbie,minzuStr,provinceStr,cityStr,zhengjianType,CERTYPEStr,zhengjian_number,phone_number,
					ticket_number,xibieStr,SEATTYPEStr,total_piaokuan,yishoukuan,"0.0",bupiao_startStr,bupiao_offStr,chexiang_numberStr,xiwei_number,puwei,Bed_levelStr,kongtiao_styleStr,
					Seat_featureStr,piaozhongStr,Ticket_typeStr,set_time,yuanxibieStr,yuanSEATTYPEStr,yuanpuweiStr,yuanBed_levelStr,yuankongtiao_styleStr,yuanSeat_featureStr,yuanpiaozhongStr,
					yuanTicket_type,yuanpiao_startStr,yuanpiao_offStr,isCheck,isBuPiao)){
				String names = "";
				List<ZhengXinInfoHistoryEntity> infoList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);
				for(int i = 0;i<infoList.size();i++){
					if(i>0){
					names +=",";}
					names +=infoList.get(i).getNAME();
				}		
				CommonUtil.showDialog(ZhengXinChengKeInfActivity.this, "信息已经保存到本地，已添加失信人有："+names+"."+ "\n如该事件还有失信人信息需添加请点击“继续”，如添加完毕，请点击“提交”上传，或是“退出”退出该次添加···",
						false, "继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Continue keeps the seat-class selections but clears personal and
						// per-ticket fields, then returns to the passenger section.
						back = true;
						clearBtn(null);
						if(isBuPiao.equals("1")){
							btn_show.setVisibility(View.VISIBLE);
						}else{
							btn_show.setVisibility(View.GONE);	
						}
						bupiao_ll.setVisibility(View.GONE);
						chengke_ll.setVisibility(View.VISIBLE);						
						dialog.dismiss();
					}
				}, "结束并提交", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Submit runs the whole chain: identity checks for cached entries, then
						// daoBu, then the upload.
						submitBtn(true);				
						
						dialog.dismiss();						
					}
				} , "退出", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
					finish();
					dialog.dismiss();						
					}
				} , "提示");
			}else{
				showDialog("本地保存失败，请联系管理员···");
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	// First submission phase. Every saved passenger with type "-1" is checked online, and on
	// "0000" the entry is rewritten as type "1" with its label. Each request sends checkSuccess on
	// success or failure, and the handler moves on after the last one. With nothing to check it
	// goes straight to daoBu.
	public void check() {
		try{
			List<ZhengXinInfoHistoryEntity> infoList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);
			needCheckList.clear();
			for(ZhengXinInfoHistoryEntity ent:infoList ){
				if(ent.getCERTYPE().equals("-1")){
					needCheckList.add(ent);
				}
			}
			if(needCheckList.size()>0){
				// Reset before the requests start, so the handler compares only this phase's
				// replies with needCheckList's size.
				count = 0;
				for(final ZhengXinInfoHistoryEntity ent:needCheckList ){	
					try{
						final String name=ent.getNAME();
						final String CERCODE=ent.getCERCODE();
						String webMode = sharePrefBaseData.getWebModel();
						if(webMode != null){
							if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
								submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
							}else{
								submitReciver = null;
							}
						ZhengXinShenfenCheckAsync checkAsync = new ZhengXinShenfenCheckAsync(ZhengXinChengKeInfActivity.this,new ResultListener<String>(){
							public void success(String result){		        
								try{
									if(result!=null&&result.length()>0){
										JSONObject resultObject = new JSONObject(result);
										String getResult = resultObject.optString("result", "407");
										resultObject.optString("error");										
										if(getResult!=null){
											if(getResult.equals("0000")){
												try {
													ent.setIsCheck("false");
													ent.setCERTYPEStr("二代身份证");
													ent.setCERTYPE("1");
													dbFunction.updateZhengXinInfoHistoryEntity(ent);
													mInfoHandler.sendEmptyMessage(checkSuccess);
												}catch (Exception e) {
													e.printStackTrace();
												}  
											}
										}			
									}
								}catch (Exception e) {
									// A reply that cannot be parsed still counts, so the tally can
									// reach the list size.
									mInfoHandler.sendEmptyMessage(checkSuccess);
									e.printStackTrace();
								}
							}
							public void failure(ResultStatus resultStatus){
								try{
									mInfoHandler.sendEmptyMessage(checkSuccess);
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver,407);
						checkAsync.setParams(name,CERCODE);
						checkAsync.execute("正在核验身份证信息，请稍等···");
						}
					}catch (Exception e) {
						mInfoHandler.sendEmptyMessage(checkSuccess);	
						e.printStackTrace();
					}
				}
			}else{
				daoBu(msgid);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// Second submission phase. It runs only when the first saved passenger's need-bupiao flag is
	// "1"; otherwise it uploads at once. Each passenger is queried with ID type, number, current
	// train and start date. A "0000" reply deletes that passenger locally, and every reply sends
	// DaoBuSuccess.
	public void daoBu(String msgid) {		
		try{
			// The list is reassigned from the database, and its size is the target the
			// DaoBuSuccess count must reach; an empty list does nothing.
			needDaoBuList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);			
			if(needDaoBuList.size()>0){
				count = 0;
				if(needDaoBuList.get(0).getIsNeedBupiao().equals("1")){					
					for(final ZhengXinInfoHistoryEntity ent:needDaoBuList ){	
						try{
							final String cardType=ent.getCERTYPE();
							ent.getNAME();
							final String CERCODE=ent.getCERCODE();
							String webMode = sharePrefBaseData.getWebModel();
							if(webMode != null){
								if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
									submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
								}else{
									submitReciver = null;
								}	
							// The entity is captured as final so the callback deletes exactly the
							// passenger this request was for.
							ZhengXinDaoBuAsync daoBuAsync = new ZhengXinDaoBuAsync(ZhengXinChengKeInfActivity.this,new ResultListener<String>(){
								public void success(String result){		        
									try{
										if(result!=null&&result.length()>0){
											JSONObject resultObject = new JSONObject(result);
											String getResult = resultObject.optString("result", "407");
											if(getResult!=null){
												if(getResult.equals("0000")){
													try {
														dbFunction.deletZhengXinInfoHistoryEntity(ent);									
														mInfoHandler.sendEmptyMessage(DaoBuSuccess);
													}catch (Exception e) {
														e.printStackTrace();
													}  
												}
											}			
										}
									}catch (Exception e) {
										mInfoHandler.sendEmptyMessage(DaoBuSuccess);
										e.printStackTrace();
									}
								}
								public void failure(ResultStatus resultStatus){
									try{
										mInfoHandler.sendEmptyMessage(DaoBuSuccess);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, submitReciver,407);
							daoBuAsync.setParams(cardType,CERCODE, sharePrefBaseData.getCurrentTrain(), sharePrefBaseData.getCurrentTrainStartDate());
							daoBuAsync.execute("正在查询该乘客是否到补...");
							}
						}catch (Exception e) {
							mInfoHandler.sendEmptyMessage(DaoBuSuccess);
							e.printStackTrace();
						}
					}
				}else{
					submitBtn(false);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	// true starts the check phase; false builds the upload payload from the event's first base
	// row, its files as name/url pairs and every passenger as a JSON object. No upload starts when
	// the event has no passengers.
	public void submitBtn(boolean isCheck) {		
		try{
			if(isCheck){
				check();
			}else{
				List<ZhengXinBaseHistoryEntity> baseList = dbFunction.getZhengXinBaseHistoryEntityListByMsgid(msgid);
				if(baseList!=null&&baseList.size()>0){
					ZhengXinBaseHistoryEntity base = baseList.get(0);
					List<ZhengXinFilesHistoryEntity> filesList = dbFunction.getZhengXinFilesHistoryEntityListByMsgid(msgid);
					JSONArray filesJsonArray = new JSONArray();
					if(filesList!=null&&filesList.size()>0){
						for(int j=0;j<filesList.size();j++){
							ZhengXinFilesHistoryEntity files = filesList.get(j);
							JSONObject fJasonObject = new JSONObject();
							fJasonObject.put("name", files.getName());
							fJasonObject.put("url", files.getUrl());				
							filesJsonArray.put(fJasonObject);		
						}
					}
					List<ZhengXinInfoHistoryEntity> infoList = dbFunction.getZhengXinInfoHistoryEntityList(msgid);
					JSONArray infoJsonArray = new JSONArray();
					// Each passenger's fields map to fixed JSON keys. The original-ticket fields
					// use keys ending in "_old".
					if(infoList!=null&&infoList.size()>0){					
						for(int j=0;j<infoList.size();j++){
							ZhengXinInfoHistoryEntity info = infoList.get(j);
							JSONObject fJasonObject = new JSONObject();
							fJasonObject.put("NAME", info.getNAME());
							fJasonObject.put("GENDER", info.getGENDER());
							fJasonObject.put("NATIONALITY", info.getNATIONALITY());
							fJasonObject.put("PROVINCE", info.getPROVINCE());
							fJasonObject.put("CITY", info.getCITY());
							fJasonObject.put("CERTYPE", info.getCERTYPE());
							fJasonObject.put("CERCODE", info.getCERCODE());
							fJasonObject.put("TELPHONE", info.getTELPHONE());
							fJasonObject.put("TicketNo", info.getTicketNo());
							fJasonObject.put("SEATTYPE", info.getSEATTYPE());
							fJasonObject.put("ACCOUNTRCV", info.getACCOUNTRCV());
							fJasonObject.put("ACCOUNTHAVERCV", info.getACCOUNTHAVERCV());
							fJasonObject.put("AFTEREVENTRCV", info.getAFTEREVENTRCV());
							fJasonObject.put("Ticket_from_station", info.getTicket_from_station());
							fJasonObject.put("Ticket_to_station", info.getTicket_to_station());
							fJasonObject.put("Coach_no", info.getCoach_no());
							fJasonObject.put("Seat_no", info.getSeat_no());
							fJasonObject.put("Bed_level", info.getBed_level());
							fJasonObject.put("Seat_feature", info.getSeat_feature());
							fJasonObject.put("Ticket_type", info.getTicket_type());
							fJasonObject.put("Start_time", info.getStart_time());
							fJasonObject.put("Ticket_from_station_old", info.getYuanTicket_from_station());
							fJasonObject.put("Ticket_to_station_old", info.getYuanTicket_to_station());
							fJasonObject.put("Seat_type_old", info.getYuanSEATTYPE());
							fJasonObject.put("Ticket_type_old", info.getYuanTicket_type());
							fJasonObject.put("Bed_level_old", info.getYuanBed_level());
							fJasonObject.put("Seat_feature_old", info.getYuanSeat_feature());					
							infoJsonArray.put(fJasonObject);
									
						}
						UploadDataFromWeb(base,filesJsonArray,infoJsonArray);
					}
				}else{
				// Without a base row for msgid nothing can be uploaded, so the user is told the
				// cache is gone.
				showDialog("缓存数据丢失，请重新录入或联系管理员···");	
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	
	// Uploads the prepared base, files and passengers. Success closes the screen and sends
	// UploadasyncSuccess to delete the local rows. Failure offers a retry that rebuilds the
	// payload through submitBtn(false), not a resend of these arrays.
	public void UploadDataFromWeb(ZhengXinBaseHistoryEntity base,JSONArray filesJsonArray,JSONArray infoJsonArray){
		try{
			String webMode = sharePrefBaseData.getWebModel();
			if(webMode != null){
				if(webMode.equals("3") || webMode.equals("6") || webMode.equals("7")){
					submitReciver = new SubmitReceiver(407,ZhengXinChengKeInfActivity.this);
				}else{
					submitReciver = null;
				}	
			ZhengXinInfUploadAsync infAsync = new ZhengXinInfUploadAsync(this,new ResultListener<String>(){
		        public void success(String result){		        
		        	try{
		        		
		        		showDialogFinish("上传成功，即将关闭当前界面···");
						mInfoHandler.sendEmptyMessage(UploadasyncSuccess);
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		        public void failure(ResultStatus resultStatus){ 
		        	try{
		        		CommonUtil.showDialog(ZhengXinChengKeInfActivity.this,resultStatus.getResult()+":"+resultStatus.getError(), false,
								"取消", new DialogInterface.OnClickListener(){
		                            public void onClick(DialogInterface dialog, int whichButton) {			
		                            	dialog.dismiss();
		                            }}, "重试", new DialogInterface.OnClickListener(){
		                      		public void onClick(DialogInterface dialog, int whichButton) {			
		                      			submitBtn(false);
		                      			dialog.dismiss();
		                            }}, "提示");
		        	}catch (Exception e) {
						e.printStackTrace();
					}
		        }
		    }, submitReciver,407);
			infAsync.setParam(base, filesJsonArray, infoJsonArray);
			infAsync.execute("正在上传征信信息，请稍等···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	// The hardware back key behaves like the title-bar back button and is consumed only on
	// ACTION_DOWN; other keys go to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try{
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  			
				if(back){
					finish();
				}else{
					back = true;
					bupiaoInf_show();
				}			
				return true;  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);			
				
	}
	public void saomaBtn(View view) {
	       
	}


	// On each touch-down, a focused EditText loses the soft keyboard when the touch falls outside
	// its bounds, and the event is then dispatched normally. Other actions go to the window first
	// and fall back to onTouchEvent when it does not take them.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try{
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
		        View v = getCurrentFocus();
		        if(isShouldHideInput(v, ev)){
		        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	                if (imm != null) {
	                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	                }
		        }
		        return super.dispatchTouchEvent(ev);
		    }
			boolean superFailed = getWindow().superDispatchTouchEvent(ev);
			return superFailed ? true : onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return false;
	}


	// Returns true only for an EditText when the touch point lies strictly outside its on-window
	// box. A view at (10, 200) sized 300×50 counts a touch as inside when 10<x<310 and 200<y<250,
	// so a touch exactly on an edge counts as outside.
	public boolean isShouldHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };  
	        v.getLocationInWindow(leftTop);  
	        int left = leftTop[0];
			int top = leftTop[1] ;
			int bottom = top + v.getHeight();  
	        int right = left + v.getWidth();  
	        return !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom));
		}
		return false;
	}

	
}

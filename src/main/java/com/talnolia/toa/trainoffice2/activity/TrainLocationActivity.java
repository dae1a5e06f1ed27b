/*
 * Shows the real-time running state of one train. onCreate takes the train code and start time
 * from the launching intent and falls back to the stored current train, then initView binds the
 * views and runs a query at once. SelectInfo sends the start time and train code through
 * TrainLocationAsync with request code 406. The success callback parses the JSON reply into the
 * panel, and the failure callback hides the panel and shows the error. SelectBtn re-runs the query
 * with the time typed into the input field.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TrainLocationAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class TrainLocationActivity extends BaseActivity{


	private String train = "";//车次
	private String sftime = "";

	private TextView txt_s_train;//始发车次
	private TextView txt_s_date;//始发日期
	private TextView txt_e_date;//终到日期
	private TextView txt_state;//正晚点
	private TextView txt_location;//车站  存在哪个地方
	private TextView txt_s_station;//始发站
	private TextView txt_e_station;//终到站
	private TextView txt_s_time;//始发时间
	private TextView txt_e_time;//终到时间  估计时间
	private TextView txt_update_time;//实时信息更新时间
	private LinearLayout ll_train;//编组信息底部


	private TextView txt_time;//发车时间  输入项
	private TextView txt_train;//车次  输入项


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base-class setup call, which receives the page title.
		setContentView(R.layout.activity_train_location);
		super.onCreate(savedInstanceState,"列车实时运行信息");
		try{
			Intent intent = this.getIntent();
			if(intent!=null){

				train=intent.getStringExtra("trainCode");
				sftime=intent.getStringExtra("sftime");
			}
			// When the intent gave no usable train code, the stored current train is used instead.
			if(!isStrNotEmpty(train)){
				train=sharePrefBaseData.getCurrentTrain();
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		initView();

	}

	private void initView(){
		try{
			btn_main_menu.setVisibility(View.GONE);
			txt_train=(TextView)this.findViewById(R.id.txt_train);
			txt_train.setText(train);

			txt_time=(TextView)this.findViewById(R.id.txt_time);
			txt_time.setText(sftime);

			txt_s_date=(TextView)this.findViewById(R.id.txt_s_date);
			txt_e_date=(TextView)this.findViewById(R.id.txt_e_date);

			txt_s_train=(TextView)this.findViewById(R.id.txt_s_train);
			txt_state=(TextView)this.findViewById(R.id.txt_state);
			txt_location=(TextView)this.findViewById(R.id.txt_location);

			txt_s_station=(TextView)this.findViewById(R.id.txt_s_station);
			txt_e_station=(TextView)this.findViewById(R.id.txt_e_station);
			txt_s_time=(TextView)this.findViewById(R.id.txt_s_time);
			txt_e_time=(TextView)this.findViewById(R.id.txt_e_time);
			txt_update_time=(TextView)this.findViewById(R.id.txt_update_time);
			ll_train=(LinearLayout)this.findViewById(R.id.ll_train);

			// The first query runs as soon as the views are bound, so the screen fills without a
			// button press.
			SelectInfo();//查询
		}catch (Exception e ){
			e.printStackTrace();
		}
	}
	public void SelectBtn(View v){//查询
		try{
			// Only the start time is re-read from the screen; the train code stays the one chosen
			// in onCreate.
			sftime= txt_time.getText().toString();
			SelectInfo();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void selectDate(View view){
		try{

			getDialogDate(txt_time);

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public void SelectInfo(){
		try{
			String webModel =sharePrefBaseData.getWebModel();
			// With no web model stored, no query is sent at all.
			if (webModel == null) {
			} else {
				if (webModel.equals("3")
						|| webModel.equals("6")
						|| webModel.equals("7")) {
					// A SubmitReceiver with code 406 is made only for web models "3", "6" or "7";
					// otherwise null is passed to the task.
					submitReciver = new SubmitReceiver(
							406, this);
				} else {
					submitReciver = null;
				}

				TrainLocationAsync trainLocationAsync=new TrainLocationAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						try{
							Log.e("cc1234", result);
							if(result==null || !(result.length()>0)){return;}

							JSONObject msg=new JSONObject(result);
							// A missing "result" key defaults to "407", so only an explicit "0000"
							// fills the panel.
							String result_code=msg.optString("result", "407");//0000 成功  其他失败

							if(result_code==null||!result_code.equals("0000")){return;}
							ll_train.setVisibility(View.VISIBLE);

							// Every field is cleared first so values from an earlier query don't
							// remain when the new reply lacks a key.
							txt_s_train.setText("");
							txt_state.setText("");
							txt_location.setText("");

							txt_s_station.setText("");
							txt_e_station.setText("");
							txt_s_time.setText("");
							txt_e_time.setText("");
							txt_update_time.setText("");
							txt_s_date.setText("");
							txt_e_date.setText("");

							txt_s_train.setText(msg.optString("train")+"（"+msg.optString("ztrain")+"）");

							try{
								String wandian_str=msg.optString("wandian");
								if(wandian_str!=null && wandian_str.length()>0){
									// Negative minutes mean early, positive mean late: "-5" gives
									// green "早5分", "12" gives red "晚12分", "0" gives black "正点".
									int wandian=Integer.parseInt(wandian_str);
									if(wandian<0){
										txt_state.setTextColor(getResources().getColor(R.color.green));
										txt_state.setText("早"+Math.abs(Integer.parseInt(wandian_str))+"分");
									}else if(Integer.parseInt(wandian_str)>0){
										txt_state.setTextColor(getResources().getColor(R.color.red));
										txt_state.setText("晚"+wandian_str+"分");
									}else{
										txt_state.setTextColor(getResources().getColor(R.color.black));
										txt_state.setText("正点");
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}


							try{
								String isz=msg.optString("isz");
								String msg_str="__";

								// "0" shows the section between z2 and z3, "1" shows arrival at
								// z1, and any other value leaves "__".
								if("0".equals(isz)){//isz=0   显示 输出最接近正在经过的车站 z2-> z3 区间
									msg_str=msg.optString("z2")+"→"+msg.optString("z3")+"区间";
								}else if("1".equals(isz)){//到达  z1
									msg_str="到达"+msg.optString("z1");
								}

								txt_location.setText(msg_str);
								txt_s_station.setText(msg.optString("sStation"));
								txt_e_station.setText(msg.optString("eStation"));
								try{
									String sftime=msg.optString("sftime");
									if(sftime!=null && sftime.length()>0){
										// The text before the first space becomes the date and the
										// rest becomes the time. For "d 08:30" the date is "d" and
										// the time is "08:30". The time is set only when at least
										// two characters follow the space. With no space,
										// substring(0,-1) throws, and the date and time stay
										// blank.
										String q_str=sftime.substring(0, sftime.indexOf(" "));
										txt_s_date.setText(q_str);
										if(sftime.length()>sftime.indexOf(" ")+2){
											String time_str=sftime.substring(sftime.indexOf(" ")+1);
											txt_s_time.setText(time_str);
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}


								try{
									String zdtime=msg.optString("zdtime");
									if(zdtime!=null && zdtime.length()>0){
										// The end time is split the same way as the start time.
										String q_str=zdtime.substring(0, zdtime.indexOf(" "));
										txt_e_date.setText(q_str);
										if(zdtime.length()>zdtime.indexOf(" ")+2){
											String time_str=zdtime.substring(zdtime.indexOf(" ")+1);
											txt_e_time.setText(time_str);
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}

								txt_update_time.setText(msg.optString("time"));


							}catch(Exception e){
								e.printStackTrace();
							}

						}catch(Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void failure(ResultStatus resultStatus) {
						try{
							// A failed query hides the result panel so stale data isn't shown
							// beside the error.
							ll_train.setVisibility(View.GONE);
							showDialog(resultStatus.getResult()+":"+resultStatus.getError());

						}catch(Exception e){
							e.printStackTrace();
						}
					}
				},submitReciver,406);
				// Parameters must be set before execute starts the task.
				trainLocationAsync.setParam(sftime,train);
				trainLocationAsync.execute("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}

/*
 * Screen for linking a team. getKeshi requests team data with the literal parameter "'3'", stores
 * the returned "data" array through dbFunction, then calls ListShow. Failures are shown as
 * result:error text in a dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.util.Log;

import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关联车队
 * */
public class ChooseTeamActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_team);
		super.onCreate(savedInstanceState, "关联车队");
	}
	
	private void ListShow() {
	}
	

	public void getKeshi(){
		try{
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel != null){
				// Models "3", "6" and "7" get a SubmitReceiver with code 406; all others pass null
				// to the task.
				if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
					this.submitReciver = new SubmitReceiver(406, this);
				}else {
					this.submitReciver = null;
				}
				GetTeamOfbendanweiAsync task = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
					@Override
					public void success(String result) {
						try {
							Log.e("cc12345", result);
							if(result!=null && result.length()>0){
								JSONObject obj = new JSONObject(result);
								String re = obj.optString("result","407");
								if(re != null){
									// Any result code other than "0000" is ignored without a
									// message.
									if(re.equals("0000")){
										// optJSONArray returns null when "data" is absent or not
										// an array, and that null is passed on to saveTeamArray as
										// it is.
										JSONArray array = obj.optJSONArray("data");
										dbFunction.saveTeamArray(array);
										ListShow();//展示列表
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void failure(ResultStatus error) {
						try {
							String message = error.getResult()+":"+error.getError();
							ChooseTeamActivity.this.showDialog(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} , submitReciver, 406);
				// The single quotes are part of the value the task receives.
				task.setParam("'3'");
				task.execute("");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}

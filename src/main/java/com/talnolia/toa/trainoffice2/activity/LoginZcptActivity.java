/*
 * Leads the user to the real-name and insurance activation screens and binds the station-train
 * channel. Binding logs in through LoginKePiaoAsync and, on success, routes by what shared
 * preferences already hold: missing department data leads to SelectDeptActivity, missing employee
 * data leads to LoginActivity, and complete data ends with a success dialog. A Messenger pair is
 * also kept for a service connection. sendMessage sends code 1001 with replyTo set to mMessenger,
 * and a code 1004 reply carrying JSON chooses between UpdateVersionActivity and a failure dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.LoginKePiaoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;

import org.json.JSONObject;

//激活站车通道
public class LoginZcptActivity extends BaseActivity {

	private Messenger mService;
    private static String startup="0";
    /**
     * Receives service replies. Only code 1004 is handled here; other codes go straight to the
     * base handler.
     */
    private Messenger mMessenger = new Messenger(new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1004://接收返回消息
                    try {
                        String str = msg.getData().getString("string");
                        JSONObject jsonObject = new JSONObject(str);
                        // optString returns an empty string when "result" is absent, so a missing
                        // key leads to the failure dialog just like any value other than "0".
                        String result = jsonObject.optString("result");
                        if (result != null && result.equals("0")){
                            jump(UpdateVersionActivity.class,true);
                        }else {
                            showDialog("绑定站车平台失败，请重新操作一键绑定功能···");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    });

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_zcpt);
		super.onCreate(savedInstanceState,"激活站车通道");
		init();
		startup="0";

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
	}

	public void shiMingZhiBtn(View view) {
		try {		
			//实名制激活功能
			jump(ShiMingZhiMainActivity.class,false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void baoXianBtn(View view) {
		try {
			//车组保险激活功能
			jump(BaoXianMainActivity.class,false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void bangDingBtn(View view) {
		try {
			LoginKePiaoAsync loginKePiaoAsync=new LoginKePiaoAsync(this, new ResultListener<String>()
			{
				@Override
				public void success(String result)
				{
					try
	                {
						// Department data is checked first. Bureau code, department code and web
						// model must all be non-empty, otherwise SelectDeptActivity opens even
						// when employee data is present.
						if (isStrNotEmpty(sharePrefBaseData.getBureauCode())
								&& isStrNotEmpty(sharePrefBaseData.getDeptCode())
								&& isStrNotEmpty(sharePrefBaseData.getWebModel())) {
							// With department data in place, all four employee values are
							// required; if any one is missing, the user goes to LoginActivity.
							if (isStrNotEmpty(sharePrefBaseData.getCurrentEmployee())
									&& isStrNotEmpty(sharePrefBaseData.getCurrentEmployeeGroupCode())
									&& isStrNotEmpty(sharePrefBaseData.getCurrentEmployeeName())
									&& isStrNotEmpty(sharePrefBaseData.getCurrentEmployeeTeamCode())) {

								showDialogFinish("站车通道绑定成功，可继续操作其他功能板块！");
							} else {
								jump(LoginActivity.class, true);

							}
						} else {
							jump(SelectDeptActivity.class, true);
						}

	                    
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
				}

				@Override
				public void failure(ResultStatus resultStatus)
				{
					try
	                {
						// A failure shows the status result and error joined by a colon, and the
						// user stays on this screen.
						LoginZcptActivity.this.showDialog(resultStatus.getResult()+":"+resultStatus.getError());
	                    
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
				}
			},"00","","0001");
			loginKePiaoAsync.execute("正在登录站车通道，请稍等···");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    private void sendMessage(String infoStr){
        try {
            Bundle bundle = new Bundle();
            // Prefixing with "" turns a null infoStr into the text "null" instead of storing a
            // null value.
            bundle.putString("commandTS", ""+infoStr);

            Message msg = Message.obtain(null, 1001, 0, 0);
            msg.setData(bundle);
            // replyTo lets the service answer through mMessenger, whose handler processes the 1004
            // reply.
            msg.replyTo = mMessenger;

            // mService is null until onServiceConnected runs and again after a disconnect. A send
            // in that state throws, and the catch only prints the trace.
            mService.send(msg);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Toast.makeText(LoginZcptActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
            // After the toast, clearing mService sends later sendMessage calls into their catch
            // instead of using the lost connection.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder so that sendMessage can post messages to the connected service.
            mService = new Messenger(service);

        }
    };
}

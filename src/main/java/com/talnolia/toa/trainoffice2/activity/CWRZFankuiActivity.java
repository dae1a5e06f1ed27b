/*
 * Shows and edits six free-text feedback sections of a crew log: praise, criticism, suggestions,
 * good deeds, priority care and found items. The log is identified by the report id and team/group
 * values passed in the launching Intent. On creation the Intent extras are copied into fields and
 * the views are bound, then getInfo fetches the saved feedback asynchronously and fills the six
 * boxes. saveData collects the boxes, rewrites quotes and hands everything to saveTrainlist, which
 * sends it with a second async task. The suoding extra sets the mode: only "0" keeps the save and
 * clear buttons and makes leaving ask for confirmation.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveFankuiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class CWRZFankuiActivity extends BaseActivity{
	private EditText by_content; // 表扬
	private EditText pp_content; // 批评
	private EditText jy_content; // 建议
	private EditText hr_content; // 考核和好人好事
	private EditText zd_content; // 重点照顾
	private EditText js_content; // 捡拾遗失物品
	private Button btn_save, btn_cancle_1, btn_cancle_2, btn_cancle_3, btn_cancle_4, btn_cancle_5, btn_cancle_6; // 保存按钮和六个清空按钮

	/**
	 * These start as empty strings, but getStringExtra returns null for any absent extra, so after
	 * onCreate each can be null and is passed on as-is to the async tasks.
	 */
	private String reportid = "";
	private String dcps_flag = "";
	private String teamid = "";
	private String groupid = "";
	private String name = "";
	private String funcflag = "";

	private String ccdate = "";
	private String tcdate = "";
	private String teamname = "";
	private String groupname = "";
	
	/**
	 * Hold the quote-rewritten box texts from the last saveData call; they are assigned just
	 * before saveTrainlist runs and are read only there.
	 */
	private String biaoyang = "";
	private String piping = "";
	private String JianYi = "";
	private String haoRen = "";
	private String zhongdian = "";
	private String WuPin = "";

	/**
	 * Read from the Intent after the views are bound and used only as the last two parameters of
	 * the save request, never for loading.
	 */
	private String code = "";
	private String name1 = "";

	/**
	 * Compared only through "0".equals(suoding), so a null or missing extra behaves like any
	 * non-"0" value instead of throwing.
	 */
	private String suoding="";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwrzfankui);

		// The extras are read before super.onCreate because the title passed there is built from
		// reportid; if that extra is missing, string concatenation makes the title end with the
		// text "null".
		try {
			Intent intent = getIntent();
			reportid = intent.getStringExtra("reportid");
			dcps_flag = intent.getStringExtra("dcflag");
			teamid = intent.getStringExtra("teamid");
			groupid = intent.getStringExtra("groupid");
			name = intent.getStringExtra("name");
			funcflag = intent.getStringExtra("funcflag");
			
			ccdate = intent.getStringExtra("ccdate");
			tcdate = intent.getStringExtra("tcdate");
			teamname = intent.getStringExtra("teamname");
			groupname = intent.getStringExtra("groupname");
			suoding=intent.getStringExtra("suoding");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onCreate(savedInstanceState,"乘务日志编号—"+reportid);

		initView();

		// code and name1 are read after initView, which does not use them; they only need to be
		// set before a save is triggered.
		try {
			Intent intent = getIntent();
			code = intent.getStringExtra("code");
			name1 = intent.getStringExtra("name1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 获取反馈意见
		Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":"
				+ groupid + ":" + name +":"+ funcflag);
		// Loading starts as soon as the activity is created, so a successful reply overwrites the
		// boxes and replaces anything typed before it arrives.
		getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
	}

	private void initView() {
		try {

			by_content = (EditText) this.findViewById(R.id.by_content);
			pp_content = (EditText) this.findViewById(R.id.pp_content);
			jy_content = (EditText) this.findViewById(R.id.jy_content);
			hr_content = (EditText) this.findViewById(R.id.hr_content);
			zd_content = (EditText) this.findViewById(R.id.zd_content);
			js_content = (EditText) this.findViewById(R.id.js_content);

			// With suoding "0" the back button asks whether the work was submitted before
			// finishing; with any other value it finishes at once. onKeyDown repeats the same rule
			// for the hardware back key.
			btn_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("0".equals(suoding)){
						new AlertDialog.Builder(CWRZFankuiActivity.this
								.thisContext)
								.setTitle("提示")
								.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										CWRZFankuiActivity.this.finish();
									}
								})
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
					}else{
						CWRZFankuiActivity.this.finish();
					}
				}
			});
			btn_main_menu.setVisibility(View.GONE);

			btn_save = (Button) this.findViewById(R.id.btn_save);
			btn_cancle_1 = (Button) this.findViewById(R.id.btn_cancle_1);
			btn_cancle_2 = (Button) this.findViewById(R.id.btn_cancle_2);
			btn_cancle_3 = (Button) this.findViewById(R.id.btn_cancle_3);
			btn_cancle_4 = (Button) this.findViewById(R.id.btn_cancle_4);
			btn_cancle_5 = (Button) this.findViewById(R.id.btn_cancle_5);
			btn_cancle_6 = (Button) this.findViewById(R.id.btn_cancle_6);

			// Hiding these buttons is the only effect of a non-"0" suoding here; the six EditTexts
			// stay enabled, so text can still be typed but not saved or cleared from this screen.
			if(!("0".equals(suoding))){
				btn_save.setVisibility(View.GONE);
				btn_cancle_1.setVisibility(View.GONE);
				btn_cancle_2.setVisibility(View.GONE);
				btn_cancle_3.setVisibility(View.GONE);
				btn_cancle_4.setVisibility(View.GONE);
				btn_cancle_5.setVisibility(View.GONE);
				btn_cancle_6.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The View argument is not used. The praise box is cleared only after the user confirms, while
	 * cancel just dismisses and keeps the text. clear_2 to clear_6 follow the same pattern for the
	 * other five boxes.
	 */
	public void clear_1(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空表扬内容")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									by_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear_2(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空批评内容")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									pp_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void clear_3(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空建议")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									jy_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear_4(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空好人好事信息")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									hr_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear_5(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空重点照顾信息")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									zd_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear_6(View v) {
		try {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否清空捡拾物品信息")
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									js_content.setText("");
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存
	public void saveData(View v) {
		try {
			// Each box is trimmed, so leading and trailing whitespace is never sent and a box
			// holding only spaces becomes empty.
			String byContentStr = by_content.getText().toString().trim(); // 表扬
			String ppContentStr = pp_content.getText().toString().trim(); // 批评
			String jyContentStr = jy_content.getText().toString().trim(); // 建议
			String hrContentStr = hr_content.getText().toString().trim(); // 好人好事
			String zdContentStr = zd_content.getText().toString().trim(); // 重点照顾
			String jsContentStr = js_content.getText().toString().trim(); // 捡拾物品

			// Each shared field takes the trimmed box text, so an empty box gives an empty string.
			// ASCII double and single quotes are swapped for typographic ones before sending.
			// For example, say "ok" becomes say “ok”, so no ASCII quote in these boxes is
			// submitted.
			biaoyang = byContentStr.replaceAll("\"", "“").replaceAll("'","‘");
			piping = ppContentStr.replaceAll("\"", "“").replaceAll("'", "‘");
			JianYi = jyContentStr.replaceAll("\"", "“").replaceAll("'", "‘");
			haoRen = hrContentStr.replaceAll("\"", "“").replaceAll("'", "‘");
			zhongdian = zdContentStr.replaceAll("\"", "“").replaceAll("'", "‘");
			WuPin = jsContentStr.replaceAll("\"", "“").replaceAll("'", "‘");

			// Along with these values, saveTrainlist also sends the code and name1 fields read in
			// onCreate.
			saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid,
					 teamname, groupid, groupname, biaoyang, piping, JianYi,
					 haoRen, zhongdian, WuPin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	// 获取反馈意见
	public void getInfo(String reportid, String dcps_flag, String teamid,
			String groupid, String funcflag) {
		try {
			
			// The web model decides whether a SubmitReceiver with code 406 is attached. Values
			// "3", "6" and "7" get one, and any other non-null value gets null. When getWebModel
			// returns null, no request is sent and the boxes keep their current text.
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel!=null){
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					// submitReciver is a shared field reassigned by both getInfo and
					// saveTrainlist, so each request replaces the receiver set by the previous
					// one.
					submitReciver =new SubmitReceiver(406, this);
				}else{
					submitReciver =null;
				}
				CWRZDetailAsync cwrz_info = new CWRZDetailAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								Log.e("cc12345--", result);
								if (result != null && result.length() > 0) {
									String infoStr;
									try {
										JSONObject jsonObject = new JSONObject(result);
										// A reply without a "result" key is treated as code "407".
										// Only "0000" fills the boxes, and any other code is
										// dropped without a message. For example,
										// {"result":"0000","biaoyang":"x"} puts x in the praise
										// box and empties the other five, because optString
										// returns an empty string for missing keys.
										infoStr = jsonObject.optString("result", "407");
										if (infoStr != null&& infoStr.equals("0000")) {
											// 表扬
											String tBiaoyang = jsonObject.optString("biaoyang");
											CWRZFankuiActivity.this.by_content.setText(tBiaoyang);

											// 批评
											String tPiping = jsonObject.optString("piping");
											CWRZFankuiActivity.this.pp_content.setText(tPiping);

											// 建议
											String tJianYi = jsonObject.optString("JianYi");
											CWRZFankuiActivity.this.jy_content.setText(tJianYi);

											// 考核和好人好事
											String tHaoRen = jsonObject.optString("haoRen");
											CWRZFankuiActivity.this.hr_content.setText(tHaoRen);

											// 重点照顾
											String tZhongdian = jsonObject.optString("zhongdian");
											CWRZFankuiActivity.this.zd_content.setText(tZhongdian);

											// 捡拾物品
											String tWuPin = jsonObject.optString("WuPin");
											CWRZFankuiActivity.this.js_content.setText(tWuPin);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void failure(ResultStatus status) {
								try {
									// Failures are shown as the status result and error joined by
									// a colon, so a result of "E1" with error "x" displays "E1:x".
									CWRZFankuiActivity.this.showDialog(status.getResult()+ ":"+ status.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver,406);
				cwrz_info.setParam(reportid, dcps_flag, teamid, groupid,
						funcflag);
				// The task runs asynchronously, so getInfo returns before the boxes are filled.
				cwrz_info.execute("");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存反馈意见
	public void saveTrainlist(String reportid, String dcps_flag,
			String ccdate, String tcdate, String teamid, String teamname,
			String groupid, String groupname, String biaoyang, String piping,
			String JianYi, String haoRen, String zhongdian, String WuPin) {

		try {
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel!=null){
				// Receiver choice matches getInfo; with a null web model nothing is sent and no
				// message appears, so the save does nothing visible.
				if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
					submitReciver =new SubmitReceiver(406, this);
				}else{
					submitReciver =null;
				}
				CWRZSaveFankuiAsync savecwrzfankui = new CWRZSaveFankuiAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String result) {
								Log.e("cc12345--", result);
								if (result != null && result.length() > 0) {
									try {
										JSONObject jsonObject = new JSONObject(result);
										// Only "0000" leads to showDialogFinish with the success
										// message. Any other code, a missing key (read as "407")
										// or unparseable JSON gives the user no feedback.
										String infoStr = jsonObject.optString("result", "407");
										if (infoStr != null) {
											if (infoStr.equals("0000")) {
												showDialogFinish("提交保存成功");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void failure(ResultStatus status) {
								try {
									CWRZFankuiActivity.this.showDialog(status.getResult()+ ":"+ status.getError());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						},submitReciver,406);
				// The parameter list ends with code and name1, which come from fields rather than
				// from this method's arguments.
				savecwrzfankui.setParam(reportid, dcps_flag, ccdate, tcdate,
						teamid, teamname, groupid, groupname, biaoyang, piping,
						JianYi, haoRen, zhongdian, WuPin,code,name1);
				savecwrzfankui.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Only the key-down of BACK is intercepted, and it returns true, so the default back
			// handling never runs for it; both branches mirror btn_back. Other keys, and the case
			// where the handler throws, fall through to super.onKeyDown.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if("0".equals(suoding)){
					new AlertDialog.Builder(thisContext)
							.setTitle("提示")
							.setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}
							})
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
							}).show();
				}else{
					this.finish();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * A screen that looks up records by ID number or by name, or lists the flagged passengers on the
 * current train, using background tasks. It saves the results through dbFunction and shows them in
 * two lists. queryClick reads every input field and picks one of two async tasks by selectType. On
 * the ID/name path, saveDB stores the returned data array and posts WHAT_SUBMIT_SUCCESS, and
 * showList then reads the stored rows filtered by idcard and nameStr. On the train path, old
 * flagged entries are deleted, the reply's message lines are saved, and RELOAD_LIST rebuilds that
 * list. All view updates requested from callbacks go through mHandler, so initHandler must run
 * before the first query.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ZhengXinAdapter;
import com.talnolia.toa.trainoffice2.adapter.ZhengXinBuLiangAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ShiMingZhiKyglAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengXinBuliangEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengXinMainActivity extends BaseActivity {

	/**
	 * Assigned in onCreate, so it holds the most recently created instance of this screen.
	 */
	public static ZhengXinMainActivity instence = null;
	
	EditText idQueryEdit = null;
	EditText nameQueryEdit = null;

	/**
	 * listBuliang is the same list handed to buliangAdapter, so a list row's position indexes it
	 * directly in onItemClick.
	 */
	ZhengXinBuLiangAdapter buliangAdapter = null;
	List<ZhengXinEntity> list = null;
	List<ZhengXinBuliangEntity> listBuliang = null;

	/**
	 * These are snapshots taken in queryClick; showList reuses idcard and nameStr as its database
	 * filter after the reply arrives.
	 */
	String idcard = "";
	String nameStr = "";
	String checi = "";
	String ksrqStr = "";// 开始日期
	String jsrqStr = "";// 结束日期
	/**
	 * Built in queryClick only for web models "3", "6" and "7", with code 506, otherwise null; the
	 * train query always passes null.
	 */
	SubmitReceiver submitReciver = null;
	LinearLayout LinearLayout_data = null;

	HorizontalListView horizontalListView = null;
	LinearLayout LinearLayout_buliang = null;
	ListView buliang_info_list = null;

	TextView zheng_ksrq = null;// 开始日期
	TextView zheng_jsrq = null;// 结束日期
	TextView sfCheci = null;// 车次
	/**
	 * Message codes for mHandler; DATE_NOW and WHAT_MODEL_REFERSH are handed to changeDate and
	 * changeTrainNum, so their results come back to handleMessage under these codes.
	 */
	private static class WhatHandler{
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		public static final int WHAT_SUBMIT_FAILURE = 258;
		public static final int WHAT_MODEL_REFERSH = 0x3b;
		public static final int WHAT_CHECK_BASEDATA = 0x32;
		// 始发时间
		public static final int DATE_NOW = 0x3c;
		public static final int RELOAD_LIST = 0x42;
	}

	/**
	 * The value is also the index picked in selectTypeBtn's array and is sent to ZhengXinAsync as
	 * the string "0" or "1".
	 */
	int selectType = 0;// 0-证件号查询；1-姓名查询；2-本车次不良旅客

	LinearLayout LinearLayout_idcard = null;
	LinearLayout LinearLayout_name = null;
	LinearLayout LinearLayout_checi = null;
	LinearLayout LinearLayout_date = null;

	TextView selectTypeText = null;// 查询类型text

	TextView zhengxin_sftime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zheng_xin_main);
		super.onCreate(savedInstanceState, "征信查询界面");

		// The handler must exist before initView, because initView starts a query whose callbacks
		// post to mHandler.
		initHandler();

		instence = this;
		initView();
		initTrainStationsData();
	}
	
	private void initHandler(){
		try {
			// The Handler is tied to the looper of the thread running onCreate, so handleMessage
			// runs there and can touch views even when messages come from async callbacks.
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case WhatHandler.WHAT_SUBMIT_SUCCESS:
						showList();
						break;
					case WhatHandler.WHAT_SUBMIT_FAILURE:
						String errorInfo = (String) msg.obj;
						showDialog(errorInfo);
						break;
					case WhatHandler.RELOAD_LIST:
						try {
							// Rereads the flagged entries saved by the train query; a null or
							// empty result hides the panel, and an exception leaves the panel as
							// it was.
							listBuliang = dbFunction.getZhengXinBuliangEntityList();
							if (listBuliang != null && listBuliang.size() > 0) {
								LinearLayout_buliang.setVisibility(View.VISIBLE);
								buliangAdapter = new ZhengXinBuLiangAdapter(ZhengXinMainActivity.this, listBuliang);
								buliang_info_list.setAdapter(buliangAdapter);
							} else {
							    LinearLayout_buliang.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
						case WhatHandler.DATE_NOW:
							try {
								// A null msg.obj throws here and is caught, leaving the time text
								// unchanged.
								String date_now = msg.obj.toString();
								zhengxin_sftime.setText(date_now);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case WhatHandler.WHAT_MODEL_REFERSH:
							try {
								// Sent through changeTrainNum when no train list is loaded, so the
								// field is refreshed from preferences afterwards.
								sfCheci.setText(sharePrefBaseData.getCurrentTrain());
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the ID/name reply. A missing "result" defaults to "404" and takes the error-dialog
	 * branch. For example, {"result":"0000","data":[…]} saves the rows and posts success, while
	 * {"result":"1"} only shows the server-error dialog. A null or empty string does nothing, and
	 * a JSON parse failure is only printed.
	 */
	private void saveDB(String resultStr) {
		try {
			if (resultStr != null && resultStr.length() > 0) {
				JSONObject fjObj = new JSONObject(resultStr);
				String resultCode = fjObj.optString("result", "404");// 返回结果的code，0000:正常

				if (resultCode != null) {
					if (resultCode.equals("0000")) {
						JSONArray dataArray = fjObj.optJSONArray("data");

						// A "0000" response with an empty or missing data array stores nothing;
						// showList then shows the stored rows or says none were found.
						if (dataArray != null && dataArray.length() > 0) {
							// 保存
							dbFunction.saveZhengXin(dataArray);
						}
						// The display goes through the handler, so showList runs on the handler's
						// thread rather than inside the async callback.
						mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
					} else {
						showDialog("服务器数据错误，请管理员检查···");
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void initView() {
		try {
			activityCls = 4;
			
			horizontalListView = (HorizontalListView) findViewById(R.id.water_info_list); 
			LinearLayout_data = (LinearLayout) findViewById(R.id.LinearLayout_data);
			// Stays hidden until showList finds stored rows.
			LinearLayout_data.setVisibility(View.GONE);
			LinearLayout_buliang = (LinearLayout) findViewById(R.id.LinearLayout_buliang);
			buliang_info_list = (ListView) findViewById(R.id.buliang_info_list);
			buliang_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					try {
						if (listBuliang != null && listBuliang.size() > 0) {
							// position comes from the adapter built on this same listBuliang in
							// RELOAD_LIST, so the two stay aligned as long as both are replaced
							// together.
							ZhengXinBuliangEntity btxsBO = listBuliang.get(position);
							if (btxsBO != null) {
								String idcardStr = btxsBO.getIdcard();
								Intent intent = new Intent();
								// The detail screen receives only the ID number, under the extra
								// key "id".
								intent.putExtra("id", idcardStr);
								intent.setClass(ZhengXinMainActivity.this, ZhengXinDetailActivity.class);
								startActivity(intent);
							}
						}

					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			});

			idQueryEdit = (EditText) findViewById(R.id.idQueryEdit);
			nameQueryEdit = (EditText) findViewById(R.id.nameQueryEdit);

			zheng_ksrq = (TextView) findViewById(R.id.zheng_ksrq);
			zheng_jsrq = (TextView) findViewById(R.id.zheng_jsrq);
			sfCheci = (TextView) findViewById(R.id.sfCheci);// 车次
			
			sfCheci.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					// With a loaded train list, a pick only changes the text; otherwise
					// changeTrainNum is asked to reply with WHAT_MODEL_REFERSH.
					if (trainNums != null && trainNums.length > 0) {
						new AlertDialog.Builder(ZhengXinMainActivity.this).setItems(trainNums,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int index) {
									sfCheci.setText(trainNums[index]);
								}
							}).create().show();
					} else {
						changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
					}
				}
			});

			LinearLayout_idcard = (LinearLayout) this.findViewById(R.id.LinearLayout_idcard);
			LinearLayout_name = (LinearLayout) this.findViewById(R.id.LinearLayout_name);
			LinearLayout_checi = (LinearLayout) this.findViewById(R.id.LinearLayout_checi);
			LinearLayout_date = (LinearLayout) this.findViewById(R.id.LinearLayout_date);
			selectTypeText = (TextView) this.findViewById(R.id.selectType);

			zhengxin_sftime = (TextView) findViewById(R.id.zhengxin_sftime);

			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					showMenu(clickedView);
				}
			});

			// The start-up state matches query type 2: only the train row is visible, and the time
			// and train are filled before the first query.
			LinearLayout_idcard.setVisibility(View.GONE);
			LinearLayout_name.setVisibility(View.GONE);
			LinearLayout_checi.setVisibility(View.VISIBLE);
			LinearLayout_date.setVisibility(View.GONE);

			zhengxin_sftime.setText(dateNow);
			sfCheci.setText(sharePrefBaseData.getCurrentTrain());
			selectTypeText.setText("本车次不良旅客");
			selectType = 2;

			// Runs the train query at once; the null view is harmless because queryClick never
			// reads its argument.
			queryClick(null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each choice hides both result panels, shows only the input row for that type, clears fields
	 * left over from other types, and swaps in an empty adapter so old rows don't remain.
	 */
	public void selectTypeBtn(View view) {
		try {
			final String[] web = { "证件号查询", "姓名查询", "本车次不良旅客" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择查询类型");

			builder.setItems(web, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 点击的事件
					String str = web[which];
					selectTypeText.setText(str);
					selectType = which;
					LinearLayout_data.setVisibility(View.GONE);
					LinearLayout_buliang.setVisibility(View.GONE);

					if (selectType == 0) {
						LinearLayout_idcard.setVisibility(View.VISIBLE);
						LinearLayout_name.setVisibility(View.GONE);
						LinearLayout_checi.setVisibility(View.GONE);
						LinearLayout_date.setVisibility(View.GONE);

						// The values cleared here feed queryClick's snapshot, so stale name, time
						// or train text isn't sent with an ID query.
						nameQueryEdit.setText("");
						zhengxin_sftime.setText("");// 时间
						sfCheci.setText("");

					} else if (selectType == 1) {
						LinearLayout_idcard.setVisibility(View.GONE);
						LinearLayout_name.setVisibility(View.VISIBLE);
						LinearLayout_checi.setVisibility(View.GONE);
						LinearLayout_date.setVisibility(View.GONE);

						idQueryEdit.setText("");
						zhengxin_sftime.setText("");// 时间

						sfCheci.setText("");
					} else if (selectType == 2) {
						LinearLayout_idcard.setVisibility(View.GONE);
						LinearLayout_name.setVisibility(View.GONE);
						LinearLayout_checi.setVisibility(View.VISIBLE);
						LinearLayout_date.setVisibility(View.GONE);

						// Switching back to the train type restores the default time and current
						// train rather than leaving them blank.
						zhengxin_sftime.setText(dateNow);// 时间
						sfCheci.setText(sharePrefBaseData.getCurrentTrain());
					}

					list = new ArrayList<ZhengXinEntity>();
					ZhengXinAdapter zhengXinAdapter = new ZhengXinAdapter(ZhengXinMainActivity.this, list);
					horizontalListView.setAdapter(zhengXinAdapter);
					LinearLayout_data.setVisibility(View.GONE);

					dialog.dismiss();
				}
			});

			builder.create();
			builder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses a help message by the clicked view's id; an unmatched id shows nothing.
	 */
	public void toastBtn(View view) {
		try {
			int id_main = view.getId();
			if(id_main == R.id.zhengxin_main_toast_type){
				String messageInfo = "1，证件号查询：填写完整的证件号码，例如18位的身份证号，精确查找当前旅客的不良信息；"
						+ "\n2，姓名查询：填写完整的旅客姓名，可查询到同名旅客不良信息记录；"
						+ "\n3，本车次不良旅客：选择当前车次、始发日期，可查询到当前车次中存在不良信息的旅客；";
				showDialog(messageInfo, "关于查询类型");
			} else if (id_main == R.id.beipin_sunhuai_mark_toast02) {
				showDialog("车组号与车厢号，例如“500101”，即为CRH5001动车组1车");
			} else if (id_main == R.id.beipin_sunhuai_mark_toast03) {
				showDialog("损坏备品部位和名称，例如“30号桌椅茶桌板”");
			} else if (id_main == R.id.beipin_sunhuai_mark_toast04) {
				showDialog("损坏备品的价格，请参考备品价格参照文件填写");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 时间控件
	 * 
	 * @param v
	 */
	public void gong_sftimeBtn(View v) {
		try {
			// The chosen date comes back as a DATE_NOW message, whose obj becomes the
			// departure-time text.
			changeDate(WhatHandler.DATE_NOW, 3);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 开始日期
	 * 
	 * @param v
	 */
	public void zheng_ksrqBtn(View v) {
		try {
			// Records which field the date picker fills; onActivityResult with request code 0
			// writes date_Str to the start field for 1 and the end field for 2.
			tuZhongDateCls = 1;
			showDialog(DATE_DIALOG);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 结束日期
	 * 
	 * @param v
	 */
	public void zheng_jsrqBtn(View v) {
		try {
			tuZhongDateCls = 2;
			showDialog(DATE_DIALOG);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Filters by the idcard and nameStr captured at the last queryClick, not by what the fields
	 * hold now. If no rows are found, a dialog is shown and the panel is left as it was.
	 */
	private void showList() {
		try {
			// 刷新表格
			list = dbFunction.getZhengXinList(idcard, nameStr);

			if (list != null && list.size() > 0) {

				ZhengXinAdapter zhengXinAdapter = new ZhengXinAdapter(ZhengXinMainActivity.this, list);
				horizontalListView.setAdapter(zhengXinAdapter);
				LinearLayout_data.setVisibility(View.VISIBLE);
			} else {
				showDialog("数据库未找到对应的数据···");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Reads every input first, then branches. A null web model sends no request at all. Example:
	 * model "6" with type 0 builds a receiver with code 506, while type 2 always drops it.
	 */
	public void queryClick(View view) {
		try {
			idcard = idQueryEdit.getText().toString();
			nameStr = nameQueryEdit.getText().toString();
			ksrqStr = zheng_ksrq.getText().toString();
			jsrqStr = zheng_jsrq.getText().toString();
			checi = sfCheci.getText().toString();
			
			String dataModel = sharePrefBaseData.getWebModel();
			if(dataModel!=null){
				if (dataModel.equals("3")||dataModel.equals("6")||dataModel.equals("7")) {
					submitReciver = new SubmitReceiver(506, this);
				} else {
					submitReciver = null;
				}

				if (selectType == 2) {
					String gong_sftime1 = zhengxin_sftime.getText().toString();

					// Old flagged entries are deleted before the request, so the later RELOAD_LIST
					// only shows what this reply saved.
					dbFunction.delZhengXinBuliangEntity();
					submitReciver = null;
					LinearLayout_data.setVisibility(View.GONE);

					ShiMingZhiKyglAsync ssxxCheckAsync = new ShiMingZhiKyglAsync(ZhengXinMainActivity.this, new ResultListener<String>() {
						@Override
						public void success(String result) {
							try {
								// Reset to an empty list, so row clicks do nothing until
								// RELOAD_LIST reloads it from the database.
								listBuliang = new ArrayList<ZhengXinBuliangEntity>();

								JSONObject resultObject = new JSONObject(result);
								// Only the first object of the "kp" array is read, with its
								// retcode and retmsg fields.
								JSONArray dataArray = resultObject.optJSONArray("kp");
								if (dataArray != null && dataArray.length() > 0) {
									JSONObject dataObject = dataArray.optJSONObject(0);

									if (dataObject != null) {
										String resultCode = dataObject.optString("retcode");
										String retmsg = dataObject.optString("retmsg");

										if (resultCode != null) {

											if (resultCode.equals("0") && isStrNotEmpty(retmsg)) {
												// Each newline-separated line is saved as one entry;
												// "a\nb" gives two entries and the count 2 in the
												// dialog. Because split drops trailing empty
												// strings, a message made only of newlines gives an
												// empty array.
												String[] retmsgArray = retmsg.split("\n");
												if (retmsgArray != null && retmsgArray.length > 0) {
													dbFunction.saveZhengXinBuliangEntity(retmsgArray);
													showDialog("当前车次发现" + retmsgArray.length + "条不良旅客信息···");
												} else {
													showDialog("当前车次并未发现不良旅客信息，如有疑问，请使用旅客身份证号或姓名进行查找（" + retmsg + "）");
												}
											} else {
												// A code other than "0", or an empty message,
												// reaches here: the raw object is shown if a message
												// exists, otherwise the not-found text.
												if (isStrNotEmpty(retmsg)) {
													showDialog("服务信息异常，反馈信息如下:" + dataObject.toString());
												} else {
													showDialog("当前车次未发现不良旅客信息");
												}
											}

										}
									}
								}

								// Sent after any branch that didn't throw, including a missing
								// "kp" array, so the list always reflects what is stored.
								mHandler.sendEmptyMessage(WhatHandler.RELOAD_LIST);
							} catch (Exception exception) {
								exception.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								String errorInfo = status.getResult() + ":" + status.getError();
								showDialog(errorInfo);
								// Failure skips RELOAD_LIST, so only the panel is hidden here.
								LinearLayout_buliang.setVisibility(View.GONE);
							} catch (Exception exception) {
								exception.printStackTrace();
							}
						}
					}, submitReciver, 506);
					// Sends the departure-time text and train captured above.
					ssxxCheckAsync.setNewParam("2", "", "", gong_sftime1, checi, "2");
					ssxxCheckAsync.execute("正在获取本次列车征信信息，请稍等……");
				} else {
					LinearLayout_buliang.setVisibility(View.GONE);
					ZhengXinAsync zhengXinAsync = new ZhengXinAsync(ZhengXinMainActivity.this, new ResultListener<String>() {
						@Override
						public void success(String result) {
							saveDB(result);
						}

						@Override
						public void failure(ResultStatus status) {
							try {
								String errorInfo = status.getResult() + ":" + status.getError();
								showDialog(errorInfo);
								LinearLayout_data.setVisibility(View.GONE);
							} catch (Exception exception) {
								exception.printStackTrace();
							}
						}
					}, submitReciver, 506);
					// Fields not used by the chosen type are sent too; selectTypeBtn clears them
					// when the type changes.
					zhengXinAsync.setNewParam(selectType + "", idcard, ksrqStr, jsrqStr, nameStr, checi);
					zhengXinAsync.execute("正在获取征信信息，请稍等……");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void queryLocalClick(View v) {
		// The button only closes this screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes go to the base class only.
		if (requestCode == 0) {
			try {
				if (tuZhongDateCls == 1) {
					zheng_ksrq.setText(date_Str);
				} else if (tuZhongDateCls == 2) {
					zheng_jsrq.setText(date_Str);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 展示menu
	 * 
	 * @param v
	 */
	public void showMenu(View v) {
		try {
			// A new PopMenu is built on each press; position 0 shows the steps, 1 the notes, and
			// any other position is ignored.
			menu = new PopMenu(this);
			String[] arrs = { "操作步骤", "注意事项" };
			menu.addItems(arrs);

			// 显示menu

			menu.showAsDropDown(v);
			// 添加监听事件

			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					ZhengXinMainActivity.this.menu.dismiss();
					System.out.println(position);
					switch (position) {
					case 0:
						showLocationInfo();
						break;
					case 1:
						showProblemInfo();
						break;

					default:
						break;
					}

				}
			});

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	public void showProblemInfo() {
		String problemInfo = "";
		// Fixed help text, shown in a dialog whose only button closes it.
		problemInfo += "问题1：" + "错误信息提示" + "9999:null" + "；";
		problemInfo += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		problemInfo += "\n问题2：" + "错误信息提示" + "9999:逻辑调用客户端失败" + "；";
		problemInfo += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		problemInfo += "\n问题3：" + "其它错误提示；";
		problemInfo += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
		problemInfo += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

		CommonUtil.showDialog(this, problemInfo, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "注意事项");
	}

	public void showLocationInfo() {
		String locationInfo = "";
		// Fixed step-by-step text, shown the same way as showProblemInfo.
		locationInfo += "步骤1：" + "已知证件号码，可只填写证件号，进行精确查询；";
		locationInfo += "\n步骤2：" + "如果只知道姓名，可只填写姓名，进行模糊查询；";
		locationInfo += "\n步骤3：" + "本功能目前只提供信息的查询功能；";
		locationInfo += "\n注：如有其他疑问，详见菜单栏“注意事项”；";

		CommonUtil.showDialog(this, locationInfo, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "操作步骤");
	}
	
}

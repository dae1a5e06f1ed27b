/*
 * Runs the home screen of the document module: six folder buttons open either a folder list or a
 * rules list for the current employee's folder, and a drop-down menu offers help dialogs, a server
 * IP setting and an online file-update check. The update check goes through a background thread
 * that posts the result to mHandler, which parses it on the UI thread and asks the user to
 * confirm. On confirmation, a second thread replaces the download table with the new entries and
 * then tells mHandler to open the downloading screen. fileNeedUpdateLists is the state shared
 * between the parsing step and that thread.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.dao.WdDownloadFileDAO;
import com.talnolia.toa.trainoffice2.net.WebServices;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.HomeButton;
import com.talnolia.toa.trainoffice2.wd.HomeClickListener;
import com.talnolia.toa.trainoffice2.wd.entity.EntityFileUpgradeOnline;
import com.talnolia.toa.trainoffice2.wd.xlk.db.DBFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	public static final String IS_START_FROM_MAIN = "IS_START_FROM_MAIN";

	/**
	 * Created lazily by createDialog and reused. It is shown for the file check and dismissed by
	 * the check result cases and by onDestroy.
	 */
	ProgressDialog progress;
	/**
	 * Set on the UI thread when a check returns a JSON array. It is read later by the download
	 * thread, so a newer check replaces what that thread will insert.
	 */
	private JSONArray fileNeedUpdateLists;
	private List<EntityFileUpgradeOnline> fileOnlineList;

	/**
	 * Message codes for mHandler; the values must stay distinct because handleMessage switches on
	 * them.
	 */
	private static final int SETIPSERVERSUCCESS = 1;
	private static final int SETIPSERVERFAILED = 2;
	private static final int CHECKFILESUCCESS = 3;
	private static final int CHECKFILEFAILED = 4;
	private static final int GOTODOWNLOADFILE = 5;

	PopMenu menu;

	/**
	 * Created as a field, so it belongs to the thread that builds the activity; background threads
	 * send messages here so that toasts, dialogs and navigation run on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case SETIPSERVERSUCCESS:

				Toast.makeText(MainActivity.this, "服务IP设置成功！", Toast.LENGTH_SHORT)
						.show();

				break;
			case SETIPSERVERFAILED:

				Toast.makeText(MainActivity.this, "服务IP设置失败，请重新设置！",
						Toast.LENGTH_SHORT).show();
				break;
			case CHECKFILESUCCESS:

				dismissDialog();

				// The "resultStr" key must match the one filesFromWebServer puts in the bundle.
				String jsonString = msg.getData().getString("resultStr");
				// An empty result skips parsing and falls straight to the success toast.
				if (!"".equalsIgnoreCase(jsonString)) {

					try {
						fileNeedUpdateLists = new JSONArray(jsonString);
						if (fileNeedUpdateLists != null) {

							if (fileNeedUpdateLists.length() > 0) {

								String msgToShow = "有"
										+ fileNeedUpdateLists.length()
										+ "个文件需要下载";

								// Counts downloads still under way only to word the question; for
								// example, 3 new files with 2 in progress gives a prompt asking
								// whether to stop those 2 and start.
								List<EntityFileUpgradeOnline> downloadingList = new WdDownloadFileDAO(
										MainActivity.this)
										.queryDownloading();
								if (downloadingList != null
										&& downloadingList.size() > 0) {
									msgToShow += ",但目前有"
											+ downloadingList.size()
											+ "个文件正在更新，是否停止并开始此次下载？";
								} else {
									msgToShow += ",是否现在开始下载？";
								}

								CommonUtil.showDialog(MainActivity.this,
										msgToShow, false, "是",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// Database work runs off the UI thread; the result
												// comes back as GOTODOWNLOADFILE or CHECKFILEFAILED.
												new Thread(
														new Runnable() {

															@Override
															public void run() {

																WdDownloadFileDAO wdDownloadFileDAO = new WdDownloadFileDAO(
																		MainActivity.this);

																// Clears the whole download table, including files
																// still in progress, so the new list replaces the
																// old queue rather than adding to it.
																wdDownloadFileDAO
																		.deleteAll();

																List<EntityFileUpgradeOnline> wdDownLoadFiles = new ArrayList<EntityFileUpgradeOnline>();
																// Each entry is converted on its own; an entry with
																// a missing key or a non-integer FolderType is
																// skipped by the catch blocks while the rest are
																// still queued.
																for (int i = 0; i < fileNeedUpdateLists
																		.length(); i++) {

																	try {
																		JSONObject jsonObject = fileNeedUpdateLists
																				.getJSONObject(i);

																		EntityFileUpgradeOnline entityFileUpgradeOnline = new EntityFileUpgradeOnline();
																		entityFileUpgradeOnline
																				.setCreateDirURL(jsonObject
																						.getString("CreateDirURL"));
																		entityFileUpgradeOnline
																				.setNewOfficeURL(jsonObject
																						.getString("NewOfficeURL"));
																		entityFileUpgradeOnline
																				.setUpdateDateTime(jsonObject
																						.getString("UpdateDateTime"));
																		entityFileUpgradeOnline
																				.setFileName(jsonObject
																						.getString("OldFileName"));
																		entityFileUpgradeOnline
																				.setFolderType(Integer
																						.parseInt(jsonObject
																								.getString("FolderType")));

																		// FolderType 1 gets "+M" appended to its directory
																		// URL; for example, "a/b" becomes "a/b+M".
																		if (entityFileUpgradeOnline
																				.getFolderType() == 1) {
																			entityFileUpgradeOnline.setCreateDirURL(entityFileUpgradeOnline.getCreateDirURL()+"+M");
																		}
																		
																		// Progress starts at 0 of a total of 100 with no
																		// error recorded.
																		entityFileUpgradeOnline
																				.setDownloadSize(0);
																		entityFileUpgradeOnline
																				.setTotalSize(100);
																		entityFileUpgradeOnline
																				.setError(null);

																		wdDownLoadFiles
																				.add(entityFileUpgradeOnline);

																	} catch (JSONException e) {
																		e.printStackTrace();
																	} catch (NumberFormatException e) {
																		e.printStackTrace();
																	}
																}

																// If every entry failed to convert, nothing is
																// inserted and the user sees the connection-failure
																// toast instead of the download screen.
																if (wdDownLoadFiles
																		.size() > 0) {
																	wdDownloadFileDAO
																			.insertAll(wdDownLoadFiles);
																	mHandler.sendEmptyMessage(GOTODOWNLOADFILE);
																} else {
																	mHandler.sendEmptyMessage(CHECKFILEFAILED);
																}

															}
														}).start();

												dialog.dismiss();
											}
										}, "否", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												dialog.dismiss();
											}
										}, null);

							} else {
								Toast.makeText(MainActivity.this,
										"文件已是最新文件，没有需要更新的文件！",
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						// A result that is not a JSON array is shown raw as a toast, and the
						// return skips the success toast.
						e.printStackTrace();
						Toast.makeText(MainActivity.this, jsonString,
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Reached for an empty result, an empty array, and a non-empty array once the
				// confirm dialog is shown, so this toast appears before the user answers.
				Toast.makeText(MainActivity.this, "检查成功！",
						Toast.LENGTH_SHORT).show();
				break;
			case CHECKFILEFAILED:

				dismissDialog();

				Toast.makeText(MainActivity.this, "连接服务器失败,请确定服务IP设置正确！",
						Toast.LENGTH_SHORT).show();
				break;

			case GOTODOWNLOADFILE:

				Intent intent = new Intent(MainActivity.this,
						FilesDownlodingActivity.class);
				MainActivity.this.startActivity(intent);

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wd_activity_main);
		super.onCreate(savedInstanceState);

		LinearLayout mainMenu = (LinearLayout) findViewById(R.id.btn_main_menu);
		mainMenu.setVisibility(View.VISIBLE);
		mainMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showMenu(v);
			}
		});

		// Failures creating the database or the storage folders are only printed; the screen still
		// opens.
		try {
			// 获取数据库地址并且创建
			DBFunction dbFunction = new DBFunction(this);
			dbFunction.creatDB(this);
			// 检测并且创建文电安全包所需要的文件夹
			dbFunction
					.isFolderExist(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE);
			dbFunction
					.isFolderExist(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE
							+ "crewBreaks/");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the button listeners are attached again each time the activity
		// comes back to the front.
		getPagesData();

		initView();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Closes a check dialog that is still showing when the activity is destroyed.
		dismissDialog();
	}

	/**
	 * 初始化控件
	 */

	private void initView() {

		// The six buttons pass the names from the folder1 to folder6 string resources as the
		// folder to open.
		HomeButton home_btn_folder1 = (HomeButton) findViewById(R.id.homebtn1);
		HomeButton home_btn_folder2 = (HomeButton) findViewById(R.id.homebtn2);
		HomeButton home_btn_folder3 = (HomeButton) findViewById(R.id.homebtn3);
		HomeButton home_btn_folder4 = (HomeButton) findViewById(R.id.homebtn4);
		HomeButton home_btn_folder5 = (HomeButton) findViewById(R.id.homebtn5);
		HomeButton home_btn_folder6 = (HomeButton) findViewById(R.id.homebtn6);

		home_btn_folder1.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder1));
			}
		});

		home_btn_folder2.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder2));
			}
		});

		home_btn_folder3.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder3));
			}
		});

		home_btn_folder4.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder4));
			}
		});

		home_btn_folder5.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder5));
			}
		});

		home_btn_folder6.setOnHomeClick(new HomeClickListener() {

			@Override
			public void onclick() {
				gotoNextAcvitiy(getResources().getString(R.string.folder6));
			}
		});

	}

	/**
	 * 进行到下一界面
	 */

	private void gotoNextAcvitiy(String folderNeedToGo) {

		// The progress indicator brackets a synchronous folder lookup and is closed at the end
		// whichever branch runs.
		showProgress("请等待……");
		/**
		 * 首先需要检查文件夹是否存在
		 */

		String Folderpath = ConstantsUtil.FilePath.FILEPATH;
		SharePrefBaseData sp = new SharePrefBaseData(this.getApplicationContext());
		// When an employee is logged in, the lookup moves into that employee's subfolder; for
		// example, employee "1001" gives FILEPATH + "1001" + separator.
		if(sp!=null && sp.getCurrentEmployee()!=null && !"".equalsIgnoreCase(sp.getCurrentEmployee())){
			
			Folderpath += sp.getCurrentEmployee()+File.separator;
		}
		ArrayList<FileCls> folderLists = TrainOfficeApplication.instance.WDUnitInfo
				.getFoldersFromPath(Folderpath);
		boolean isFolderExist = false;

		if (folderLists != null && folderLists.size() > 0) {

			for (FileCls fileCls : folderLists) {

				// The folder name is matched without regard to case.
				if (fileCls.getFileName().equalsIgnoreCase(folderNeedToGo)) {
					isFolderExist = true;
					break;
				}
			}
		}

		if (isFolderExist) {

			// No separator is appended after the folder name, so the path passed on ends with the
			// folder name itself.
			Folderpath += folderNeedToGo;

			ArrayList<FileCls> folderLists2 = TrainOfficeApplication.instance.WDUnitInfo
					.getFoldersFromPath(Folderpath);
			// If listing the chosen folder returns any entries, FolderListActivity opens with the
			// full path; otherwise RulesListactivity receives both the path and the folder name.
			if (folderLists2 != null && folderLists2.size() > 0) {

				Intent intent = new Intent(MainActivity.this,
						FolderListActivity.class);
				intent.putExtra("folderName", Folderpath);
				startActivity(intent);

			} else {

				Intent intent = new Intent(MainActivity.this,
						RulesListactivity.class);
				intent.putExtra("Folderpath", Folderpath);
				intent.putExtra("Foldername", folderNeedToGo);
				startActivity(intent);
			}

		} else {
			Toast.makeText(MainActivity.this, "缺少该目录文件", Toast.LENGTH_LONG)
					.show();
		}
		
		dismessProgress();
	}

	/**
	 * Each position of the menu runs the action of the same index in the listener's switch.
	 */
	public void showMenu(View v) {

		// A new PopMenu is built on each click, replacing the field's previous value.
		menu = new PopMenu(this);

		menu.addItems(new String[] { "使用方法", "注意事项", "设置服务IP", "检查文件" });
		menu.showAsDropDown(v);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				menu.dismiss();
				System.out.println(position);
				// Positions follow the order of the array passed to addItems, so the two lists
				// must be changed together.
				switch (position) {
				case 0:

					showLocationInfo();

					break;
				case 1:

					showProblemInfo();

					break;
				case 2:

					showIPSetWindow();

					break;
				case 3:

					// The dialog is shown before the thread starts and is dismissed by the
					// CHECKFILESUCCESS or CHECKFILEFAILED case in mHandler.
					createDialog();
					filesFromWebServer();

					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * Shows fixed troubleshooting text in a dialog that has only a close button.
	 */
	public void showProblemInfo() {

		String msg = "问题1：自动获取手机号码失败；";
		msg += "\n[解答]：非BUG，手动输入即可；";
		msg += "\n问题2：登录提示9999:null；";
		msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		msg += "\n问题3：登录提示9999:逻辑调用客户端失败；";
		msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		msg += "\n问题4：用户名或密码错误；";
		msg += "\n[解答]：重新检查工号和密码是否输入正确，如果正确且依旧报错，可能是基础数据错误或者是选错客运段；";
		msg += "\n特别注意：南昌段为定制版，登录时需要选择当双卡模式，其他段如无特殊定制，按照正常步骤即可；";

		CommonUtil.showDialog(MainActivity.this, msg, true, null, null, "关闭",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}, "注意事项");
	}

	/**
	 * Shows a fixed feature summary in a dialog that has only a close button.
	 */
	public void showLocationInfo() {

		String msg = "[主要模块]：图片展示，规章文电，应急预案，基础管理，企业文化，应用功能；";
		msg += "\n[主要功能]：文件资料存储与查询，图片信息展示，创建模板文件，宿营车等；";
		msg += "\n注：如有疑问，详见培训文档；";

		CommonUtil.showDialog(MainActivity.this, msg, true, null, null, "关闭",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}, "功能介绍");

	}

	/**
	 * 创建显示进度条的窗口
	 */
	private void createDialog() {

		// Not cancelable, so the user cannot close it while a check is running.
		if (progress == null) {

			progress = new ProgressDialog(MainActivity.this);
			progress.setCancelable(false);
		}

		if (progress != null) {

			progress.setMessage("Please wait...");
			progress.show();
		}
	}

	/**
	 * 结束进度条的窗口
	 */

	private void dismissDialog() {

		if (progress != null && progress.isShowing()) {

			progress.dismiss();
		}
	}

	/**
	 * 设置服务IP窗口
	 */

	public void showIPSetWindow() {

		final EditText inputServer = new EditText(this);
		// Pre-fills the stored IP so the user can edit it; without one, an example hint is shown.
		if (sharePrefBaseData.getLocalServerIP() != null) {
			inputServer.setText(sharePrefBaseData.getLocalServerIP());
		} else {
			inputServer.setHint("请输入文电服务IP地址，如：192.168.1.101");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setTitle("请设置文电服务IP地址").setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Empty input saves nothing and only posts the failure toast.
				if (inputServer.getText().toString() == null
						|| "".equalsIgnoreCase(inputServer.getText().toString())) {

					mHandler.sendEmptyMessage(SETIPSERVERFAILED);

				} else {
					// Stored exactly as typed, with no format check; filesFromWebServer builds its
					// URL from this value.
					sharePrefBaseData.setLocalServerIP(inputServer.getText()
							.toString());

					dialog.dismiss();
					mHandler.sendEmptyMessage(SETIPSERVERSUCCESS);
				}

			}
		});
		builder.show();
	}

	private void filesFromWebServer() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				// With no IP set, the request is skipped and execution falls through to the
				// failure message.
				String serverIP = sharePrefBaseData.getLocalServerIP();

				if (serverIP != null && !"".equalsIgnoreCase(serverIP)) {

					String url = "http://" + serverIP
							+ "/gz/gzwebservice.asmx";

					JSONObject jsonObject = new JSONObject();
					try {
						// The request carries the current employee's last file time as "dt" and
						// the employee as "E_ID".
						jsonObject
								.put("dt",
										sharePrefBaseData
												.getLocalFileLastTime(sharePrefBaseData
														.getCurrentEmployee()));
						jsonObject.put("E_ID", sharePrefBaseData
								.getCurrentEmployee());
						// A blocking call, which is why it runs on this thread; a null result is
						// reported as a connection failure.
						String result = WebServices.start(url, "RequestTZ",
								jsonObject.toString());
						if (result != null) {
							Log.i("WDMain", "result=" + result);
							Message msg = new Message();
							Bundle bMsg = new Bundle();
							bMsg.putString("resultStr", result);
							msg.what = CHECKFILESUCCESS;
							msg.setData(bMsg);
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(CHECKFILEFAILED);
						}

						// Ends the thread after exactly one message has been sent; only a
						// JSONException while building the request reaches the failure send below.
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				mHandler.sendEmptyMessage(CHECKFILEFAILED);

			}
		}).start();
	}



}

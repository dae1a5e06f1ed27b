/*
 * Shows a screen of phone numbers grouped by bureau, with a bureau chooser, a query that refreshes
 * the list, and a confirm-then-dial flow. ChaXunBtn sends the pending bureau code (new_BureauCode)
 * through BaoJingTelListAsync. On a "0000" result it commits that code to BureauCode and passes
 * the returned data array to dbFunction.AddBaoJingTel. It then reads entries back from dbFunction
 * per bureau code into a list of lists for the adapter. A Handler message with what 100 supplies a
 * name, number and type, and Tell dials it after the CALL_PHONE permission is granted and the user
 * confirms.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.BaoJingTelAdapter;
import com.talnolia.toa.trainoffice2.async.BaoJingTelListAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;
import com.talnolia.toa.trainoffice2.service.BaseDataService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoJingTelActivity extends BaseActivity {

	private TextView luju_tv;
	private ListView info_lv;
	private BaoJingTelAdapter adapter = null;
	/**
	 * Each inner list holds one bureau's entries; only non-empty groups are added, so the outer
	 * size is the number of bureaus that returned data.
	 */
	private List<List<BaojingTelEntity>> list = null;
	/**
	 * Bureau and BureauCode are the committed selection, updated only after a "0000" query result;
	 * the new_ pair holds the chooser's pending pick and is what gets sent. An empty code means
	 * every bureau.
	 */
	private String Bureau = "全部";
	private String BureauCode = "";
	private String new_Bureau = "全部";
	private String new_BureauCode = "";
	private JSONArray array;
	private List<EntityLocalBureau> bureaus;
	private List<String> luju_list;
	private String[] bureauValues;
	/**
	 * Filled from the message-100 bundle and read later by Tell and its confirm dialog.
	 */
	private String phone = "";
	private String tel_name = "";
	private String tel_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bao_jing_tel);
		super.onCreate(savedInstanceState, "报警电话");
		initHandle();
		initView();
	}

	private void initHandle() {
		try {
			// Only what == 100 is handled; its data Bundle must carry "name", "phone" and
			// "tel_type".
			mHandler = new Handler() {
				public void handleMessage(Message msg) {

					switch (msg.what) {

						case 100 :
							if (msg.what == 100) {
								try {
									Bundle data = msg.getData();
									tel_name = data.getString("name");
									phone = data.getString("phone");
									tel_type = data.getString("tel_type"); // 电话类型
									// With permission already granted it dials straight away;
									// otherwise it requests code 1, and a grant comes back through
									// doSuccess, which calls Tell.
									if (ActivityCompat.checkSelfPermission(BaoJingTelActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
										Tell();
									} else {
										PermissionGen.needPermission(BaoJingTelActivity.this, 1, new String[]{Manifest.permission.CALL_PHONE});
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
					}
				}
			};

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
		// Forwarding lets PermissionGen route a grant to the @PermissionSuccess method with the
		// matching request code.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 1)
	public void doSuccess() {
		try {
			Tell();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void Tell() {
		try {
			String s = "即将给" + tel_name + "拨打电话,\n" + tel_type + "号码: " + phone;
			// An empty number shows an error dialog instead of the call prompt.
			if(isStrNotEmpty(phone)){
				CommonUtil.showDialog(BaoJingTelActivity.this, s, false, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try{
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
							// ACTION_CALL needs CALL_PHONE, so the confirm button rechecks it and
							// returns without dialing if it is not granted.
							if (ActivityCompat.checkSelfPermission(BaoJingTelActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								return;
							}
							startActivity(intent);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}, "提示");
			}else {
				showDialog("电话号码为空，请查证···");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		try {
			luju_tv = (TextView) findViewById(R.id.luju_tv);
			luju_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChooseBtn();
				}
			});
			initBureauData();

			info_lv = (ListView) findViewById(R.id.info_lv);
			list = new ArrayList<List<BaojingTelEntity>>();
			adapter = new BaoJingTelAdapter(this, list);
			info_lv.setAdapter(adapter);

			btn_main_menu.setVisibility(View.GONE);
			list = new ArrayList<List<BaojingTelEntity>>();

			// The first query sends the initial empty new_BureauCode, so every bureau is loaded.
			ChaXunBtn(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A placeholder with an empty code is put at index 0. The names in luju_list are then built in
	 * the same order, so a chooser position indexes both lists alike.
	 */
	private void initBureauData() {
		luju_list = new ArrayList<String>();
		bureaus = BaseDataService.getEntityBureau();
		EntityLocalBureau sa = new EntityLocalBureau();
		sa.setBureauCode("");
		sa.setBureauName("全 部");
		bureaus.add(0, sa);
		for (int i = 0; i < bureaus.size(); i++) {
			luju_list.add(bureaus.get(i).getBureauName());
		}
	}

	public void ChooseBtn() {
		try {
			showHalfDialogLv(luju_list, "返回");
			final ListView listview = (ListView) half_dialog
					.findViewById(R.id.dialog_lv);
			listview.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, luju_list));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The position is used directly on bureaus, which relies on luju_list
					// mirroring it position by position.
					new_Bureau = bureaus.get(position).getBureauName();
					new_BureauCode = bureaus.get(position).getBureauCode();
					try {
						luju_tv.setText(new_Bureau);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Picking a different bureau only empties the displayed list; new data arrives
					// only when ChaXunBtn runs.
					if (!BureauCode.equals(new_BureauCode)) {
						list.clear();
						adapter.setList(list);
					}
					half_dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void ChaXunBtn(View v) {
		try {
			String web_model = sharePrefBaseData.getWebModel();
			if (web_model != null) {
				// Web models "3", "6" and "7" get a SubmitReceiver with code 407; any other model
				// passes null to the async task. A null web model skips the query entirely.
				if (web_model.equals("3") || web_model.equals("6")
						|| web_model.equals("7")) {
					submitReciver = new SubmitReceiver(407, this);
				} else {
					submitReciver = null;
				}
				BaoJingTelListAsync async = new BaoJingTelListAsync(this,
						new ResultListener<String>() {
							@Override
							public void success(String t) {
								try {
									list.clear();
									if (t != null && t.length() > 0) {
										JSONObject jo = new JSONObject(t);
										// A response with no "result" field falls back to "407",
										// which fails the "0000" check and takes the
										// qingkongBaoJingTel branch.
										String result = jo
												.optString("result",
														"407");
										if (isStrNotEmpty(result)) {
											if (result.equals("0000")) {
												BureauCode = new_BureauCode;
												Bureau = new_Bureau;
												array = jo.optJSONArray("data");
												dbFunction
														.AddBaoJingTel(array);
											} else {
												dbFunction.qingkongBaoJingTel();
											}
											// A committed code loads just that bureau's group. An
											// empty code loops over every real bureau from index
											// 1, skipping the placeholder. For example, with
											// bureaus [全 部, A, B], where A has two entries and B
											// none, the list ends up with a single inner list of
											// two.
											if (isStrNotEmpty(BureauCode)) {
												List<BaojingTelEntity> list_qian = dbFunction
														.getBaoJingTelList(BureauCode);
												if (list_qian != null
														&& list_qian.size() > 0) {
													list.add(list_qian);
												}
											} else {
												// index 0 is the "全 部" placeholder entry
												for (int i = 1; i < bureaus
														.size(); i++) {
													String bureau_code = bureaus
															.get(i)
															.getBureauCode();
													List<BaojingTelEntity> list_qian = dbFunction
															.getBaoJingTelList(bureau_code);

													if (list_qian != null
															&& list_qian.size() > 0) {
														list.add(list_qian);
													}
												}
											}
										}
									} else {
										// An empty response offers Close or Retry; Retry reruns
										// the whole query.
										CommonUtil.showDialog(BaoJingTelActivity.this, "未查询到相关信息,请重试。。。", false, "关闭", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}, "重试", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												ChaXunBtn(null);
												dialog.dismiss();
											}
										}, "提示");
									}
									// Runs on both paths, so the adapter also receives the cleared
									// list when nothing came back.
									adapter.setList(list);
								} catch (Exception e) {
									e.printStackTrace();
									// If parsing throws, whatever groups were already added are
									// still shown before the error dialog.
									adapter.setList(list);
									showDialog("未查询到相关信息,请重试。。。");
								}
							}

							@Override
							public void failure(ResultStatus t) {
								try {
									// The failure text joins the status result and error with a
									// colon.
									String msg = t.getResult() + ":"+ t.getError();
									CommonUtil.showDialog(BaoJingTelActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}, "重试", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ChaXunBtn(null);
											dialog.dismiss();
										}
									}, "提示");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, submitReciver, 407);
				// The request uses the pending selection; BureauCode only follows it after
				// success.
				async.setParam(new_BureauCode);
				async.execute("正在获取报警电话信息，请稍等。。。");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		try {
			// Exceptions are caught here so super.onDestroy still runs.
			dbFunction.qingkongBaoJingTel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}

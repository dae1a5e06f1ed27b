/*
 * Searches staff records in a chosen bureau and department and shows the hits grouped by the field
 * they matched, with a drill-down list per group and a detail screen per person. The header and
 * search box call selectRequest. It fills the parallel lists arrayList and titleList from the JSON
 * reply, and ListShow hands them to ListPersonAdapter, which calls back through KeshiMoreClick and
 * KeshiItemClick. The visibility of select_title, list_select_content and list_type_more acts as
 * the screen state, and the back button, back key and request callbacks switch it. The eid, ystime
 * and perssion fields hold the last picked person for the Dialog_btn handlers.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.ListPersonAdapter;
import com.talnolia.toa.trainoffice2.adapter.ListPersonMoreAdapter;
import com.talnolia.toa.trainoffice2.async.AAAATestAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityDept;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;
import com.talnolia.toa.trainoffice2.listener.KeshiClickListener;
import com.talnolia.toa.trainoffice2.service.BaseDataService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description 人员信息管理
 */

public class SelectPersonActivity extends BaseActivity implements View.OnClickListener, KeshiClickListener {

	private EditText et_search;
	private ImageView clearBtn;
	private TextView tv_search_cancel, txt_type_name, txt_type_gonghao, txt_type_zhiwei, txt_type_juese, txt_type_keshi, txt_type_banzu;
	private ListView list_select_content, list_type_more;
	private LinearLayout select_title;
	private ListPersonAdapter adapter;
	private String eid, ystime, perssion;
	/**
	 * Each entry is one group of matches, and the title at the same index in titleList names its
	 * group; success always adds to both lists together.
	 */
	private List<JSONArray> arrayList = new ArrayList<JSONArray>();
	private List<String> titleList = new ArrayList<String>();
	private TextView txt_bur, txt_dept, txt_key;
	/**
	 * Sent as the search field, and stays ALL until a field tab is tapped.
	 */
	private String key = "ALL";
	List<EntityLocalBureau> bureaus;
	List<EntityDept> depts;
	String burCode = "";// 当前登录的局编码
	String deptCode = "";// 当前登录车间编码
	String burName = "";// 当前登录局名称
	String deptName = "";// 当前登陆的车间名称
	Handler handler = new Handler();

	/**
	 * Bureau names and codes share indexes, so the row tapped in the bureau dialog picks the code
	 * at the same position.
	 */
	String[] bureauValues;
	String[] bureauCodes;

	/**
	 * Stay null until a bureau is picked, because initDept runs only from the bureau dialog.
	 */
	String[] deptValues;
	String[] deptCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_persion_information);
		super.onCreate(savedInstanceState, "人员信息管理");
		// The stored login bureau and department are the defaults sent with every search until the
		// user picks others.
		burCode = sharePrefBaseData.getBureauCode();
		deptCode = sharePrefBaseData.getDeptCode();
		burName = sharePrefBaseData.getBureauName();
		deptName = sharePrefBaseData.getDeptName();

		initView();

		initBur();
	}

	private void initView() {
		try {
			list_select_content = (ListView) findViewById(R.id.list_select_content);
			list_type_more = (ListView) findViewById(R.id.list_type_more);
			select_title = (LinearLayout) findViewById(R.id.select_title);
			tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
			tv_search_cancel.setOnClickListener(this);
			txt_type_name = (TextView) findViewById(R.id.txt_type_name);
			txt_type_gonghao = (TextView) findViewById(R.id.txt_type_gonghao);
			txt_type_zhiwei = (TextView) findViewById(R.id.txt_type_zhiwei);
			txt_type_juese = (TextView) findViewById(R.id.txt_type_juese);
			txt_type_keshi = (TextView) findViewById(R.id.txt_type_keshi);
			txt_type_banzu = (TextView) findViewById(R.id.txt_type_banzu);
			tv_search_cancel.setOnClickListener(this);
			txt_type_name.setOnClickListener(this);
			txt_type_gonghao.setOnClickListener(this);
			txt_type_zhiwei.setOnClickListener(this);
			txt_type_juese.setOnClickListener(this);
			txt_type_keshi.setOnClickListener(this);
			txt_type_banzu.setOnClickListener(this);
			clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
			clearBtn.setOnClickListener(this);
			et_search = (EditText) findViewById(R.id.et_search);
			txt_key = (TextView) findViewById(R.id.txt_key);
			et_search.setHint("请输入搜索内容");
			et_search.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Only emptiness matters here: the clear button shows while the box holds text
					// and hides when it is empty.
					String keyString = s.toString().toUpperCase();
					if (TextUtils.isEmpty(keyString)) {
						clearBtn.setVisibility(View.GONE);
					} else {
						clearBtn.setVisibility(View.VISIBLE);
					}
				}
			});
			et_search
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
													  KeyEvent event) {
							// The search key removes every space before the length check, so "a b"
							// becomes "ab" and passes with 2 characters. The keyboard is hidden
							// either way, and true consumes the action so the keyboard does not
							// also handle it.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								String strG = et_search.getText().toString().trim()
										.replaceAll(" ", "");
								if (strG == null || strG.length() <= 1) {
									Toast.makeText(SelectPersonActivity.this, "请至少输入两个字符",
											Toast.LENGTH_SHORT).show();
								} else {
									selectRequest("P", key, strG);
								}
								hintKeyBoard();
								return true;
							}
							return false;
						}
					});
			// While results or the drill-down list are showing, select_title is hidden, and back
			// returns to the field tabs; from the tabs it closes the screen. KeshiMoreClick swaps
			// this listener and later puts back one with the same logic.
			btn_back.setOnClickListener(new View.OnClickListener() { // 设计返回按钮

						@Override
						public void onClick(View v) {
							if (select_title.getVisibility() == View.GONE) {
								list_select_content.setVisibility(View.GONE);
								list_type_more.setVisibility(View.GONE);
								select_title.setVisibility(View.VISIBLE);
								list_type_more.setVisibility(View.GONE);
							} else {
									finish();
							}
						}
					});
			btn_main_menu.setVisibility(View.GONE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump(EditorPersonActivity.class, false);// 编辑信息
				}
			});
			txt_bur = (TextView) findViewById(R.id.txt_bur);
			txt_dept = (TextView) findViewById(R.id.txt_dept);
			// The labels start from the stored login names, matching the default codes loaded in
			// onCreate.
			txt_bur.setText(sharePrefBaseData.getBureauName());
			txt_dept.setText(sharePrefBaseData.getDeptName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void selectRequest(String type, String keys, String condition) {
		try {
			String webDl = sharePrefBaseData.getWebModel();

			// Models 3, 6 and 7 get a SubmitReceiver with request code 506, and other models get
			// none. A null model leaves submitReciver as it was from an earlier search.
			if (webDl != null) {
				if (webDl.equals("3") || webDl.equals("6") || webDl.equals("7")) {
					submitReciver = new SubmitReceiver(506, this);
				} else {
					submitReciver = null;
				}
			}
			AAAATestAsync apaTestAsync = new AAAATestAsync(this,
					new ResultListener<String>() {

						@Override
						public void success(String result) {
							try {
								// If the reply is not valid JSON, the parse fails before the lists
								// are cleared, so the previous results and views stay as they
								// were.
								JSONObject jsonObject = new JSONObject(result);

								list_select_content.setVisibility(View.VISIBLE);
								select_title.setVisibility(View.GONE);
								list_type_more.setVisibility(View.GONE);

								try {
									arrayList.clear();
									titleList.clear();
								} catch (Exception e) {
									e.printStackTrace();
								}

								JSONArray jsonArray = jsonObject
										.optJSONArray("enamelist");
								JSONArray jsonArray1 = jsonObject
										.optJSONArray("eidlist");
								JSONArray jsonArray2 = jsonObject
										.optJSONArray("epositionlist");
								JSONArray jsonArray3 = jsonObject
										.optJSONArray("etypelist");
								JSONArray jsonArray4 = jsonObject
										.optJSONArray("eteamlist");// 车队科室
								JSONArray jsonArray5 = jsonObject
										.optJSONArray("egrouplist");// 班组部门

								// Groups are added in a fixed order, and empty or missing arrays
								// are skipped. A reply holding only enamelist and eteamlist gives
								// the titles 姓名 and 车队科室 at indexes 0 and 1.
								if (jsonArray != null && jsonArray.length() > 0) {
									arrayList.add(jsonArray);
									titleList.add("姓名");
								}
								if (jsonArray1 != null && jsonArray1.length() > 0) {
									arrayList.add(jsonArray1);
									titleList.add("工号");
								}
								if (jsonArray2 != null && jsonArray2.length() > 0) {
									arrayList.add(jsonArray2);
									titleList.add("职位");
								}

								if (jsonArray3 != null && jsonArray3.length() > 0) {
									arrayList.add(jsonArray3);
									titleList.add("用户角色");
								}
								if (jsonArray4 != null && jsonArray4.length() > 0) {
									arrayList.add(jsonArray4);
									titleList.add("车队科室");
								}

								if (jsonArray5 != null && jsonArray5.length() > 0) {
									arrayList.add(jsonArray5);
									titleList.add("班组部门");
								}

								// ListShow may undo the visibility set above: with no groups it
								// hides the list and shows the tabs again.
								ListShow();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failure(ResultStatus error) {
							try {
								Log.e("test_error", error.toString());
								// The failure dialog shows the status's result and error joined by
								// a colon.
								showDialog(error.getResult() + ":" + error.getError());
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, submitReciver, 506);
			apaTestAsync.setParam(type, keys, condition, burCode, burName, deptName,
					deptCode);
			apaTestAsync.execute("正在搜索，请稍等···");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Each field tab sets the search key to the group title that success uses, and shows it in
		// txt_key.
		if (id == R.id.txt_type_name) {
			key = "姓名";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.txt_type_gonghao) {
			key = "工号";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.txt_type_zhiwei) {
			key = "职位";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.txt_type_juese) {
			key = "用户角色";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.txt_type_keshi) {
			key = "车队科室";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.txt_type_banzu) {
			key = "班组部门";
			txt_key.setVisibility(View.VISIBLE);
			txt_key.setText(key);
		} else if (id == R.id.tv_search_cancel) {

			try {
				// The cancel view also runs the search. Its pattern removes runs of spaces, which
				// leaves the same text as the editor action, so both paths need at least two
				// non-space characters.
				String strG = et_search.getText().toString().trim()
						.replaceAll(" +", "");
				if (strG == null || strG.length() <= 1) {
					Toast.makeText(SelectPersonActivity.this, "请至少输入两个字符",
							Toast.LENGTH_SHORT).show();
				} else {
					selectRequest("P", key, strG);
				}
				hintKeyBoard();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (id == R.id.iv_search_clear) {
			et_search.setText("");
			clearBtn.setVisibility(View.GONE);
		}

	}

	// ListView显示个人信息
	private void ListShow() {

		if (arrayList.size() > 0) {
			// The activity is passed as the KeshiClickListener, so taps inside the adapter's
			// groups come back to KeshiMoreClick and KeshiItemClick.
			adapter = new ListPersonAdapter(thisContext, arrayList, titleList,
					this);
			list_select_content.setAdapter(adapter);
			list_select_content.setVisibility(View.VISIBLE);
			select_title.setVisibility(View.GONE);
		} else {

			// Clearing the adapter keeps old rows from showing if the list is made visible again
			// before the next successful search.
			list_select_content.setAdapter(null);
			list_select_content.setVisibility(View.GONE);
			select_title.setVisibility(View.VISIBLE);
			Toast.makeText(this, "当前条件下查询人员信息数据为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void KeshiMoreClick(View view, JSONArray jsonArray, int position) {

		// Only the drill-down list stays visible, which puts the screen in its third state.
		list_select_content.setVisibility(View.GONE);
		select_title.setVisibility(View.GONE);
		list_type_more.setVisibility(View.VISIBLE);

		list_type_more.setAdapter(new ListPersonMoreAdapter(jsonArray, this));
		list_type_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 更多中点击某一项

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// The tapped row's position indexes the group's JSONArray directly to read
						// the person id, the default verification time and the role type.
						eid = jsonArray.optJSONObject(arg2).optString("eid");
						ystime = jsonArray.optJSONObject(arg2).optString(
								"ystime");
						perssion = jsonArray.optJSONObject(arg2).optString(
								"type");

						Intent intent = new Intent(SelectPersonActivity.this,
								ChakanPersonActivity.class);
						intent.putExtra("eid", eid);
						intent.putExtra("ystime", ystime);// 默认验身时间
						intent.putExtra("burCode", burCode);// 当前登录的局编码
						intent.putExtra("burName", burName);// 当前登录局名称
						intent.putExtra("deptName", deptName);// 当前登陆的车间名称
						intent.putExtra("deptCode", deptCode);// 当前登陆的车间编
						startActivity(intent);
					}

				});

		// The first back press from the drill-down list returns to the grouped results. It then
		// installs the two-level back handler again, so a later press goes to the tabs and the
		// next one closes the screen.
		btn_back.setOnClickListener(new View.OnClickListener() { // 设计返回按钮

					@Override
					public void onClick(View v) {

						list_select_content.setVisibility(View.VISIBLE);
						select_title.setVisibility(View.GONE);
						list_type_more.setVisibility(View.GONE);

						btn_back.setOnClickListener(new View.OnClickListener() { // 设计返回按钮

									@Override
									public void onClick(View v) {
										if (select_title.getVisibility() == View.GONE) {
											list_select_content
													.setVisibility(View.GONE);
											select_title
													.setVisibility(View.VISIBLE);
											list_type_more
													.setVisibility(View.GONE);
										} else {
											finish();
										}
									}
								});

					}

				});

	}

	@Override
	public void KeshiItemClick(View view, JSONObject jsonObject, int position) {

		try {
			// The picked person is kept in fields so the Dialog_btn handlers can use it. Missing
			// keys give empty strings.
			eid = jsonObject.optString("eid");
			ystime = jsonObject.optString("ystime");
			perssion = jsonObject.optString("type");

			Intent intent = new Intent(SelectPersonActivity.this,
					ChakanPersonActivity.class);
			intent.putExtra("eid", eid);
			intent.putExtra("ystime", ystime);// 默认验身时间
			intent.putExtra("burCode", burCode);// 当前登录的局编
			intent.putExtra("burName", burName);// 当前登录局名称
			intent.putExtra("deptName", deptName);// 当前登陆的车间名称
			intent.putExtra("deptCode", deptCode);// 当前登陆的车间编码
			startActivity(intent);

		} catch (Exception e) {
			Log.e("item_error", e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Opens the person's detail screen with the last picked eid and ystime and the current bureau
	 * and department, then dismisses the half dialog. Without a pick, eid and ystime are still
	 * null.
	 */
	@Override
	public void Dialog_btn_0(View view) {
		super.Dialog_btn_0(view);
		try {
			Log.e("eid--", eid);
			Log.e("eid----", ystime);
			Intent intent = new Intent(SelectPersonActivity.this,
					ChakanPersonActivity.class);
			intent.putExtra("eid", eid);
			intent.putExtra("ystime", ystime);// 默认验身时间
			intent.putExtra("burCode", burCode);// 当前登录的局编码
			intent.putExtra("burName", burName);// 当前登录局名称
			intent.putExtra("deptName", deptName);// 当前登陆的车间名称
			intent.putExtra("deptCode", deptCode);// 当前登陆的车间编码
			startActivity(intent);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void Dialog_btn_1(View view) {
		super.Dialog_btn_1(view);
		try {
			// Buttons 1 and 2 both open the rights screen read-only. Button 3 opens it with
			// editing allowed.
			Intent intent = new Intent(this, CheckAndEditPersonRightActivity.class);
			intent.putExtra("new_eid", eid);
			intent.putExtra("userRight", perssion);
			intent.putExtra("userIsEditable", false);
			startActivity(intent);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void Dialog_btn_2(View view) {
		super.Dialog_btn_2(view);

		try {
			Intent intent = new Intent(SelectPersonActivity.this,
					CheckAndEditPersonRightActivity.class);
			intent.putExtra("new_eid", eid);
			intent.putExtra("userRight", perssion);
			intent.putExtra("userIsEditable", false);// 不可以编辑
			startActivity(intent);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void Dialog_btn_3(View view) {
		super.Dialog_btn_3(view);

		try {
			Intent intent = new Intent(SelectPersonActivity.this,
					CheckAndEditPersonRightActivity.class);
			intent.putExtra("new_eid", eid);
			intent.putExtra("userRight", perssion);
			intent.putExtra("userIsEditable", true);// 可以编辑
			startActivity(intent);
			half_dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same two-level rule as btn_back and returns true, so the
		// default back handling never runs here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (select_title.getVisibility() == View.GONE) {

				list_select_content.setVisibility(View.GONE);
				list_type_more.setVisibility(View.GONE);
				select_title.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void onClickBureauSelect(View view) {
		try {
			new AlertDialog.Builder(this).setTitle("请选择路局").setItems(bureauValues, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Picking a bureau updates the code sent with searches and reloads the
					// department lists for it. The earlier department code and name stay until a
					// department is picked.
					SelectPersonActivity.this.burCode = bureauCodes[which];
					SelectPersonActivity.this.burName = bureauValues[which];
					SelectPersonActivity.this.txt_bur.setText(SelectPersonActivity.this.burName);
					//查询车间
					SelectPersonActivity.this.initDept(SelectPersonActivity.this.burCode);
				}
			}).show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SelectDeptClick(View view) {
		try {

			new AlertDialog.Builder(this).setTitle("请选择段").setItems(deptValues, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The tapped index reads both parallel department arrays that initDept built
					// for the current bureau.
					SelectPersonActivity.this.deptCode = deptCodes[which];
					SelectPersonActivity.this.deptName = deptValues[which];
					SelectPersonActivity.this.txt_dept.setText(SelectPersonActivity.this.deptName);
				}
			}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initBur() {
		try {
			// If loading bureaus throws, the arrays stay null and the bureau dialog has nothing to
			// list.
			bureaus = BaseDataService.getEntityBureau();
			bureauValues = new String[bureaus.size()];
			bureauCodes = new String[bureaus.size()];
			for (int i = 0; i < bureaus.size(); i++) {
				bureauValues[i] = bureaus.get(i).getBureauName();
				bureauCodes[i] = bureaus.get(i).getBureauCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The departments are read in two passes: the first counts the matches and the second fills
	 * arrays of exactly that size. For example, 2 matches out of 5 departments give arrays of
	 * length 2. Codes are compared ignoring case, and null codes are skipped. With no match, the
	 * arrays are left empty.
	 */
	private void initDept(String bureauCodeParam) {
		try {
			depts = BaseDataService.getEntityDepts();

			int count = 0;
			for (int i = 0; i < depts.size(); i++) {
				String bureauCode = depts.get(i).getBureauCode();
				if (bureauCode != null && bureauCode.equalsIgnoreCase(bureauCodeParam)) {
					count++;
				}

			}
			deptValues = new String[count];
			deptCodes = new String[count];
			// The counter is reset and reused as the write index, so the second pass fills
			// positions 0 to count-1 in list order.
			count = 0;
			for (int i = 0; i < depts.size(); i++) {
				String bureauCode = depts.get(i).getBureauCode();
				if (bureauCode != null && bureauCode.equalsIgnoreCase(bureauCodeParam)) {

					Log.e(tag, "code:" + bureauCode);

					deptValues[count] = depts.get(i).getDeptName();
					deptCodes[count] = depts.get(i).getDeptCode();
					count++;
				}

			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

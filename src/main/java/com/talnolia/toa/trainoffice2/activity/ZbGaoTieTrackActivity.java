/*
 * Drives a screen for following up items on a train set (车底号): it first loads the selectable
 * result options from the server, then lets the user look up the items for a train-set number,
 * edit them in a list and send them back. getTrackStore must succeed before anything else works,
 * because only its success builds the views and the adapter, handing it three parallel arrays of
 * option names, ids and stores. click_search refills the list that the adapter holds, and
 * submitBtn reads that same list back into JSON for SubmitWebData. All three requests send a
 * flag-keyed parameter map and treat result "0000" as success.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.ZbGaoTieTrackAdapter;
import com.talnolia.toa.trainoffice2.entity.GaotieBeiXianChangEntity;
import com.talnolia.toa.trainoffice2.entity.QuestionCheXiangEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 整备 高铁 追踪 */
public class ZbGaoTieTrackActivity extends BaseActivity {


	/**
	 * These views are looked up only in initView, which runs after the option list loads, so they
	 * stay null until then.
	 */
	EditText chedi = null;
	TextView zhengai_type = null;
	ZbGaoTieTrackAdapter adapter = null;
	ListView lv = null;

	JSONArray array = new JSONArray();
	String chedi_str = "" , zhengai_type_str = "";
	String type_code = "";

	/**
	 * Parallel arrays filled by getTrackStore, where index i of typeNames, typeIds and stores
	 * describes the same option; they are null until that request succeeds with a list.
	 */
	String[] typeNames = null , typeIds = null , stores = null;

	/**
	 * The adapter is built on this same instance, so click_search clears and refills it in place
	 * rather than replacing it, and submitBtn reads the user's edits back from it.
	 */
	private List<GaotieBeiXianChangEntity> list = new ArrayList<GaotieBeiXianChangEntity>();

	/**
	 * One empty list shared by every row that click_search builds, so all rows refer to the same
	 * instance.
	 */
	List<QuestionCheXiangEntity> quesCheXiangList = new ArrayList<QuestionCheXiangEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zb_gao_tie_track);
		super.onCreate(savedInstanceState , "高铁整备追踪");

		// The views are not set up here: getTrackStore calls initView only when the options
		// arrive, so after a failure the screen has no adapter until a retry succeeds.
		getTrackStore();
	}

	private void initView(){
		chedi = (EditText) findViewById(R.id.chedi);
		zhengai_type = (TextView) findViewById(R.id.zhengai_type);
		lv = (ListView) findViewById(R.id.lv);
		addkeyun_ll_bt = (LinearLayout) findViewById(R.id.addkeyun_ll_bt);
		// The bar stays hidden until a search returns result 0000.
		addkeyun_ll_bt.setVisibility(View.GONE);

		adapter = new ZbGaoTieTrackAdapter(this , list , typeNames , typeIds , stores);
		lv.setAdapter(adapter);

		Utility.setListViewHeightBasedOnChildren(lv);
	}

	/**
	 * Rows are checked in order and the first one with an empty project stops the submit and is
	 * named by its 1-based position, e.g. an empty third row shows 请将第3条数据补充完整. The train-set
	 * number is checked only after every row passes, and nothing is sent on either failure.
	 */
	public void submitBtn(View view){
		try {

			JSONArray array = new JSONArray();
			for (int i = 0 ; i < list.size() ; i++) {
				GaotieBeiXianChangEntity ent = list.get(i);

				if(TextUtils.isEmpty(ent.getProject())){
					showDialog("请将第"+(i+1)+"条数据补充完整");
					return;
				}else {
					JSONObject obj = new JSONObject();
					obj.put("project" , ent.getProject());
					obj.put("projectid" , ent.getProjectid());
					// The entity's misid goes out under the key msgid, the same key click_search
					// reads it from.
					obj.put("msgid" , ent.getMisid());
					obj.put("chexiangName" , ent.getChexiangName());
					obj.put("zg_result" , ent.getZg_result());
					obj.put("zg_resultId" , ent.getZg_resultId());
					// The value read from reduce during a search is sent back under zg_store.
					obj.put("zg_store" , ent.getReduce());
					array.put(obj);
				}
			}

			// The trimmed number is kept and passed on, so a retry resends exactly this value.
			txt_zb_chedi_str = chedi.getText().toString().trim();
			if(TextUtils.isEmpty(txt_zb_chedi_str)){
				showDialog("请填写车底号");
				return;
			}

			SubmitWebData(txt_zb_chedi_str , array);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	String txt_zb_chedi_str = "";
	/**
	 * Both arguments are final so the retry button can resend the identical request; an empty
	 * response body does nothing.
	 */
	private void SubmitWebData(final String txt_zb_chedi_str , final JSONArray array) {
		Map<String, String> params = new HashMap<>();
		params.put("flag", "flag_zhengbei_track_update");
		params.put("chedi", txt_zb_chedi_str);
		params.put("projects", array.toString());
		CommonUtil.http(1 , this, params, "",
				new CommonUtil.OnHttpCallBack() {

					@Override
					public void success(String result) {
						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject resultjson = new JSONObject(result);
								// Any other result code shows a failure message and leaves the
								// screen as it is.
								if ("0000".equals(resultjson.optString("result"))) {
									showDialogFinish("提交成功");
								} else {
									showDialog("提交失败");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(String err) {
						// On a transport failure, 关闭 dismisses the dialog and finishes the whole
						// screen, while 重试 repeats the request with the same arguments.
						CommonUtil.showDialog(ZbGaoTieTrackActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						}, "重试", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SubmitWebData(txt_zb_chedi_str , array);
								dialog.dismiss();
							}
						}, "提示");
					}
				});
	}

	/**
	 * A missing result code defaults to 407 and, like any other non-0000 code or a parse error, is
	 * routed to this callback's own failure method, so all of them get the same retry dialog.
	 */
	private void getTrackStore(){
		Map<String, String> params = new HashMap<>();
		params.put("flag", "flag_zhengbei_track_store");
		CommonUtil.http(1 , this, params, "",
				new CommonUtil.OnHttpCallBack() {

					@Override
					public void success(String result) {
						try {
							JSONObject resultjson = new JSONObject(result);
							String json_result = resultjson.optString(
									"result", "407");
							if ("0000".equals(json_result)) {
								JSONArray array = resultjson
										.optJSONArray("list");
								// Arrays are sized to the list, e.g. three entries give
								// three-element arrays indexed 0 to 2. If the list key is absent,
								// the previous arrays are kept and initView still runs.
								if (array != null) {
									typeNames = null;
									typeIds = null;
									stores = null;
									typeNames = new String[array.length()];
									typeIds = new String[array.length()];
									stores = new String[array.length()];
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj = array
												.getJSONObject(i);
										typeNames[i] = obj
												.optString("zg_result");
										typeIds[i] = obj
												.optString("zg_resultId");
										stores[i] = obj
												.optString("zg_store");
									}
								}
								// Runs on every success, including after a retry, so each time a
								// new adapter is built with the current arrays.
								initView();
							} else {
								failure("获取数据失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							failure("获取数据失败");
						}
					}

					@Override
					public void failure(String err) {
						// Unlike a failed submit, 关闭 here only dismisses the dialog and leaves the
						// screen open.
						CommonUtil.showDialog(ZbGaoTieTrackActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, "重试", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getTrackStore();
								dialog.dismiss();
							}
						}, "提示");
					}
				});
	}

	LinearLayout addkeyun_ll_bt = null;

	/**
	 * Needs a non-blank train-set number. On result 0000 it shows the hidden bar and replaces the
	 * rows; any other code is ignored with no message.
	 */
	public void click_search(View view){
		try {

			chedi_str = chedi.getText().toString().trim();
			if(TextUtils.isEmpty(chedi_str)){
				showDialog("请填写车底号");
				return;
			}

			Map<String, String> params = new HashMap<>();
			params.put("flag", "flag_zhengbei_track_search");
			params.put("chedi", chedi_str);
			CommonUtil.http(1 , this, params, "",
					new CommonUtil.OnHttpCallBack() {

						@Override
						public void success(String result) {
							try {
								JSONObject resultjson = new JSONObject(result);
								String json_result = resultjson.optString("result", "407");
								if (json_result.equals("0000")) {
									addkeyun_ll_bt.setVisibility(View.VISIBLE);
									// The list is cleared before parsing so a new search replaces
									// earlier rows, and a 0000 reply without a list leaves it
									// empty.
									list.clear();
									JSONArray array = resultjson.optJSONArray("list");
									for (int i = 0 ; array != null && i < array.length() ; i ++) {
										JSONObject obj = array.getJSONObject(i);
										GaotieBeiXianChangEntity ent = new GaotieBeiXianChangEntity();
										ent.setMisid(obj.optString("msgid"));
										ent.setProject(obj.optString("project"));
										ent.setProjectid(obj.optString("projectid"));
										ent.setRemark(obj.optString("remarks"));
										ent.setChexiangName(obj.optString("chexiangName"));
										ent.setZg_result(obj.optString("zg_result"));
										ent.setZg_resultId(obj.optString("zg_resultId"));
										ent.setReduce(obj.optString("reduce"));
										ent.setQuesCheXiangList(quesCheXiangList);
										list.add(ent);
									}
									// This passes the same list object that the adapter was built
									// with.
									adapter.setData(list);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void failure(String err) {
							CommonUtil.showDialog(ZbGaoTieTrackActivity.this, err, false, "关闭", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, "重试", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A retry re-reads the text field, so it searches for whatever
									// number is there at that moment.
									click_search(null);
									dialog.dismiss();
								}
							}, "提示");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

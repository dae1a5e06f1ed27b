/*
 * Lets a user check whether a passenger ID number has real-name records for a chosen train date,
 * for the train of the cached login user. onCreate binds the views, then initData builds the list
 * plumbing and reads the cached user and train data, then initView fills in the title, the date
 * and any ID passed in. Pressing query clears the shared result array, and realname_query runs the
 * RPC on a worker thread. The result comes back through handler as a serialized RpcResponse, which
 * either appends rows to mData and refreshes the adapter or shows a message. A date picker
 * activity returns the chosen date through onActivityResult.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.CustomTileDimensionsActivity;
import com.elravia.zjj.kyzc2018.adapter.RealnameCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查询实名制的状态
 */

public class RealnameCheckActivity extends FragmentActivity {

	TextView tvtitle;

	TextView query_traincode;

	TextView realname_result_msg;

	ImageView img_realname_clear;

	TextView realname_query_traindate;

	EditText realname_idNo;

	Button btn_realname_query;

	RecyclerView realname_list_query_rv;

	private RecyclerView.LayoutManager realnameLayoutManager;
	private RealnameCheckAdapter realnameCheckAdapter;

	/**
	 * Single backing array for the adapter: the handler appends to it, the query button clears it,
	 * and updateData is called with this same instance each time.
	 */
	private JSONArray mData = new JSONArray();

	// 自定义进度对话框
	private CustomProgressDialog dialog = null;
	private Context context;

	/**
	 * Both come from SharedPCache and may be null until the cache holds data, so they are re-read
	 * lazily: loginUser in setStartDateTrainCode and trainDir in realname_query.
	 */
	private User loginUser = null;
	private TrainDir trainDir = null;

	// 接收查询结果并刷新界面
	Handler handler = new Handler() {
		// Runs on the main thread because this Handler is created there during field
		// initialization. A null dialog means onDestroy already ran, so the message is dropped
		// before any view is touched.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog == null) {
				return;
			}
			realname_result_msg.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RpcResponse response = (RpcResponse) bundle
					.getSerializable("data");
			if (dialog != null) {
				dialog.dismiss();
			}
			// Retcode 0 means success. The worker maps failures whose code is 0 to -1 so that they
			// land here and show as a toast of code and message.
			if (response.getRetcode() != 0) {

				String msg_s = "";
				if (response.getRetcode() == 0) {
					msg_s = response.getRetcode() + "---"
							+ response.getResponseBody().toString();
				} else {
					msg_s = response.getRetcode() + "---"
							+ response.getErrorMsg();
				}

				Toast.makeText(getApplicationContext(), msg_s,
						Toast.LENGTH_SHORT).show();

			} else {
				JSONArray jsonarray = (JSONArray) response.getResponseBody();
				// An empty array is a successful query with no records, so it is shown as an
				// inline message instead of list rows.
				if(jsonarray.size()==0){
					realname_result_msg.setVisibility(View.VISIBLE);
					String tip = "未查到"+"\""+realname_idNo.getText().toString()+"\""+"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！";

					SpannableString spannableString = new SpannableString(tip);
					StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
					// The tip starts with three characters and then a quote, so the ID begins at
					// index 4. For a 10-character ID the bold span covers indexes 4 to 14.
					spannableString.setSpan(styleSpan, 4, (4 + realname_idNo.getText().toString().length()), 0);
					realname_result_msg.setText(spannableString);
				}else{
						// Rows are appended, not replaced; the query button clears mData first so
						// that earlier results do not pile up.
						for (int i=0;i<jsonarray.size();i++){
							JSONObject obj1 = (JSONObject) jsonarray.get(i);
							mData.add(obj1);
						}
				}
			}

			// 更新列表
			realnameCheckAdapter.updateData(mData);
			realname_idNo.setFocusable(true);
			realname_idNo.setFocusableInTouchMode(true);
			realname_idNo.requestFocus();
			realname_idNo.findFocus();
		}
	};

	@Subscribe
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_infor_cx_realname_check);
		// Binding must come before initData and initView, which use the bound views. initData must
		// run before initView, because initView attaches the layout manager and adapter that
		// initData creates.
		ButterKnife.bind(this);
		context = this;
		EventBus.getDefault().register(this);
		initData();
		initView();
	}

	@Subscribe
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Drops any pending result so handleMessage cannot run after the activity is gone. The
		// dialog is then dismissed and nulled, which handleMessage also checks.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	};


	private void initData() {
		realnameLayoutManager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);

		realname_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, 1));
		realnameCheckAdapter = new RealnameCheckAdapter(mData);

		loginUser = SharedPCache.getInstance().readLoginUser_init();
		trainDir = SharedPCache.getInstance().readTrainDir_init();
		setStartDateTrainCode();
	}

	private void initView() {

		tvtitle.setText("实名制查询");
		realname_list_query_rv.setLayoutManager(realnameLayoutManager);
		realname_list_query_rv.setAdapter(realnameCheckAdapter);

		realname_query_traindate.setText(DateHelper.getNowDateString());

		Intent intent = getIntent();
		// 判断是否携带了要查询的证件号码
		if (intent.getExtras() != null) {
			// Only a caller that sets "from" to "search" prefills the ID; extras with another
			// "from" value leave the field as the layout has it.
			if (intent.getExtras().getString("from").equals("search")) {
				String idNo = intent.getExtras().getString("idno");
				realname_idNo.setText("" + idNo);
			}

		}

		// Registered after the prefill above, so the clear button reflects only later edits.
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		realname_idNo.addTextChangedListener(new TextWatcher() {

			// 根据输入内容显示或隐藏清除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					img_realname_clear.setVisibility(View.INVISIBLE);
				} else {
					img_realname_clear.setVisibility(View.VISIBLE);
				}

			}

			// 在输入文本之前执行此方法
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					img_realname_clear.setVisibility(View.INVISIBLE);
				} else {
					img_realname_clear.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Subscribe
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_t0:
				finish();
				break;

			case R.id.btn_realname_query:
				setStartDateTrainCode();
				realname_result_msg.setText(""); // 界面初始化
				realname_result_msg.setVisibility(View.GONE);
				// Emptying and redrawing the list before the request keeps it blank while the
				// query is in flight, and the handler's appends start from zero.
				mData.clear();
				realnameCheckAdapter.updateData(mData);

				realname_query();
				break;
			case R.id.btn_realname_query_more_img:
			case R.id.btn_realname_query_more:

				Intent intent = new Intent(RealnameCheckActivity.this, IDnoCheckActivity.class);
				// The ID is passed on only when it is non-empty, so IDnoCheckActivity receives no
				// "idno" extra for a blank field.
				String idno = realname_idNo.getText()==null?"":realname_idNo.getText().toString();
				if (!idno.equals("")) {
					intent.putExtra("idno", idno);
				}
				startActivity(intent);

				break;
			case R.id.realname_query_traindate_flex:

				setStartDateTrainCode();
				Intent intent_date = new Intent(RealnameCheckActivity.this,CustomTileDimensionsActivity.class);
				// Request code 1001 is matched in onActivityResult together with result code 2.
				startActivityForResult(intent_date,1001);
				break;
			case R.id.img_realname_clear:

				clear_idNo();

				break;
			default:
				break;
		}

	}

	public void clear_idNo(){
		realname_idNo.setText("");
	}

	public void realname_query() {

		// Without train data no request is sent. The cache is read again so a later press may
		// succeed, and a red inline message is shown.
		if (trainDir == null) {
			trainDir = SharedPCache.getInstance().readTrainDir_init();
			realname_result_msg.setVisibility(View.VISIBLE);
			realname_result_msg.setText("车次信息数据没有下载完成，请稍后再试！");
			realname_result_msg.setTextColor(0xffcd3333);
			return;
		}

		final String idNo = realname_idNo.getText().toString();
		// Hyphens are stripped, so a date shown as year-month-day is sent as its digits run
		// together.
		final String trainDate = realname_query_traindate.getText().toString()
				.replaceAll("-", "");

		if (idNo == null || idNo.length() == 0) {
			Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
		} else {

			// 展示进度条，查询中
			if (dialog == null) {
				// The dialog is built once and reused for later queries. Touching outside does not
				// dismiss it, so it stays open until handleMessage or onDestroy closes it.
				dialog = CustomProgressDialog.createDialog(this).setMessage(
						"正在查询中...");
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.show();

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// Starts as an empty response so that each catch branch can fill in an error
					// message and code before the response is posted.
					RpcResponse response = new RpcResponse();
					try {
						ZcService api = new ZcService();
						response = api.realname_query(trainDir.createTrainNo(),
								trainDate, idNo, "V2.002.00");
						System.out.print("ssssss");
					} catch (RpcException e1) {
						response.setErrorMsg(e1.getMessage());
						// An exception code of 0 would read as success in handleMessage, so it is
						// replaced with -1.
						int retcode = Integer.valueOf(e1.getCode())!=0?Integer.valueOf(e1.getCode()):-1;
						response.setRetcode(retcode);
						e1.printStackTrace();

					} catch (BusinessException e) {
						ExceptionMsg msg = e.getBusinessExceptionMessage();
						response.setErrorMsg(msg.getMessage());
						int retcode = Integer.valueOf(msg.getCode())!=0?Integer.valueOf(msg.getCode()):-1;
						response.setRetcode(retcode);
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
						response.setErrorMsg(e.getMessage());
						response.setRetcode(-1);
					}

					Message msg = new Message();
					Bundle data = new Bundle();
					data.putSerializable("data", response);
					msg.setData(data);
					handler.sendMessage(msg);// 从子线程发送消息到主线程去
				}
			};
			new Thread(runnable).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The year arrives as an int (0 if missing) and month and day as strings. They are joined
		// with hyphens, the format realname_query strips.
		if (resultCode == 2 && requestCode == 1001) {
			int year = data.getIntExtra("year",0);
			String month = data.getStringExtra("month");
			String day = data.getStringExtra("day");
			realname_query_traindate.setText(year+"-"+month+"-"+day);
		}
	}
	public void setStartDateTrainCode() {
		// Retries the cache when onCreate found no logged-in user; while none is cached, the train
		// code label is left unchanged.
		if (loginUser == null) {
			loginUser = SharedPCache.getInstance().readLoginUser_init();
		}
		if (loginUser != null) {
			query_traincode.setText(loginUser.getTrainCode() + "次");
		}
	}

}

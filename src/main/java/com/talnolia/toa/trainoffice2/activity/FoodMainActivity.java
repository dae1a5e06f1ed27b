/*
 * Lets staff enter catering replenishment quantities for a train and send them as a request. A
 * train spinner stores the chosen train in shared preferences. bindFood builds the list from
 * stored name entries and any saved draft; when no names are stored it fetches them over the
 * network, and the success message makes it rebuild the list. The list shows ten rows first and
 * appends up to ITEMCOUNT more each time scrolling stops on the footer. Entered quantities live in
 * the shared FoodShowData rows: save writes them to a draft file on a worker thread, and send
 * uploads only the rows that have a quantity. Save, send and name-fetch results all come back
 * through mHandler, which updates the UI.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.MostDataGet;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadFood;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.data.SpareData;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodMainActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private ListView food_lv;
	private FoodAdapter adapter;
	/**
	 * Footer text in the list, visible only while fewer rows are shown than name entries exist.
	 */
	private TextView loadmore;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private final int ITEMCOUNT = 10; // 每次加载数据的条数
	private Spinner train_nums;

	/**
	 * Message codes for mHandler; worker threads, upload callbacks and the scroll task post these
	 * rather than touching views.
	 */
	private static final int SENDFOODSUCCESS = 1;
	private static final int SENDFOODFAILED = 2;
	private static final int SAVEFOODSUCCESS = 3;
	private static final int SAVEFOODFAILED = 4;
	private static final int NOFOODNEED = 5;
	private static final int LOADFINISH = 6;
	private static final int GETFOODNAMEFAILED = 7;
	private static final int GETFOODNAMESUCCESS = 8;

	/**
	 * Full list of name/type entries; null means none were stored, and its length bounds how far
	 * paging goes.
	 */
	private JSONArray FoodNameData;
	/**
	 * Rows currently bound to the list, shared by the adapter, save and send; each row's f_num
	 * holds the entered quantity.
	 */
	private JSONArray FoodShowData;
	/**
	 * Saved draft rows; at the same index a draft row takes priority over a name entry.
	 */
	private JSONArray FoodEditData;
	
	/**
	 * Rebuilt before each upload or name request: set only for web models 3, 6 and 7, otherwise
	 * null.
	 */
	SubmitReceiver submitReciver = null;
	
	/**
	 * Both entry areas are hidden while the goods-list fragment is shown in
	 * food_framelayout_fragment.
	 */
	private LinearLayout food_top = null;
	private TableLayout food_center = null;
	
	private FragmentManager fm ;

	private FrameLayout food_framelayout_fragment = null;
	
	
	/**
	 * 功能选择的菜单
	 */
	PopMenu menu;
	
	private LinearLayout btn_main_menu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first so the findViewById lookups in initView find their views.
		setContentView(R.layout.activity_food_main);
		super.onCreate(savedInstanceState, "餐售");
		// initView must precede initData, since it creates mHandler and finds the spinner and list
		// that bindSpinner and bindFood use.
		initView();
		initData();
		btn_main_menu = (LinearLayout) this.findViewById(R.id.btn_main_menu);
		btn_main_menu.setVisibility(View.VISIBLE);
		btn_main_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
			  showMenu(v);
			}
		});
		try
		{
			// Shows an informational dialog on every launch; an exception from it is only logged
			// so the screen still opens.
			showInfo();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void showInfo()
	{
		CommonUtil.showDialog(this, "功能尚未启用，可定制开发！", true, null, null, 
				              "关闭", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "功能介绍");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FoodNameData = null;
		FoodShowData = null;
		FoodEditData = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; the event is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * popuwindow显示功能
	 * @param v
	 */
	 public void showMenu(View v) 
	 {
		// A new PopMenu is built on each tap, and its item listener is attached after it is shown.
		menu = new PopMenu(this);
		String[] items = { "查看申请状态", "查看货品单" ,"返回录入界面" };
		menu.addItems(items);
		menu.showAsDropDown(v);
		
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				FoodMainActivity.this.menu.dismiss();
				
				switch (position) 
				{
				case 0:
					Intent intent = new Intent(FoodMainActivity.this,SpareStateActivity.class);
					intent.putExtra("datatype", 0);
					startActivity(intent);
					break;
				case 1://查看货品单
					try 
					{
						// Swaps the entry widgets for the fragment container and replaces whatever
						// fragment it held; commitAllowingStateLoss lets the swap proceed even
						// after instance state was saved.
						food_framelayout_fragment.setVisibility(View.VISIBLE);
						food_center.setVisibility(View.GONE);
						food_top.setVisibility(View.GONE);
						FragmentTransaction ft = fm.beginTransaction();
						CanShouActivity sparegoodsFregmeagt = new CanShouActivity();
						ft.replace(R.id.food_framelayout_fragment, sparegoodsFregmeagt);
						ft.commitAllowingStateLoss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
					
				case 2://返回录入界面
					try {
						// Only visibility changes here; the fragment stays in the hidden
						// container.
						food_framelayout_fragment.setVisibility(View.GONE);
						food_center.setVisibility(View.VISIBLE);
						food_top.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				default:
					break;
				}
			}
		});
	 }
	/**
	 * 控件初始化
	 */
	private void initView() {
		food_framelayout_fragment = (FrameLayout) this.findViewById(R.id.food_framelayout_fragment);
		food_center = (TableLayout) this.findViewById(R.id.food_center);
		food_top = (LinearLayout) findViewById(R.id.food_top);
		// initHandler runs before initData, because bindFood may start a request whose callbacks
		// post to mHandler.
		fm = getSupportFragmentManager();
		initHandler();
		train_nums = (Spinner) this.findViewById(R.id.train_nums);
		food_lv = (ListView) this.findViewById(R.id.food_lv);
		// The footer is added before any adapter is set and sits after the data rows, so its list
		// position equals adapter.getCount(); onScrollStateChanged relies on that.
		View footer = this.getLayoutInflater().inflate(R.layout.loadmore, null);
		food_lv.addFooterView(footer);
		food_lv.setOnScrollListener(this);
		loadmore = (TextView) footer.findViewById(R.id.loadmore);
		Button btn_save = (Button) this.findViewById(R.id.btn_save);
		Button btn_send = (Button) this.findViewById(R.id.btn_send);

		btn_save.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		food_framelayout_fragment.setVisibility(View.GONE);
		food_center.setVisibility(View.VISIBLE);
		food_top.setVisibility(View.VISIBLE);
		btn_back.setVisibility(View.VISIBLE);
	}

	private void initData() {
		bindSpinner();
		bindFood();
	}

	private void initHandler() {
		try {
			// Runs on the main thread, so every case may touch views.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SENDFOODSUCCESS:
						dismissDialog();
						// The draft is gone, so the list is reloaded blank and a second send does
						// not submit the same counts again.
						bindFood();
						Toast.makeText(FoodMainActivity.this,
								"餐饮补充请求提交成功！", Toast.LENGTH_SHORT).show();
						break;
					case SENDFOODFAILED:
						dismissDialog();
						Toast.makeText(FoodMainActivity.this,
								(String) msg.obj, Toast.LENGTH_SHORT)
								.show();
						break;
					case SAVEFOODSUCCESS:
						dismissDialog();
						Toast.makeText(FoodMainActivity.this,
								"保存成功！", Toast.LENGTH_SHORT).show();
						break;
					case SAVEFOODFAILED:
						dismissDialog();
						Toast.makeText(FoodMainActivity.this,
								(String) msg.obj, Toast.LENGTH_SHORT)
								.show();
						break;

					case NOFOODNEED:
						FoodNameData = new JSONArray();
						break;
					// Delivered synchronously from the posted scroll task after loadData.
					// setSelection(visibleLastIndex - visibleItemCount + 1) restores the first
					// visible row: rows 3..10 visible gives 10 - 8 + 1 = 3, so the view does not
					// jump after the refresh.
					case LOADFINISH:
						if (adapter.getCount() < FoodNameData.length()) {
							loadmore.setVisibility(View.VISIBLE);
						} else {
							loadmore.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						food_lv.setSelection(visibleLastIndex
								- visibleItemCount + 1);
						break;
					case GETFOODNAMEFAILED:
						dismissDialog();
						Toast.makeText(FoodMainActivity.this,
								(String) msg.obj, Toast.LENGTH_SHORT)
								.show();
						break;
					// bindFood runs again with whatever names are now stored; if they are still
					// null it requests them again.
					case GETFOODNAMESUCCESS:
						dismissDialog();
						// 刷新界面
						bindFood();
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Spinner绑定车次
	 */
	private void bindSpinner()
	{
		// Builds two parallel arrays, train numbers for display and their allno values, so one
		// spinner position indexes both.
		List<TrainNumEntity> lstTrainNum = dbFunction.getTrainNumList();
		String[] arrTrainNums = new String[0];
		String[] arrAllNos = new String[0]; 
		int defaultIndex = 0;
		if (lstTrainNum != null && lstTrainNum.size() > 0)
		{
			arrTrainNums = new String[lstTrainNum.size()];
			arrAllNos = new String[lstTrainNum.size()];
			for (int pos = 0; pos < lstTrainNum.size(); pos++) 
			{
				arrTrainNums[pos] = lstTrainNum.get(pos).getTrainNum();
				arrAllNos[pos] = lstTrainNum.get(pos).getAllno();
				// The loop does not stop on a match, so if the saved train appears twice the later
				// position becomes the default; no match leaves position 0.
				if (arrTrainNums[pos].equalsIgnoreCase(sharePrefBaseData
						.getCurrentTrain())) 
				{
					defaultIndex = pos;
				}
			}
		}

		// Kept in a field so the selection listener can look up the allno for the selected
		// position.
		this.trainAllNums = arrAllNos;
		ArrayAdapter<String> aaEmpName = new ArrayAdapter<String>(this,
				R.layout.myspinner, arrTrainNums);
		train_nums.setAdapter(aaEmpName);
		train_nums.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				try 
				{
					// Stores both the train number and its allno; the name request later reads
					// getCurrentTrain.
					sharePrefBaseData.setCurrentTrain(parent.getItemAtPosition(pos).toString());
					String tempAllNo = trainAllNums[pos];
					sharePrefBaseData.setCurrentTrainAllNo(tempAllNo);
					TextView textView = (TextView) view;
					setSpinnerText(textView);
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Applied after the listener is attached, so the restored train goes through the same
		// listener.
		train_nums.setSelection(defaultIndex);
	}

	/**
	 * 列表显示加载
	 */
	private void bindFood() 
	{
		// SpareData instance 2 supplies the name entries and instance 3 the draft; a null result
		// here leads to a network fetch.
		FoodNameData = SpareData.getSpareInstance(getApplicationContext(),
				2).getSpareValue();
		// FoodShowData is rebuilt from scratch on each call, so a reload drops on-screen edits
		// that were not saved.
		FoodShowData = new JSONArray();
		if (FoodNameData == null) // 未获取到name，重新获取
		{
			getFoodNameData();
		} else 
		{
			FoodEditData = new JSONArray();
			// 获取到name数据后，查看有没有保存的编辑数据
			FoodEditData = SpareData.getSpareInstance(getApplicationContext(),
					3).getSpareValue();
			if (FoodEditData == null || FoodEditData.length() <= 0)// 没有要编辑的数据，只取前10组name数据显示，数量置空
			{
				// The first page holds at most ten rows: with 25 names, rows 0..9 are shown with
				// f_num cleared, and the footer stays visible because 10 < 25.
				int length = FoodNameData.length() < 10 ? FoodNameData.length()
						: 10;
				for (int i = 0; i < length; i++) {
					try {
						// The row object is the same one held in FoodNameData, so clearing f_num
						// and later edits also change that entry.
						JSONObject temp = FoodNameData.getJSONObject(i);
						temp.put("f_num", "");
						FoodShowData.put(i, temp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			} else // 有要编辑的数据，初始化显示数据，
			{
				int i = 0;
				// Draft rows fill the page first, up to ten.
				int length = FoodEditData.length() < 10 ? FoodEditData.length()
						: 10;
				for (i = 0; i < length; i++) {
					try {
						FoodShowData.put(i, FoodEditData.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Extra rows from the name list are added only when more than ten names exist: 4
				// draft rows and 25 names give draft rows 0..3 plus names 4..9; with 8 names the
				// page stays at the 4 draft rows.
				if (i < 10) // 已编辑数据小于10条，添加其他条数据
				{
					if (FoodNameData.length() > 10) {
						for (; i < 10; i++) {
							try {
								JSONObject temp = FoodNameData.getJSONObject(i);
								temp.put("f_num", "");
								FoodShowData.put(i, temp);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		// The adapter is created only when there are rows; while names are being fetched
		// FoodShowData is empty and no adapter is set.
		if (FoodShowData != null && FoodShowData.length() > 0) {
			adapter = new FoodAdapter(this, mHandler);
			food_lv.setAdapter(adapter);

			// Same footer rule as the LOADFINISH case.
			if (adapter.getCount() < FoodNameData.length()) {
				loadmore.setVisibility(View.VISIBLE);
			} else {
				loadmore.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 保存数据到文件
	 * 
	 * @param fileAdd
	 * @param fileData
	 * @return
	 */
	private boolean saveData(String fileAdd, String fileData) {
		boolean temp = false;
		File f = new File(fileAdd);
		temp = FileUtil.write(f, fileData, false);
		return temp;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btn_save:
			// The progress dialog opened here is closed by the SAVEFOOD cases in the handler once
			// the worker thread reports.
			createDialog(false);
			updateDialog("正在保存餐饮补充信息...");
			saveNeedData();
			break;
		case R.id.btn_send:
			sendFoodMessage();
			break;
		}

	}

	private void saveNeedData() {
		// The check and the file write both run off the main thread; the outcome returns as a
		// SAVEFOOD message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (needSave()) {
					if (saveFile()) {
						mHandler.obtainMessage(SAVEFOODSUCCESS).sendToTarget();
					} else {
						mHandler.obtainMessage(SAVEFOODFAILED,
								"保存失败，请重新尝试！").sendToTarget();
					}
				} else {
					mHandler.obtainMessage(SAVEFOODFAILED,
							"请编辑要补充的餐饮数据，再进行保存！").sendToTarget();
				}
			}

		}).start();
	}

	/**
	 * 判断餐饮补充数据是否存在有效补充
	 * 
	 * @return boolean
	 */
	private boolean needSave() {
		// Returns true at the first row whose f_num is present and non-empty; a missing key throws
		// in getString, is logged, and that row is skipped.
		boolean temp = false;
		// 主要判断shownum中，有没有有效的数值
		if (FoodShowData != null) {
			for (int i = 0; i < FoodShowData.length(); i++) {
				try {
					JSONObject Food = FoodShowData.getJSONObject(i);
					String Num = null;
					try {
						Num = Food.getString("f_num");
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
					if (Num != null && !Food.getString("f_num").equals(""))
					{
						temp = true;
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}

	/**
	 * 首先判断，如果有需要更新的数据，这覆盖保存，如果通过判断无需保存，则不保存直接执行。
	 */
	private boolean saveFile() {
		boolean temp = false;
		// Writes the whole visible list as JSON text, rows with blank quantities included, to
		// FOOD_NEED; returns false when no quantity was entered.
		if (needSave()) {
			temp = saveData(ConstantsUtil.FilePath.FOOD_NEED,
					FoodShowData.toString());
		}
		return temp;
	}

	/**
	 * 发送餐饮申请
	 */
	private void sendFoodMessage() 
	{
		// The draft is written on the main thread before sending, and only a successful upload
		// deletes it, so a failed send keeps the entries on disk.
		if (needSave()) { // 判断提交时，有没有要提交的数据
			saveFile();
		}
		JSONArray submitData = new JSONArray();
		// Only rows with a non-empty quantity are sent: 10 rows with 2 filled give a two-element
		// array.
		for (int i = 0; i < FoodShowData.length(); i++) {
			try {
				JSONObject Food = FoodShowData.getJSONObject(i);
				String Num = null;
				try {
					Num = Food.getString("f_num");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Num != null && !Food.getString("f_num").equals("")) {
					submitData.put(submitData.length(), Food);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (submitData.length() > 0) {
			String webModel = sharePrefBaseData.getWebModel();
			// With no web model stored, nothing is uploaded and no message is shown.
			if(webModel != null)
			{
				// A SubmitReceiver is created only for web models 3, 6 and 7 and handed to the
				// task; other models pass null.
				if(webModel.equals("3") || webModel.equals("6") 
						|| webModel.equals("7"))
				{	
					submitReciver = new SubmitReceiver(0, this);
				}else
					submitReciver = null;
				
				UploadFood mulf = new UploadFood(this, new ResultListener<String>() {
					@Override
					public void success(String result) 
					{
						// The draft file is removed before SENDFOODSUCCESS makes the handler
						// reload the list.
						File file = new File(ConstantsUtil.FilePath.FOOD_NEED);
						if (file.exists()) {
							file.delete();
						}
						mHandler.sendEmptyMessage(SENDFOODSUCCESS);
					}

					@Override
					public void failure(ResultStatus status) {
						mHandler.obtainMessage(SENDFOODFAILED,
								"发送失败，原因：" +
										status.getError()).sendToTarget();
					}
				}, submitReciver, 114);
				mulf.setParam(submitData.toString());
				mulf.execute("正在提交餐饮补充请求……");
			}
		} else {
			// Goes through the handler, which also calls dismissDialog.
			mHandler.obtainMessage(SENDFOODFAILED, "请填写要提交的信息！").sendToTarget();
		}
	}

	/**
	 * 加载数据 listview Scroll事件
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount; // 获取当前可视项总数
		// Index of the last visible child, which can be the footer: first 3 with 8 visible gives
		// 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 加载数据 listview状态 事件
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// lastIndex equals the row count, which is the footer's position, so loading starts only
		// when scrolling stops with the footer last visible; with 10 rows the footer is at 10.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// 加载数据
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// This check is repeated inside the posted task, so a second idle event after
					// the last page adds nothing.
					if (adapter.getCount() < FoodNameData.length()) {
						loadData();
						// handleMessage is called directly rather than sent, so the refresh
						// happens in this same task right after loadData.
						mHandler.handleMessage(mHandler.obtainMessage(LOADFINISH));
					}
				}
			});
		}
	}

	/**
	 * 加载下一组数据
	 */
	private void loadData() {
		// Appends rows from the current count up to ITEMCOUNT more, capped by the name list: count
		// 10 with 25 names adds 10..19, the next load 20..24.
		int i = adapter.getCount();
		int index = adapter.getCount() + ITEMCOUNT;
		if (FoodNameData.length() < index) {
			index = FoodNameData.length();
		}

		for (; i < index; i++) {
			try {
				// 根据editdata是否为空，是否小于i的长度，来判断是获取shownum还是namedata
				if (FoodEditData == null || i >= FoodEditData.length()) {
					FoodShowData.put(i, FoodNameData.get(i));
				} else {
					FoodShowData.put(i, FoodEditData.get(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Child views cached as the row view's tag, so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView food_typetv;
		TextView food_nametv;
		TextView food_need_num_et;
	};

	/**
	 * Rows are read from FoodShowData by position, not through getItem.
	 */
	private class FoodAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		public FoodAdapter(Context context, Handler handler) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() 
		{
			return FoodShowData != null ? FoodShowData.length() : 0;
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parentView) 
		{
			View v = null;
			final ViewHolder holder;
			// A convertView without a tag has no holder to reuse, so a fresh row is inflated.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.food_train_item, parentView,
						false);
				holder.food_need_num_et = (TextView) v
						.findViewById(R.id.food_need_num_et);
				holder.food_typetv = (TextView) v
						.findViewById(R.id.food_typetv);
				holder.food_nametv = (TextView) v
						.findViewById(R.id.food_nametv);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}
			try 
			{
				final JSONObject joItem = FoodShowData.getJSONObject(position);
				holder.food_typetv.setText( joItem.getString("f_type"));
				holder.food_nametv.setText( joItem.getString("f_name"));
				String tempTxt = null;
				// A row with no f_num key throws here; the caught exception leaves tempTxt null
				// and the field blank.
				try {
					tempTxt = joItem.getString("f_num");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (tempTxt != null)// 存在的FoodShowdata，视为被编辑过
				{
					holder.food_need_num_et.setText(tempTxt);
				} else {
					holder.food_need_num_et.setText("");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The listener is replaced on every bind, so a recycled view edits the position it
			// currently shows.
			holder.food_need_num_et.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view) {
					showEditDialog(view, "请输入需求数量", position,
							2);
				}
			});
			return v;
		}

		/**
		 * 显示修改dialog
		 * 
		 * @param View 被点击的控件
		 * @param title 标题
		 * @param position 数据位置
		 * @param type 修改的字段类型
		 */
		private void showEditDialog(final View View, String title,
				final int position, final int type) {
			final EditText et = new EditText(mContext);
			et.setHint("请输入修改信息");
			// The phone input class brings up a dial-style keypad; the text is stored as typed,
			// with no number check.
			et.setInputType(InputType.TYPE_CLASS_PHONE);
			et.setBackgroundResource(R.drawable.icon_et_key_work_background);
			new AlertDialog.Builder(mContext)
					.setTitle(title)
					.setIcon(android.R.drawable.ic_menu_info_details)
					.setView(et)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String input = et.getText().toString();
									// Type 2 writes into f_num; notifyDataSetChanged then rebinds
									// rows so the new value shows.
									changData(position, input, type);
									notifyDataSetChanged();
								}

							}).setNegativeButton("取消", null).show();
		}

		/**
		 * 更新确认后，新的显示数据
		 * 
		 * @return 无
		 */
		private void changData(int position, String ShowNum, int type) {
			try {
				JSONObject dataObj = FoodShowData.getJSONObject(position);
				// f_num is the default label; types 0 and 1 send the edit to f_name or f_type
				// instead.
				String label = "f_num";
				switch (type) {
				case 0:
					label = "f_name";
					break;
				case 1:
					label = "f_type";
					break;
				}
				dataObj.put(label, ShowNum);
				// The object was changed in place, so putting it back at the same index stores the
				// same reference again.
				FoodShowData.put(position, dataObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 餐饮名称与规格列表未获取到，请求获取
	 */
	private void getFoodNameData() 
	{
		// The arrays are reset to empty before the request, so the row count is 0 and needSave is
		// false until the names arrive.
		FoodNameData = new JSONArray();
		FoodShowData = new JSONArray();
		FoodEditData = new JSONArray();
		
		String webModel = sharePrefBaseData.getWebModel();
		if(webModel != null)
		{
			if(webModel.equals("3") || webModel.equals("6") 
					|| webModel.equals("7"))
			{	
				submitReciver = new SubmitReceiver(0, this);
			}else
				submitReciver = null;
		
		
			MostDataGet mdg = new MostDataGet(this, new ResultListener<String>() {

				@Override
				public void success(String result) 
				{
					// A null result is reported as a failure without message text.
					if(result == null)
						mHandler.sendEmptyMessage(GETFOODNAMEFAILED);
					else
					{
						// The response is written to FOOD_NAME before the success message, so the
						// rebuild in bindFood runs after the write.
						FileUtil.write(new File(ConstantsUtil.FilePath.FOOD_NAME), result, false);
						mHandler.sendEmptyMessage(GETFOODNAMESUCCESS);
					}
				}

				@Override
				public void failure(ResultStatus status)
				{
					mHandler.obtainMessage(GETFOODNAMEFAILED,
									"获取品名及规格失败:" + status.getError()
									).sendToTarget();
				}
			},submitReciver,  115);
			// The request carries the current train from preferences under Train_num, so the
			// stored train decides which names are fetched.
			mdg.setParam("flag_getfname", new String[] { "Train_num" },
					new String[] { sharePrefBaseData.getCurrentTrain() });
			mdg.execute("正在获取名称，请稍等……");
		}
		
	}
}

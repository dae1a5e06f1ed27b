/*
 * Builds a searchable flat list of the non-image files found by walking the document root
 * recursively, and opens the tapped file through the application's document opener. onCreate fills
 * three lists during the walk before it creates the adapter: bookList collects folders, ruleList
 * keeps every listed file, and ruleList1 is the list the adapter shows and the clicks index into.
 * Typing in the search box rebuilds ruleList1 from ruleList, and the adapter highlights the
 * matched text in red. Open failures and an empty result are reported as toasts through
 * fileHandler.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.entity.BookListEntity;
import com.talnolia.toa.trainoffice2.wd.entity.RuleListEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesListActivity extends BaseActivity {

	private List<BookListEntity> bookList;
	private List<RuleListEntity> ruleList;
	/**
	 * Filtered view of ruleList that holds the same entity objects. It must be filled before
	 * RulesAdapter is built, because the constructor checks it for emptiness only once. List
	 * positions index into this list, not ruleList.
	 */
	private List<RuleListEntity> ruleList1;

	private final String Tag = "FilesListActivity";
	private static final int ERROR = 6;
	private static final int NOFILE = 7;

	/**
	 * Counts the folders found so far during the walk. Each file takes the counter's value at the
	 * moment it is listed as its tree id.
	 */
	private int id_2 = 0;
	private RulesAdapter adapter;
	public ProgressDialog progressDialog = null;
	/**
	 * Current search text, written by fileFliter and read by getView for highlighting. It stays
	 * null until the first edit.
	 */
	private String fliter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_flieslist);
		LinearLayout title_linear = (LinearLayout) findViewById(R.id.title_linear);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		bookList = new ArrayList<BookListEntity>();
		ruleList = new ArrayList<RuleListEntity>();
		ruleList1 = new ArrayList<RuleListEntity>();
		// The walk runs on the UI thread and must finish before the adapter is created below.
		// Otherwise the adapter's one-time empty check would report no files.
		File root = new File(ConstantsUtil.FilePath.FILEPATH);// 獲取路徑底下的文件或文件夾
		getDirectory(root);// 用遞歸去獲取
		title_text.setText("全部文档");
		title_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(FilesListActivity.this,
						MainActivity.class));
				finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.list_file);
		adapter = new RulesAdapter();
		EditText editText = (EditText) findViewById(R.id.edit_file);
		editText.addTextChangedListener(new fileFliter());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				toOpenFile(position);
			}
		});

	}

	/**
	 * Runs on the main thread. ERROR carries its text in the Bundle key "error"; NOFILE carries no
	 * data.
	 */
	private Handler fileHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERROR:
				dismessProgress();
				Bundle data = msg.getData();
				String error = data.getString("error");
				// A missing or empty error text is replaced by the generic open-failed message.
				if (error == null || (error != null && error.equalsIgnoreCase(""))) {
					error = "打开失败，请稍后重试";
				}
				Toast.makeText(FilesListActivity.this, error,
						Toast.LENGTH_LONG).show();
				break;

			// Sent by the adapter constructor when the walk listed no files. After the toast it
			// falls into default, which does nothing more.
			case NOFILE:
				Toast.makeText(FilesListActivity.this, "没有文件", Toast.LENGTH_LONG)
						.show();
			default:
				break;
			}
		};
	};

	/**
	 * Opens the entry at a position in the filtered list. openDocFile runs on the calling UI
	 * thread. A non-empty returned string is treated as error text and routed through ERROR, which
	 * also dismisses the progress dialog. A null or empty status dismisses the dialog here
	 * instead.
	 */
	private void toOpenFile(final int position) {
		showProgress("请稍等...");
		// Guards against a position that no longer exists in ruleList1, for example after the
		// filter has shrunk it.
		if (ruleList1 == null || ruleList1.size() <= position) {
			Message message = new Message();
			message.what = ERROR;
			Bundle data = new Bundle();
			data.putString("error", "打开失败，文件不存在");
			message.setData(data);
			fileHandler.sendMessage(message);
			return;
		}
		String fileurl = ruleList1.get(position).getNewRuleURL();
		String staus = TrainOfficeApplication.instance.WDUnitInfo
				.openDocFile(fileurl, false);

		if (staus != null && !staus.equalsIgnoreCase("")) {
			Message message = new Message();
			message.what = ERROR;
			Bundle data = new Bundle();
			data.putString("error", staus);
			message.setData(data);
			fileHandler.sendMessage(message);
		} else {
			dismessProgress();
		}
	}

	/**
	 * Depth-first walk: each subfolder is recorded and then descended into before the remaining
	 * entries of its parent are visited. A null or empty listing simply adds nothing.
	 */
	private void getDirectory(File directory) {
		File[] listFiles = directory.listFiles();// 獲取文件夾底下文件或文件夾
		if (listFiles != null && listFiles.length != 0) {// 若有文件或文件夾
			for (File file : listFiles) {// 循環取出文件或文件夾
				if (file.isDirectory()) {// 判斷是否是文件夾
					String filePath = file.getAbsolutePath();// 獲取文件路徑
					BookListEntity bookListEntity = new BookListEntity();
					bookListEntity.setNewBookURL(filePath);
					bookListEntity.setBookName(getTheLastString(filePath));
					// Example: root holding folders A and B, with A holding C, gives A=1, C=2,
					// B=3. Files in A that are listed after C is walked therefore take tree id 2.
					id_2++;
					bookListEntity.setID(id_2);
					bookListEntity.setBookTreeID(1);
					bookList.add(bookListEntity);
					Log.i(Tag, "文件夹==>" + filePath);
					getDirectory(file);
				} else {// 若為文件換另外動作
					boolean notPicture = true;
					// A name without a dot makes lastIndexOf return -1, so substring throws; the
					// catch leaves notPicture true and the file is kept. The suffix is lowercased
					// first, so ".JPG" is matched as ".jpg" and excluded.
					try {
						String extensionName = file.getName().substring(
								file.getName().lastIndexOf("."));
						extensionName = extensionName.toLowerCase();
						if (extensionName.contains("png")
								|| extensionName.contains("jpg")
								|| extensionName.contains("gif")
								|| extensionName.contains("jpeg")) {
							notPicture = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (notPicture) {
						String filePath = file.getAbsolutePath();// 獲取文件路徑
						RuleListEntity ruleListEntity = new RuleListEntity();
						String lastString = getTheLastString(filePath);
						ruleListEntity.setNewRuleURL(filePath);
						ruleListEntity
								.setID(getTheMiddleInt(lastString));
						ruleListEntity.setRuleName(getTheFirstString(lastString));
						ruleListEntity.setRuleTreeID(id_2);
						ruleList.add(ruleListEntity);
						// The same object goes into both the master list and the shown list, so
						// the first screen shows every file.
						ruleList1.add(ruleListEntity);
						Log.i(Tag, "文件==>" + filePath);
					}
				}
			}
		}
	}

	// 获取文件名称
	private String getTheLastString(String string) {
		// Returns the text after the last "/", i.e. the file or folder name.
		String[] split = string.split("/");
		return split[split.length - 1];
	}

	// 获取第一个+号前的内容
	private String getTheFirstString(String string) {
		// Dots become plus signs before splitting. "Rule+12.pdf" becomes "Rule+12+pdf" and yields
		// name "Rule"; "Doc.pdf" yields "Doc".
		String[] split = string.replace(".", "+").split("\\+");
		return split[0];
	}

	// 获取第一个+号后的内容
	private int getTheMiddleInt(String string) {
		String[] split = string.replace(".", "+").split("\\+");
		int id = 0;
		try {
			// "Rule+12.pdf" gives 12. "Doc.pdf" gives "pdf", which fails to parse, and a name with
			// neither "+" nor "." has no second part. Both cases leave id at 0.
			id = Integer.parseInt(split[1]);
		} catch (Exception e) {
		}
		return id;
	}

	class ViewHolder {
		TextView no;
		TextView content;
		TextView page;
	}

	class RulesAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater = getLayoutInflater();

		public RulesAdapter() {
			// Checked once, at construction; later filtering that empties the list shows no toast.
			if (ruleList1 == null || ruleList1 != null && ruleList1.size() == 0) {
				fileHandler.sendEmptyMessage(NOFILE);
			}
		}

		@Override
		public int getCount() {

			return (ruleList1 != null && ruleList1.size() > 0) ? ruleList1
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			// Returns the position rather than an entity; click handling reads ruleList1 directly.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {

				convertView = mLayoutInflater.inflate(R.layout.wd_rulelistitem,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.no = (TextView) convertView.findViewById(R.id.no);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				viewHolder.page = (TextView) convertView
						.findViewById(R.id.page);

				// The page field is hidden at inflation, so the text set into it below never
				// shows.
				viewHolder.page.setVisibility(View.GONE);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				// A recycled row is blanked before it is refilled for its new position.
				resetViewHolder(viewHolder);
			}
			Log.i(Tag, position + "..position+fileList1.size=" + ruleList1.size());
			RuleListEntity ruleListEntity = ruleList1.get(position);
			viewHolder.no.setText(position + 1 + "");
			viewHolder.content.setText(ruleListEntity.getRuleName());
			viewHolder.page.setText(ruleListEntity.getRuleName());

			if (TextUtils.isEmpty(fliter)) {
				viewHolder.content.setText(ruleListEntity.getRuleName());
			} else {
				String rulename = ruleListEntity.getRuleName();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
						rulename);
				// afterTextChanged keeps only names that contain fliter, so indexOf finds a match.
				// Only the first occurrence is coloured. Example: name "Safety rules" with filter
				// "rule" colours characters 7 to 11.
				int indexOf = rulename.indexOf(fliter);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
						Color.RED);
				spannableStringBuilder.setSpan(foregroundColorSpan, indexOf,
						indexOf + fliter.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				viewHolder.content.setText(spannableStringBuilder);
			}

			return convertView;
		}

		public void resetViewHolder(ViewHolder viewHolder) {
			viewHolder.no.setText("");
			viewHolder.content.setText("");
			viewHolder.page.setText("");
		}

	}

	class fileFliter implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i(Tag, "进入"+s+"..");
			if (s!=null) {
				fliter  = s.toString();
				Log.i(Tag, "进入1"+fliter+"..");
			}
			
			ruleList1.clear();
			if (!TextUtils.isEmpty(fliter)) {
				for (RuleListEntity ruleListEntity1 : ruleList) {
					if (ruleListEntity1.getRuleName().indexOf(fliter)!= -1) {
						ruleList1.add(ruleListEntity1);
						Log.i(Tag,ruleList1.size()+"...qian");
					} 
				}
			}else{
				for (RuleListEntity ruleListEntity1 : ruleList) {
					ruleList1.add(ruleListEntity1);
					Log.i(Tag,ruleList1.size()+"...hou");
				}
			}
			
			Log.i(Tag, "退出"+s+"..");
			adapter.notifyDataSetChanged();
		}

	}

}

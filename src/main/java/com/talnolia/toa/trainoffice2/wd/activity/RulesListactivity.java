/*
 * Lists the folders and then the files under a path, both taken from the application's WDUnitInfo.
 * Typing in the edit box narrows the list to names containing the text and shows the match in red.
 * Tapping a folder reloads the list in place. Tapping a video opens ShowVideo, a picture opens the
 * system viewer, and any other file goes to openDocFile. fileList1 is the one list the adapter
 * reads; getViewData and the filter both refill it, and fileHandler shows error and empty-folder
 * toasts.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.KeyEvent;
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
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.video.ShowVideo;

import java.io.File;
import java.util.ArrayList;

public class RulesListactivity extends BaseActivity {
	/**
	 * Folder currently shown; getViewData replaces it when a folder is tapped, and the filter and
	 * the back key both read it.
	 */
	private String path;// 路径
	private ListView listView;

	/**
	 * Message codes handled by fileHandler.
	 */
	private static final int ERROR = 6;
	/**
	 * 没有文件.
	 */
	private static final int NOFILE = 7;

	private TextView text01;
	private RulesAdapter adapter;
	private final String Tag = "RulesListactivity";

	/**
	 * Unfiltered folders plus files, rebuilt on every filter change.
	 */
	public ArrayList<FileCls> allfiles;
	public ProgressDialog progressDialog = null;
	/**
	 * Rows the adapter shows: folders first, then files, narrowed by the filter when one is set.
	 */
	ArrayList<FileCls> fileList1;

	/**
	 * Current filter text; when empty, every entry is shown and nothing is highlighted.
	 */
	private String fliter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wd_rulelist);
		text01 = (TextView) this.findViewById(R.id.title_text);

		LinearLayout titlelin = (LinearLayout) this.findViewById(R.id.title_linear);
		path = getIntent().getStringExtra("Folderpath");
		EditText edit = (EditText) this.findViewById(R.id.edit_rule);
		edit.addTextChangedListener(new fileFliter(path));
		titlelin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(RulesListactivity.this,
						MainActivity.class);
				startActivity(intent);
				RulesListactivity.this.finish();
			}
		});
		listView = (ListView) this.findViewById(R.id.list_rule);
		// The path comes from the Folderpath extra, the same value given to the filter watcher
		// above.
		getViewData(path);
	}

	/**
	 * 抽取数据.
	 */
	private void getViewData(String pathString) {
		path = pathString;
		fileList1 = TrainOfficeApplication.instance.WDUnitInfo
				.getFoldersFromPath(pathString);

		ArrayList<FileCls> templist = TrainOfficeApplication.instance.WDUnitInfo
				.getFileFromFolder(pathString);
		if (fileList1 == null) {
			fileList1 = new ArrayList<FileCls>();
		}
		if (templist != null) {
			for (FileCls str : templist) {
				fileList1.add(str);
			}
		}

		adapter = new RulesAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new show());
		// Title is the last path segment: "/a/b/Rules" gives "Rules", and "/a/b/" gives "b"
		// because split drops trailing empty strings.
		String title = getTheLastString(path);
		text01.setText(title);
	}

	// ********************************** 返回键处理方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			this.finish();

			String currentPath = path;
			// 获取当前路径的层级；
			String preFolderPath = currentPath.substring(0,
					currentPath.lastIndexOf("/") + 1);
			if (preFolderPath
					.equalsIgnoreCase(ConstantsUtil.FilePath.FILEPATH
							+ sharePrefBaseData.getCurrentEmployee()
							+ "/")) {
				
				
				Intent intent = new Intent(RulesListactivity.this,
						MainActivity.class);
				startActivity(intent);// 进入上一层文件夹
			} else {
				Intent intent = new Intent(RulesListactivity.this,
						FolderListActivity.class);
				intent.putExtra("folderName", preFolderPath);
				startActivity(intent);// 进入上一层文件夹
			}
		}

		// The event is still passed to the superclass, including the back key handled above.
		return super.onKeyDown(keyCode, event);
	}

	class ViewHolder {
		TextView no;
		TextView content;
		TextView page;
	}

	/**
	 * listview数据适配类.
	 */
	class RulesAdapter extends BaseAdapter {

		private LayoutInflater mLayoutInflater = null;

		public RulesAdapter() {
			mLayoutInflater = RulesListactivity.this.getLayoutInflater();
			if (fileList1 == null
					|| (fileList1 != null && fileList1.size() == 0)) {
				// Sent through the handler, so the "no files" toast appears on the main looper
				// after construction finishes.
				fileHandler.sendEmptyMessage(NOFILE);
			}
		}

		public int getCount() {
			if (fileList1 != null && fileList1.size() > 0)
				return fileList1.size();
			else
				return 0;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the position, not the FileCls; clicks read fileList1 directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse their cached holder and are cleared before they are filled
			// again.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.wd_rulelistitem, parent, false);
				holder = new ViewHolder();
				holder.no = (TextView) convertView.findViewById(R.id.no);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.page = (TextView) convertView.findViewById(R.id.page);
				holder.page.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				resetViewHolder(holder);
			}
			Log.i("RulesListactivity", position + "..position+fileList1.size="
					+ fileList1.size());

			FileCls fienode = fileList1.get(position);
			holder.no.setText((position + 1) + "");

			holder.content.setText(fienode.getFileName());
			holder.page.setText(fienode.getFileParentPath());
			if (TextUtils.isEmpty(fliter)) {
				holder.content.setText(fienode.getFileName());
			} else {
				String content = fienode.getFileName();
				SpannableStringBuilder style = new SpannableStringBuilder(
						content);
				int start;
				// Only the first occurrence is colored, and the match is case-sensitive. For
				// example, filter "ab" in "cabab" colors characters 1 to 3.
				start = content.indexOf(fliter);
				// 只在名称包含过滤文字时高亮
				if (start != -1) {
					style.setSpan(new ForegroundColorSpan(Color.RED), start, start
							+ fliter.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				holder.content.setText(style);
			}
			return convertView;
		}

		public void resetViewHolder(ViewHolder holder) {
			holder.no.setText("");
			holder.content.setText("");
			holder.page.setText("");
		}
	}

	/**
	 * On every text change it rebuilds the list from WDUnitInfo for the activity's current path,
	 * then keeps names that contain the text as a case-sensitive substring.
	 */
	class fileFliter implements TextWatcher {
		private String mPath = "";

		public fileFliter(String path) {
			mPath = path;
		}

		public void afterTextChanged(Editable s) {
			if (s != null) {
				fliter = s.toString();
				Log.i(Tag, "进入1" + fliter + "..");
			}

			// Cleared in place, so the adapter keeps the same list object and notifyDataSetChanged
			// is enough to refresh it.
			fileList1.clear();
			allfiles = TrainOfficeApplication.instance.WDUnitInfo
					.getFoldersFromPath(path);
			ArrayList<FileCls> templist = TrainOfficeApplication.instance.WDUnitInfo
					.getFileFromFolder(path);

			if (allfiles == null) {
				allfiles = new ArrayList<FileCls>();
			}
			if (templist != null) {
				for (FileCls str : templist) {
					allfiles.add(str);
				}
			}
			if (!TextUtils.isEmpty(fliter)) {
				for (FileCls file : allfiles) {

					if ((file.getFileName()).indexOf(fliter) != -1) {
						fileList1.add(file);
					}
				}
			} else {
				for (FileCls file : allfiles) {
					fileList1.add(file);
				}
			}

			Log.i(Tag, "退出" + s + "..");

			adapter.notifyDataSetChanged();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * 列表点击事件.
	 * 
	 */
	class show implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// State 2 is handled as a file; any other state is treated as a folder and opened in
			// this same screen.
			int fielstate = fileList1.get(position).getFileState();
			if (fielstate == 2) {
				String pathString = fileList1.get(position).getFilePath();
				// Extension check is case-sensitive, so ".MP4" is not sent to ShowVideo.
				if (pathString.endsWith(".mp4") || pathString.endsWith(".avi")
						|| pathString.endsWith(".wmv")
						|| pathString.endsWith(".rmvb")
						|| pathString.endsWith(".rm")) {
					Intent intent = new Intent(RulesListactivity.this,
							ShowVideo.class);
					intent.putExtra("video_path_for_show", pathString);
					RulesListactivity.this.startActivity(intent);
				} else {
					toOpenFile(position);
				}
			} else {
				getViewData(fileList1.get(position).getFilePath());
			}
		}

	}

	/**
	 * 打开文件.
	 * 
	 * @param position
	 */
	private void toOpenFile(int position) {
		// The progress dialog is closed by openPicture, by an empty openDocFile result, or by the
		// ERROR handler.
		showProgress("请稍等...");
		// An out-of-range position reports that the file does not exist instead of opening
		// anything.
		if (fileList1 != null && fileList1.size() > position) {

			String path = fileList1.get(position).getFilePath();
			Log.i(Tag, path);
			if (path.endsWith("png") || path.endsWith("jpg")) {// 如果是图片类型直接查看
				openPicture(path);
			} else {
				String msg = TrainOfficeApplication.instance.WDUnitInfo
						.openDocFile(path, false);
				// A non-empty message from openDocFile is treated as an error and shown through
				// the handler.
				if (msg != null && !msg.equalsIgnoreCase("")) {
					Message systemMessage = new Message();
					systemMessage.what = ERROR;
					Bundle b = new Bundle();
					b.putString("error", msg);
					systemMessage.setData(b);
					fileHandler.sendMessage(systemMessage);
				} else {
					dismessProgress();
				}
			}
		} else {
			Message systemMessage = new Message();
			systemMessage.what = ERROR;
			Bundle b = new Bundle();
			b.putString("error", "打开失败，文件不存在");
			systemMessage.setData(b);
			fileHandler.sendMessage(systemMessage);
		}

	}

	private String getTheLastString(String path) {
		String[] segments = path.split("/");
		return segments[segments.length - 1];
	}

	@SuppressLint("HandlerLeak")
	private Handler fileHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR:
				dismessProgress();
				String errorMessage = msg.getData().getString("error");
				if (errorMessage == null
						|| (errorMessage != null && errorMessage
								.equalsIgnoreCase(""))) {
					errorMessage = "打开失败，请稍后重试";
				}
				Toast.makeText(RulesListactivity.this, errorMessage,
						Toast.LENGTH_LONG).show();
				break;

			case NOFILE:
				Toast.makeText(RulesListactivity.this, "没有文件",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * 打开图片
	 * 
	 * @param path
	 */
	private void openPicture(String path) {
		File file = new File(path);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		startActivity(intent);
		dismessProgress();
	}

}

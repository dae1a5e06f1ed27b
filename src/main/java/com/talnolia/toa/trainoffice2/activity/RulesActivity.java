/*
 * Browses the regulations folder given by ConstantsUtil and opens the files in it. The first row
 * of the list always stands for the current folder, and tapping it goes up one level, except at
 * the root folder. Tapping a subfolder rebuilds the list for that folder. Tapping a file sends an
 * ACTION_VIEW intent, using the MIME type given by CommonUtil.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.FileListAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 规章制度界面
 */
public class RulesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private FileListAdapter mFileAdpter;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.rules);
		super.onCreate(savedInstanceState,"规章制度");
		btn_back.setVisibility(View.VISIBLE);
		initView();
	}
	
	private void initView()
	{
		mListView = (ListView) findViewById(R.id.file_list);
		mListView.setOnItemClickListener(this);

		File file = new File(ConstantsUtil.FilePath.PATH_FILE_RULES);
		initData(file, false);
	}

	public void back(View view)
	{
		// Returns to the main screen, passing whether this activity is already finishing.
		jump(NewMainActivity.class, isFinishing());
	}

	/**
	 * 读取資料
	 * @param f 所要讀取的檔案(資料夾)
	 * @param getParent 是否要抓他上一層的資料
	 */
	private void initData(File f, boolean getParent)
	{
		File[] files;
		ArrayList<File> list = new ArrayList<File>();

		if (getParent)
		{
			File fParent = f.getParentFile();
			list.add(fParent);
			files = fParent.listFiles();
		}
		else
		{
			list.add(f);
			files = f.listFiles();
		}

		// A null result from listFiles (not a folder, or unreadable) leaves only the header row.
		if(files != null && files.length > 0)
		{
			for(File file:files)
			{
				list.add(file);
			}
		}

		mFileAdpter = new FileListAdapter(this, list);
		mListView.setAdapter(mFileAdpter);
	}

	/**
	 * 開啟所要讀取的檔案
	 * @param f 所要讀取的檔案
	 */
	private void openFile(File f)
	{
		Intent in = new Intent();
		// The start is inside the catch below, so a file type that no app can open shows a toast
		// instead of crashing.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.setAction(android.content.Intent.ACTION_VIEW);
		String type = CommonUtil.getMIMEType(f);

		in.setDataAndType(Uri.fromFile(f), type);
		try{
			startActivity(in);
		}catch(Exception e){
			CommonUtil.showToast(getApplication(), "未知文件类型，不能打开");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		File f = (File) mFileAdpter.getItem(position);
		//被点击文件路径
		String TempPath = f.getAbsolutePath();
		// Row 0 is the header for the current folder; its path is compared to the root path to
		// decide whether to go up or show the toast that says this is the root folder.
		if(position == 0){
			if(!TempPath.equals(ConstantsUtil.FilePath.PATH_FILE_RULES)) {
				initData(f, true);
			}else{
				CommonUtil.showToast(RulesActivity.this,"当前目录为应用根目录！");
			}
		}else if(f.isDirectory()){
			initData(f, false);
		}else{
			openFile(f);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Calls finish if the activity is being destroyed without having finished.
		if(!isFinishing())
		{
			finish();
		}
	}

}

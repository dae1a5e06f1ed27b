/*
 * Browses one folder at a time under the document root, listing its subfolders and then its files,
 * and handles a tap by file state or by a suffix marker at the end of the folder path. Listings
 * are loaded on a worker thread and passed to mHander as SHOWVIEW, which stores them in folderList
 * and rebuilds the adapter on the main thread. oldPath tracks the folder on screen: onResume
 * reloads it, a tap on a plain subfolder moves it down, and the back key moves it up one level or
 * returns to MainActivity. Message codes 1 and 2 drive reloading and exit; ERROR and 99 show
 * toasts.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.utils.Constant;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.adapter.FolderListAdapter;
import com.talnolia.toa.trainoffice2.wd.cooliris.media.Gallery;
import com.talnolia.toa.trainoffice2.wd.entity.SuYingActivity;
import com.talnolia.toa.trainoffice2.wd.video.ShowVideo;
import com.talnolia.toa.trainoffice2.wd.xlk.openapi.OpenApiConstant;

import java.io.File;
import java.util.ArrayList;

public class FolderListActivity extends BaseActivity {

	private ListView list;
	private ArrayList<FileCls> folderList;
	/**
	 * Folder named by the intent. showView only checks it for null or empty, and it is never
	 * updated while browsing.
	 */
	private String path;
	/**
	 * Folder currently on screen, reloaded by onResume and rewritten by subfolder taps and the
	 * back key.
	 */
	private String oldPath;
	private static final int SHOWVIEW  = 3;
	private TextView nofile;
	private static final int ERROR = 6;
	private LinearLayout search;
	private RelativeLayout foldercontent;
	ScrollView topScroll = null;
	/**
	 * Dispatches on the main thread: 1 loads the folder in the Bundle key "folder", 2 leaves for
	 * MainActivity, SHOWVIEW installs a loaded list, ERROR shows an open failure, and 99 reports
	 * an empty folder.
	 */
	private Handler mHander = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				String string = data.getString("folder");
				getFolderData(string);
				break;
			case 2:
				Intent intent =	new Intent(FolderListActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case SHOWVIEW:
				// The list is replaced only on the main thread, so the click listener and the
				// adapter read the same reference.
				folderList = (ArrayList<FileCls>) msg.obj;
				showView(path);
				dismessProgress();
				break;
			case ERROR:
				dismessProgress();
				Bundle data1 = msg.getData();
				String error = data1.getString("error");
				if (error == null || (error != null && error.equalsIgnoreCase(""))) {
					error = "打开失败，请稍后重试";
				}
				Toast.makeText(FolderListActivity.this, error, Toast.LENGTH_LONG)
						.show();
				break;
			case 99:
				Toast.makeText(FolderListActivity.this, "该文件夹下无任何文件或文件夹", Toast.LENGTH_LONG)
				.show();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_activity_folderlist);
		search = (LinearLayout) findViewById(R.id.searchfiles_id);
		nofile = (TextView) findViewById(R.id.nofile);
		list = (ListView) findViewById(R.id.folderlist);
		topScroll = (ScrollView) findViewById(R.id.topScroll);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FolderListActivity.this,FilesListActivity.class));
				finish();
			}
		});
		foldercontent = (RelativeLayout) findViewById(R.id.foldercontent);
		getPagesData();
		path = null;
		try{
			path = getIntent().getStringExtra("folderName");
			
			oldPath = path;
			
			list.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// While the finger drags, the outer ScrollView is told not to intercept, so
					// the ListView keeps the scroll gesture.
					if(arg1.getAction() == MotionEvent.ACTION_MOVE)
						topScroll.requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// windsHeight and height are inherited from BaseActivity and set the content area's
		// minimum height.
		foldercontent.setMinimumHeight((windsHeight - height - 40));
		// Reloads on every resume, so returning from a viewer refreshes the current folder.
		getFolderData(oldPath);
	}

	private void getFolderData(final String path){
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				// Runs off the main thread and builds a new list. The SHOWVIEW handler stores it in
				// folderList on the main thread. Subfolders come first, then files.
				ArrayList<FileCls> loaded =	TrainOfficeApplication.instance.WDUnitInfo.getFoldersFromPath(path);

				// 获得文件
				ArrayList<FileCls> files = TrainOfficeApplication.instance.WDUnitInfo.getFileFromFolder(path);

				if(files!=null && files.size()>0){

					for(FileCls f:files){
						loaded.add(f);
					}
				}

				mHander.sendMessage(mHander.obtainMessage(SHOWVIEW, loaded));
			}
		}).start();
	}

	/**
	 * 显示文件夹列表
	 */
	private void showView(final String path1) {
		// No folder name in the intent means the empty-state text is shown instead of the list.
		if(path1==null || path1.equals("")){
			//back
			nofile.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			return;
		}

		try{
			if(folderList!=null && folderList.size()>0){
				nofile.setVisibility(View.GONE);
				list.setVisibility(View.VISIBLE);
				FolderListAdapter adapter=new FolderListAdapter(folderList, FolderListActivity.this);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {

						String folderPath1 = folderList.get(position).FilePath;

						// File state 2 marks a file. The video check is a case-sensitive suffix
						// test, so "clip.MP4" goes to toOpenFile instead of ShowVideo.
						if (folderList.get(position).getFileState() == 2) { // 文件打开方式
							if (folderPath1.endsWith(".mp4")
									|| folderPath1.endsWith(".avi")
									|| folderPath1.endsWith(".wmv")
									|| folderPath1.endsWith(".rmvb")
									|| folderPath1.endsWith(".rm")) {

								Intent intent = new Intent(FolderListActivity.this,
										ShowVideo.class);
								intent.putExtra("video_path_for_show",
										folderPath1);
								startActivity(intent);

							} else {

								toOpenFile(folderPath1);
							}

						} else if (folderPath1.endsWith("+M")) {
							// The +M and +V screens receive the entry's parent path, while the
							// rule list below receives the folder path itself. gotoActivity also
							// finishes this screen.
							gotoActivity(FilesForModelActivity.class,folderList.get(position).FileParentPath,folderList.get(position).getFileName());
						}else if (folderPath1.endsWith("+S")) {
							Intent intent = new Intent();
							intent.setClass(FolderListActivity.this, SuYingActivity.class);
							startActivity(intent);
						}else if (folderPath1.endsWith("+V")) {
							gotoActivity(VideosActivity.class,folderList.get(position).FileParentPath,folderList.get(position).getFileName());
						}else if (folderPath1.endsWith("+W")) {
							Intent intent = new Intent(FolderListActivity.this,WXActivity.class);
							startActivity(intent);
						}else if (folderPath1.endsWith("+T")) {
							Intent intent = new Intent();
							intent.putExtra(OpenApiConstant.apiKey, "smskb.com");
							intent.setClass(FolderListActivity.this, OpenApiActivity.class);
							startActivity(intent);

						} else {
							// Both listings run on the UI thread inside the click. Subfolders take
							// priority: if any exist, the folder is browsed in place; otherwise
							// its files decide which viewer opens.
							ArrayList<FileCls> folderList1 = TrainOfficeApplication.instance.WDUnitInfo
									.getFoldersFromPath(folderPath1);
							ArrayList<FileCls> fileList1 = TrainOfficeApplication.instance.WDUnitInfo.getFileFromFolder(folderPath1);

							if(folderList1!=null && folderList1.size()>0){
								Message message = new Message();
								message.what=1;
								Bundle data = new Bundle();
								data.putString("folder", folderList.get(position).FilePath);
								message.setData(data);
								mHander.sendMessage(message);
								// The reload reads the path from the Bundle, so updating oldPath
								// after posting still happens before the handler runs. Back
								// navigation then starts from this folder.
								oldPath = folderList.get(position).FilePath;
							}else if(fileList1!=null && fileList1.size()>0){
								if (folderPath1.endsWith("+P")) {
									Intent intent = new Intent();
									intent.setClass(FolderListActivity.this, ImagesFileListActivity.class);
									intent.putExtra(Constant.zouxingKey, folderPath1);
									startActivity(intent);
								}else if (folderPath1.endsWith("+PP")) {
									Log.e("xlk", folderPath1);
									Intent intent1 = new Intent();
									String[] dateStrings = folderPath1.split("\\/");
									if (dateStrings != null && dateStrings.length > 0) {
										String displayName = dateStrings[dateStrings.length - 1];
										// The album name is the last path segment, e.g.
										// ".../Trip+PP" gives "Trip+PP".
										Toast.makeText(getApplicationContext(), "相册名:" + displayName, 3000).show();
										intent1.putExtra(Constant.displayNameKey, displayName);
										intent1.setClass(FolderListActivity.this, Gallery.class);
									}else {
										intent1.setClass(FolderListActivity.this, ImagesFileListActivity.class);
										intent1.putExtra(Constant.zouxingKey, folderPath1);
									}

									Constant constant = new Constant(FolderListActivity.this);
									constant.isActivityActive("");
									// Closes an already open gallery so that the one started below
									// is fresh.
									if (Gallery.gallery != null) {
										Gallery.gallery.finish();
									}

									// 广播.
									Uri uri = com.talnolia.toa.trainoffice2.wd.cooliris.cache.Constant.uriImages;
									// Sends a media-mounted broadcast for the image URI straight
									// to the app's own boot receiver through an explicit
									// component, before the gallery starts.
									Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, uri);
									intent.setComponent(new ComponentName(
											ConstantsUtil.PACKAGENAME,
											BootBroadcastReceiver.receiverName));
									sendBroadcast(intent);

									startActivity(intent1);
								}else {
									gotoActivity(RulesListactivity.class,folderPath1,folderList.get(position).getFileName());
								}
							}else{
								// Neither subfolders nor files were found, so only a toast is
								// shown.
								mHander.sendEmptyMessage(99);
							}
						}
					}
				});
			}else{
				nofile.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the path and display name as the "Folderpath" and "Foldername" extras, then finishes
	 * this activity, so back does not return here.
	 */
	private void gotoActivity(Class classs,String foldername,String foldername1){
		Intent intent = new Intent(FolderListActivity.this,classs);
		intent.putExtra("Folderpath", foldername);
		intent.putExtra("Foldername", foldername1);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			if(oldPath!=null){
				String fullpath = ConstantsUtil.FilePath.FILEPATH;
				if(sharePrefBaseData.getCurrentEmployee()!=null && !"".equalsIgnoreCase(sharePrefBaseData.getCurrentEmployee())){
					fullpath = ConstantsUtil.FilePath.FILEPATH + sharePrefBaseData.getCurrentEmployee() + File.separator;
				}
				// Strips the root, adding the employee folder when one is set, and rebuilds the
				// path without its last segment. Example: root + "A/B/" gives subPath "A/B/",
				// which splits to [A, B], so oldPath becomes root + "A/". A single segment such as
				// "A/" posts message 2 instead.
				String subPath = oldPath.substring(fullpath.length());
				oldPath = fullpath;
				if(subPath!=null && subPath.length()>1){
					String[] nums = subPath.split("/");
					if(nums.length>1){

						for(int i=0;i<nums.length-1;i++){
							oldPath = oldPath + nums[i] + "/";
						}
						Message message =new Message();
						message.what=1;
						Bundle data = new Bundle();
						data.putString("folder", oldPath);
						message.setData(data);
						mHander.sendMessage(message);
					// Only the step-up case consumes the key; the other branches also fall through
					// to super.onKeyDown.
					return true;
					}else{
						//back
						mHander.sendEmptyMessage(2);
					}
					
				}else{
					//back
					mHander.sendEmptyMessage(2);
				}

			}else{
				//back
				mHander.sendEmptyMessage(2);
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * openDocFile runs on a worker thread. Only a non-empty status is posted as ERROR, whose
	 * handler dismisses the progress dialog.
	 */
	private void toOpenFile(final String filePath) {
		showProgress("请稍等...");
		new Thread(new Runnable() {

			@Override
			public void run() {

				String staus = TrainOfficeApplication.instance.WDUnitInfo
						.openDocFile(filePath, false);

				if (staus != null && !staus.equalsIgnoreCase("")) {
					Message message = new Message();
					message.what = ERROR;
					Bundle data = new Bundle();
					data.putString("error", staus);
					message.setData(data);
					mHander.sendMessage(message);
				}
			}

		}).start();

	}

}

/*
 * Lists recorded videos kept in a local table through WdVedioDAO and lets the user play, delete or
 * add one, keeping the list in step with the table. Every change goes through videoHandler:
 * onCreate, onResume, capture results and the background insert and delete threads all send
 * NEED_REFRESH_LIST. The handler then requeries the table, refills videosList and switches between
 * the list and the empty-state text. videosList and adapterVideos are shared by the handler and
 * the click paths, which index videosList by list position. Worker threads only post messages, so
 * views change on the handler's thread.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.dao.WdVedioDAO;
import com.talnolia.toa.trainoffice2.wd.adapter.TKYVideoAdapter;
import com.talnolia.toa.trainoffice2.wd.entity.Videos;
import com.talnolia.toa.trainoffice2.wd.video.ShowVideo;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideosActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "VideosActivity";
	/**
	 * Message code for a full reload; code 0 is handled separately as a "file not exist" toast.
	 */
	public static final int NEED_REFRESH_LIST = 99;
	/**
	 * Intent extra key under which the chosen video's file URL is passed to ShowVideo.
	 */
	public static final String VIDEOPATHFORSHOW = "video_path_for_show";
	private ListView listView;
	private TextView novideos;
	private ArrayList<Videos> videosList;
	private Object mObj = new Object();
	/**
	 * Set to false before opening the in-app recorder and back to true in onResume.
	 */
	private boolean isToastUploadSuccess=true;

	
	/**
	 * Folder path from the "Folderpath" extra; the list itself is built from queryAll.
	 */
	private String parentPath;
	private TKYVideoAdapter adapterVideos;
	boolean isLongBtn = false;
	
	private ProgressBar upload_bar;
	private LinearLayout progress_bar_ll;
	private ProgressDialog uploadProgressDialog;

	@Override
	public void onCreate(Bundle paramBundle) {
		Log.i(TAG, "onCreate");
		super.onCreate(paramBundle);
		setContentView(R.layout.wd_videoroom);
		parentPath = getIntent().getStringExtra("Folderpath");
		
		initUI();
		// The DAO is created after initUI queues its refresh. That order works because the message
		// runs only after onCreate returns, and getVideosFromSQL opens its own WdVedioDAO.
		dao = new WdVedioDAO(getApplicationContext());
	}

	private WdVedioDAO dao;

	/**
	 * 消息处理
	 */
	private Handler videoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Log.i(TAG, "videoHandler;msg.what="+msg.what);
			switch (msg.what) {
			case NEED_REFRESH_LIST:
				// On later refreshes the list is cleared and refilled in place, and the adapter,
				// built with this same list reference, is told the data changed.
				if (videosList != null) {
					videosList.clear();

					// Runs the query on the handler's thread; the result is never null and is
					// empty when there are no rows.
					ArrayList<Videos> temp = getVideosFromSQL();
					if (temp != null && temp.size() > 0) {
						videosList.addAll(temp);
					}
					adapterVideos.notifyDataSetChanged();
				} else {
					// If the query comes back empty, videosList stays empty. The visibility check
					// below then shows the empty-state text.
					ArrayList<Videos> temp = getVideosFromSQL();
					// On the first refresh the list and the adapter are created together and
					// attached to listView.
					videosList = new ArrayList<Videos>();
					if (temp != null && temp.size() > 0) {
						videosList.addAll(temp);
					}

					adapterVideos = new TKYVideoAdapter(VideosActivity.this,videoHandler, videosList);
					listView.setAdapter(adapterVideos);
					adapterVideos.notifyDataSetChanged();
				}
				
				// With e.g. 3 rows the list shows and novideos hides; with 0 rows it is the
				// reverse.
				if(videosList!=null&&videosList.size()>0)
				{
					novideos.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}else
				{
					novideos.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					
				}
				break;

			case 0:
				Toast.makeText(VideosActivity.this,
						getResources().getString(R.string.video_file_not_exist),
						-1).show();
				break;
			}
		};
	};
	

	@Override
	public void onResume() {
		Log.i(TAG, "onResume;");
		super.onResume();
		// Reloads each time the screen returns, e.g. after the recorder or ShowVideo closes, so
		// added or removed rows appear.
		videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);

		// The listeners are set again on every resume and replace the earlier ones.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				try{
					// The bounds check drops a click on a position that no longer exists after a
					// refresh shrank the list.
					if(videosList != null&&videosList.size()>arg2){
						Intent i = new Intent(VideosActivity.this, ShowVideo.class);
						i.putExtra(VIDEOPATHFORSHOW, videosList.get(arg2).getFileUrl());
						startActivity(i);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				showItemsDialog(arg2);
				// Returning true reports the long click as consumed.
				return true;
			}
		});
		isToastUploadSuccess=true;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with no repeat finishes the activity, and the event is still passed on to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initUI() {
		listView = (ListView) findViewById(R.id.list);
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("Foldername"));

		upload_bar = (ProgressBar) findViewById(R.id.upload_bar);
		progress_bar_ll = (LinearLayout) findViewById(R.id.progress_bar_ll);
		novideos = (TextView) findViewById(R.id.novideos);
		ImageView video = (ImageView) findViewById(R.id.titlebar_info);
		video.setImageResource(R.drawable.wd_camara_bj);
		video.setOnClickListener(this);
		// Queues the first refresh, which runs after onCreate returns, when listView and novideos
		// are already set.
		videoHandler.sendEmptyMessage(VideosActivity.NEED_REFRESH_LIST);

	}
	
	public boolean gotoStartVideo() {
		// Starts system video capture with request code 1, the code onActivityResult checks;
		// quality 0 asks for low quality.
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600000);// 10分钟
		intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION,true);
		startActivityForResult(intent, 1);
		return true;
	}
	
	/**
	 * The recorder returns no result, so its new video shows up through the refresh in onResume.
	 */
	public void gotoRecordVideo(){
		isToastUploadSuccess=false;
		startActivity(new Intent(VideosActivity.this, RecordVideoActivity.class));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	Log.i(TAG, "onActivityResult;requestCode="+requestCode+";resultCode="+resultCode);
		// OK resolves the content URI to a file path and stores a new row; cancel only reloads;
		// any other result shows a toast.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String videoPath = getPathFromUri(data.getData());
				Log.i(TAG, "onActivityResult;videoPath="+videoPath);
				insertVideoInfoInSQL(videoPath);
			}else if(resultCode == RESULT_CANCELED){
				videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
			} else {
				Toast.makeText(VideosActivity.this, "视频数据不存在", Toast.LENGTH_LONG)
						.show();
			}

		}
	}

	/**
	 * 
	 * 更新videos入库同时更新ListView
	 * 
	 * @param videoPath
	 */
	private void insertVideoInfoInSQL(final String videoPath) {
		// The insert runs on a worker thread, and the message sent at its end triggers the reload
		// on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The new id is the row count plus one: with 4 stored rows the new video gets
					// id 5.
					int size = 0;
					List<Videos> videosSQLList = dao.queryAll();
					if (videosSQLList != null) {
						size = videosSQLList.size();
					}
					Videos video = new Videos();
					
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					video.setCreateTime(dateFormat.format(new java.util.Date()));
					video.setFileUrl(videoPath);
					// A new row starts at 0 percent uploaded, with no upload time and upload id
					// -1.
					video.setUploadPercentage(0);
					video.setUploadTime(null);
					video.setUploadID(-1);
					video.setId(++size);
					dao.insert(video);
					videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Queries the URI for the MediaStore DATA column, moves to the first row and returns that
	 * column's string as the file path; getColumnIndexOrThrow throws IllegalArgumentException if
	 * the column is absent.
	 */
	public String getPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Video.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		actualimagecursor.moveToFirst();
		return actualimagecursor
				.getString(actual_image_column_index);
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar icon registers this listener, in initUI.
		switch (v.getId()) {
		case R.id.titlebar_info:
			gotoRecordVideo();
			break;
		}
	}

	/**
	 * 删除视频文件以及对应的数据库
	 * 
	 * @param dataId
	 *            视频数据库里面的唯一Id;position
	 */
	private void deleteVideo(final int dataId, final String filePath) {
		// The row is deleted first and the file is removed only if dao.delete reports more than
		// zero rows; the list is refreshed either way.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Videos video = new Videos();
					video.setId(dataId);
					long result = dao.delete(video);
					if (result > 0) {
						try {
							new File(filePath).delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取视频数据
	 */
	private ArrayList<Videos> getVideosFromSQL() {
		List<Videos> list = null;
		 // A new DAO is built on each call, and the rows are copied into a fresh ArrayList so
		 // callers always get a non-null list.
		 list = new WdVedioDAO(getApplicationContext()).queryAll();
		ArrayList<Videos> listVideo = new ArrayList<Videos>();
		if (list != null && list.size()>0) {
			Tools.Log(TAG, "getVideosFromSQL;list="+list.size());
			for(Videos video : list){
				listVideo.add(video);
			}
		}
		return listVideo;
	}

	/**
	 * 操作选择对话框：0打开文件，1删除文件
	 * 
	 * @param index
	 */
	private void showItemsDialog(final int index) {
		final String[] items = { "打开", "删除" };

		AlertDialog.Builder builder = new AlertDialog.Builder(VideosActivity.this);
		builder.setTitle("请选择操作项");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Tools.Log(TAG, "showDianBaoDialog;mwhich=" + which);
				switch (which) {
				case 0:// 打开文件
					toOpenFile(index);
					break;
				case 1:// 删除文件
					toDelFile(index);
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 打开视频
	 * 
	 * @param index
	 */
	private void toOpenFile(int index) {
		// Same bounds check as the item click, since the dialog may outlive a refresh.
		if(videosList != null&&videosList.size()>index){
			Intent i = new Intent(VideosActivity.this, ShowVideo.class);
			i.putExtra(VIDEOPATHFORSHOW, videosList.get(index).getFileUrl());
			startActivity(i);
		}
	}

	/**
	 * 删除视频
	 * 
	 * @param arg2
	 */
	private void toDelFile(final int arg2) {
		// The item is read on the calling thread before the worker starts, so the worker acts on
		// the row that was chosen even if a refresh changes videosList meanwhile.
		final Videos target = (videosList != null&&videosList.size()>arg2) ? videosList.get(arg2) : null;

		new Thread(new Runnable() {

			@Override
			public void run() {
				if (target != null) {
		Tools.Log(TAG, "toDelFile;arg2="+arg2);
					
					String str_FileUrl = target.getFileUrl();

					// With a null URL nothing is deleted and no refresh is sent.
					if (str_FileUrl != null) {

						File file = new File(str_FileUrl);

						// For an existing file the row is removed only if the file delete
						// succeeds; a missing file has its row removed directly, so stale entries
						// can be cleared.
						if (file.exists()) {
							boolean delete_Success = false;
							if (file.delete()) {
								delete_Success = true;
							}

							if (delete_Success) {
								dao.delete(target);
								videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
							} else {
								videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
							}
						} else {
							dao.delete(target);
							videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
						}
					}
					
				}else{
					// An out-of-range position only reloads the list.
					videoHandler.sendEmptyMessage(NEED_REFRESH_LIST);
				}
			}
		}).start();

	}

	
	/**
	 * 设置上传进度
	 * 
	 * @param videoID
	 * @param percent
	 */
	private void updateUploadPre(int videoID, int percent) {
		
	}	

	public void startUploadService(String path, int first, int second, int third, int fourth, boolean flag) {
		
	}
	

}

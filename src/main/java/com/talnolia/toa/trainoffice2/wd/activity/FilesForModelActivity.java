/*
 * Lists the current employee's documents of one type, named by the "Foldername" extra. It creates
 * new ones by copying a template or the newest existing file, and offers open, delete and upload
 * for each. getMyCreateFile scans the personal directory on a worker thread, and the result is
 * posted to fileHandler, which rebuilds the list through listDataShow. Worker threads post every
 * change to fileList back to the main thread and report outcomes as message codes; the handler
 * turns these into toasts and dismisses the progress dialog. Upload has two steps: FileUpload
 * sends the bytes, then UploadAsync reports the returned id to the web service and renames the
 * local file.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.FileUpload;
import com.talnolia.toa.trainoffice2.async.UploadListener;
import com.talnolia.toa.trainoffice2.net.WebServices;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.adapter.MyFilesAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据模板上创建
 *
 */
public class FilesForModelActivity extends BaseActivity {
	/**
	 * Replaced with a fresh adapter on every refresh by listDataShow, so no adapter outlives the
	 * list it wraps.
	 */
	private MyFilesAdapter adapter;
	private TextView title_text, nofile;
	private ListView filelistView; 
	/**
	 * Entries in newest-first order as built by getMyCreateFile; worker threads read it, but adds,
	 * removes and reassignment are posted to the main thread.
	 */
	private ArrayList<FileCls> fileList;
	private ImageView titlebar_info;
	/**
	 * Shared by the creation thread and the loading thread, so both use it inside
	 * synchronized(format) because SimpleDateFormat keeps mutable parse state; the same pattern
	 * writes the timestamp into new names and parses it back for sorting.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yy年MM月dd日HH时mm分");
	/**
	 * title doubles as the document type used in file names and the template folder; parentPath is
	 * used for template lookup, back navigation and the upload directory.
	 */
	private String title,parentPath;
	SharePrefBaseData sharePrefBaseData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wd_activity_modelfile);
		title_text = (TextView) findViewById(R.id.title_text);
		nofile = (TextView) findViewById(R.id.nofile);
		filelistView = (ListView) findViewById(R.id.filelist);
		titlebar_info = (ImageView) findViewById(R.id.titlebar_info);
		// Listeners are attached only after all views are bound, since initEvent dereferences
		// titlebar_info and filelistView.
		initEvent();

		adapter = null;
		if (fileList != null) {
			fileList.clear();
		} else {
			fileList = new ArrayList<FileCls>();
		}
		title = getIntent().getStringExtra("Foldername");
		parentPath = getIntent().getStringExtra("Folderpath");
		title_text.setText(title);

		sharePrefBaseData = new SharePrefBaseData(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the activity returns to the foreground, so files created, renamed or
		// removed elsewhere show up.
		getData(title);
	}

	private void getData(String filetype) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// May return null when the directory is missing or holds no matching files;
				// listDataShow later turns null into an empty list.
				final ArrayList<FileCls> loaded = getMyCreateFile(filetype);
				fileHandler.post(new Runnable() {
					@Override
					public void run() {
						// The loaded list is swapped in on the main thread; the TOLISTDATA message
						// then dismisses any progress dialog and redraws once more.
						if (fileList != null)
							fileList.clear();
						fileList = loaded;
						listDataShow();
						fileHandler.sendEmptyMessage(TOLISTDATA);
					}
				});
			}
		}).start();
	}

	private static final int TOLISTDATA = 0x01;

	// 创建文件，耗时操作属于多线程
	private static final int NEEDIP = 0x09;//需要设置IP
	private static final int CREATING = 0x08;
	private static final int CREATEFAILED = 0x02;
	private static final int CREATESUCCESS = 0x03;
	private static final int NEEDMODELFILE = 0x04;//缺少模板文件
	// 删除文件，
	private static final int DELETEFAILED = 0x05;
	private static final int DELETESUCCESS = 0x06;
	private static final int ERROR = 0x07;
	private static final int UPLOADRESULT = 10;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and every
	 * posted runnable run on that thread and may touch views and fileList.
	 */
	private Handler fileHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TOLISTDATA:
					dismessProgress();
					listDataShow();
					break;
				case NEEDIP:
					dismessProgress();
					Toast.makeText(FilesForModelActivity.this, "连接服务器失败,请确定服务IP设置正确！", Toast.LENGTH_SHORT).show();
					break;
				case CREATING:
					showProgress("文件创建中...");
					break;
				case CREATEFAILED:
					dismessProgress();
					Toast.makeText(FilesForModelActivity.this, "创建失败，请稍后重试", Toast.LENGTH_LONG).show();
					break;
				case CREATESUCCESS:
					dismessProgress();
					Toast.makeText(FilesForModelActivity.this, "创建成功，正在打开，请稍等", Toast.LENGTH_SHORT).show();
					// createFile posts the add runnable before returning CREATESUCCESS, and the
					// code is sent afterwards into the same queue, so the new entry is already
					// last; with three files it sits at index 3, which is size() minus 1.
					toOpenFile(fileList.size() - 1);
					break;
				case NEEDMODELFILE:
					dismessProgress();
					Toast.makeText(FilesForModelActivity.this, "缺少模板文件", Toast.LENGTH_LONG).show();
					break;
				case DELETEFAILED:
					dismessProgress();
					Toast.makeText(FilesForModelActivity.this, "删除失败，请重新尝试", Toast.LENGTH_LONG).show();
					break;
				case DELETESUCCESS:
					Toast.makeText(FilesForModelActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					// No direct dismiss here; the TOLISTDATA sent next dismisses the progress
					// dialog and redraws.
					fileHandler.sendEmptyMessage(TOLISTDATA);
					break;
				case ERROR:
					dismessProgress();
					Bundle b = msg.getData();
					String err = b.getString("error");
					// A missing or empty error text falls back to the generic open-failure
					// message.
					if (err == null||err!=null&&err.equalsIgnoreCase(""))
						err = "打开失败，请稍后重试";
					Toast.makeText(FilesForModelActivity.this, err, Toast.LENGTH_LONG).show();
					break;
				case UPLOADRESULT:
					dismessProgress();
					Bundle data = msg.getData();
					String back = data.getString("msg");
					Toast.makeText(FilesForModelActivity.this, back, Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	private void listDataShow() {
		adapter = null;

		adapter = new MyFilesAdapter(fileList, FilesForModelActivity.this);
		filelistView.setAdapter(adapter);
		// An empty or null list shows the nofile text instead of the list, and null is replaced by
		// an empty list so later size checks and adds work.
		if (fileList != null && fileList.size() > 0) {
			nofile.setVisibility(View.GONE);
			filelistView.setVisibility(View.VISIBLE);
		} else {
			fileList = new ArrayList<FileCls>();
			nofile.setVisibility(View.VISIBLE);
			filelistView.setVisibility(View.GONE);
		}
	}

	private void initEvent() {
		titlebar_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCreateDialog(title);
			}
		});

		filelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				toOpenFile(arg2);
			}
		});
		filelistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int index, long arg3) {
				showItemsDialog(index);
				// Returning true consumes the long press so the short-click handler does not also
				// open the file.
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, so held-key repeats do not start several folder screens;
		// parentPath goes back under the "folderName" extra.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			Intent intent = new Intent(this, FolderListActivity.class);
			intent.putExtra("folderName", parentPath);    
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void showCreateDialog(final String type) {
		final ArrayList<String> dataForm = new ArrayList<String>();
		dataForm.add(type + "模板");
		// Item 0 is always the template and item 1, the newest file, is offered only when the list
		// is non-empty; these positions match the branches in createFile.
		if (fileList != null&&fileList.size()>0){
			dataForm.add("最近" + type);
		}
		final String[] items = new String[dataForm.size()];
		for (int i = 0; i < dataForm.size(); i++)
			items[i] = "数据源：" + dataForm.get(i);
		AlertDialog.Builder builder = new AlertDialog.Builder(FilesForModelActivity.this);
		builder.setTitle("创建" + type);
		builder.setIcon(android.R.drawable.ic_menu_set_as);
		// Starts at 0, matching the item preselected by setSingleChoiceItems, so confirming
		// without touching the list picks the template.
		final ClickListener listener = new ClickListener();
		builder.setSingleChoiceItems(items, 0, listener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				createFileThread(listener.selectedIndex, type);
				fileHandler.sendEmptyMessage(CREATING);
			}
		});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private class ClickListener implements android.content.DialogInterface.OnClickListener {
		private int selectedIndex = 0;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			selectedIndex = which;
		}
	}

	private void createFileThread(final int selectedIndex, final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 新建文件名
				String now;
				synchronized (format) {
					now = format.format(new Date());
				}
				String dname = "";
				if(sharePrefBaseData.getCurrentEmployeeGroup() != null){
					dname += sharePrefBaseData.getCurrentEmployeeGroup();
				}
				// With group "G", type "T" and employee "E" the name becomes "G", then the
				// timestamp, then "T+E"; createFile appends the extension, and getMyCreateFile
				// relies on this shape to filter, sort and split.
				dname += now + type + "+" + sharePrefBaseData.getCurrentEmployee();
				int msid = createFile(selectedIndex, dname, type);
				fileHandler.sendEmptyMessage(msid);
			}
		}).start();
	}

	// 以最近列表第一个文件或模板文件为源复制出新文件，返回结果消息码
	private int createFile(final int selectedIndex, String dname, String type) {
		File mFile = null;
		// Returns a handler message code that createFileThread forwards unchanged.
		int result = CREATEFAILED;
		if (selectedIndex == 1) {// 选最近列表的
			// Position 0 is the newest file because getMyCreateFile sorts newest-first.
			if (fileList != null && fileList.size() > 0)
				mFile = new File(fileList.get(0).FilePath);
			else
				return result;
		} else if (selectedIndex == 0) {
			mFile  = getModeFile(type);
			// No usable template found by getModeFile gives NEEDMODELFILE instead of a generic
			// failure.
			if (mFile == null)
				return NEEDMODELFILE;
		} else
			return CREATEFAILED;
		
		// Keeps the source extension including the dot, for example ".doc", so the source name
		// must contain a dot.
		String filetype = mFile .getName().substring(mFile .getName().lastIndexOf("."));
		String dirstr=ConstantsUtil.FilePath.MYCREATEPATH;   //sd+  
		
		SharePrefBaseData shareprefbasedata= new SharePrefBaseData(getApplicationContext());  
		// Uses the same personal-folder rule as getMyCreateFile, so the new file lands where the
		// listing looks.
		if(shareprefbasedata.getCurrentEmployee()!=null&&!"".equalsIgnoreCase(shareprefbasedata.getCurrentEmployee())) 
			dirstr=ConstantsUtil.FilePath.MYCREATEPATH+shareprefbasedata.getCurrentEmployee()+File.separator;//sd+ 个人文件夹
		
		File fileDir = new File(dirstr);
			if (!fileDir.exists()) 
				fileDir.mkdirs();
		File descFile = new File(dirstr,dname + filetype);
		// A failure here is only logged; the FileOutputStream below opens or creates the file
		// anyway.
		if(!descFile.exists()){
			try {
				descFile.createNewFile();
			} catch (IOException e){
				e.printStackTrace();
			}
		}
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
			
		try {
			bis = new BufferedInputStream(new FileInputStream(mFile));
			bos = new BufferedOutputStream(new FileOutputStream(descFile));
			
			byte[] buf = new byte[1024*4];
			int line;
			// Copies in 4 KB chunks until read returns -1 at end of file.
			while ((line = bis.read(buf)) != -1)
				bos.write(buf, 0, line);  
			FileCls fc=null;  
			fc= new FileCls();
			fc.setFileName(descFile.getName());
			fc.setFileOrder(0);
			fc.setFilePath(dirstr+dname + filetype);
			final FileCls created = fc;
			// The entry is appended through the main thread because fileList belongs to it;
			// CREATESUCCESS relies on it ending up last.
			fileHandler.post(new Runnable() {
				@Override
				public void run() {
					fileList.add(created);  //加入文件列表
					listDataShow();
				}
			});
			
			// Reached only when the copy finished without an exception; otherwise result stays
			// CREATEFAILED.
			result = CREATESUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {     
			try {
				if (bis != null)
					bis.close();
				if (bos != null)
					bos.close(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		 
		return result;
	}

	private void showItemsDialog(final int index) {
		final String[] items = { "打开", "删除", "上传" };
		AlertDialog.Builder builder = new AlertDialog.Builder(FilesForModelActivity.this);
		builder.setTitle("请选择操作项");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int witch) {
				// Menu positions 0, 1 and 2 map to open, delete and upload.
				switch (witch) {
					case 0:// 打开
						toOpenFile(index);
						break;
					case 1:// 删除
						toDelFile(index);
						break;
					case 2:// 上传
						toUploadFile(index);
						break;
				}
			}

		});
		builder.create().show();
	}

	private void toDelFile(final int index) {
		showProgress("删除中……");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// An index past the end only triggers a refresh, which also dismisses the progress
				// dialog.
				if (fileList != null && fileList.size() > index) {
					final FileCls fileCls = fileList.get(index);
					Runnable removeRow = new Runnable() {
						@Override
						public void run() {
							fileList.remove(fileCls);
							listDataShow();
						}
					};
					String filepath = fileCls.getFilePath();
					if (filepath != null) {
						File file = new File(filepath);
						if (file.exists()) {
							if (file.delete()) {
								// The row removal is posted before the result message, so the list
								// is already updated when the toast appears.
								fileHandler.post(removeRow);
								fileHandler.sendEmptyMessage(DELETESUCCESS);
							} else
								fileHandler.sendEmptyMessage(DELETEFAILED);
						} else {
							// A file already gone from disk still loses its row, but only a
							// refresh follows, with no toast.
							fileHandler.post(removeRow);
							fileHandler.sendEmptyMessage(TOLISTDATA);

						}
					}
				} else
					fileHandler.sendEmptyMessage(TOLISTDATA);
			}
		}).start();
	}

	// 打开文件
	private void toOpenFile(int index) {
		showProgress("请稍等...");
		// Runs on the caller's thread, the main thread from clicks and the handler; a null or
		// empty error from openDocFile means success and the dialog is dismissed directly.
		if (fileList != null && fileList.size() > index) {
			// 已获取文件列表且index在列表大小内
			FileCls fileCls = fileList.get(index);
			String modelFilePath = fileCls.getFilePath();
			String error = TrainOfficeApplication.instance.WDUnitInfo.openDocFile(modelFilePath,true);
			if (error == null || error.equalsIgnoreCase("")) {
				//打开成功不发送消息
				dismessProgress();
			} else { 
				Message msg = new Message();
				msg.what = ERROR;
				Bundle bundle = new Bundle();
				bundle.putString("error", error);
				msg.setData(bundle);
				fileHandler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = ERROR;
			Bundle bundle = new Bundle();
			String error = "打开失败，文件不存在";
			bundle.putString("error", error);
			msg.setData(bundle);
			fileHandler.sendMessage(msg);
		}
	}

	public ArrayList<FileCls> getMyCreateFile(String filetype){
		// Only names containing type, "+" and employee are kept, for example "T+E", which is the
		// tail createFileThread writes.
		String employeeName=filetype+ "+" + sharePrefBaseData.getCurrentEmployee();
		// An absent group becomes "", so the prefix stripping below removes nothing.
		String group = sharePrefBaseData.getCurrentEmployeeGroup() == null ? "" : sharePrefBaseData.getCurrentEmployeeGroup();
		String dirstr=ConstantsUtil.FilePath.MYCREATEPATH; //sd+ 
		if(sharePrefBaseData.getCurrentEmployee()!=null&&!"".equalsIgnoreCase(sharePrefBaseData.getCurrentEmployee()))
			dirstr=ConstantsUtil.FilePath.MYCREATEPATH+sharePrefBaseData.getCurrentEmployee()+File.separator;  //sd+ 
		
		ArrayList<FileCls> fileList=null; 
		File fileDir = new File(dirstr);
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			ArrayList<File> list = new ArrayList<File>();
			FileCls fc=null;
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// 只取文件名中含有类型和当前人员的文件
					if ((!files[i].isDirectory())&&
							files[i].getName().contains(employeeName)) {
						
						list.add(files[i]);
					}
				}
				 // 根据filelist集合中文件名中的时间大小进行排序
				for (int i = 0; i < list.size() - 1; i++) {
					for (int j = 0; j < list.size() - i - 1; j++) {
						String name1 = list.get(j).getName();
						String name2 = list.get(j + 1).getName();
						// After any group prefix, the part before employeeName is the timestamp, because createFileThread
						// names files as group, time, type, "+", employee; both names are parsed
						// with the same pattern that produced them.
						String[] arr1 = name1.split(employeeName);
						String[] arr2 = name2.split(employeeName);
						Date d1,d2;
						boolean isAfter=true;
						try {
							synchronized (format) {
								// The group prefix is stripped so that only the timestamp text
								// reaches the parser.
								d1 = format.parse(arr1[0].startsWith(group) ? arr1[0].substring(group.length()) : arr1[0]);
								d2 = format.parse(arr2[0].startsWith(group) ? arr2[0].substring(group.length()) : arr2[0]);
							}
							isAfter = d1.getTime()>d2.getTime()?false:true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (isAfter) {
							File temp = list.get(j);
							list.set(j,list.get(j + 1));
							list.set(j + 1,temp);
						}
					}
				} 
				if (list.size() > 0) {
					fileList = new ArrayList<FileCls>();
					for (int i = 0; i < list.size(); i++) {
						File file=list.get(i);
						if(!file.isDirectory()){
						fc= new FileCls();
						// The name before the first dot is split on "+": "G<time>T+E" gives two
						// parts and state 0, while a name renamed after upload has a third part
						// whose digits become the state.
						String[] nts=file.getName().split("\\.")[0].split("\\+");
						fc.FileName=nts[0];
						// Backslashes become "/" so that UploadAsync can cut the directory at the
						// last "/".
						fc.FilePath=file.getAbsolutePath().replace("\\", "/");
						// FileOrder records the position in the sorted list.
						fc.FileOrder = i;
						fc.FileParentPath=dirstr;
						if(nts.length==3)
							fc.setFileState(Integer.parseInt(nts[2]));
						else
							fc.setFileState(0);
						fileList.add(fc);
						}
					}
				}
			}
		}
		
		return fileList;
	}

	public File getModeFile(String type) {
		// Templates live in the "type+M" folder under parentPath; only the first file listed by
		// getFileFromFolder is tried.
		String modelname = parentPath +"/"+ type + "+M";
		String modelPath = parentPath + "/" + type + "+M";
		File descFile=null; 
		  ArrayList<FileCls> fcs=TrainOfficeApplication.instance.WDUnitInfo.getFileFromFolder(modelPath);
		  if(fcs!=null&&fcs.size()>0){
			  descFile=new File(fcs.get(0).getFilePath());
			  // Returned only if the file exists on disk; otherwise null, which createFile maps to
			  // NEEDMODELFILE.
			  if(descFile.exists())
				  return descFile;
			  
		  }	
		
		return null;
	}

	private void toUploadFile(final int index) {
		showProgress("文件上传中...");
		
		String serviceip = sharePrefBaseData.getLocalServerIP();
		if (serviceip == null || "".equalsIgnoreCase(serviceip)) {
			// Without a server IP the upload stops, and NEEDIP dismisses the progress dialog shown
			// above.
			fileHandler.sendEmptyMessage(NEEDIP);
			return;
		}
		if (fileList != null && fileList.size() > index) {
			final String filePath = fileList.get(index).getFilePath();
			FileUpload fileUpload = new FileUpload(new UploadListener() {

				@Override
				public void state(boolean state, String id) {
					// On success the second step gets the list index and the server's file id as
					// strings; on failure a message goes through UPLOADRESULT.
					if(state){
						//上传成功，修改数据库相应字段
						 new UploadAsync().execute(String.valueOf(index),id);
					}else {
						Bundle bundle = new Bundle();
						bundle.putString("msg","上传失败，请重新尝试" );
						Message msg = new Message();
						msg.setData(bundle);
						msg.what = UPLOADRESULT;
						fileHandler.sendMessage(msg);
					}
				}

				@Override
				public void progress(int precent, int state) {
				}
			});
			
			File file = new File(filePath);
			String name = file.getName();
			String extendName = name.substring(name.lastIndexOf("."));
			
			// Any port in the stored IP is dropped, so "srv:8080" becomes "srv"; the url below
			// fixes its own port.
			String host = serviceip.contains(":")?serviceip.substring(0,serviceip.indexOf(":")):serviceip;
			String url = "http://" + host + ":78/file.server/file";
			// The whole file is read into memory with getBytes before the upload starts.
			fileUpload.setParams(name, extendName, TrainOfficeApplication.instance.getBytes(filePath), url);
	        fileUpload.execute("文件上传中...");		
			
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("msg","文件不存在，请重新尝试" );
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = UPLOADRESULT;
			fileHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 文件上传后通知服务器，成功则重命名本地文件并刷新列表
	 * 
	 *
	 */
	private class UploadAsync extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... arg0) {
			String result = "上传失败";
			String localServerIP = sharePrefBaseData.getLocalServerIP();
			// Unlike the upload url, this one uses the stored IP as it is, including any port.
			String url = "http://" + localServerIP + "/gz/gzwebservice.asmx" ;
			
			if (fileList != null && fileList.size() > Integer.parseInt(arg0[0])) {
				FileCls cls = fileList.get(Integer.parseInt(arg0[0]));
				String filePath = cls.getFilePath();
				String shareType = parentPath;
				if (shareType != null && !"".equalsIgnoreCase(shareType)) {
					// Removes the leading FILEPATH plus "+" plus employee from parentPath, so
					// parentPath must be at least that long; the remainder plus "/" plus title
					// becomes CreateDirURL.
					shareType = shareType.substring((ConstantsUtil.FilePath.FILEPATH+ "+" + sharePrefBaseData.getCurrentEmployee()).length());
				}
				
				JSONObject json = new JSONObject();
				try {
					File file = new File(filePath);
					json.put("FileID", arg0[1]);
					json.put("UpLoadE_ID", sharePrefBaseData.getCurrentEmployee());// 上传人员编号
					json.put("CreateDirURL", shareType + "/" + title);
				
					result = WebServices.start(url, "UpLoadTZ", json.toString());
					if (result != null && !"".equalsIgnoreCase(result)) {
						json = new JSONObject(result);
						String res = json.getString("result");
						// On a matching result code the file is renamed to FileName, "+",
						// employee, "+", a yyMMdd stamp and the extension, so the listing reads
						// the third part as the state.
						if (res != null && "0000".equalsIgnoreCase(res)) {
				
							String bPath = filePath.substring(0,filePath.lastIndexOf("/"));
							SimpleDateFormat someFormat = new SimpleDateFormat("yyMMdd");
							String extendName = file.getName().substring(file.getName().lastIndexOf("."));
							String someName = cls.getFileName() + "+"
									+ sharePrefBaseData.getCurrentEmployee() + "+" 
									+someFormat.format(new Date())
									+extendName;
							file.renameTo(new File(bPath+ "/" + someName));
							result = "上传成功";
							// Called from this background thread; getData starts its own thread
							// and posts its result to the main thread.
							getData(title);
						} else {
							// Otherwise the server's error text is shown; a JSONException keeps
							// whatever result held at that point, such as the raw response.
							result = json.getString("error");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			
					
				return result;
			}
			// The index no longer fits the list, so a fixed failure text is returned.
			result = "文件获取失败，请重新尝试！";
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, which makes dismissing the dialog and showing the toast
			// possible here.
			dismessProgress();
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown by toUploadFile is shown again for this second step.
			showProgress("文件上传中...");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}

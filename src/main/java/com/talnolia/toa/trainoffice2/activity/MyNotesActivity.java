/*
 * Lets the user edit one text note kept in a file. onCreate builds the screen, creates the handler
 * and fills the editor through load. Pressing save posts SAVE to the shared mHandler, whose
 * handleMessage calls save. save shows a progress dialog and writes the editor text on a worker
 * thread, which posts SAVE_SUCCESS or SAVE_FAILED back so the dialog is dismissed and a toast is
 * shown on the handler's thread. A dialog shown on start says the feature is not enabled.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.entity.EntityTrainSpeed;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;

import java.io.File;
import java.util.List;

public class MyNotesActivity extends BaseActivity {

	/**
	 * Message codes for mHandler: SAVE starts a save, and the other two carry its outcome back
	 * from the worker thread.
	 */
	final static int SAVE = 0;
	final static int SAVE_SUCCESS = 1;
	final static int SAVE_FAILED = 2;
	private EditText noteET;
	private ListView mListView;
	private List<EntityTrainSpeed> mTrainSpeeds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_notes);
		super.onCreate(savedInstanceState, "我的记录");

		// Must run before the save button can be pressed, because its click only posts SAVE to
		// mHandler.
		initHandler();
		noteET = (EditText) findViewById(R.id.noteedit);

		btn_back.setVisibility(View.VISIBLE);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		mListView = (ListView) findViewById(R.id.lv_hostiry_train_speed);
		load();
		findViewById(R.id.note_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going through the handler keeps save, and so its progress dialog, on the
				// handler's thread rather than in the click callback.
				MyNotesActivity.mHandler
						.sendEmptyMessage(SAVE);
			}
		});

		try {
			showInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showInfo() {
		CommonUtil.showDialog(this, "功能尚未启用，可定制开发！", true, null, null, "关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "功能介绍");
	}

	/**
	 * 读取保存的记事本内容
	 */
	private void load() {
		String s = FileUtil
				.readFileBycode(ConstantsUtil.FilePath.NOTE);
		// When the read yields null, the editor keeps its layout text.
		if (s != null) {
			String ss = s;
			// Only one trailing newline is dropped, so "abc\n\n" shows as "abc\n".
			if (ss.endsWith("\n")) {
				ss = ss.substring(0, ss.length() - 1);
			}
			noteET.setText(ss);
		}
	}

	/**
	 * 初始化主线程Handler
	 */

	private void initHandler() {
		try {
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SAVE:
						save();
						break;
					case SAVE_SUCCESS:
						dismissDialog();
						Toast.makeText(MyNotesActivity.this, "保存成功", 0).show();
						// A successful save closes the screen, while a failure leaves the user on
						// it to try again.
						finish();
						break;
					case SAVE_FAILED:
						dismissDialog();
						Toast.makeText(MyNotesActivity.this,
								"保存失败，请确保SD卡正常后重新尝试", Toast.LENGTH_LONG).show();
						break;
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存 输入内容
	 */
	private void save() {
		showDialog("正在保存...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The text is read inside the worker, so the note that is saved is what the editor
				// holds when the thread runs.
				String str = noteET.getText().toString();

				// The whole note goes to the NOTE path, and the boolean result picks which message
				// is posted back.
				if (FileUtil.write(
						new File(ConstantsUtil.FilePath.NOTE),
						str, false)) {
					mHandler.sendEmptyMessage(SAVE_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(SAVE_FAILED);
				}

			}
		}).start();
	}
}

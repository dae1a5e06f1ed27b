/*
 * Backs a file browser list in which each row shows a name and an icon. The icons are bitmaps
 * decoded once in the constructor and shared by every row. Row 0 is always drawn as the go-up
 * entry, whatever file sits there. Later rows show the file name with a folder, doc, xls or
 * unknown icon. Rows reuse inflated views through a ViewHolder kept in the view tag.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.io.File;
import java.util.ArrayList;

/***
 * 文件浏览器中文件列表Adapter
 */
public class FileListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read by position only; getView labels index 0 as the go-up row, so the caller's list order
	 * decides what that row stands for.
	 */
	private ArrayList<File> files;
	private LayoutInflater mInflater;// 写在adapter中的初始化
	private Bitmap iconDoc;// doc图标
	private Bitmap iconFiles;// 文件夹图标
	private Bitmap iconXls;// xls图标
	private Bitmap iconUnKnown;// 未知图标
	private Bitmap iconOpen;// 文件夹打开图标
	private Bitmap iconReturn;// 返回的图标

	/**
	 * Decodes every icon up front, so getView only assigns bitmaps and never decodes per row.
	 */
	public FileListAdapter(Context context, ArrayList<File> files) {
		this.context = context;
		this.files = files;
		mInflater = LayoutInflater.from(context);// 写在adapter中的初始化

		iconDoc = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_doc);
		iconFiles = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_file);
		iconXls = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_xls);
		iconUnKnown = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_unknown);

		iconOpen = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_open);
		iconReturn = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_file_return);

	}

	/***
	 * 列表中有多少项
	 */
	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift when files are inserted or removed.
		return position;
	}

	/***
	 * 列表项的具体内容值
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and stores the holder in the tag; a recycled row reads the
		// holder back and skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			// 加载每个列表项中的元素构件即控件
			convertView = mInflater.inflate(R.layout.rules_list_item, null);
			convertView.setTag(holder);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_filename);
			// The title's layout padding is saved once per inflated view in left, top, right,
			// bottom order, because row 0 overwrites it and a recycled view must get its original
			// padding back when it shows a normal file.
			holder.titlePadding = new int[] { holder.title.getPaddingLeft(),
					holder.title.getPaddingTop(), holder.title.getPaddingRight(),
					holder.title.getPaddingBottom() };
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.im_file1);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		File file = files.get(position);
		// 返回上一层
		if (position == 0) {
			String absolutePath = file.getAbsolutePath();
			System.out.println("---------------" + absolutePath);

			holder.title.setText("返回上一级");
			// This 0,5,0,0 padding applies only to the go-up row; the else branch puts back the
			// saved values.
			holder.title.setPadding(0, 5, 0, 0);
			holder.imageView1.setImageBitmap(iconReturn);
		}
		// 文件夹和普通的文件
		else {
			String name = file.getName();
			holder.title.setText(name);// 给元素设置值即文件名
			holder.title.setPadding(holder.titlePadding[0], holder.titlePadding[1],
					holder.titlePadding[2], holder.titlePadding[3]);
			// Directories get the folder icon. Other files are matched by a case-sensitive suffix,
			// so "report.doc" gets the doc icon, while "REPORT.DOC" or "report.docx" falls through
			// to the unknown icon.
			if (file.isDirectory()) {// 如果是文件夹，给该文件夹一个文件夹图标
				holder.imageView1.setImageBitmap(iconFiles);
			} else {
				// 是word文档
				if (name.endsWith(".doc"))
					holder.imageView1.setImageBitmap(iconDoc);
				else if (name.endsWith(".xls"))// 是excel文档
					holder.imageView1.setImageBitmap(iconXls);
				else
					holder.imageView1.setImageBitmap(iconUnKnown);
			}
		}
		return convertView;

	}

	// 元素
	class ViewHolder {
		/**
		 * Views found once per inflated row, plus the title padding captured at inflation.
		 */
		private TextView title;
		private ImageView imageView1;
		private int[] titlePadding;
	}

}

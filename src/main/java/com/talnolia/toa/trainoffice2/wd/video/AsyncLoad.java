/*
 * Loads images and video thumbnails on a fixed pool of two worker threads. Each result goes back
 * through a Handler, so the view is updated on the thread that made the request. Bitmaps from
 * getThumbnail and getVideoThumbnail are cached by path in one shared Hashtable, which clearBitmap
 * and shutdown empty by recycling. The two Drawable loaders read the file again on every call and
 * cache nothing. After shutdown the pool accepts no new tasks.
 */
package com.talnolia.toa.trainoffice2.wd.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoad {
		/*
		 * 线程池
		 */
		private ExecutorService excutors = null;
		/*
		 * 存放Bitmap的集合
		 */
		private Hashtable<String, Bitmap> bitmapList = null;
		
		public AsyncLoad(){
			// 线程池大小根据需要自行设定
			excutors = Executors.newFixedThreadPool(2);
			// Initial capacity 9 with load factor 1.0; the table still grows past 9 paths, and
			// entries leave only through clearBitmap.
			bitmapList = new Hashtable<String, Bitmap>(9,(float) 1.0);
		}		
		
		/**
		 * 获取缩小后的图片
		 * @param iv
		 * @param context
		 * @param path
		 */
		public void getThumbnail(final ImageView iv,final Context context,final String path){
			excutors.submit(new Runnable() {
				// 用于返回UI线程的Handler
				Handler handle = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what == 0) {
							// 刷新UI线程
							if(bitmap!=null && !bitmap.isRecycled()){
								iv.setImageBitmap(bitmap);
							}							
						}
					}	
				};
				
				Bitmap bitmap = null;
				public void run() {
						if(bitmapList.containsKey(path)){
							bitmap = (Bitmap)bitmapList.get(path);
						}else{
							bitmap = BitmapUtilities.reduceImg(path);
							// A failed decode is not cached, so the same path is tried again on
							// the next call.
							if (bitmap != null) {
								bitmapList.put(path, bitmap);
							}
						}						
					
					handle.sendEmptyMessage(0);
				}
			});

			
		}
		
		
		public void getDrawableForImageSwitcher(final ImageSwitcher isv,final Context context,final String path){
			excutors.submit(new Runnable() {
				// 用于返回UI线程的Handler
				Handler handle = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what == 0) {
							// 刷新UI线程
							isv.setImageDrawable(drawable);
						}
					}	
				};
				
				Drawable drawable = null;
				public void run() {
					drawable = Drawable.createFromPath(path);
					if (drawable != null) {
						drawable.setCallback(null);
					}
					
					handle.sendEmptyMessage(0);
				}
			});

			
		}
		
		public void getDrawableForImageView(final ImageView iv,final Context context,final String path){
			excutors.submit(new Runnable() {
				// 用于返回UI线程的Handler
				Handler handle = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what == 0) {
							// 刷新UI线程
							iv.setImageDrawable(drawable);
						}
					}	
				};
				
				Drawable drawable = null;
				public void run() {
					drawable = Drawable.createFromPath(path);
					if (drawable != null) {
						drawable.setCallback(null);
					}
					
					handle.sendEmptyMessage(0);
				}
			});

			
		}
		/**
		 * 获取视频的缩略图
		 * @param iv
		 * @param context
		 * @param path
		 */
		public void getVideoThumbnail(final ImageView iv,final Context context,final String path){
			excutors.submit(new Runnable() {
				// 用于返回UI线程的Handler
				Handler handle = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.what == 0) {
							// 刷新UI线程
							if(bitmap!=null && !bitmap.isRecycled()){
								iv.setImageBitmap(bitmap);
							}							
						}
					}	
				};
				
				Bitmap bitmap = null;
				public void run() {
						if(bitmapList.containsKey(path)){
							bitmap = (Bitmap)bitmapList.get(path);
						}else{
							bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
							if (bitmap != null) {
								bitmapList.put(path, bitmap);
							}
						}						
					handle.sendEmptyMessage(0);
				}
			});

			
		}

		public void shutdown(){
			// Recycles every cached bitmap before stopping the pool; tasks already queued still
			// run and may cache new bitmaps afterwards.
			clearBitmap(bitmapList.size());
			excutors.shutdown();
		}

		//关闭指定数量的Bitmap
		public void clearBitmap(int limit){
		
			// Recycles up to limit bitmaps in key iteration order and removes their entries from
			// the table. Any exception ends the pass silently, and a limit of 0 or less does nothing.
			int now = 0;
			if(bitmapList!=null){
				if(limit>bitmapList.size()){
					limit = bitmapList.size();
				}else if(limit<=0){
					return;
				}
				
				try{
				Iterator iter = bitmapList.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					Bitmap bitmap = (Bitmap) bitmapList.get(key);
					bitmap.recycle();
					iter.remove();
					// Stops after limit removals: with limit 3, now is 0, 1 and 2 at the three
					// checks, and the third check breaks.
					if((limit-1)==now){							
						break;
					}
					now+=1;
				}
				}catch(Exception e){
					;
				}
			}
			
		}
			
}

/*
 * Lets the user pick an image from the gallery, decodes barcodes in it with the native
 * ExBarDecoder, and reports the outcome through QRManager and the CaptureActivity. openPhoto
 * starts the picker, and photoRec(Intent) loads the chosen bitmap, shows a progress dialog and
 * decodes on a worker thread. The worker leaves the decoder in mCardInfo and the outcome in
 * bSucceed, then posts to mHandler, which dismisses the dialog, publishes a result or failure
 * status to QRManager, and finishes the activity or hands off to the custom callback.
 * photoRec(Bitmap) runs the same decode synchronously and returns the text.
 */
package dalravex.qrcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dalravex.exbar.ExBarDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class QRPhoto
{
	private static final String TAG = QRPhoto.class.getSimpleName();
	
	private static final int PHOTO_DATA_ENTRY = 0x0000555;
	static Bitmap markedCardImage = null;
	private CaptureActivity mActivity;
	/**
	 * Outcome of the last decode; the worker thread writes it before posting, and mHandler reads
	 * it.
	 */
	private boolean bSucceed;
	private ProgressDialog pd;
	private QRManager manager;	
	private ExBarDecoder mCardInfo;
	private byte[] dbpath;
	/**
	 * Leaves mActivity and manager null, so only photoRec(Bitmap), getRecoResult, CheckExist and
	 * signature can be used on such an instance.
	 */
	public QRPhoto() {
		
	}
	public QRPhoto(CaptureActivity activity) {
		manager = QRManager.getInstance();
		
		mActivity = activity;
		
	}
	
	/**
	 * Copies the asset oldFile to the file path toFile; returns false on any exception, such as a
	 * missing asset or an unwritable path.
	 */
	public boolean copyFile(String oldFile, String toFile)
	{
		InputStream inStream = null;
		OutputStream fs = null;
		try
		{
			inStream = this.mActivity.getResources().getAssets().open(oldFile);
			File file = new File(toFile);
			fs = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int byteread = 0;
			// read returns -1 at end of stream, and only byteread bytes are written each pass, so
			// a 2500-byte asset is written as 1024, 1024 and 452 bytes.
			while ((byteread = inStream.read(buffer)) != -1)
			{
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
			return true;
		}
		catch (Exception e)
		{
		}
		finally
		{
			try { if (inStream != null) inStream.close(); } catch (Exception e) {}
			try { if (fs != null) fs.close(); } catch (Exception e) {}
		}
		return false;
	}
	public boolean CheckExist(String filePath)
	{
		File file = new File(filePath);
		
		if(file.exists())
			return true;
		else
			return false;
	}
	 /**
	  * The picked image comes back to CaptureActivity's activity result under request code
	  * PHOTO_QR.
	  */
	 public void openPhoto() {
	     Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	     intent.setType("image/*");
	     this.mActivity.startActivityForResult(intent, CaptureActivity.PHOTO_QR);
	   }
	 
	 /**
	  * Runs on the worker thread and reports only through mCardInfo and bSucceed.
	  */
	 private void _photoRec (Bitmap bitmap)
	 {
		 // Only the first totalformat (7) of the 20 slots are filled and passed to the decoder.
		 int[] decodeFormat = new int[20];
		 CameraManager.get().getFramingRectInPreview();
		 mCardInfo = new ExBarDecoder();		 
		 decodeFormat[0] = 0x0002;
		 decodeFormat[1] = 0x0014;//QR
		 decodeFormat[2] = 0x0003;
		 decodeFormat[3] = 0x0004;
		 decodeFormat[4] = 0x0005;
		 decodeFormat[5] = 0x0006;
		 decodeFormat[6] = 0x0009;//DataMatrix
		 
		 int totalformat = 7;
 		 int nResultLen = 0;
 		
 		long t1 = System.currentTimeMillis(); 	
 		// The decoder writes into mCardInfo.wResultBuf, and its return value is treated as failure
 		// when it is not positive.
 		nResultLen = ExBarDecoder.nativeDecoderStillImage(bitmap,decodeFormat, totalformat, 0, 
 				mCardInfo.wResultBuf,mCardInfo.wResultBuf.length);
		long t2 = System.currentTimeMillis();
 		if (nResultLen > 0)
 		{
 			mCardInfo.nResultLen =  nResultLen;
 			// Success also needs the parsed result to report at least one barcode in nBarNum.
 			mCardInfo.DecodeResult(mCardInfo.wResultBuf, mCardInfo.nResultLen);
 			mCardInfo.recotime = t2-t1;
 			if(mCardInfo.nBarNum>0){
 				bSucceed = true;
 			}
 			else
 				bSucceed = false;
 		}
  		else
 		{
  			bSucceed = false;
 		}
 
	 }
	
	 /**
	  * Needs intent data to be present; if the stream does not decode to a bitmap, it returns with
	  * no dialog and no callback.
	  */
	 public void photoRec(Intent intent) {
	     Uri originalUri = intent.getData();
	     Log.d(TAG, originalUri.toString());
	     ContentResolver resolver = mActivity.getContentResolver();
	     try {
	    	 BitmapFactory.Options opts = new BitmapFactory.Options();
	    	 opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    	 InputStream inStream = resolver.openInputStream(originalUri);
	    	 final Bitmap bitmap;
	    	 try {
	    		 bitmap = BitmapFactory.decodeStream(inStream,null,opts);
	    	 } finally {
	    		 try { if (inStream != null) inStream.close(); } catch (IOException e) {}
	    	 }
	         if (bitmap == null) return;
	         // Shown before the thread starts and dismissed in mHandler.
	         pd = ProgressDialog.show(mActivity, null, "正在识别，请稍候");
	         new Thread() {
	 			@Override
	 			public void run() {
	 				_photoRec(bitmap);
	 				
	 				// Recycled once the decode is done, and before the message is posted.
	 				if(!bitmap.isRecycled())
	 					bitmap.recycle();
	 				QRPhoto.this.mHandler.sendEmptyMessage(0);
	 			}
	 		}.start();
	         
	         
	     } 
	     catch (FileNotFoundException e) {
	         // A URI that cannot be opened is only logged; no dialog is shown and no result is
	         // reported.
	         Log.e("Exception", e.getMessage(),e);
	     }
	   }
	 
	 /**
	  * Holds the last decoder; mHandler sets it to null once it has handled a result.
	  */
	 public ExBarDecoder getRecoResult ()
	 {
		 return mCardInfo;
	 }
	 /**
	  * Synchronous variant: returns szResult, or null when nothing decodes; it does not post to
	  * mHandler and leaves the bitmap to the caller.
	  */
	 public String photoRec (Bitmap bitmap)
	 {
		 int[] decodeFormat = new int[20];
		 
		 mCardInfo = new ExBarDecoder();		 
		 decodeFormat[0] = 0x0002;
		 decodeFormat[1] = 0x0014;//QR
		 decodeFormat[2] = 0x0003;
		 decodeFormat[3] = 0x0004;
		 decodeFormat[4] = 0x0005;
		 decodeFormat[5] = 0x0006;
		 decodeFormat[6] = 0x0009;//DataMatrix
		 
		 int totalformat = 7;
 		 int nResultLen = 0;
 		
 		
 		long t1 = System.currentTimeMillis(); 	
 		nResultLen = ExBarDecoder.nativeDecoderStillImage(bitmap,decodeFormat, totalformat, 0, 
 				mCardInfo.wResultBuf,mCardInfo.wResultBuf.length);
		long t2 = System.currentTimeMillis();
		
 		if (nResultLen > 0)
 		{
 			mCardInfo.nResultLen =  nResultLen;
 			mCardInfo.DecodeResult(mCardInfo.wResultBuf, mCardInfo.nResultLen);
 			mCardInfo.recotime = t2-t1;
 			if(mCardInfo.nBarNum>0){
 				bSucceed = true;
 				
 			}
 			else
 			{
 				bSucceed = false;
 				return null;
 			}
 		}
  		else
 		{
  			bSucceed = false;
  			return null;
 		}
 		return mCardInfo.szResult;
	 }
	/**
	 * Handler() binds to the Looper of the thread that constructs this QRPhoto, so results are
	 * handled there.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			if(bSucceed)
			{					
				
				if(mCardInfo!=null)
				{		
					
					// On success: status 0 with the text, mCardInfo cleared, then the result page
					// plus finish, or the custom callback.
					mActivity.didFinishPhotoRec();
					//获取有效结果
					manager.setResult(mCardInfo.szResult);
					manager.setStatus(0);
					mCardInfo=null;
					if(!manager.isCustom())
					{	
						//跳转到有效结果显示页面
						manager.onDetected();
						mActivity.finish();
					}
					else
					{	//返回有效结果给用户
						manager.onCustomDetected();
					}
										
				}
			}
			else
			{

				if(mCardInfo!=null)
				{	
						mCardInfo = null;
				}
				// On failure: status -1 with a null result, and the activity is told to continue.
				mActivity.didFinishPhotoRec("continue");
				manager.setResult(null);
				manager.setStatus(-1);
				if(!manager.isCustom())
				{	//跳转到无效结果显示页面
					manager.onDetected();
					mActivity.finish();
				}
				else
					manager.onCustomDetected();
				
			}

		}
	};
	/**
	 * True only when the native check returns exactly 1.
	 */
	public boolean signature(Activity activity)
	{
		int n = ExBarDecoder.nativeCheckSignature(activity.getApplicationContext());
		if(n==1)
			return true;
		else
			return false;
	}
}

/*
 * Uploads an image to a web service as Base64 chunks inside JSON requests and reports each stage
 * to a caller-supplied Handler. onActivityResult starts a worker thread that either takes a given
 * file name or saves the Intent's bitmap as a JPEG and shows it in an image view. It then posts
 * SEND_Start and calls sendFilsByWebservice. That method shrinks large images before passing the
 * path to uploadTest, which sends numbered chunks and then a closing request. The message codes,
 * the flag and the business code come from the constructor, and fileName and thisMyMsgType are
 * instance fields written by the worker thread.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talnolia.toa.trainoffice2.net.WebServices;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadFunction extends BaseFunction {
	String tag = "FileUploadFunction";
	DealFile dealFile = null;
	String functionCls = "";
	/**
	 * These three default codes are replaced by the constructor arguments, so the Handler receives
	 * whatever codes the caller chose.
	 */
	int SEND_FAILED = 501;
	int SEND_FILE_SUCCESS = 502;
	int SEND_Start = 500;
	private String imgname = "";
	private String fileName = "";
	private TimePublic timePub = null;
	 
	/**
	 * Set to 1 just before the upload call; sendFilsByWebservice compresses only when it receives
	 * 1.
	 */
	int thisMyMsgType=0;          
	/**
	 * Sent as the "flag" field of every request; the constructor replaces this default.
	 */
	String flag="flag_upjpg";
	public FileUploadFunction(Activity activity,String thisfunctionCls, Handler theBaseHandler,int SEND_FAILED,int SEND_FILE_SUCCESS,int SEND_Start,String flg) {
		this.activity=activity;
		dealFile=new  DealFile();
	sharePrefBaseData=new SharePrefBaseData(activity);
		this.mBaseHandler=theBaseHandler;
		this.functionCls=thisfunctionCls;
		this.SEND_FAILED=SEND_FAILED;
		this.SEND_FILE_SUCCESS=SEND_FILE_SUCCESS;
		this.SEND_Start=SEND_Start;
		flag=flg;
		timePub=new TimePublic();
	}

//调用web服务，上传文件
	public void sendFilsByWebservice(String photoPath,int sendMsgType) {
		try {
     
			File aFile = new File(photoPath);
		String	nameFile=aFile.getName();
		if(aFile.exists())
		{
			// Compression is considered only for files over 40960 bytes when sendMsgType is 1;
			// otherwise the original file is uploaded unchanged.
			byte[] aByte=dealFile.getBytes(photoPath);
			//byte数据大于40960，对图片进行压缩
			if(aByte.length>40960&&sendMsgType==1)
			{
				int pi=1;
				String oldfilename=photoPath;
				// At most two passes: pass one decodes at 640x480; if that output exceeds 30720
				// bytes, pass two decodes at 320x240. pi then reaches 3, which equals piMax, so
				// the loop stops whatever the size.
				while(true){
					boolean isShouldCompressAgain=false;
					// Each pass decodes the original photoPath, not the previous pass's output, so
					// only the target size changes between passes.
					Bitmap aBitmap=new AsyncImageLoader().compressImage(photoPath, 640/pi, 480/pi);
					// aFile is reassigned on every pass, so on the second pass this test reads the
					// name of the file written by the first pass.
					if(aFile.getName().startsWith("B"))
					{
						nameFile=aFile.getName().substring(1);//截掉开头的B
					}
					else {
						nameFile=System.currentTimeMillis()+".jpg";
					}
					aFile=dealFile.createFileFromBitmap(aBitmap, ConstantsUtil.IMG_FOLDER_PATH, nameFile);
					// From the second pass on, the file written by the previous pass is deleted;
					// the original photo is never removed here.
					if(pi>1)
					{
						File oldfile = new File(oldfilename);
						if (oldfile.exists() ) { 
							oldfile.delete();
							}
					}
					oldfilename=aFile.getAbsolutePath();
					byte[] abytepic=dealFile.getBytes(aFile.getAbsolutePath());	
					int piMax=3;
					if(abytepic.length>30720)
					{
						isShouldCompressAgain=true;
					}
				pi++;
				try {
					Thread t = new Thread();
					// sleep is static, so this pauses the current worker thread for 100 ms; the
					// new Thread object is never started.
					t.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
					if(isShouldCompressAgain==false||pi>=piMax)
					{
						break;
					}
				}
				// Points the upload at the last compressed file; nameFile already holds that
				// file's name.
				photoPath=oldfilename;
			}
			//上传图片							
			uploadTest(photoPath,nameFile);
			
		}
		else {
			// A missing file produces a failure message and no network call.
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，文件不存在···";
			mBaseHandler.sendMessage(aMsg);
			
			}
			
		} catch (Exception e) {
		 
			e.printStackTrace();
		 
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，"+e.getMessage();
			mBaseHandler.sendMessage(aMsg);
			
		}

         
	}
	//用JSON 字符串的方式分段传输
	public void uploadTest(String filename,String newFileName)
	{
        
		FileInputStream fi = null;
		try
		{  
		fi =new FileInputStream(filename);   
		ByteArrayOutputStream baos= new ByteArrayOutputStream();    
		//把文件分割成N份，然后经过base64编码发送
		byte[]buf=new byte[800 * 1024];   
		int length=0;   
		int  i=0;
		int iSendIndex=0;
		// read returns -1 at end of stream, which ends the loop; i counts the chunks read.
		while((length =fi.read(buf))>=0) { 
			baos= new ByteArrayOutputStream();  
		baos.write(buf, 0, length); 
		JSONObject requestJsonObject = new JSONObject();
		// 给Service端的参数  
		try{   
			// Only the first length bytes of buf are encoded, so the shorter last chunk carries no
			// stale bytes from earlier reads.
			String content = new String(Base64.encode(buf, 0, length, Base64.DEFAULT));   
	    	requestJsonObject.put("filename", newFileName); //Service方法所用参数   
	    	requestJsonObject.put("DeptCode", sharePrefBaseData.getDeptCode());
	    	requestJsonObject.put("BureauCode",  sharePrefBaseData.getBureauCode()); 
	    	requestJsonObject.put("flag", flag);
	    	requestJsonObject.put("imgb64", content);
	    	requestJsonObject.put("lgtype", functionCls);  //代表业务功能  
	    	requestJsonObject.put("user_id",   sharePrefBaseData.getCurrentEmployee()); 
	    	// The chunk index lets the server reassemble the chunks in order; the closing request
	    	// uses "-1".
	    	requestJsonObject.put("tag",   i+""); 
		  	
	    	  Log.e(tag,"图片上传，次数："+i+"，发送数据:"+requestJsonObject.toString());
         String resultWebService = WebServices.startOnePar(sharePrefBaseData.getServerUrl(), "GetDataDispatch", requestJsonObject.toString(), "postData");
		   
         Log.e(tag,"图片上传，次数："+i+"，发送数据result:"+resultWebService);
         if(resultWebService!=null) 
         {	
  			JSONObject ajsonObject=new JSONObject(resultWebService);
			// optString returns an empty string rather than null for a missing key, so a reply
			// with no result goes to the failure branch below.
			String retResult=ajsonObject.optString("result");
  			String retMsg=ajsonObject.optString("error");
  			if(retResult!=null)
  			{
  				// Any chunk not acknowledged with "0000" stops the upload at once and sends the
  				// server's error text.
  				if(retResult.equals("0000"))
  				{
  					Log.e(tag,"图片上传，次数："+i+"，接收数据result:"+resultWebService);
  					iSendIndex++;
  					Log.e(tag,"---sendCount:"+iSendIndex+"   i:"+i);
  				}
  				else {
  					//说明上传失败
					Message aMsg=new Message();
					aMsg.what=SEND_FAILED;
					aMsg.obj=retMsg+"";					
					mBaseHandler.sendMessage(aMsg);
					
					return;	
  				}
  			}
  			else {
  				//说明上传失败
				Message aMsg=new Message();
				aMsg.what=SEND_FAILED;
				aMsg.obj="文件发送失败，请稍后重试···";					
				mBaseHandler.sendMessage(aMsg);
				
				return;				
			}
         }else { 
				//说明上传失败
				Message aMsg=new Message();
				aMsg.what=SEND_FAILED;
				aMsg.obj="文件发送失败，请稍后重试···";					
				mBaseHandler.sendMessage(aMsg);
				
				return;
         }
		}catch(JSONException e)   { 
			e.printStackTrace(); 
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，"+e.getMessage();					
			mBaseHandler.sendMessage(aMsg);
			
			return;
			}   	
		
		   i=i+1;
		}
		// Because every failed chunk returns early, this check mainly catches an empty file. There
		// read returns -1 immediately, so i and iSendIndex both stay 0 and no closing request is
		// sent.
		if(iSendIndex<=0||iSendIndex!=i)
		{
			//说明上传失败
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，发送数据缺失···";					
			mBaseHandler.sendMessage(aMsg);
		}
		else {
			//所有分段发送完成后，发送结束标记（tag为-1）
			JSONObject requestJsonObject = new JSONObject();
			try{  
		    	requestJsonObject.put("filename", newFileName); //Service方法所用参数   
		    	requestJsonObject.put("DeptCode",  sharePrefBaseData.getDeptCode());
		    	requestJsonObject.put("BureauCode",  sharePrefBaseData.getBureauCode()); 
		    	requestJsonObject.put("flag", flag);
		    	// The closing request carries no image data; it signals that all chunks have been
		    	// sent.
		    	requestJsonObject.put("imgb64", "");   
		    	requestJsonObject.put("lgtype", functionCls);  //代表业务功能  
		    	requestJsonObject.put("user_id",  sharePrefBaseData.getCurrentEmployee()); 
		    	requestJsonObject.put("tag",   "-1");  
		    	// 调用Service  
			    Log.e(tag,"图片上传，次数："+i+"，发送数据:"+requestJsonObject.toString());
	         String resultWebService = WebServices.startOnePar(sharePrefBaseData.getServerUrl(), "GetDataDispatch", requestJsonObject.toString(), "postData");
			 
  if(resultWebService!=null) 
         {	
	  			JSONObject ajsonObject=new JSONObject(resultWebService);
				String retResult=ajsonObject.optString("result");
	  			String retMsg=ajsonObject.optString("error");
	  			if(retResult!=null)
	  			{
	  				if(retResult.equals("0000")){
	  					Log.e(tag,"图片上传，次数："+i+"，接收数据result:"+resultWebService);   
	  					JSONObject rJsonObject=new JSONObject(resultWebService);		    			
	  		    		//处理返回数据
					
	  					Message aMsg=new Message();
	  					aMsg.what=SEND_FILE_SUCCESS;
	  				Bundle aBundle=new Bundle();		    		
	  		    	// On success the caller reads the server's "imgpath" value from the Bundle
	  		    	// under the key "DownToken".
	  		    	aBundle.putString("DownToken", rJsonObject.optString("imgpath"));	 	
	  				aMsg.setData(aBundle);
	  				mBaseHandler.sendMessage(aMsg);
	  					
	  				}
	  				else {
	  					//说明上传失败
	  					
	  					Message aMsg=new Message();
	  					aMsg.what=SEND_FAILED;
	  					aMsg.obj=retMsg;					
	  					mBaseHandler.sendMessage(aMsg);
	  					
	  				}  
	  				
	  			}
	  			else {
	  			//说明上传失败
				
				Message aMsg=new Message();
				aMsg.what=SEND_FAILED;
				aMsg.obj="文件发送失败，请稍后重试···";					
				mBaseHandler.sendMessage(aMsg);
				
				
  				}
			} 
         else { 
     			//说明上传失败
     			
     			Message aMsg=new Message();
     			aMsg.what=SEND_FAILED;
     			aMsg.obj="文件发送失败，请稍后重试···";					
     			mBaseHandler.sendMessage(aMsg);
     			
     		}  
		    } catch(JSONException e)   { 
		    e.printStackTrace(); 
		    Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，"+e.getMessage();					
			mBaseHandler.sendMessage(aMsg);
			}	
		}
		Log.e("bupt_uploadTest", "start");
		fi.close();   
		}   
		catch(FileNotFoundException e)   
		{  
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，"+e.getMessage();					
			mBaseHandler.sendMessage(aMsg);
			e.printStackTrace();
			
		}  
		catch(IOException e) 
		{
			Message aMsg=new Message();
			aMsg.what=SEND_FAILED;
			aMsg.obj="文件发送失败，"+e.getMessage();					
			mBaseHandler.sendMessage(aMsg);
			e.printStackTrace();
			
		}  
		finally
		{
			if(fi!=null)
			{
				// The finally block closes the stream on every exit, including the early returns
				// inside the loop.
				try { fi.close(); } catch(IOException e) { e.printStackTrace(); }
			}
		}
	}

	   public void onActivityResult(int requestCode, int resultCode, final Intent data,
			   final ImageButton imgbtnLeft,
			   final ImageView chucheng04_Btn,String hasFileName) 
	   {
		   new Thread(new Runnable() {
				@Override
				public void run() {
			  try
			  {
		   // The whole body runs off the UI thread because it does file and network I/O.
		   thisMyMsgType=0;
		   boolean sendEmptyMsg=false;
		   // A non-empty hasFileName is uploaded as given, with no folder prefix, and no bitmap is
		   // read from data.
		   if(hasFileName!=null&&hasFileName.length()>0)
		   {
			   fileName=hasFileName;
			   new File(ConstantsUtil.IMG_FOLDER_PATH).mkdirs();
			   sendEmptyMsg=true;
		   }
		   else if (resultCode == -1){
			FileOutputStream fos = null; 
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		
			try { 
				new File(ConstantsUtil.IMG_FOLDER_PATH).mkdirs();
				String facility=sharePrefBaseData.getCurrentEmployee();
				// The name is the current employee followed by a date value and ".jpg"; the date
				// value keeps repeat captures from overwriting one another.
				imgname=facility+timePub.getDateOfLong()+".jpg";//图片名加上时间，避免被覆盖
				fileName = ConstantsUtil.IMG_FOLDER_PATH + imgname; 
				fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				try 
				{
				// Views may be changed only on the main thread, so the preview is posted to the
				// main looper. imgbtnLeft takes priority, and chucheng04_Btn is used only when
				// imgbtnLeft is null.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
				if (imgbtnLeft != null) { 
					imgbtnLeft.setImageBitmap(bitmap);
						}
				else if (chucheng04_Btn != null) {
					chucheng04_Btn.setImageBitmap(bitmap);
					}
					}
				});
				
			} 
			catch (Exception e) 
			{ 
				e.printStackTrace();
				}
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
				} 
			finally
			{
				try { 
					if (fos != null) {
					fos.flush();
					fos.close(); 
					}
				}
				catch (IOException e)
				{ 
					e.printStackTrace();
					} 
				}
			// This is also reached when opening the output file failed; sendFilsByWebservice then
			// finds no file and reports the failure.
			sendEmptyMsg=true;
				}
		if(sendEmptyMsg)
		{
		// SEND_Start reaches the Handler before any upload message.
		mBaseHandler.sendEmptyMessage(SEND_Start);
		thisMyMsgType=1;
		sendFilsByWebservice(fileName,thisMyMsgType);
		}
			  }catch(Exception ex)
			  {
				  ex.printStackTrace();
				  Message aMsg=new Message();
				  aMsg.what=SEND_FAILED;
				  aMsg.obj="文件发送失败，"+ex.getMessage();
				  mBaseHandler.sendMessage(aMsg);
			  }
				}}).start(); 
		}
		
	
}

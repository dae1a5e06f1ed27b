/*
 * Uploads an in-memory byte array with an HTTP POST using the same length-prefixed frame as the
 * download task. setParams must run before execute to supply the name, suffix, content and URL.
 * doInBackground writes the total length, the JSON length and the JSON FileProperty with Flag "1",
 * then sends the content in 16-byte chunks while reporting progress. It finally reads a
 * length-prefixed reply into msg, which the listener receives with the result.
 */
package com.talnolia.toa.trainoffice2.async;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.net.FileProperty;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUpload extends AsyncTask<Object, Integer, Boolean> {
	FileProperty fileProperty = new FileProperty();
	UploadListener mUploadListener;
	byte[] content;
	String msg,url;
	boolean isCanceled;
	public FileUpload(UploadListener mUploadListener) {
		super();
		this.mUploadListener = mUploadListener;
		fileProperty.Flag = "1";
	}

	public void setParams(String fileName, String fileSuffix, byte[] bs,String url) {
		fileProperty.FileName = fileName;
		// Adds a leading dot only when the suffix has none: "pdf" becomes ".pdf", while ".pdf"
		// stays as is.
		fileProperty.Suffix = fileSuffix.contains(".") ? fileSuffix : "." + fileSuffix;
		this.content = bs;
		this.url=url;
	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
		// Suffix is still null only if setParams never ran.
		if(this.fileProperty.Suffix == null){
			msg = "须指定参数值：fileSuffix ";
			return false;
		}
		if(this.content == null || this.content.length < 1){
			msg = "参数 content 为空";
			return false;
		}
		HttpURLConnection con = null;
		InputStream in =null;
		try {
			LogUtil.logDebug(this.getClass(), ">> " + url + " params:" + new Gson().toJson(fileProperty));
            con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("content-type", "text/html");
			con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			con.setReadTimeout(30 * 1000);
			con.setDoInput(true);
			con.setDoOutput(true);
			OutputStream ou = con.getOutputStream();
			byte[] bb = new Gson().toJson(fileProperty).getBytes();
			// 40 JSON bytes and 100 content bytes give a first value of 144, covering the second
			// length field, the JSON and the content.
			ou.write(int2Bytes(bb.length + 4 + content.length));//头部数据的真实长度
			ou.write(int2Bytes(bb.length));//头部byte[]数据长度
			ou.write(bb);

			int l = 0;
			// Each pass writes the whole 16-byte array, so the last chunk is zero-padded: 20
			// content bytes send 32 bytes.
			while( !isCanceled && l < content.length){
				byte[] bt = new byte[16];
				int length;
				if(bt.length < (content.length - l)){
					length = bt.length;
				}else{
					length = content.length - l;
				}
				System.arraycopy(content, l, bt, 0, length);//组包发送
				ou.write(bt);
				l += length;
				publishProgress(l, content.length);
			}
			// Cancelling skips reading the reply; finally still closes the connection.
			if(isCanceled) return false;
			ou.flush();

			in = con.getInputStream();
			// The reply is a 4-byte big-endian length followed by that many bytes of text, which
			// becomes msg.
			byte[] b = new byte[4];
			in.read(b, 0 , b.length);
			int len = bytes2Int(b);

			b = new byte[len];
			in.read(b, 0 , b.length);
			msg = new String(b);
		} catch (Exception e) {
			e.printStackTrace();
			msg = "连接异常";
			return false;
		}finally{
			try {
				if(in != null)in.close();
				if(con != null)con.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		mUploadListener.state(result, msg);
	}


	@Override
	protected void onProgressUpdate(Integer... values) {
		mUploadListener.progress(values[0], values[1]);
	}

	@Override
	protected void onCancelled() {
		isCanceled = true;
		super.onCancelled();

	}

	public byte[] int2Bytes(int num) {
		byte[] byteNum = new byte[4];
		for (int ix = 0; ix <4; ++ix) {
			int offset =32 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}

	public  int bytes2Int(byte[] byteNum) {
		int num = 0;
		for (int ix = 0; ix <4; ++ix) {
			num <<= 8;
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}
	
}

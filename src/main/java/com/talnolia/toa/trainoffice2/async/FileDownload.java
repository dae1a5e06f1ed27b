/*
 * Downloads one file from the server over an HTTP POST that uses a length-prefixed binary frame in
 * both directions. Call setParams before execute; doInBackground checks the token and folder,
 * resolves the server URL, sends two 4-byte big-endian lengths and a JSON FileProperty, then reads
 * back a total length, a header length, a JSON header naming the file, and the file bytes, which
 * it writes under the folder. Progress reaches the listener through publishProgress, and msg,
 * holding the save path or an error text, reaches it with the result in onPostExecute.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.net.FileProperty;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownload extends AsyncTask<Object, Integer, Boolean> {
	/**
	 * Request header: setParams fills Flag and DownToken, and it is sent as the JSON part of the
	 * frame.
	 */
	FileProperty property = new FileProperty();
	DownListener mDownListener;
	Context context = null;
	byte[] buffer;
	/**
	 * Target directory, kept without a trailing slash so the path join adds exactly one separator.
	 */
	String forder;
	/**
	 * Error text on failure, or the full save path once the header is parsed; handed to the
	 * listener with the result.
	 */
	String msg;
	boolean isCanceled;
	
	public FileDownload(DownListener mDownListener)
	{
		super();
		this.mDownListener = mDownListener;
	}

	public void setParams( String DownToken, String forder, Context context) {
		property.Flag = "0";
		property.DownToken = DownToken;
		// Only one trailing slash is removed: "/sdcard/dl/" becomes "/sdcard/dl".
		if(forder.lastIndexOf("/") == forder.length() - 1) this.forder = forder.substring(0, forder.length() - 1);
		else this.forder = forder;
		this.context=context;
	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
		// Missing parameters fail before any network use, with the reason left in msg.
		if(property.DownToken == null || property.DownToken.length() < 1){
			msg = "参数 DownToken 提交不正确";
			return false;
		}
		if(forder == null || forder.length() < 1){
			msg = "参数 forder 提交不正确";
			return false;
		}

		boolean result = false;
		InputStream in=null;
		ByteArrayOutputStream arrayOut = null;
		FileOutputStream fos = null;
		try{
			String url=null;
			try {
				// The stored server URL is preferred; if reading it throws, the configured host on
				// port 9002 is used instead.
				url = (new SharePrefBaseData(context)).getServerUrl();
			}catch (Exception e){
				e.printStackTrace();
				url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
			}

			LogUtil.logDebug(this.getClass(), ">> " + url + " params:" + new Gson().toJson(property));
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("content-type", "text/html");
			con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			con.setReadTimeout(30 * 1000);
			con.setDoInput(true);
			con.setDoOutput(true);
			OutputStream ou = con.getOutputStream();
			byte[] bb = new Gson().toJson(property).getBytes();
			// With 50 JSON bytes the frame starts 54, then 50, then the JSON; the first value also
			// counts the second 4-byte length field.
			ou.write(int2Bytes(bb.length + 4));//头部json数据的真实长度
			ou.write(int2Bytes(bb.length));//头部json数据长度
			ou.write(bb);
			in = con.getInputStream();
			byte[] b = new byte[4];
			int tLenRead = 0;// 已经读取的数值
			int tLen;
			// The response opens with the same two lengths: tLen covers everything after the first
			// field, and fddLen covers the JSON header.
			in.read(b, 0 , b.length);
			tLen = bytes2Int(b);

			in.read(b, 0 , b.length);
			int fddLen = bytes2Int(b);
			/*Header Start*/
			b = new byte[4];
			arrayOut = new ByteArrayOutputStream(fddLen);
			// Reads the header in requests of at most 4 bytes, counting what each read returns;
			// fddLen 10 asks for 4, 4, then 2.
			while (tLenRead < fddLen) {
				int tt =  fddLen - tLenRead >= 4 ? 4 : fddLen - tLenRead;
				byte[] tmp=null;
				int read = in.read(tmp = new byte[tt], 0, tt);
				arrayOut.write(tmp,0,read);
				tLenRead += read;
			}
			/*Header End*/
			byte[] data = arrayOut.toByteArray();
			String str = new String(data);
			FileProperty fProperty = new Gson().fromJson(str, FileProperty.class);
			if(fProperty != null){
				// The name falls back to DownToken when FileName is empty: folder "/sdcard/dl",
				// token "abc" and suffix ".pdf" give "/sdcard/dl/abc.pdf".
				msg =forder + File.separator + (fProperty.FileName.length() < 1 ? fProperty.DownToken : fProperty.FileName) + fProperty.Suffix;
				LogUtil.logDebug(this.getClass(), "savePath:" + msg);
				File file = new File(msg);
				// Rejects names that resolve outside forder, such as ones containing ".."; the
				// throw lands in the generic catch, so msg becomes the parse-error text.
				if(!isInFolder(new File(forder), file)) throw new IllegalStateException("savePath:" + msg);
				if(!file.getParentFile().exists())file.getParentFile().mkdirs();
				if(!file.exists())file.createNewFile();
				// FileOutputStream truncates any existing file at this path.
				fos = new FileOutputStream(file);
				b = new byte[16];
				// Body length is what tLen counts beyond the header-length field and the header:
				// tLen 1014 with fddLen 10 leaves 1000 bytes.
				int i = (tLen - 4) - fddLen;
				int readed = 0, tmp = 0;
				// Copies in 16-byte reads, reporting the bytes written so far and the total after
				// each write.
				while( !isCanceled && readed < i){
					tmp = in.read(b);
					fos.write(b, 0, tmp);
					readed +=  tmp;
					publishProgress(readed, i);
				}
				// True only when the loop ended without isCanceled set.
				result = isCanceled ? false : true ;
			}else{
				LogUtil.logDebug(this.getClass(), "FileDownload  fProperty != null");
			}
		}catch(IOException e){
			e.printStackTrace();
			msg = "网络连接异常";
		} catch (Exception e) {
			e.printStackTrace();
			msg = "数据解析异常";
		} finally {
			// Close failures are ignored so the computed result is still returned.
			try {
				if (arrayOut != null)arrayOut.close();
				if (fos != null)fos.close();
				if (in != null)in.close();
			} catch (IOException e) {}
		}
		return result;
	}

	/**
	 * Compares canonical paths; appending the separator keeps "/a/dl2/x" from passing for the base
	 * "/a/dl".
	 */
	private static boolean isInFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Replaces buffer with a larger array followed by the bytes of tmp and returns the new length;
	 * buffer must already be set, since only this method assigns it.
	 */
	public int copyBytes(int fddLen, byte[] tmp) {
		int len = fddLen < buffer.length ? buffer.length : fddLen;
		byte[] data = new byte[len];
		int newlength = data.length + tmp.length;
		System.arraycopy(buffer, 0, data, 0, data.length);
		buffer=new byte[newlength];
		System.arraycopy(data, 0, buffer,0, data.length);
		System.arraycopy(tmp, 0, buffer,data.length, tmp.length);
		fddLen=buffer.length;
		return fddLen;

	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		mDownListener.progress(values[0], values[1]);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		mDownListener.state(result, msg);
	}

	@Override
	protected void onCancelled() {
		isCanceled = true;
		super.onCancelled();

	}
	/**
	 * Big-endian, most significant byte first: 258 becomes 00 00 01 02.
	 */
	public byte[] int2Bytes(int num) {
		byte[] byteNum = new byte[4];
		for (int ix = 0; ix <4; ++ix) {
			int offset =32 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}

	/**
	 * Reads the first four bytes big-endian; the 0xff mask stops negative bytes from
	 * sign-extending over the higher bits.
	 */
	public  int bytes2Int(byte[] byteNum) {
		int num = 0;
		for (int ix = 0; ix <4; ++ix) {
			num <<= 8;
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}

}

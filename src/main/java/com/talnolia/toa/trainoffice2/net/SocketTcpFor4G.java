/*
 * Holds at most one SocThread and one SocThreadLocationServer. A send request starts a fresh
 * thread, waits up to 10 s for its socket to connect and then calls that thread's Send(). The two
 * send methods follow the same steps. Their flag picks the action of the failure broadcast,
 * "location.server" for 1 and "KYGL.4G" otherwise, and both are delivered explicitly to
 * SubmitReceiver. A successful send leaves the field set, and a call made while a thread is still
 * held takes the failure path. On failure the thread is stopped and the field cleared, so the call
 * after that starts over.
 */
package com.talnolia.toa.trainoffice2.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class SocketTcpFor4G {
	
	String TAG = "SocketTcpFor4G";
	
    /**
     * Non-null from startSocket() until stopSocket(); a successful send() leaves it set.
     */
    SocThread socketThread;
    
    /**
     * Non-null from startSocketServer() until stopSocketServer(); a successful
     * sendLocationServer() leaves it set.
     */
    SocThreadLocationServer serverSocketThread;
    
    Context ctx = null;
    public SocketTcpFor4G(Context ctx) {
    	this.ctx = ctx;
    }
    
    /**启动Socket*/
    public void startSocket(int flag) {
        try {
        	socketThread = new SocThread(ctx,flag);
        	socketThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**终止Socket*/
    public void stopSocket() {
        
        try {
        	// With no thread held, the null access throws inside the try and is only printed.
        	socketThread.isRun = false;
        	socketThread.close();
        	socketThread = null;
			Log.i(TAG, "Socket已终止");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    /**启动Socket*/
    public void startSocketServer(int flag) {
    	try {
    		// SocThreadLocationServer connects inside its constructor, so when start() runs its
    		// socket is either open or null.
    		serverSocketThread = new SocThreadLocationServer(ctx,flag);
    		serverSocketThread.start();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**终止Socket*/
    public void stopSocketServer() {
    	
    	try {
    		serverSocketThread.isRun = false;
    		serverSocketThread.close();
    		serverSocketThread = null;
    		Log.i(TAG, "Socket已终止");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**发送消息*/
    public boolean send(String msg,String sdid,int flag) {
    	try {
    		// True only when this call created the thread. Otherwise the loop below fails on its
    		// first pass.
    		boolean isStartSocket = false;
    		if(socketThread==null){
    			startSocket(flag);
    			isStartSocket = true;
    		}
    		boolean linkSuccess = true;
    		long curTime = System.currentTimeMillis();
    		boolean isContinue = true;
    		boolean isSend = false;
    		// Repeats with no pause until the socket is connected, which keeps linkSuccess true.
    		// It stops with linkSuccess false after 10 000 ms, or at once when this call did not
    		// start the thread.
    		do {
    			//判断链接是否成功，没有成功则需要等待一段时间，判断是否超时
    			if(!isStartSocket){
    				linkSuccess = false;
    				isContinue = false;
    			}else if(!(socketThread == null || socketThread.client == null || (!socketThread.client.isConnected()))){
    				Log.i(TAG, "socketThread已启动···");
    				socketThread.isContinueLink = true;
    				break;
    			}else if((System.currentTimeMillis()-curTime)<10000){
    				isContinue = true;
				}else{
					// After 10 s the retry flag is cleared and the call fails.
					socketThread.isContinueLink = false;
					linkSuccess = false;
					isContinue = false;
				}
			} while (isContinue);
    		
        	if(linkSuccess){
        		Log.e(TAG, "准备发送数据");
        		isSend = socketThread.Send(msg,sdid);
        		return isSend;
        	}else{
        		Log.i(TAG, "链接超时，请稍后重试...");
        		try {
        			Log.e(TAG, "采用广播的形式发送数据receivedString");
        			Intent intent ;
        			if(flag == 1){
        				intent = new Intent();
						intent.setAction("location.server");
					}else{
						intent = new Intent("KYGL.4G");
					}
    				intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
    				// Code 9999 with a fixed connection-timeout message.
    				String receivedString = "{\"result\":\"9999\",\"error\":\"发送数据失败，链接超时，请稍后重试...\"}";
    				intent.putExtra("data", receivedString);
    				ctx.sendBroadcast(intent);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
        		// Clears socketThread so the next send() starts a new thread.
        		stopSocket();
        		return false;
        	}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				String errorMsg = "发送异常"+e.getMessage();
                String receivedString = "{\"result\":\"9999\",\"error\":\""+errorMsg+"\"}";
                Log.e(TAG, "采用广播的形式发送数据receivedString");
    			Intent intent ;
    			if(flag == 1){
    				intent = new Intent();
					intent.setAction("location.server");
				}else{
					intent = new Intent("KYGL.4G");
				}
				intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
				
				intent.putExtra("data", receivedString);
				ctx.sendBroadcast(intent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
        // Reached only after the catch, since both branches of the if above return.
        stopSocket();
        return false;
    }
    
    
    /**发送消息*/
    public boolean sendLocationServer(String msg,String sdid,int flag) {
    	try {
    		boolean isStartSocket = false;
    		if(serverSocketThread==null){
    			startSocketServer(flag);
    			isStartSocket = true;
    		}
    		boolean linkSuccess = true;
    		long curTime = System.currentTimeMillis();
    		boolean isContinue = true;
    		boolean isSend = false;
    		do {
    			//判断链接是否成功，没有成功则需要等待一段时间，判断是否超时
    			if(!isStartSocket){
    				linkSuccess = false;
    				isContinue = false;
    			}else if(!(serverSocketThread == null || serverSocketThread.client == null || (!serverSocketThread.client.isConnected()))){
    				Log.i(TAG, "socketThread已启动···");
    				serverSocketThread.isContinueLink = true;
    				break;
    			}else if((System.currentTimeMillis()-curTime)<10000){
    				isContinue = true;
    			}else{
    				serverSocketThread.isContinueLink = false;
    				linkSuccess = false;
    				isContinue = false;
    			}
    		} while (isContinue);
    		
    		if(linkSuccess){
    			Log.e(TAG, "准备发送数据");
    			// Send() broadcasts its own failures and closes the socket. A true result only
    			// means the frame was written, and the reply comes later through run()'s
    			// broadcast.
    			isSend = serverSocketThread.Send(msg,sdid);
    			return isSend;
    		}else{
    			Log.i(TAG, "链接超时，请稍后重试...");
    			try {
    				Log.e(TAG, "采用广播的形式发送数据receivedString");
    				Intent intent;
    				if(flag == 1){
    					intent = new Intent();
    					intent.setAction("location.server");
    				}else{
    					intent = new Intent("KYGL.4G");
    				}
    				intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
    				String receivedString = "{\"result\":\"9999\",\"error\":\"发送数据失败，链接超时，请稍后重试...\"}";
    				intent.putExtra("data", receivedString);
    				ctx.sendBroadcast(intent);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			// Clears serverSocketThread so the next call builds a new thread.
    			stopSocketServer();
    			return false;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		try {
    			String errorMsg = "发送异常"+e.getMessage();
    			String receivedString = "{\"result\":\"9999\",\"error\":\""+errorMsg+"\"}";
    			Log.e(TAG, "采用广播的形式发送数据receivedString");
    			Intent intent;
    			if(flag == 1){
    				intent = new Intent();
    				intent.setAction("location.server");
    			}else{
    				intent = new Intent("KYGL.4G");
    			}
    			intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, SubmitReceiver.receiveName));
    			
    			intent.putExtra("data", receivedString);
    			ctx.sendBroadcast(intent);
    		} catch (Exception e1) {
    			e1.printStackTrace();
    		}
    	}
    	// Reached only after the catch above, since both branches of the if return.
    	stopSocketServer();
    	return false;
    }
    
}

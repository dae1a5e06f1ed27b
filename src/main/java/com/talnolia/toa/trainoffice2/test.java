/*
 * A Service whose lifecycle methods only log. onBind returns null, so clients cannot bind, and
 * onStartCommand returns START_NOT_STICKY, so the system does not recreate the service after
 * killing it.
 */
package com.talnolia.toa.trainoffice2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.net.SocketTcpFor4G;

public class test extends Service{
    String tag = "test";
    SubmitReceiver submitReciver = null;
    SocketTcpFor4G socketTcp = null;
    String result = "";
    public IBinder onBind(Intent intent) {
        Log.e(tag,"onBind");
        return null;
    }
    public void onCreate(){
        Log.e(tag,"onCreate");
    }
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            Log.e(tag,"onStartCommand");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }
}

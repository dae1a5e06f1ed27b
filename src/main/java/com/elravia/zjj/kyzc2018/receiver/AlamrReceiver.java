package com.elravia.zjj.kyzc2018.receiver;

public class AlamrReceiver extends android.support.v4.content.WakefulBroadcastReceiver {
}

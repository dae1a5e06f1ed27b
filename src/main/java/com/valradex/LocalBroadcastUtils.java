/*
 * String constants for local broadcasts: module flags that a message's flag field may name, the
 * two broadcast actions MQTTUtil sets for kg and zc messages, and a connection-lost name.
 */
package com.valradex;

public class LocalBroadcastUtils {
    //座次检测
    public static final String MESSAGE_FLAG_SEAT_CHECK_ZC = "seat_check";
    //补票和变更座席模块
    public static final String MESSAGE_FLAG_CHANGE_SEAT_OR_BUPIAO_SERVICE = "change_seat_or_bupiao_service" ;
    //上车模块
    public static final String MESSAGE_FLAG_PICK_UP_SERVICE = "pick_up_service";
    //商务座模块
    public static final String MESSAGE_FLAG_BUSINESS_SEAT_SERVICE = "business_seat_service";

    public static final String MESSAGE_ARRIVED_ZC="messageArrived_zc";
    public static final String MESSAGE_ARRIVED_KG="messageArrived_kg";

    public static final String CONNECTION_LOST="connectionLost";
}

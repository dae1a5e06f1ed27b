package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.external.me11.ME11SwipResult;

/**
 * 读卡（刷磁条卡、插 IC 卡、挥非接卡）过程的回调
 */
public interface TransferListener extends EmvControllerListener {

    /** 非接卡快速支付（qPBOC）读卡完成 */
    void onQpbocFinished(EmvTransInfo transInfo);

    /** 刷磁条卡完成 */
    void onSwipMagneticCard(SwipResult swipResult);

    /** ME11 刷卡完成 */
    void onSwipMagneticCardByME11(ME11SwipResult swipResult);

    /** 读卡被取消 */
    void onOpenCardreaderCanceled();
}

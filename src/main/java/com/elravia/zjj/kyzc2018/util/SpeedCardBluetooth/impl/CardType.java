/*
 * Card kinds that choose which tracks getTrackData reads from the swiper.
 */
package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl;

public enum CardType {

    COMMON,

    /**
     * 接触式IC 银行卡.
     */
    ICCARD
}

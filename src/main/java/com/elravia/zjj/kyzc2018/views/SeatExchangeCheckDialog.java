package com.elravia.zjj.kyzc2018.views;

public class SeatExchangeCheckDialog extends android.app.Dialog {
}

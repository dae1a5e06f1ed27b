package com.elravia.zjj.kyzc2018.views;

public class PassengerPublicDialog extends android.app.Dialog {
}

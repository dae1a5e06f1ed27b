package com.elravia.zjj.kyzc2018.views;

public class BaseCheckDialog extends android.app.Dialog {
}

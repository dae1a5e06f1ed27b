package com.elravia.zjj.kyzc2018.views;

public class OKNotifyView extends android.view.View {
}

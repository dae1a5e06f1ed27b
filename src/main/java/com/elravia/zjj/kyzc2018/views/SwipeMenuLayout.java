package com.elravia.zjj.kyzc2018.views;

public class SwipeMenuLayout extends android.view.ViewGroup {
}

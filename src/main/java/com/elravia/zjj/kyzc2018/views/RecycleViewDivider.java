package com.elravia.zjj.kyzc2018.views;

public class RecycleViewDivider extends android.support.v7.widget.RecyclerView.ItemDecoration {
}

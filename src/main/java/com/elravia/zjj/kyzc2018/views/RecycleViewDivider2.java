package com.elravia.zjj.kyzc2018.views;

public class RecycleViewDivider2 extends android.support.v7.widget.RecyclerView.ItemDecoration {
}

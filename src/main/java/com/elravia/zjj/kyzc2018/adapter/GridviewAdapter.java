package com.elravia.zjj.kyzc2018.adapter;

public class GridviewAdapter extends android.widget.BaseAdapter {
}

package com.elravia.zjj.kyzc2018.util;

public class MyViewPager extends android.support.v4.view.ViewPager {
}

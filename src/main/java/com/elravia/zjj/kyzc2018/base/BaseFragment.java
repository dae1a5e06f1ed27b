package com.elravia.zjj.kyzc2018.base;

public class BaseFragment extends android.support.v4.app.Fragment {
}

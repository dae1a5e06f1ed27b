package com.elravia.zjj.kyzc2018.fragment;

public class ProductionFragment extends com.elravia.zjj.kyzc2018.base.BaseFragment {
}

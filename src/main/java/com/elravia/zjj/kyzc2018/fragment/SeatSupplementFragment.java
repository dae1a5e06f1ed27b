package com.elravia.zjj.kyzc2018.fragment;

public class SeatSupplementFragment extends com.elravia.zjj.kyzc2018.base.BaseFragment {
}

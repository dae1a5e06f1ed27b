package com.elravia.zjj.kyzc2018.fragment;

public class LossTicketRecordFragment extends com.elravia.zjj.kyzc2018.base.BaseFragment {
}

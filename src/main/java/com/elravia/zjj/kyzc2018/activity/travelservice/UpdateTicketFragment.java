package com.elravia.zjj.kyzc2018.activity.travelservice;

public class UpdateTicketFragment extends com.elravia.zjj.kyzc2018.base.BaseFragment {
}

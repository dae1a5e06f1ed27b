package com.elravia.zjj.kyzc2018.bean;

public class BuyTicketInfoBean {
}

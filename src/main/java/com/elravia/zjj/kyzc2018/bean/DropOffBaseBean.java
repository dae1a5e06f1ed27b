package com.elravia.zjj.kyzc2018.bean;

/**
 * 引导（接送站）服务请求的数据：预约的旅客信息、取消预约的信息
 */
public class DropOffBaseBean {

    public static class PassengerInfo {
    }

    public static class DropOffCancelInfo {
    }
}

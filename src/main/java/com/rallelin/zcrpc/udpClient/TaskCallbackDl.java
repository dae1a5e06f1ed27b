package com.rallelin.zcrpc.udpClient;

/**
 * Both callbacks get the command and router numbers as strings, plus free-form extra arguments.
 */
public interface TaskCallbackDl {

    /***
     * 接收到反馈的包数据
     * @param cmdNo
     * @param routerNo
     * @param objs
     */
    void onRespone(String cmdNo, String routerNo, Object... objs);


    /***
     * 下一个数据是否需要发送
     * @param cmdNo
     * @param routerNo
     * @param objs
     */
    void nextTimeTask(String cmdNo, String routerNo, Object... objs);
}

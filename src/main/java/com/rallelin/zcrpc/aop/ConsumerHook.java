package com.rallelin.zcrpc.aop;

import com.rallelin.zcrpc.context.RpcContext;

/**
 * 拦截器
 */
public interface ConsumerHook {
    /**
     * 数据对象创建前
     *
     * @param context rpc的上下文对象
     * @throws RuntimeException
     */
    public void create(RpcContext context) throws RuntimeException;

    /**
     * 数据对象组装完毕发送请求前(准备好支持序列化的对象)
     *
     * @param context rpc的上下文对象
     * @throws RuntimeException 异常
     */
    public void before(RpcContext context) throws RuntimeException;

    /**
     * 数据对象发送完毕，等待接收数据对象前
     *
     * @param context rpc的上下文对象
     * @throws RuntimeException 异常
     */
    public void after(RpcContext context) throws RuntimeException;

    /**
     * r数据对象接收完毕，准备返回后
     *
     * @param context rpc的上下文对象
     * @throws RuntimeException 异常
     */
    public void retReceive(RpcContext context) throws RuntimeException;

    /**
     * 数据对象转换成字符串前
     *
     * @param context rpc的上下文对象
     * @throws RuntimeException
     */
    public void write(RpcContext context) throws RuntimeException;
}

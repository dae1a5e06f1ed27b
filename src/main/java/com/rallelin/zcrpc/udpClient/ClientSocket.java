/*
 * Process-wide UDP endpoint that binds one DatagramSocket on the configured client port and uses
 * it both to send requests to the configured remote host and to receive replies. receiveSdk reads
 * one datagram per call, wraps a trimmed copy in ProtocolData, counts it for rate control and
 * appends it to a static queue. startReleaseServer takes at most one queued entry per call and
 * runs DefaultReceive on it in a small thread pool. udp_state keeps the result of the last bind
 * attempt and gates receiving.
 */
package com.rallelin.zcrpc.udpClient;

import android.os.SystemClock;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.center.ZcMgr;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.ProtocolData;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.rate.RateContext;
import com.rallelin.zcrpc.udpClient.impl.DefaultReceive;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * @Package com.rallelin.zcrpc.udpClient
 * @Description: 功能介绍:UDP通信基类
 * 类的初始化
 * 类的状态管理
 * 判断是否为port变化
 */
public class ClientSocket {
    private final static ILogUtils LOGGER = LogFactory.getLogger(ClientSocket.class);
    /**
     * 队列数据单据队列
     */
    private static ConcurrentLinkedQueue<ProtocolData> queueMsg = new ConcurrentLinkedQueue<ProtocolData>();
    /**
     * 释放资源公共控制
     */
    private static final String POOL_NAME = "RELEASE-POOL";
    /**
     * 核心线程数
     * 如果当前运行的线程数小于核心线程数，即使有空闲线程也会新建一个完成任务
     */
    private final static int CORE_POOL_SIZE = 1;

    /**
     * 最大线程数
     * 核心池中线程以及缓冲队列中的任务数量之和不能大于最大线程数
     * 当运行线程数大于工作队列(BlockingQueue)的数量，如果没有超过最大线程数，会新建一个线程进入工作队列中等待
     * 如果超过则会执行拒绝策略
     */
    private final static int MAX_POOL_SIZE = 3;

    /**
     * 线程最大空闲时间
     */
    private final static int KEEP_ALIVE_TIME = 60;

    /**
     * 缓存队列
     */
    private final static int WORK_QUEUE_SIZE = 6;

    //线程池对象，通过编码方式的配置释放资源
    private static ThreadPool threadPool = new ThreadPool(POOL_NAME, CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, WORK_QUEUE_SIZE);

    /**
     * UDP对象
     */
    private static ClientSocket udp;
    /**
     * UDP；SOKET链接对象
     */
    private DatagramSocket udpSocket = null;

    /**
     * Size of the receive buffer; a longer datagram is truncated to this many bytes by
     * DatagramSocket.receive.
     */
    public final static int BYTE_SIZE = 4096;

    //完整IP地址

    private InetAddress inetAddress;

    //UDP端口端口状态
    private int udp_state = -1;

    static {
        LOGGER.info("[init param]" + threadPool.getPollMsg());
    }

    /**
     * Gives other classes the same executor that runs the DefaultReceive tasks.
     */
    public static ExecutorService getExecutorServicePool() {
        return threadPool.executorService;
    }

    //私有构造器
    private ClientSocket() {

    }

    /**
     * 构造层为单例模式，在并发层便于控制
     *
     * @return
     */
    public static ClientSocket getInstance() {
        // Creates the single instance lazily; the second null check inside the lock stops two
        // threads that both saw null from each building one.
        if (udp == null) {
            synchronized (ClientSocket.class) {
                if (udp == null) {
                    udp = new ClientSocket();
                }
            }
        }
        return udp;
    }

    /**
     * 功能介绍：当前绑定端口与配置端口不一致时返回true
     *
     * @return
     */
    public boolean stopSdk() {
        // Returns true only when a socket exists and its local port differs from the configured
        // client port, e.g. bound to 9000 while configuration now says 9001; with no socket or on
        // any exception it returns false.
        boolean statusUdp = false;
        try {


            if (udpSocket != null) {
                int curPort = udpSocket.getLocalPort();
                int port = ZcMgr.getInstance().getNetInfo().getRpcDefaultClientPort();
                LOGGER.info("port:" + port + ",portCurrent:" + curPort);
                //既然获取的端口和系统的端口出现改变，那么需要标示该问题
                if (curPort != port) {
                    statusUdp = true;
                    LOGGER.info("端口发生改变，需要退出");
                }

            }
            LOGGER.info("stopSdk finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusUdp;
    }

    /**
     * 功能介绍：设置接收信息的返回端口号
     *
     * @return
     */
    public void setBindPortSdk() {
        // Does nothing while an open socket already exists.
        if (udpSocket == null || udpSocket.isClosed()) {
            try {
                int port = ZcMgr.getInstance().getNetInfo().getRpcDefaultClientPort();

                //发送器和接收器使用同一个UDP对象
                synchronized (ClientSocket.class) {
                    if (udpSocket == null) {
                        udpSocket = new DatagramSocket(port);
                        udp_state = 1;
                    }
                }
                LOGGER.info("[sdk server start success :]已绑定端口号:" + port);
            } catch (BindException e) {
                //端口被占用处理,端口不能使用系统终止
                LOGGER.error("端口被占用");
                // A port already in use is treated as fatal: the state becomes -2 and the process
                // exits after a three-second pause.
                udp_state = -2;
                e.printStackTrace();
                try {
                    Thread.sleep(3000);
                    System.exit(0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                SystemClock.sleep(500);
            } catch (SocketException e) {
                // -3 marks other socket errors and -4 any other exception; the short sleep slows a
                // caller that retries in a loop.
                udp_state = -3;
                e.printStackTrace();
                LOGGER.error("[SocketException :]" + e.getMessage());
                SystemClock.sleep(500);
            } catch (Exception e) {
                udp_state = -4;
                e.printStackTrace();
                LOGGER.error("[SocketException :]" + e.getMessage());
                SystemClock.sleep(500);
            }
        }
    }


    /**
     * @param
     * @return
     * @Description 开启服务器释放资源
     */
    public void startReleaseServer() {
        // With an empty queue the thread yields and sleeps 200 ms instead of spinning; otherwise
        // one entry is handed to the pool per call.
        if (queueMsg.isEmpty()) {
            //让出时间片
            Thread.yield();
            //定期服务
            SystemClock.sleep(200);
        } else {
            ProtocolData protocolData = queueMsg.poll();
            // poll can still return null if another thread took the entry after the isEmpty check.
            if (protocolData != null) {
                getExecutorServicePool().execute(new DefaultReceive().setDataBlock(protocolData));
            }
        }
    }

    /**
     * 功能介绍：接收服务器的返回信息
     *
     * @return
     */
    public void receiveSdk() {
        byte[] receiveByte = new byte[BYTE_SIZE];
        DatagramPacket receiveDp = new DatagramPacket(receiveByte, receiveByte.length);
        LOGGER.info("begin ...........................................");
        setBindPortSdk();
        // Any negative state left by a failed bind ends the call; only a later successful bind
        // sets it back to 1.
        if (udp_state < 0) {
            return;
        }
        try {
            // receive blocks until a datagram arrives, so each call handles at most one packet.
            udpSocket.receive(receiveDp);
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("[SocketException |IOException:]" + e.getMessage());
            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return;
        }
        LOGGER.debug("after ...........................................");
        // Copies only the received length, e.g. a 37-byte datagram in the 4096-byte buffer gives a
        // 37-byte array, so unused buffer bytes are not passed on.
        byte[] receiveDate = new byte[receiveDp.getLength()];
        System.arraycopy(receiveDp.getData(), 0, receiveDate, 0, receiveDate.length);
        ProtocolData protocolData = new ProtocolData(receiveDate);
        //发送到队列中
        queueMsg.offer(protocolData);
        //通讯数据速率控制
        RateContext.addCounter(protocolData);
    }

    public InetAddress createGprsInetAddress() throws RuntimeException {
        // The remote address is resolved once and cached; an unknown host becomes an RpcException
        // carrying the IP and the parameter error code.
        if (inetAddress == null) {//创建初始化
            String ip = ZcMgr.getInstance().getNetInfo().getGprsIp();
            inetAddress = null;
            try {
                inetAddress = InetAddress.getByName(ip);
            } catch (UnknownHostException e1) {
                throw new RpcException(ip + " " + RpcMsg.RPC_SOCKET_IP_PARAM_ERR.getMessage()).setCode(RpcMsg.RPC_SOCKET_IP_PARAM_ERR.getCode());
            }
        }
        return inetAddress;
    }


    public int createGprsPort() throws RuntimeException {
        // The remote port is read from configuration on every call, unlike the cached address.
        return ZcMgr.getInstance().getNetInfo().getRemotePort();
    }

    /**
     * 功能介绍：生成发送数据包信息
     *
     * @param array
     * @return
     * @throws RuntimeException
     */
    public DatagramPacket createDP(byte[] array) throws RuntimeException {
        int port = createGprsPort();
        InetAddress inet = createGprsInetAddress();
        LOGGER.info("[gprs server:]{InetAddress:" + inet + ",remoteport:" + port + "}");
        DatagramPacket dp = new DatagramPacket(array, array.length, inet, port);
        return dp;
    }

    /**
     * 发送数据包并记录发送速率
     *
     * @param byteAarray
     * @throws RuntimeException
     */
    public void sendDp(RpcContext rpcContext, byte[] byteAarray) throws RuntimeException {
        LOGGER.debug("byte[]:" + Arrays.toString(byteAarray));
        // Binds lazily before the first send; if the socket is still null afterwards the send
        // fails with RPC_SOCKET_ERR.
        if (udpSocket == null) {
            setBindPortSdk();
            if (udpSocket == null) {
                throw new RpcException(RpcMsg.RPC_SOCKET_ERR);
            }
        }
        try {
            udpSocket.send(createDP(byteAarray));
            // The request counter is updated only after send returns without error.
            RateContext.addReqCounter(rpcContext, byteAarray.length);
        } catch (SocketException e) {
            // SocketException is caught before its parent IOException so each maps to its own
            // RpcMsg code.
            throw new RpcException(RpcMsg.RPC_SOCKET_ERR);
        } catch (IOException e) {
            throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
        }
    }


}

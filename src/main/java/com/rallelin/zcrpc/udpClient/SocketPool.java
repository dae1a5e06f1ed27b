/*
 * Keeps one process-wide pool of UDP sockets, each paired with a free/busy flag. Callers take a
 * socket with checkOut and return it with checkIn. checkOut hands out any free socket; if none is
 * free it binds a new one on the next port, so the pool only grows. checkIn, checkOut and nextPort
 * all lock on SocketPool.class, so finding a free socket and marking it busy cannot interleave.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.ConcurrentHashMap;

public class SocketPool {

    static final ILogUtils LOGGER = LogFactory.getLogger(SocketPool.class);
    private static ConcurrentHashMap<DatagramSocket, ObjectStatus> mapSocket = new ConcurrentHashMap<>();
    private static final int portDef = 25000;
    private static Integer portCode = null;

    static {
        try {
            // Port 25000 is bound when the class loads. If that fails, the exception stops class
            // initialization and SocketPool cannot be used.
            mapSocket.put(new DatagramSocket(portDef), new ObjectStatus(portDef));
        } catch (SocketException e) {
            e.printStackTrace();
            LOGGER.error("[SocketPool init] " + RpcMsg.RPC_SOCKET_IO_ERR.toStringMsg());
            throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
        }
        portCode = portDef;
    }

    /***
     * 释放对象
     * @param ds
     */
    public static synchronized void checkIn(DatagramSocket ds) {
        // Sockets not created by this pool are ignored.
        ObjectStatus os = mapSocket.get(ds);
        if(os != null) {
            os.setFree();
        }
    }

    /***
     * 获取可用DatagramSocket对象
     * @return
     * @throws RuntimeException
     */
    public static synchronized DatagramSocket checkOut() throws RuntimeException {
        // Map iteration order is not defined, so any free socket may be returned.
        for (DatagramSocket ds:mapSocket.keySet()) {
            ObjectStatus os = mapSocket.get(ds);
            if(os.validate()) {
                os.setBusy();
                return ds;
            }
        }
        int port = nextPort();
        DatagramSocket ds = null;
        try {
            // If the bind fails, the port counter has still advanced, so the next call tries the
            // following port.
            ds = new DatagramSocket(port);
        } catch (SocketException e) {
            e.printStackTrace();
            LOGGER.error("[SocketException :]" + e.getMessage());
            throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
        }
        // The new socket enters the map already busy, so no other caller can take it before this
        // one checks it in.
        mapSocket.put(ds, new ObjectStatus(port).setBusy());
        LOGGER.warn("[SocketPool add object DatagramSocket("+port+")]");
        return ds;
    }

    /**
     * 下一个端口编号
     * @return
     */
    public static int nextPort(){
        synchronized (SocketPool.class) {
            // Counts up from 25000, so new sockets get 25001, 25002 and so on. Passing the
            // highest port, 65535, restarts the count at 25001.
            portCode += 1;
            if (portCode > 65535) {
                portCode = portDef + 1;
            }
            return portCode.intValue();
        }
    }

    /***
     * 对象使用状态判断
     */
    static class ObjectStatus {
        private int port;//端口号码
        private boolean status = true;//对象当前使用状态：true=空闲 false=使用中

        public ObjectStatus (int port) {
            this.port = port;
        }

        public int getPort() {
            return port;
        }

        public ObjectStatus setFree() {
            this.status = true;
            return this;
        }

        public ObjectStatus setBusy() {
            this.status = false;
            return this;
        }

        public boolean validate() {
            return this.status;
        }
    }
}

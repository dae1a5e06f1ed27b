/*
 * Runs one process-wide UDP endpoint on Netty. start() binds the local port from
 * clientServerPort() and keeps the channel. sendMsg() writes byte arrays that MessageEncoder sends
 * as datagrams to the address from gprsIp()/gprsPort(). Inbound datagrams pass
 * TraceInboundHandler, MessageDecoder and EventHandler in turn, then run on the static thread pool
 * as DefaultResponse tasks. Callers get the instance from getInstance() and must call start()
 * before sendMsg(); after stop() or unBind(), sends fail until start() runs again. Traffic totals
 * are shared with a once-per-second sampler that feeds the sliding-window counter and the optional
 * slide handler.
 */
package com.rallelin.zcrpc.protocol.udpclient;

import android.os.SystemClock;

import com.talterex.LogUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ThreadPool;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CmdState;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultResponse;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.WrapperResponse;
import com.rallelin.zcrpc.transrate.BucketQueue;
import com.rallelin.zcrpc.transrate.InterfaceStrategy;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.handler.codec.MessageToMessageDecoder;
import io.netty.handler.codec.MessageToMessageEncoder;
import io.netty.util.concurrent.SingleThreadEventExecutor;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.channels.ClosedChannelException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定制化udp的服务器远程调用
 */
public class ClientChannel extends AbstractBase {
    private	static final ILogUtils LOGGER = LogFactory.getLogger(ClientChannel.class);
    private static final String TAG = "ClientChannel";
    /**
     * Read only by countorAdd, and start() sets it to true, so window counting stays active
     * whenever the endpoint has been started.
     */
    private volatile boolean isNioSocket = true;    // 标识是否是阻塞,非阻塞连接
    
    /**
     * Optional receiver of the window counts computed each second in AsyncTask; while it is null,
     * those counts are computed but not passed on.
     */
    private InterfaceStrategy.ISlideHandler slideHandler;
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE  = 4;
    private static final int KEEP_ALIVE_TIME = 60;
    private static final int WORK_QUEUE_SIZE = 6;
    private static final String POOL_NAME    = "_RES";
    /**
     * One pool is shared by every instance and by all inbound messages; the constants above are
     * passed as core size, max size, keep-alive and queue size, in that order.
     */
    private static ThreadPool threadPool = new ThreadPool(POOL_NAME, 
    		CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, WORK_QUEUE_SIZE);
    
    /**
     * Seconds sendMsg waits for a write to complete before it reports a timeout.
     */
    private static final int SEND_TIMEOUT = 3;
    /**
     * MessageDecoder drops datagrams shorter than this many bytes, so a 49-byte datagram is
     * discarded and a 50-byte one passes.
     */
    private static final int MIN_LEN = 50;
    
    /**
     * Text of the last bind failure, added to the error log when sendMsg finds no channel.
     */
    private String exceptionMag = "";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ClientChannel udp = null;
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    private Channel channel;
    private InetSocketAddress remoteAddress;
    /**
     * -1 means stopped or never started, 1 bound, -2 port in use, -3 interrupted during bind, -4
     * any other start failure.
     */
    private int udp_state = -1;
    private InterfaceStrategy.ICountorBucket countorQueue;
    /**
     * sendMsg adds to these write totals and the once-per-second sampler resets them to zero, so
     * each sample covers about the last second.
     */
    private AtomicInteger totalWriteBytes = new AtomicInteger(0);
    private AtomicInteger totalWriteNums = new AtomicInteger(0);
    
    public void withSlideHandler(InterfaceStrategy.ISlideHandler slideHandler) {
        this.slideHandler = slideHandler;
    }
    
    static {
        // Logs the pool settings once, when the class is loaded.
        LOGGER.info("[init param]" + threadPool.getPollMsg());
    }
    
    /**
     * Private so that instances only come from getInstance. The sliding-window counter is built
     * here once, with length 20 and timeout 18, and it survives stop/start cycles because init()
     * does not replace it.
     */
    private ClientChannel(){
        //=================初始化滑窗控制参数========================
        BucketQueue queue = new BucketQueue();
        queue.setQueueLength(20);
        queue.setTimeOut(18);
        countorQueue = queue;
    }
    
    /**
     * Builds a new event loop group and bootstrap on every call, so each bind() starts from fresh
     * Netty objects. The remote address is fixed here, and MessageEncoder uses it for every
     * outgoing packet.
     */
    private void init() {
        String ip = gprsIp();
        int port = gprsPort();
        remoteAddress = new InetSocketAddress(ip, port);
        // A single event loop thread does all I/O for this channel.
        group = new NioEventLoopGroup(1);
        bootstrap = new Bootstrap();
        // Each read gets a fixed 5000-byte receive buffer.
        bootstrap.group(group)
        	.channel(NioDatagramChannel.class)
            .option(ChannelOption.RCVBUF_ALLOCATOR, 
        			new FixedRecvByteBufAllocator(5000))
            .option(ChannelOption.SO_REUSEADDR, true);
        // Inbound order matters: TraceInboundHandler turns the DatagramPacket into a byte[],
        // MessageDecoder needs that byte[] and emits ProtocolData, and EventHandler accepts only
        // ProtocolData. MessageEncoder is the only outbound handler.
        bootstrap.handler(new ChannelInitializer<Channel>() {
			@Override
			protected void initChannel(Channel ch) throws Exception {
				ChannelPipeline pipe = ch.pipeline();
				pipe.addLast(new TraceInboundHandler());
	            pipe.addLast(new MessageDecoder());
	            pipe.addLast(new MessageEncoder());
	            pipe.addLast(new EventHandler());
			}
        });
        // Requests 8 KB for both the kernel send buffer and the kernel receive buffer.
        final int[] bufSizes = new int[]{8 * 1024, 8 * 1024};
        bootstrap.option(ChannelOption.SO_SNDBUF, bufSizes[0]);
        bootstrap.option(ChannelOption.SO_RCVBUF, bufSizes[1]);
    }
    
    /**
     * The unlocked check avoids locking once the instance exists; the second check inside the lock
     * stops two racing threads from both constructing one.
     */
    public static ClientChannel getInstance() {
        if (udp == null) {
            synchronized (ClientChannel.class) {
                if (udp == null) {
                    udp = new ClientChannel();
                }
            }
        }
        return udp;
    }
    
    /**
                   * 解除服务器绑定
     */
    public synchronized void unBind(){          //关闭连接
        // Points the bootstrap's remote address at the wildcard address on clientServerPort() and
        // then shuts down through stop(). Does nothing when no bootstrap exists, and any exception
        // is printed instead of thrown.
        InetSocketAddress address0 = null;
        try {
            if (bootstrap != null) {   //解除之前的服务器绑定
                int serverPort = clientServerPort();
                address0 = new InetSocketAddress(serverPort);
                bootstrap.remoteAddress(address0);
                stop();     //关闭当前链接
                LOGGER.info("解绑成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 绑定udp的某个port
     */
    private synchronized void bind(int port) throws Exception {
        // Loops until a bind succeeds, a ClosedChannelException ends it, or an exception is
        // thrown. An interrupt sets the thread's interrupt flag again and rethrows. A
        // BindException whose message contains "Address already in use" is rethrown so that
        // start() treats it as a busy port.
        LOGGER.info("开始绑定端口: " + port);
        try { // init can be multi-called multi-times
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        ChannelFuture future = null;
        while (true) {
            InetSocketAddress address0 = new InetSocketAddress(port);   //把绑定的地址  拿到
            try {
                // sync() blocks the calling thread until the bind attempt has completed.
                future = bootstrap.bind(address0).sync();
            } catch (InterruptedException e) {
                // 中断异常
                e.printStackTrace();
                Thread.currentThread().interrupt();
                throw e;
            }
            // A successful or null future goes on to the success check below; only failures are
            // sorted here by their cause.
            if (future == null || future.isSuccess()) {
                // 未失败,下面判断是否成功
                
            } else if(future.cause() instanceof ClosedChannelException){
            	// 通道关闭异常
                exceptionMag = "ClosedChanneled FAILED";
                LOGGER.error("[NIO UDP BIND ] ClosedChannelException FAILED");
            	channel = future.syncUninterruptibly().channel();
                return ;
            } else if(future.cause() instanceof BindException){
                // 固定端口绑定了
                exceptionMag = future.cause().getMessage();
                LOGGER.error("[NIO UDP BIND ] BindException FAILED");
                if(future.cause().getMessage().contains("Address already in use")){
                    LOGGER.info("bind: 端口被占用");
                    throw new BindException(future.cause().getMessage());
                                        
                } else {
                	future.cause().printStackTrace();
                    SystemClock.sleep(50);
                }
            }
            // Every pass waits 50 ms, including a successful one. A BindException that is not a
            // busy port has already waited 50 ms more, so its retry comes after about 100 ms.
            SystemClock.sleep(50);
            if(future.isSuccess()){     //判断操作是否成功
                try {
                	// Stores the bound channel for sendMsg; if this throws, the loop tries the
                	// bind again.
                	channel = future.syncUninterruptibly().channel();
                    return ;
                } catch (Exception e) {
                    // 通道异常
                    e.printStackTrace();
                    LOGGER.error("[NIO UDP BIND ] " + e.getMessage());
                }
            }
        }
    }
    
    /**
                    * 启动
     */
    public void start() {
        // udp_state records the outcome. A busy port logs an error and ends the whole process
        // through System.exit(0), an interrupt gives -3, and any other failure gives -4.
        try {
        	//UDP模式
            isNioSocket = true;
            bind(clientServerPort());
            // The water marks decide isWritable: once more than 40 KB is queued, the channel
            // reports unwritable until the queue drains below 8 KB. sendMsg checks this before
            // each write.
            final int[] waterMarks = new int[]{8 * 1024, 40 * 1024};
            channel.config().setWriteBufferLowWaterMark(waterMarks[0]);
            channel.config().setWriteBufferHighWaterMark(waterMarks[1]);
            LOGGER.info("[NIO UDP WATERMARK ] " + Arrays.toString(waterMarks));
            //建立好了UDP通道
            udp_state = 1;
        } catch (BindException e) { //端口被占用问题处理
            LogUtil.e(TAG,"通道建立失败，端口被占用："+e.getMessage());
            udp_state = -2;
            System.exit(0);
        }catch (InterruptedException e) {
            udp_state = -3;
        }catch (Exception e) {
        	//其他未知错误
            e.printStackTrace();
            udp_state = -4;
        }
    }
    
    /**
                    * 停止
     */
    public void stop() {
        // Waits for the event loop to finish shutting down, then clears the bootstrap and channel,
        // so sendMsg rejects sends and unBind does nothing until start() runs again. If the
        // shutdown throws, the exception is printed and this clearing is skipped.
        try {
            if (group != null){
                group.shutdownGracefully().sync();
                group = null;
            }
            // 通道关闭
            bootstrap = null;
            channel = null;
            LOGGER.error("[NIO UDP ] 通道已关闭");
            udp_state = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
                * 返回UDP的状态
     */
    public int getUdpState() {
        return udp_state;
    }
    
    /**
                      * 发送消息: 写入通道,通过服务器发送
     * @param data
     */
    public void sendMsg(RpcContext context, byte[] data) throws RuntimeException {

    	// Blocks the caller until the write completes or SEND_TIMEOUT seconds pass. Only a
    	// completed write updates the byte and packet totals and records a "request" in the
    	// sliding window. Every failure marks the session _SEND_ERROR and throws RpcException.
    	LOGGER.info("com.rallelin.zcrpc.protocol.udpclient.ClientChannel.sendMsg发送开始");
    	// 检查客户端链接状态
        Channel channel = this.channel;
        // The field is read once into a local, so a concurrent stop() cannot change the channel
        // between this check and the write.
        if (channel == null) {
            LOGGER.error("[NIO SEND ] channel is null, " + exceptionMag);
            throw new RpcException("【请先初始化SDK】网络连接失败,请稍后再试");
        }
        // Rejects the send while queued outbound data is above the high water mark set in start().
        if (!channel.isWritable()) {
            throw new RpcException("网络很不给力,请稍后再试");
        }
        // 向服务器发送数据
        ChannelFuture future = channel.pipeline().writeAndFlush(data);
        // writeAndFlush on the pipeline starts at its tail, so the byte[] passes through
        // MessageEncoder and leaves as a DatagramPacket to remoteAddress.
        try {
            // 时间阻塞当前线程
            future.get(SEND_TIMEOUT, TimeUnit.SECONDS);
            this.totalWriteBytes.getAndAdd(data.length);
            this.totalWriteNums.incrementAndGet();
            countorAdd(context, "request");
            LOGGER.info("com.rallelin.zcrpc.protocol.udpclient.ClientChannel.sendMsg发送结束");
        } catch (InterruptedException e) {
        	LOGGER.info("com.rallelin.zcrpc.protocol.udpclient.ClientChannel.sendMsg发送异常");
            // 发送 中断异常(当前线程中断)
            e.printStackTrace();
            LOGGER.error("[NIO SEND ] " + RpcMsg.RPC_SOCKET_IO_ERR.toStringMsg());
            // Tries to cancel the pending write so that it is not sent after the caller has been
            // told the send failed.
            if (future.isCancellable()) {	// 可以取消
                if (!future.isCancelled()) { // 没有取消
                    future.cancel(true);
                }
            }
            context.getCmdSession().setRunState(CmdState._SEND_ERROR);
            throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
		} catch (TimeoutException e) {
			LOGGER.info("com.rallelin.zcrpc.protocol.udpclient.ClientChannel.sendMsg发送异常");
            // 发送 超时异常（没有在指定的时间发送）
            e.printStackTrace();
            LOGGER.error("[NIO SEND ] " + RpcMsg.RPC_CMD_REQUEST_OUTTIME.toStringMsg());
            // Cancels the write the same way as the interrupt case; this failure is reported as
            // RPC_CMD_REQUEST_OUTTIME.
            if (future.isCancellable()) {	// 可以取消
                if (!future.isCancelled()) { // 没有取消
                    future.cancel(true);
                }
            }
            context.getCmdSession().setRunState(CmdState._SEND_ERROR);
            throw new RpcException(RpcMsg.RPC_CMD_REQUEST_OUTTIME);
        } catch (ExecutionException e) {
        	// The write itself failed. The cause only picks the log text, and every cause reaches
        	// the caller as RPC_SOCKET_ERR.
        	LOGGER.info("com.rallelin.zcrpc.protocol.udpclient.ClientChannel.sendMsg发送异常");
            // 其他异常
            String tip = "";
            if(e.getCause() instanceof ClosedChannelException) {
                tip = "ClosedChanneled FAILED";
            } else if(e.getCause() instanceof BindException){
                tip = "BindException FAILED";
            } else if(e.getCause() instanceof SocketException){
                tip = "SocketException FAILED";
            } else {
                tip = "网络连接异常请求失败";
            }
            e.getCause().printStackTrace();
            LOGGER.error("[NIO SEND ] " + tip);
            context.getCmdSession().setRunState(CmdState._SEND_ERROR);
            throw new RpcException(RpcMsg.RPC_SOCKET_ERR);
		}
    }
    
    /**
     * Shared across pipelines; turns each byte[] into one datagram addressed to remoteAddress,
     * which is read at encode time.
     */
    @ChannelHandler.Sharable
    public class MessageEncoder extends MessageToMessageEncoder<byte[]> {

        @Override
        protected void encode(ChannelHandlerContext ctx, byte[] in, List<Object> out) throws Exception {
            // The buffer is sized exactly to the payload, and the DatagramPacket takes ownership
            // of it.
            ByteBuf buf = ctx.alloc().buffer(in.length);
            buf.writeBytes(in);
            out.add(new DatagramPacket(buf, remoteAddress));
        }

    }
    
    /**
     * Takes the byte[] from TraceInboundHandler. Datagrams shorter than MIN_LEN are dropped with
     * only a log entry; all others are wrapped as ProtocolData with no further check.
     */
    @ChannelHandler.Sharable
    public class MessageDecoder extends MessageToMessageDecoder<byte[]> {

        @Override
        protected void decode(ChannelHandlerContext ctx, byte[] in, List<Object> out) throws Exception {
            int total_len = in.length;
            
            LOGGER.error("接收到数据，总数据大小:"+total_len);
            // 丢弃长度不足的数据包
            if (total_len < MIN_LEN) {
                LOGGER.error("[NIO UDP ] 拦截不符合数据<" + MIN_LEN);
                return ;
            }
            out.add(new ProtocolData(in));
        }

    }
    
    /**
     * Last inbound handler. Each ProtocolData is handed to the thread pool, so its processing
     * leaves the event loop thread. Any pipeline exception closes the channel, which also stops
     * the sampler in TraceInboundHandler.
     */
    @ChannelHandler.Sharable
    public class EventHandler extends SimpleChannelInboundHandler<ProtocolData> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            LOGGER.info("[NIO UDP ] 通道已激活");
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ProtocolData msg0) throws Exception {
            // send to work pool
            run(msg0);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable e) throws Exception {
            LOGGER.error("eventHandler exceptionCaught: " + e.getMessage());
            ctx.close();
        }

    }
    
    /**
                * 进行线程池的分配活动
     * @param msg
     */
    private void run(ProtocolData msg) {
        // Ignores null messages; otherwise runs one DefaultResponse task per datagram on the
        // shared static pool.
        if (msg == null)
            return;
        WrapperResponse task = new DefaultResponse();
        task.setDataBlock(msg);
        getExecutorServicePool().execute(task);
    }
    
    ExecutorService getExecutorServicePool() {
        return threadPool.executorService;
    }
    
    /**
     * The arguments are positional: pending tasks, NIO buffer size, write count, bytes written and
     * bytes read, matching the format string below.
     */
    class AsyncTask implements Runnable {
        public Object[] objects;

       
        public AsyncTask(Object... objects) {
            this.objects = objects;
        }

        /**
         * Logs the sample only when at least 2048 writes or 2048 written bytes were counted. It
         * then asks countorQueue for a Countor and passes it to slideHandler if one is set.
         */
        @Override
        public void run() {
            // print throughout
            if ((Integer) objects[2] >= 2048 || (Integer) objects[3] >= 2048) {
                LOGGER.info("[NIO UDP ] channel kpi: "
                        + String.format("[tasks=%d, buffers=%d, writeN=%d, writeR=%d, readR=%d]", objects));
            }
            //=====================================================
            //================进行滑窗的数据计算===================
            //=====================================================
            BucketQueue.Countor countor = countorQueue.countInfoWithCurrentTimeSeconds();
            if (slideHandler != null) {
                slideHandler.changeSlideNum(countor);   
                int successTotal = countor.successTotal;
            }
        }
    }
    
    /**
    * 统计读取流量,并定时输出通道状态、计算滑窗
    */
    @ChannelHandler.Sharable
    public class TraceInboundHandler
       extends ChannelInboundHandlerAdapter {    // 具体实现类
        /**
         * initChannel creates a new instance for each pipeline, so this read counter and the
         * one-thread scheduler belong to a single channel.
         */
        AtomicInteger totalReadBytes = new AtomicInteger(0);
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            // Copies the datagram payload into a byte[] and releases the packet, because later
            // handlers use the array and the buffer must be freed here. The sender address is not
            // passed on.
            DatagramPacket packet = (DatagramPacket) msg;
            ByteBuf buf = packet.content();
            int totalReads = buf.readableBytes();
            totalReadBytes.getAndAdd(totalReads);
            byte[] data = new byte[totalReads];
            buf.readBytes(data);
            packet.release();
            ctx.fireChannelRead(data);
        }

        @Override
        public void channelActive(final ChannelHandlerContext ctx) {

            // Every 1000 ms, starting at once, samples the event loop backlog and the outbound
            // buffer size. It also swaps the three traffic counters to zero, so five sends of 100
            // bytes within one interval show writeN=5 and writeR=500. The task runs inline on the
            // scheduler thread.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // 获取 待处理任务 ,Future 数量
                    int pendingTasks = ((SingleThreadEventExecutor) ctx.executor()).pendingTasks();
                    // 获取 分配了缓存数据
                    long nioBuffers = ((NioDatagramChannel) ctx.channel()).unsafe().outboundBuffer().nioBufferSize();
                    int tWriteNums = totalWriteNums.getAndSet(0);
                    int tWriteBytes = totalWriteBytes.getAndSet(0);
                    int tReadBytes = totalReadBytes.getAndSet(0);
                    AsyncTask task = new AsyncTask(pendingTasks, nioBuffers, tWriteNums, tWriteBytes, tReadBytes);
                    task.run();
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
            // Passes the activation on so that EventHandler's channelActive still runs.
            ctx.fireChannelActive();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Stops the sampler when the channel goes inactive; otherwise its thread would keep
            // running after the channel is gone.
            scheduledExecutorService.shutdownNow();
            super.channelInactive(ctx);
        }
    }
    
    /**************************************************************************************************
     *
     *************                       滑窗控制,数据均衡
     *
     ***************************************************************************************************/
    public void countorAdd(RpcContext context, String method) {
        // Counts only FILE_GET_M_DATA commands, and only while isNioSocket is true; a method other
        // than "request" or "response" is ignored. A request stamps the session's time key before
        // it is recorded, and a response is recorded under the key that the session's last request
        // stamped.
        if (isNioSocket) { //UDP下有效
            if (context.getCmdNo() == CommCmd.Cmd.FILE_GET_M_DATA) { //只对于获取文件指定需要节点进行
                if (method.equals("request")) {
                    // 发送节点
                    context.getCmdSession().setCurrentTimeSecondsKey(System.currentTimeMillis());
                    countorQueue.countorAdd(context.getCmdSession().timeSecondsKey(), method);
                } else if (method.equals("response")) {
                    int winlen = context.getBlockWindows().size();
                    int vectorDone = context.getBlockWindows().completedBlkNum();
                    int rttMin = context.getBlockWindows().minVectorTimes();
                    int rttLast = context.getBlockWindows().lastVectorTimes();
                    int rttBest = context.getBlockWindows().topVectorTimes();
                    // 滑窗的大小
                    int vectorLeave = winlen - vectorDone;
                    countorQueue.countorAdd(context.getCmdSession().timeSecondsKey(), method,
                            winlen, vectorDone, vectorLeave, rttMin, rttLast, rttBest);
                }

            }
            
        }

    }
    
}

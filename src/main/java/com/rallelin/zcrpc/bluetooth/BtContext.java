/*
 * Serves one Bluetooth request frame by parsing it, checking it against the boarded train,
 * forwarding it over RPC and encoding the reply as a response frame. requestMessage drives the
 * flow: a business exception given to the constructor is thrown first, BtFrame parses the bytes
 * and hands the request to the inner callback, the caller's RequestParamCallback sees it,
 * checkRequestParam compares train code and date, and the shared TaskProxy executes the command.
 * Business and RPC exceptions become an ExceptionMessage frame; other runtime exceptions
 * propagate.
 */
package com.rallelin.zcrpc.bluetooth;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.bluetooth.message.BtFrame;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.message.IMessage;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.TaskProxy;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.List;

public class BtContext {
    private static final ILogUtils LOGGER = LogFactory.getLogger(BtContext.class);
    /**
     * One static default RPC client shared by every instance.
     */
    private static final TaskProxy client = TaskProxy.getDefaultRpcClient();

    private BusinessException businessException;
    private IRequest request;
    /**
     * Stores each parsed request in the field that getBtRequest returns.
     */
    private IMessage.Callback callback = new BtCallback();

    public BtContext(BusinessException be) throws RuntimeException {
        this.businessException = be;
    }

    private class BtCallback implements IMessage.Callback<IRequest> {
        @Override
        public void onResponse(IRequest res) {
            request = res;
        }
    }

    private final void exceptionEvent() throws RuntimeException {
        if (businessException != null) {
            throw businessException;
        }
    }

    /**
     * Relies on BtFrame invoking the callback during construction; otherwise request keeps its
     * previous value or stays null.
     */
    private final IRequest getBtRequest(byte[] msg) throws RuntimeException {
        new BtFrame(msg, callback);
        List<ICmdBody> list = request.cmdBodys();
        for (ICmdBody icb : list) {
            // Passes each body's current tag and tag bytes back through setTagByte.
            icb.setTagByte(icb.getTag(), icb.getTagByte());
        }
        return request;
    }

    public interface RequestParamCallback {
        void onResqust(IRequest request);
    }

    private final byte[] responseMessage(IResponse response, short cmdR) throws RuntimeException {
        BtFrame frame = new BtFrame(response, cmdR);
        return frame.messageToByteArray();
    }

    private final byte[] exceptionMessage(String message, CommCmd.Cmd cmd) {
        // cmd is null when the failure happens before the request is parsed, so the frame then
        // carries response code 0.
        return responseMessage(new ExceptionMessage(message), cmd != null ? cmd.getCmdR() : 0);
    }

    public final byte[] requestMessage(byte[] msg, StartTrain trians, boolean isDo, RequestParamCallback cb, IFormat format) {
        CommCmd.Cmd cmd = null;
        try {
            exceptionEvent();

            IRequest request = getBtRequest(msg);

            cmd = request.cmdNo();

            // Called before the train check, so the callback also sees requests that are later
            // rejected.
            cb.onResqust(request);

            checkRequestParam(request, trians, isDo);

            LOGGER.info(String.format("[@蓝牙请求入参: cmd=%s, bodys=%s ]", cmd.getCmdName(), CmdBody.tagListToJson(request.cmdBodys())));

            // rpc 请求
            IResponse response = (IResponse) client.cmdExecute(cmd, request.cmdBodys(), format).getResponseBody();

            LOGGER.info(String.format("[@蓝牙响应结果: cmd=%s, bodys= %s ]", cmd.getCmdName(), CmdBody.tagListToJson(response.cmdBodys())));

            return responseMessage(response, cmd.getCmdR());
        } catch (BusinessException be) {
            LOGGER.debug("[蓝牙请求站车业务接口异常BusinessException ]" + be.getBusinessExceptionMessage().getMessage());
            return exceptionMessage(be.getBusinessExceptionMessage().getMessage(), cmd);
        } catch (RpcException re) {
            LOGGER.debug("[蓝牙请求站车业务接口异常RpcException ]" + re.getMessage());
            return exceptionMessage(re.getMessage(), cmd);
        }
    }

    /**
     * Skipped entirely when isDo is false; otherwise a null train raises
     * BP_RECEIVE_USER_TRAIN_ERR. Tag 12 must equal the train code and tag 17 the start date, and
     * the code is checked first: with train code K1, a tag-12 body K1 and no matching tag 17, the
     * date error is thrown.
     */
    private final void checkRequestParam(IRequest request, StartTrain trians, boolean isDo) throws RuntimeException {
        if (!isDo) {
            return;
        }
        if (trians == null) {
            throw new BusinessException(RpcMsg.BP_RECEIVE_USER_TRAIN_ERR);
        }
        // Index 0 records a matching train code, index 1 a matching start date, so body order does
        // not matter.
        boolean[] bool = new boolean[]{false, false};

        List<ICmdBody> list = request.cmdBodys();

        for (ICmdBody icb : list) {
            if (icb.getTag() == 12 && trians.getTrainCode().equals(icb.getTagContext())) {
                //车次
                bool[0] = true;
            } else if (icb.getTag() == 17 && trians.getStartDate().equals(icb.getTagContext())) {
                // 列车日期
                bool[1] = true;
            }
        }
        if (!bool[0]) {
            LOGGER.error("[当前登乘车次不一致 traincode =]" + trians.getTrainCode());
            throw new BusinessException("始发车次不一致,请重新登乘车次");
        }
        if (!bool[1]) {
            LOGGER.error("[当前登乘日期不一致 startdate =]" + trians.getStartDate());
            throw new BusinessException("始发日期不一致,请重新登乘车次");
        }
    }
}

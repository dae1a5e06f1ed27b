/*
 * Holds one request received as bytes and the reply built for it. The constructor parses the bytes
 * into a WrapperMsg and keeps its ticket; handlers then check the ticket against expected values,
 * store the reply as bytes or JSON, and build error replies through the same wrapper.
 */
package com.rallelin.zcrpc;

import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.bluetooth.WrapperMsg;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.TicketMsg;

public class BtContext {
    static final ILogUtils LOGGER = LogFactory.getLogger(BtContext.class);
    private byte[] reqBytes;
    private byte[] retBytes;

    private JSONObject retData;
    private TicketMsg reqTicket;
    private WrapperMsg wrapper;

    /**
     * Any exception from WrapperMsg parsing propagates from the constructor, so no context is
     * created for that request.
     */
    public BtContext(byte[] bts) throws RuntimeException{
        this.reqBytes = bts;
        wrapper = new WrapperMsg(bts);
        this.reqTicket = wrapper.getTicket();
    }

    public WrapperMsg getWrapper() {
        return wrapper;
    }

    /**
     * isOne checks the file name and then the start date, isTwo checks the kyd code; the first
     * mismatch throws a BusinessException with its own RpcMsg code, and with both flags false the
     * ticket is returned unchecked.
     */
    protected TicketMsg getReqTicket(boolean isOne,boolean isTwo, String fileName,String startDate,String kydCode) throws RuntimeException {
        if(isOne &&!reqTicket.getFile_name().equals(fileName))
            throw new BusinessException(RpcMsg.BP_RECEIVE_USER_TRAIN_ERR);

        if(isOne && !reqTicket.getStart_date().equals(startDate)){
            throw new BusinessException(RpcMsg.BP_RECEIVE_USER_DATE_ERR);
        }
        if(isTwo && !reqTicket.getKyd_code().equals(kydCode))
            throw new BusinessException(RpcMsg.BP_RECEIVE_USER_KYD_ERR);
        return reqTicket;
    }

    public byte[] getReqBytes() {
        return reqBytes;
    }

    public byte[] getRetBytes() {
        return retBytes;
    }

    public JSONObject getRetData() {
        return retData;
    }

    public void setRetBytes(byte[] retBytes) {
        this.retBytes = retBytes;
    }

    public void setRetData(JSONObject retData) {
        this.retData = retData;
    }

    public byte[] createErrorByte(short errCode,String errMsg){return wrapper.createErrorBytes( errCode, errMsg);};
    public byte[] createErrorByteCMD(short cmd,String retName,String errMsg){return wrapper.createErrorBytesListCMD( cmd, retName, errMsg);}
}

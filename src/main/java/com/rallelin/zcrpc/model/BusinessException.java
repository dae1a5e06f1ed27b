/*
 * Unchecked exception carrying a list of ExceptionMsg code/message pairs instead of a single
 * message. Every constructor except the list one builds a fresh one-element list, and
 * getBusinessExceptionMessage then reads its first entry.
 */
package com.rallelin.zcrpc.model;

import java.util.ArrayList;
import java.util.List;

public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Null only when the list constructor is given null; both getters then return null.
     */
    List<ExceptionMsg> businessExceptionMessageList = null;

    public BusinessException(RpcMsg msg){
        businessExceptionMessageList = new ArrayList<>();
        ExceptionMsg msg1=new ExceptionMsg(msg.getCode(),msg.getMessage());
        businessExceptionMessageList.add(msg1);
    }

    /**
     * The code is left empty, and the message is not passed to super, so getMessage() stays null.
     */
    public BusinessException(String message) {
        businessExceptionMessageList = new ArrayList<>();
        ExceptionMsg msg=new ExceptionMsg("",message);
        businessExceptionMessageList.add(msg);
    }

    public BusinessException(String code, String message) {
        businessExceptionMessageList = new ArrayList<>();
        ExceptionMsg msg=new ExceptionMsg(code,message);
        businessExceptionMessageList.add(msg);
    }

    /**
     * The cause's message is used as both code and message, and the cause is kept for getCause().
     */
    public BusinessException(Throwable e) {
        super(e);
        businessExceptionMessageList = new ArrayList<>();
        ExceptionMsg msg=new ExceptionMsg(e.getMessage(),e.getMessage());
        businessExceptionMessageList.add(msg);
    }

    public BusinessException(Throwable e, String code){
        super(e);
        businessExceptionMessageList = new ArrayList<>();
        ExceptionMsg msg=new ExceptionMsg(code,e.getMessage());
        businessExceptionMessageList.add(msg);
    }
    
    public BusinessException(List<ExceptionMsg> businessExceptionMessageList) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // the getters.
        this.businessExceptionMessageList=businessExceptionMessageList;
    }

    public List<ExceptionMsg> getBusinessExceptionMessageList() {
        return businessExceptionMessageList;
    }
    public ExceptionMsg getBusinessExceptionMessage() {
        if(businessExceptionMessageList!=null&&businessExceptionMessageList.size()>0){
            return businessExceptionMessageList.get(0);
        }else {
            return null;
        }
    }

}

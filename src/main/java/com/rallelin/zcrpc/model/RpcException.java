/*
 * Unchecked exception that pairs a message with a string code, taken from an RpcMsg or set to "-1"
 * for a bare message.
 */
package com.rallelin.zcrpc.model;

public class RpcException extends RuntimeException {

    private static final long serialVersionUID = -2157872157006208360L;

    private String code;

    public RpcException(String message) {
        super(message);
        this.code="-1";
    }

    public String getCode() {
        return code;
    }

    public RpcException(RpcMsg msg) {
        super( msg.getMessage());
        this.code = msg.getCode();
    }
    public RpcException(String message,RpcMsg msg) {
        // No separator is added: prefix "20005" with RPC_LOCAL_PORT_ERR gives "20005client port
        // err(-911)".
        super(message+ msg.getMessage());
        this.code = msg.getCode();
    }


}

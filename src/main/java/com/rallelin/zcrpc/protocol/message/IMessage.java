/*
 * Sets the contract for every protocol message: encode to bytes, decode from bytes and report the
 * encoded length. Its constants give shared byte offsets, field sizes and the keys used to store
 * child messages.
 */
package com.rallelin.zcrpc.protocol.message;

/**
 * 通信消息定义
 */
public interface IMessage {
    short INDEX_2 = 2;
    short INDEX_4 = 4;
    short INDEX_6 = 6;
    short INDEX_8 = 8;
    short INDEX_14 = 14;
    short INDEX_15 = 15;
    short INDEX_16 = 16;
    short INDEX_17 = 17;

    short HEAD_LEN_16 = 16;
    short SHORT_LEN_2 = 2;
    short INT_LEN_4 = 4;
    short INFO_LEN_28 = 28;
    short PHONE_LEN_11 = 11;
    short ADDRESS_LEN_6 = 6;
    short FRAME_LEN_6 = 6;

    String SERVER_ADDRESS = "server_address";
    String LOCAL_ADDRESS = "local_address";
    String RPC_MESSAGE = "rpc_message";
    String BM_DATA = "bm_data";
    String DATA_HEAD = "data_head";
    String DATA_TAGS = "data_tags";

    /**
     * Receives the parsed result; BmData passes itself here once decoding finishes.
     */
    interface Callback<T> {
        void onResponse(T response);
    }

    /**
     * callback may be null for parts that report nothing; Head and Address both parse with null.
     */
    void byteArrayToMessage(byte[] src, Callback<?> callback) throws RuntimeException;

    byte[] messageToByteArray() throws RuntimeException;

    int messageLength() throws RuntimeException;

}

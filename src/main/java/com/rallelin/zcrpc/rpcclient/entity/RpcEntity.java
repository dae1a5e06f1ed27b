/*
 * Contract for an RPC message body: its length, its content as a stream, how it writes itself to
 * an output stream, and flags for repeatability, chunking and streaming, plus its charset.
 */
package com.rallelin.zcrpc.rpcclient.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public interface RpcEntity {

    boolean isRepeatable();

    boolean isChunked();

    long getContentLength();

    InputStream getContent() throws IOException, IllegalStateException;

    void writeTo(final OutputStream outStream) throws IOException;

    boolean isStreaming();

    Charset getContentEncoding();

}

/*
 * Base for RPC payload entities that keeps the chunked flag and the content charset behind the
 * RpcEntity getters, leaving content, length and writing to subclasses.
 */
package com.rallelin.zcrpc.rpcclient.entity;

import com.rallelin.utils.Consts;

import java.nio.charset.Charset;

public abstract class AbstractRpcEntity implements RpcEntity {
    protected static final int OUTPUT_BUFFER_SIZE = 4096;

    protected Charset contentEncoding;
    protected boolean chunked;

    protected AbstractRpcEntity() {
        super();
    }

    @Override
    public boolean isChunked() {
        return chunked;
    }

    @Override
    public Charset getContentEncoding() {
        return this.contentEncoding;
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public void setContentEncoding(final Charset charset) {
        this.contentEncoding = charset;
    }

    /**
     * A null name falls back to UTF-8 instead of leaving the encoding unset; an unknown name makes
     * Charset.forName throw.
     */
    public void setContentEncoding(final String charset) {
        setContentEncoding(charset != null ? Charset.forName(charset) : Consts.UTF_8);
    }
}

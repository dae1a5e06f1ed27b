/*
 * Encodes a string to bytes once at construction and serves those same bytes as a repeatable
 * entity, both as a fresh stream on each getContent call and by writing them to an output stream.
 * Length is the encoded byte count, not the number of characters.
 */
package com.rallelin.zcrpc.rpcclient.entity;

import com.rallelin.utils.ArgsTools;
import com.rallelin.utils.Consts;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class StringEntity extends AbstractRpcEntity implements Cloneable {
    protected final byte[] content;

    public StringEntity(String str, Charset charset) throws UnsupportedCharsetException {
        super();
        ArgsTools.notNull(str, "Source string");
        final Charset cs = charset != null ? charset : Consts.UTF_8;
        try {
            // getBytes with a charset name throws a checked exception, which is rethrown here as
            // the unchecked UnsupportedCharsetException.
            this.content = str.getBytes(cs.name());
        } catch (UnsupportedEncodingException ex) {
            throw new UnsupportedCharsetException(cs.name());
        }
        // A null charset encodes as UTF-8 but leaves contentEncoding unset, whereas the String
        // constructor records its UTF-8 fallback.
        if (charset != null) {
            setContentEncoding(charset);
        }
    }

    public StringEntity(String str, String charset) throws UnsupportedEncodingException {
        super();
        ArgsTools.notNull(str, "Source string");
        final String cs = charset != null ? charset : Consts.UTF_8.name();
        this.content = str.getBytes(cs);
        setContentEncoding(cs);
    }

    public StringEntity(String str) throws UnsupportedEncodingException {
        this(str, Consts.UTF_8);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // Counts encoded bytes, e.g. the one-character string "é" yields 2 under UTF-8.
        return this.content.length;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        ArgsTools.notNull(outStream, "Output stream");
        outStream.write(this.content);
        outStream.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}

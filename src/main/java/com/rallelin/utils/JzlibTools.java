/*
 * Zlib compression helpers for RPC payloads built on jzlib streams. Strings are encoded with a
 * charset and then deflated, and received bytes are inflated back. The decoding path inflates only
 * when ApiUtil.isCompress is set. Encoding and stream failures are logged and rethrown as
 * RpcException carrying the matching RpcMsg code.
 */
package com.rallelin.utils;

import com.talterex.ApiUtil;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * jzlib压缩解压工具类
 */
public class JzlibTools {

    final static ILogUtils LOGGER = LogFactory.getLogger(JzlibTools.class);

    public static String unjzlibCompress(byte[] b, String charset) throws RuntimeException {
        try {
            // The global ApiUtil.isCompress flag decides whether incoming bytes are inflated or
            // only decoded, so sender and receiver must agree on it.
            if (ApiUtil.isCompress) {
                return new String(unjzlibCompress(b), charset);
            } else {
                return new String(b, charset);
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is logged and reported as an RpcException instead of being
            // passed up as a checked exception.
            LOGGER.error("[data UnsupportedEncodingException:]" + RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION.toString());
            throw new RpcException("data ", RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION);
        }
    }

    /**
     * 解压缩
     *
     * @param bytes
     * @return
     */
    public static byte[] unjzlibCompress(byte[] bytes) throws RuntimeException {
        // The locals start as null so the finally block closes only the streams that were created.
        ByteArrayInputStream waitDeCompressByteArrayInputStream = null;
        ZInputStream zInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            waitDeCompressByteArrayInputStream = new ByteArrayInputStream(bytes);
            // 解压
            zInputStream = new ZInputStream(waitDeCompressByteArrayInputStream);
            // Inflated data is copied out in 1024-byte chunks until read returns -1, so output of
            // any size builds up in the byte array stream.
            byte[] b = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            int bytesRead;
            while ((bytesRead = zInputStream.read(b, 0, b.length)) != -1) {
                byteArrayOutputStream.write(b, 0, bytesRead);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LOGGER.error("[unjzlib ]" + RpcMsg.RPC_DATA_UNCOMPRESS.toString());
            // Any IOException while inflating is logged and rethrown as an RpcException with the
            // uncompress code.
            throw new RpcException(RpcMsg.RPC_DATA_UNCOMPRESS);
        } finally {
            // Close errors are swallowed so they cannot hide the returned result or an exception
            // already thrown.
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (zInputStream != null) {
                    zInputStream.close();
                }
                if (waitDeCompressByteArrayInputStream != null) {
                    waitDeCompressByteArrayInputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static byte[] jzlibCompress(String s, String charset) throws RuntimeException {
        try {
            // This path always deflates; unlike the decoding side, it does not check
            // ApiUtil.isCompress.
            return jzlibCompress(s.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("[data UnsupportedEncodingException:]" + RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION.toString());
            throw new RpcException("data ", RpcMsg.RPC_DATA_UNSUPPORTEDENCODINGEXCEPTION);
        }
    }

    /**
     * jzlib压缩-默认压缩等级
     *
     * @param b
     * @return
     */
    public static byte[] jzlibCompress(byte[] b) throws RuntimeException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ZOutputStream zOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // -1: 默认压缩等级
            zOutputStream = new ZOutputStream(byteArrayOutputStream, -1);
            // Bytes pass through a DataOutputStream into the deflater, which writes compressed
            // output into the in-memory buffer.
            dataOutputStream = new DataOutputStream(zOutputStream);
            dataOutputStream.write(b);
            dataOutputStream.flush();
            // jzlib 1.1.3 writes the final deflate block in end(); its finish() writes nothing here.
            zOutputStream.end();
            // The buffer is read only after end, so it holds the complete compressed stream.
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            LOGGER.error("[jzlib ]" + RpcMsg.RPC_DATA_COMPRESS.toString());
            throw new RpcException(RpcMsg.RPC_DATA_COMPRESS);
        } finally {
            try {
                // Closing dataOutputStream closes zOutputStream too, which fails if closed twice;
                // close failures are ignored.
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                // Closing a ByteArrayOutputStream has no effect, and toByteArray has already
                // copied the returned array.
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}

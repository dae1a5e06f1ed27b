package com.rallelin.utils;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {
    /**
     * 获取字符串 防止乱码
     *
     * @param in      input bytes
     * @param off     offset
     * @param len     byte size
     * @param charset the charset
     * @return string
     */
    public static String getString(final byte[] in, final int off, final int len, final String charset) {
        ArgsTools.notNull(in, "Input");
        ArgsTools.notEmpty(charset, "Charset");
        try {
            // off and len must lie within in, or the String constructor throws
            // IndexOutOfBoundsException.
            return new String(in, off, len, charset);
        } catch (final UnsupportedEncodingException ex) {
            // An unsupported charset falls back to the platform default instead of failing.
            return new String(in, off, len);
        }
    }

    /**
     * 获取字符串 防止乱码
     *
     * @param in      input bytes
     * @param charset the charset
     * @return string
     */
    public static String getString(final byte[] in, final String charset) {
        ArgsTools.notNull(in, "Input");
        return getString(in, 0, in.length, charset);
    }

    /**
     * 将String转成byte[]
     *
     * @param in      string
     * @param charset the charset
     */
    public static byte[] getBytes(final String in, final String charset) {
        ArgsTools.notNull(in, "Input");
        ArgsTools.notEmpty(charset, "Charset");
        try {
            return in.getBytes(charset);
        } catch (final UnsupportedEncodingException ex) {
            // Same platform-default fallback when encoding.
            return in.getBytes();
        }
    }

    /**
     * Static helpers only; the private constructor blocks instantiation.
     */
    private EncodingUtils() {
        super();
    }
}

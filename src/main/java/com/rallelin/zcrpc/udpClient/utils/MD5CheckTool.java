/*
 * Computes MD5 digests of strings and files and renders them as lowercase hex text. The file paths
 * funnel into createMd5Checksum(File), which streams the file through a MessageDigest in 1024-byte
 * chunks and returns the 16 raw digest bytes. The String-taking overloads wrap the path in a File,
 * and the hex variants encode those bytes two characters each. getFilePack bundles the digest with
 * the file's length. Failures to open, read or obtain MD5 are rethrown as RpcException carrying
 * RPC_FILE_MD5_CHECK_ERR.
 */
package com.rallelin.zcrpc.udpClient.utils;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5CheckTool {
    /**
     * Pairs a file's byte length with its raw 16-byte MD5 digest, as built by getFilePack; both
     * fields can be replaced through the setters.
     */
    public static class FilePack {
        private int fileSize;
        private byte[] md5Data;

        public FilePack(int fileSize,byte[] md5Data) {
            this.fileSize = fileSize;
            this.md5Data = md5Data;
        }
        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public byte[] getMd5Data() {
            return md5Data;
        }

        public void setMd5Data(byte[] md5Data) {
            this.md5Data = md5Data;
        }
    }
    /**
     * 获取字符串的MD5码
     * @param value 待校验的字符串
     * @return MD5码
     * @throws RuntimeException MD5算法不可用时
     */
    public static String getMD5String(String value) throws RuntimeException{
        // getBytes() with no argument encodes with the platform default charset, so the same text
        // can hash differently on machines with different defaults.
        byte buf[] = value.getBytes();
        byte md5Data[] = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(buf, 0, buf.length);
            md5Data = md.digest();
        } catch (NoSuchAlgorithmException e) {
            // The message differs by cause, but every failure here and in createMd5Checksum uses
            // the same RpcMsg code.
            throw new RpcException("校验错误,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        }

        String hex="";
        for (int i=0; i<md5Data.length; i++){
            // Adding 0x100 forces a three-digit hex value whose leading '1' is cut off, giving
            // zero-padded pairs: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 255+256=511,
            // "1ff", then "ff". A 16-byte digest yields 32 characters.
            hex += Integer.toString( ( md5Data[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return hex;
    }
    /**
     * 获取MD5校验码
     * @param filepath 文件路径
     * @return MD5校验码
     */
    public static String getMD5Checksum(String filepath) throws RuntimeException {
        // Delegates to createMd5Checksum(String), so a missing file surfaces as an RpcException,
        // not a null.
        byte[] buf = createMd5Checksum(filepath);
        String hex="";
        for (int i=0; i<buf.length; i++){
            hex += Integer.toString( ( buf[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return hex;
    }

    /**
     * 获取MD5校验码
     * @param file 文件
     * @return MD5校验码
     */
    public static String getMD5Checksum(File file) throws RuntimeException {
        byte[] buf = createMd5Checksum(file);
        String hex="";
        for (int i=0; i<buf.length; i++){
            hex += Integer.toString( ( buf[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return hex;
    }

    /**
     * 创建文件的md5校验
     * @param filepath 文件路径
     * @return 文件md5校验
     * @throws RuntimeException 文件不存在、读取失败或MD5算法不可用时
     */
    public static byte[] createMd5Checksum(String filepath) throws RuntimeException {
        File file = new File(filepath);
        return createMd5Checksum(file);
    }

    /**
     * 创建文件的md5校验
     * @param file 文件
     * @return 文件md5校验
     * @throws RuntimeException 文件不存在、读取失败或MD5算法不可用时
     */
    public static byte[] createMd5Checksum(File file) throws RuntimeException {
        InputStream fis =  null;
        // The buffer size only sets the chunk length per read; the digest is the same for any
        // size.
        byte[] buffer = new byte[1024];
        byte[] digest = null;
        try {
            fis  = new FileInputStream(file);
            int numRead;
            MessageDigest complete = null;
            complete = MessageDigest.getInstance("MD5");
            do {
                // read may return fewer bytes than the buffer holds, so only numRead bytes are
                // fed. The loop ends on -1 at end of stream. An empty file never feeds data and
                // yields the MD5 of empty input.
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            digest = complete.digest();
        } catch (FileNotFoundException e1) {
            throw new RpcException("文件未生成,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        } catch (IOException e1) {
            throw new RpcException("读取文件错误,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        } catch (NoSuchAlgorithmException e1) {
            throw new RpcException("校验错误,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        }finally {
            if (fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digest;
    }

    /**
     * 获取文件属性
     * @param file 文件
     * @return 文件大小及md5校验
     * @throws RuntimeException 文件不存在、读取失败或MD5算法不可用时
     */
    public static FilePack getFilePack(File file) throws RuntimeException{
        byte[] buf = createMd5Checksum(file);
        // The length is read after hashing and narrowed from long to int.
        int fsize = (int) file.length();
        return new FilePack(fsize, buf);
    }
}

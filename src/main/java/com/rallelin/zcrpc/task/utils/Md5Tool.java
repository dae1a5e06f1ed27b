package com.rallelin.zcrpc.task.utils;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers. Every failure is rethrown as RpcException with RPC_FILE_MD5_CHECK_ERR.
 */
public class Md5Tool {

	/**
	 * format to MD5 String
	 * @param digest
	 * @return
	 * @throws RuntimeException
	 */
	private static String bytesToString(byte[] digest) throws RuntimeException {
		String returnVal = "";
		for (int i = 0; i < digest.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading one, so each
			// byte gives two digits. For example 0x0a becomes "10a", then "0a". A 16-byte digest
			// gives 32 characters.
			returnVal += Integer.toString((digest[i] & 0xff) + 0x100, 16)
					.substring(1);

		}
		return returnVal;
	}

	public static String getMD5String(String message) throws RuntimeException {
		// getBytes uses the platform default charset, so non-ASCII text can hash differently on
		// other platforms.
		return getMD5String(message.getBytes());
	}

	public static String getMD5String(byte[] data) throws RuntimeException {
		byte[] digest = createMd5Checksum(data);
		return bytesToString(digest);
	}

	/**
	 * get MD5 value using MessageDigest
	 * 
	 * @param data
	 *            byte[] as the input
	 * @return MD5 byte[]
	 * @throws {@link RpcException}
	 * 
	 */
	public static byte[] createMd5Checksum(byte[] data) throws RuntimeException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data, 0, data.length);
			return  messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new RpcException("bytys MD5校验错误,",RpcMsg.RPC_FILE_MD5_CHECK_ERR);
		}
	}

	/**
	 * get the file MD5 String value
	 * 
	 * @param filepath
	 *            file path
	 * @return MD5 hex String
	 * @throws {@link RpcException}
	 */
	public static String getMD5Checksum(String filepath) throws RuntimeException {
		byte[] data = createMd5Checksum(filepath);
		return bytesToString(data);
	}

	/**
	 * get the file MD5 String value
	 * @param file {@link java.io.File}
	 * @return MD5 hex String
	 * @throws {@link RpcException}
	 */
    public static String getMD5Checksum(File file) throws RuntimeException {
        byte[] data = createMd5Checksum(file);
        return bytesToString(data);
    }

	/**
	 * get the file MD5 value
	 * @param filepath
	 * @return MD5 byte[]
	 * @throws {@link RpcException}
	 */
	public static byte[] createMd5Checksum(String filepath)
            throws RuntimeException {
        File file = new File(filepath);
        return createMd5Checksum(file);
	}

	public static byte[] createMd5Checksum(File file) throws RuntimeException {
		// Create byte array to read data in chunks
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int len = 0;
            // Reads in 1024-byte chunks until read returns -1. Reads of zero bytes add nothing.
            do {
                len = fis.read(buffer);
                if (len > 0) {
                    complete.update(buffer, 0, len);
                }
            } while (len != -1);
            return complete.digest();
        } catch (FileNotFoundException ex) {
            throw new RpcException("文件未生成,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        } catch (IOException ex) {
            throw new RpcException("读取文件错误,",RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        } catch (NoSuchAlgorithmException e) {
            throw new RpcException("校验错误,", RpcMsg.RPC_FILE_MD5_CHECK_ERR);
        } finally {
            // The stream is closed on every path. A close failure is only printed and does not
            // replace the result or the first exception.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}

	/**
	 * 获取文件信息封装类(响应结果信息)
	 * @param file {@link java.io.File}
	 * @return
	 */
	public static FilePack getFilePack(File file) throws RuntimeException {
        byte[] md5Data = createMd5Checksum(file);
        // The length is narrowed to int, so the value is exact only for files below 2^31 bytes.
        int fileSize = (int) file.length();
        return new FilePack(fileSize, md5Data);
	}

    /**
     * Holds the file size and the raw MD5 bytes, not the hex string.
     */
    public static class FilePack {

        // 文件大小
        private int     fileSize;

        // md5码
        private byte[]  md5Data;

        public FilePack(int fileSize, byte[] md5Data) {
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
}

/*
 * Converts between byte arrays and hex text, and pulls UTF-8 text out of hex-encoded messages by
 * stripping a 20-character header and a 4-character trailer. The message decoders cut the hex
 * text, pass it to the static hexStringToBytes, which uses charToByte for each digit, and then
 * decode the bytes with a charset. Every method catches its own exceptions and logs them,
 * returning null, an empty string or a partial result instead of throwing. The only shared state
 * is the static log tag.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.util.Log;

import java.io.Serializable;

/***
 * 处理字节的公共类
 * **/
public class DealByteFunction implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Log tag used by every Log call in this class.
	 */
	static String tag="DealByteFunction";
	
	/**
	 * byte[]转换为16进制字符串
	 * @param src
	 * @return 数组为null或为空时返回null
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		// Null input returns null here; an empty array also returns null further down.
		if (src == null) {
			return null;
		}
		try {
			if(src.length>0){
				for (int i = 0; i < src.length; i++) {
					// Masking turns the signed byte into 0..255, so (byte)-1 becomes 255 and is
					// written as "ff" rather than a negative value.
					int v = src[i] & 0xFF;
					String hv = Integer.toHexString(v);
					// Pads single-digit values, e.g. 0x05 gives "5" and becomes "05", so each byte
					// always takes exactly two lowercase characters.
					if (hv.length() < 2) {
						stringBuilder.append(0);
					}
					stringBuilder.append(hv);
				}
				return stringBuilder.toString();	
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return stringBuilder.toString();
		}
	}
	
	/***
	 * 将16进制字符串转换成byte[]，每两个字符对应一个字节，
	 * 例如"0506"对应byte[] = { 0x05 , 0x06}
	 * 出现异常时返回null
	 */
	public byte[] hexString2Bytes(String strhex) {
		byte[] byteArray = null;
		try {
			// An odd trailing character is dropped, e.g. "050" gives one byte; null input or a
			// non-hex pair throws, and the catch turns that into a null result.
			int bytelength = strhex.length() / 2;
			byteArray = new byte[bytelength];
			for (int m = 0; m < bytelength; m++) {
				String stmp = strhex.substring(m * 2, m * 2 + 2);
				// Parsing "ff" gives 255, and byteValue keeps the low 8 bits, giving (byte)-1.
				byte bb = Integer.valueOf(stmp, 16).byteValue();
				byteArray[m] = bb;
			}
		} catch (Exception e) {
			e.printStackTrace();
			byteArray = null;
		}
		return byteArray;
	}
	
	/**
     * 以 16 进制的形式打印指定byte数组
     * @param data
     * @param lengthTop 限制循环的长度，如果为0则采用数组的长度为循环长度
     */
	public static String printHexString(byte[] data,int lengthTop){
		String resultStr="";
		try{
			// A zero limit means the whole array; a limit past the array end throws, and the
			// result becomes the exception message instead of hex.
			if(lengthTop==0){
				lengthTop=data.length;
			}
			for (int i = 0; i < lengthTop; i++) {
		        String hex = Integer.toHexString(data[i] & 0xFF);
		        if (hex.length() == 1) {
		            hex = '0' + hex;
		        }
		        resultStr += hex;
		    }
		}catch(Exception e){
			resultStr = ""+e.getMessage();
			e.printStackTrace();
		}
		Log.e(tag, "printHexString将指定byte数组以16进制的形式打印到控制台:"+resultStr);
		return resultStr;
	}

	public String dealReceiveMsg(String hexStr){
		String resultStr="";
		try{
			Log.e(tag, "hexStr:"+hexStr);
			//去掉前20个字符和末尾4个字符
			String resultHexStr=hexStr.substring(20, hexStr.length()-4);
			Log.e(tag, "处理过的resultHexStr:"+resultHexStr);
			//字符串转二进制byte[]
			byte[] bytes = DealByteFunction.hexStringToBytes(resultHexStr);
			// The returned hex is discarded; the call only logs it.
			DealByteFunction.printHexString(bytes, 0);
			resultStr=new String(bytes,"UTF-8");
			Log.e(tag, "处理后的数据resultStr:"+resultStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultStr;
		
    }
	
	/**
     * 去掉报文前20个字符和末尾4个字符后取出数据
     * @param hexStr
     * @param isCn 为true时按UTF-8解码后返回，否则返回截取后的16进制字符串
     * @return
     */
	public String dealReceiveMsgToData(String hexStr,boolean isCn){
		String resultStr="";
		byte[] bytes;
		try{
			Log.e(tag, "hexStr:"+hexStr);
			if(isCn){
				int dataStrLength=hexStr.length();
				Log.e(tag, "resultStr2.dataStrLength:"+dataStrLength);
				String resultHexStr;
				// Longer input is treated as consecutive 20024-character messages, each carrying
				// its own header and trailer; e.g. length 45000 gives count 2, remainder 4952, so
				// three segments, the last being [40048,45000).
				if(dataStrLength>20024){
					//按每段20024个字符拆分，每段分别去掉头尾后拼接
					int count=dataStrLength/20024;
					int yushu=dataStrLength%20024;
					Log.e(tag, "resultStr2.yushu:"+yushu);
					if(yushu>0){
						count=count+1;
					}
					Log.e(tag, "resultStr2.count:"+count);
					resultHexStr="";
					for(int i=0;i<count;i++){
						int start=i*20024;
						int end=start+20024;
						Log.e(tag, "resultStr2.start:"+start);
						// Only the final segment is shortened to the remainder; with an exact
						// multiple, e.g. 40048, both segments are full length.
						if(i+1==count){
							if(yushu>0){
								end=start+yushu;
							}
						}
						Log.e(tag, "resultStr2.end:"+end);
						String resultStr3=hexStr.substring(start,end);
						// A segment shorter than 24 characters throws, and the caught exception
						// leaves resultStr as "".
						String resultHexStr2=resultStr3.substring(20, (resultStr3.length()-4));/**获取结果**/
						Log.e(tag, "resultStr2.resultHexStr:qige:"+resultHexStr2);
						resultHexStr=resultHexStr+resultHexStr2;
					}
				}else{
					resultHexStr=hexStr.substring(20, (hexStr.length()-4));/**获取结果**/
				}
				// The payloads are joined before decoding, so a multibyte UTF-8 character split
				// across segments still decodes as one.
				bytes = hexStringToBytes(resultHexStr);
				//字节数组-->字符串
				Log.e(tag, "resultStr2.bytesStr.length::"+bytes.length);
				resultStr=new String(bytes, "UTF-8");
			}else{
				// When isCn is false, the stripped hex itself is returned; it is assigned before
				// decoding, so a decode failure still returns it.
				resultStr=hexStr.substring(20, (hexStr.length()-4));/**获取结果**/
				bytes =hexStringToBytes(resultStr);
				//字节数组-->字符串
				String resultStr2=new String(bytes, "UTF-8");
				Log.e(tag, "resultStr2:"+resultStr2);
			}
		}catch(Exception e){
			Log.e(tag, "resultStr2.Exception::"+e.getMessage());
			e.printStackTrace();
		}
		return resultStr;
		
    }

	
	/**
     * 16进制字符串转字节数组后，依次按UTF-8、gbk、ISO-8859-1解码并打印
     * @param hexStr
     * @return 按ISO-8859-1解码的结果
     */
    public static String dealReceiveMsg2(String hexStr){
    	String resultStr="";
    	try{
			Log.e(tag, "hexStr:"+hexStr);
			//字符串转二进制byte[]
			byte[] bytes = DealByteFunction.hexStringToBytes(hexStr);
			DealByteFunction.printHexString(bytes, 0);
			// Each decode overwrites resultStr, so only the ISO-8859-1 result, one character per
			// byte, is returned.
			resultStr=new String(bytes,"UTF-8");
			Log.e(tag, "处理后的数据resultStr:"+resultStr);
			
			resultStr=new String(bytes,"gbk");
			Log.e(tag, "处理后的数据resultStr:"+resultStr);
			
			resultStr=new String(bytes,"ISO-8859-1");
			Log.e(tag, "处理后的数据resultStr:"+resultStr);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return resultStr;
        
    }
    
    public static byte[] hexStringToBytes(String hexString) {

        byte[] bytes = null;
        try {
            if (hexString == null || hexString.equals("")) {
                return null;
            }
            // Uppercasing lets lowercase digits match charToByte's uppercase table.
            hexString = hexString.toUpperCase();
            Log.e(tag, "hexString.length:"+hexString.length());
            int length = hexString.length() / 2;
            Log.e(tag, "hexString.length/2:"+length);
            char[] hexChars = hexString.toCharArray();
            bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // High digit shifted left 4 and ORed with the low digit, e.g. "A5" gives 10<<4|5 =
                // 165, stored as (byte)-91.
                bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }

        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }

        return bytes;
    }

    private static byte charToByte(char c) {
        // A digit's position in the string is its value, e.g. 'C' gives 12.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    
}

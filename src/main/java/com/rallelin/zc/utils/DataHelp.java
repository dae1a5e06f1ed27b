/*
 * Converts between Java values and raw bytes: ints and shorts to and from big- or little-endian
 * byte arrays, chars to and from UTF-8, and strings to and from GB2312 or the platform charset. It
 * also computes a bitwise 16-bit CRC over a byte frame, shifts and formats timestamps, picks a
 * local IP address and hands out sequential ids. All members are static. The shared sdf formatter
 * and the id counter are the only state, and only the counter is read and written under a lock.
 */
package com.rallelin.zc.utils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class DataHelp{
	/**
	 * Has no year field, so parsed dates land in 1970, and adding minutes can roll past the year
	 * end, e.g. "12/31 23:50" plus 20 gives "01/01 00:10".
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
	/**
	 * Counter for nextContextId, which changes it only while holding the class lock.
	 */
	private static Integer id = 1;
	public static char[] byteArraytoCharArray( byte[] src)
	{
		// 创建charset
        Charset charset = Charset.forName("UTF-8");
        // 接受 ByteBuffer
        ByteBuffer bb = ByteBuffer.allocate(src.length);
        bb.put(src);
        bb.flip();
        // The decoded buffer's remaining count is the number of chars, which can be fewer than the
        // bytes when multi-byte UTF-8 sequences are present.
        CharBuffer cb = charset.decode(bb);
		char[] out = new char[cb.remaining()];
		cb.get(out);
		return out;
	}
	public static int byteToInteger(byte []bval)  
	{  
	    int tmp, val;  
	    val = 0;  
	    // Big-endian decode; int overflow in the multiply wraps modulo 2^32, so
	    // {0x01,0x02,0x03,0x04} gives 256, 66048, 16909056, then plus 4 gives 0x01020304, the same
	    // as bytesToInt.
	    for (int i = 0; i < 3; i++)  
	    {  
	        if (bval[i] >= 0)  
	            tmp = bval[i];  
	        else  
	            tmp = 256 + bval[i];  
	        val = (val + tmp) * 256;  
	    }  

	    if (bval[3] >= 0)  
	        tmp = bval[3];  
	    else  
	        tmp = 256 + bval[3];  
	    val = val + tmp;  
	    return val;  
	}
    public static int bytesToInt(byte[] bArray) {
        final int mask = 0xff;
        return (bArray[3] & mask )
                | ((bArray[2] & mask )<< 8 )
                | ((bArray[1] & mask )<<16 )
                | ((bArray[0] & mask )<<24 );
    }
    public static char bytetoChar(byte b){
        //创建charset
        Charset charset = Charset.forName("UTF-8");
        // 接受 ByteBuffer
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.put(b);
        bb.flip();
        // A lone byte of 0x80 or above is not valid UTF-8, and Charset.decode replaces it with
        // U+FFFD rather than throwing.
        CharBuffer cb = charset.decode(bb);
        return cb.charAt(0);
    }
    public static short bytetoShortHtons(byte []bval)
    {
    	byte[] src = new byte[2];
    	if (bval.length != 2)
    		return -1;
    	// Swapping the two bytes before the big-endian decode makes this read little-endian, e.g.
    	// {0x34,0x12} gives 0x1234.
    	src[0] = bval[1];
    	src[1] = bval[0];
    	return bytetoshort(src);
    }
    public static short bytetoshort(byte []bval)
    {
    	int res1, res2;
    	res1 = bval[1] & 0xff;
    	res2 = (bval[0] & 0xff) << 8;
    	return (short)(res1 | res2);
    }
	public static byte[] charArraytoByteArray( char[] src)
	{
		// 创建Charset
        Charset charset =Charset.forName("UTF-8");
        // CharBuffer 转换为ByteBuffer
        CharBuffer charBuffer = CharBuffer.allocate(src.length);
        charBuffer.put(src);
        charBuffer.flip();
        ByteBuffer byteBuffer;
        byteBuffer = charset.encode(charBuffer);
		byte[] out = new byte[byteBuffer.remaining()];
		byteBuffer.get(out);
		return out;
	}
    public static byte chartoByte(char c){
        //创建charset
        Charset charset = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(1);
        cb.put(c);
        cb.flip();
        ByteBuffer bb = charset.encode(cb);
        // Only the first byte of the UTF-8 encoding is returned, so for a char above 0x7F just the
        // lead byte comes back.
        return bb.get(0);
    }
	//处理装备的规划开机时间
    public static String getAdjust_plan_time(String order_time,String adjust_plan_interval) {
    	// The layout matches getTimeString output: characters 4 to 12 hold month, day, hour and
    	// minute, and the leading year is dropped.
    	if(order_time==null || order_time.length()<12){
    		return "--";
    	}
    	String mon = order_time.substring(4, 6);
    	String day = order_time.substring(6, 8);
    	String hour = order_time.substring(8, 10);
    	String min = order_time.substring(10, 12);
    	StringBuffer sb = new StringBuffer();
    	sb.append(mon);
    	sb.append("/");
    	sb.append(day);
    	sb.append(" ");
    	sb.append(hour);
    	sb.append(":");
    	sb.append(min);
    	String date = sb.toString();
    	if(adjust_plan_interval==null || adjust_plan_interval.equals("") || adjust_plan_interval.equals("0")){
    		return date;
    	}
		// A non-numeric interval makes Integer.valueOf throw NumberFormatException; the value is
		// taken as minutes.
		int addTime =Integer.valueOf(adjust_plan_interval);
		
		Date d;
		long currentTime= 0L;
		// If parsing fails, currentTime stays 0 and the result is the epoch plus the interval.
		try {
			d = sdf.parse(date);
			currentTime=d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date after = new Date(currentTime+addTime*60*1000);
		return sdf.format(after);
	}
    /**
     * Bitwise CRC with polynomial 0x1021 and zero start, most significant bit first, over dat[2]
     * to dat[len-1]; crc[0] is the high byte and crc[1] the low byte, and the caller's array is
     * filled and returned.
     */
    public static byte[] getInfoCrc( byte[] dat, int len, byte[] crc)
    {
        int i;
        byte tst;
        crc[0] = 0x00;
        crc[1] = 0x00;
        for (i = 2; i < len; i++)
        {
        	byte tmp;
        	byte cur = dat[i];
        	tmp = (byte)(crc[0] ^ cur);
            tst = (byte)(tmp & 0x80);
            crc[0] <<= 1;
            // Carries the top bit of the low byte into the high byte so the two bytes shift as one
            // 16-bit register.
            if ((crc[1] & 0x80) == 0x80)
                crc[0] |= 0x01;
            crc[1] <<= 1;
            if (tst == (byte) 0x80)
            {
                crc[0] ^= 0x10;
                crc[1] ^= 0x21;
            }
            int x;
            for (x = 0; x < 7; x++) // 1 bytes = 8 bits, wo do last bit after loop
            {
                cur <<= 1; // next bit
                tmp = (byte)(crc[0] ^ cur);
                tst = (byte)(tmp & 0x80);
                crc[0] <<= 1;
                if ((crc[1] & 0x80) == 0x80)
                    crc[0] |= 0x01;
                crc[1] <<= 1;
                if (tst == (byte) 0x80)
                {
                    crc[0] ^= 0x10;
                    crc[1] ^= 0x21;
                }
            }
        }
        return crc;
    }
    public static String getLocalip(String preif) {
		String tmpstr = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			if (en == null)
				return "0.0.0.0";
			while (en.hasMoreElements()) {
				NetworkInterface ni = en.nextElement();
				Enumeration<InetAddress> en2 = ni.getInetAddresses();
				while (en2.hasMoreElements()) {
					InetAddress inta = en2.nextElement();
					// An address starting with preif and a dot wins at once; otherwise the first
					// non-loopback address is kept as a fallback.
					if((preif + ".").equals(inta.getHostAddress().substring(0,preif.length() + 1))){
						return inta.getHostAddress();
					}
					if (tmpstr.equals("") && !"127.0.0.1".equals(inta.getHostAddress())) {
						tmpstr = inta.getHostAddress();
					}
				}
			}
		} catch (SocketException se) {
			se.printStackTrace();
		}
		if (tmpstr.equals(""))
			return "127.0.0.1";
		return tmpstr;
	}
	// 超过20个后，每5个（不足5个按5个计）计15秒
	public static long getTimeLong(int authCount)
	{
		int count = 20;
		if (authCount <= count)
		{
			return 0;
		} else
		{
			// Each started group of 5 beyond 20 costs 15000 ms, e.g. 27 gives 7/5=1 plus 1 for the
			// remainder 2, so 30000; 25 gives 15000.
			count = authCount - count;
			count /= 5;
			if ((authCount - 20) % 5 > 0)
			{
				count++;
			}
			return count * 15000;
		}
	}
	public static long getTimeLong(String timeStr,String timeFormat){
		SimpleDateFormat formater = new SimpleDateFormat(timeFormat);
		Date dt = null;
		try {
			// The result is epoch milliseconds, and any parse failure yields 0.
			dt = formater.parse(timeStr);
			if(dt == null)
				return 0;
		} catch (ParseException e) {
			return 0;
		}
		return dt.getTime();
	}
	public static String getTimeString()
    {
    	  SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	  // Produces a 14-digit local timestamp, year first.
    	  String val = sdf.format(new Date(System.currentTimeMillis()));
    	  return val.trim();
    }
    
    public static byte[] intToByteArray(int i) {
		 byte[] result = new byte[4];
		 for(int j= result.length-1;j>-1;j--){
			 // byteValue keeps only the low 8 bits, so the result is big-endian, e.g. 0x01020304
			 // gives {01,02,03,04}.
			 result[j] = new Integer(i&0xFFFF).byteValue();
			 i>>=8;
		 }
		 return result;
	} 
    /**
     * 将int按小端字节序转换为4字节数组
     * @param l 待转换的数
     * @return - 返回数组：低字节在前
     */
    public static byte[] intToNetBytes(int l)
	{
		byte[] b = new byte[4];
		// For example 0x01020304 gives {04,03,02,01}; netBytesToInt reverses this.
		b[3] = (byte) (l >> 24);
		b[2] = (byte) (l >> 16);
		b[1] = (byte) (l >> 8);
		b[0] = (byte) l;
		return b;
	}
	public static int netBytesToInt(byte[] b)
	{
		// Shifting b[2] left by 24 and then right by 8 unsigned places its bits at 16 to 23 with
		// no sign extension, while b[3] shifted by 24 supplies the top byte and the sign.
		return ((b[0] & 0xFF) | (b[1] << 8 & 0xFF00)| (b[2] << 24 >>> 8)) | (b[3] << 24);
	}
	public static String netBytesToString(byte[] b)
	{
		try
		{
			// An unsupported charset name is caught, and the method returns an empty string.
			return new String(b, "gb2312");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	public static int nextContextId()
	{
		synchronized( DataHelp.class)
		{
			// Starts from 1, so the first id is 2; on reaching Integer.MAX_VALUE the counter is
			// reset to 0, so MAX_VALUE is never returned.
			++ id;						
            if(id == Integer.MAX_VALUE)
               id = 0;    		
    		return id;
		}		
	}
    public static String numberByteArraytoString(byte[] b)
	{
    	if (b == null || b.length == 0)
    		return null;
    	String val = "";
		for (int i = 0; i < b.length; i++)
		{
			// Appends each byte's signed decimal value with no separator, e.g. {1,-2,30} gives
			// "1-230".
			val += b[i];
		}
		return val;
	}
	public static byte[] shorttoByteArray(short i) {
		 byte[] result = new byte[2];
		 for(int j= result.length-1;j>-1;j--){
			 // Big-endian, e.g. 0x1234 gives {0x12,0x34}; shorttoByteNtohs swaps the two bytes to
			 // little-endian.
			 result[j] = new Integer(i&0xFF).byteValue();
			 i>>=8;
		 }
		 return result;
	} 
	public static byte[] shorttoByteNtohs(short i) {
		byte[] result = new byte[2];
		byte[] src = shorttoByteArray(i);
		result[0] = src[1];
		result[1] = src[0];
		return result;
	}
	public static byte[] stringToNetBytes(String str) {
		byte[] b = null;
		// Uses the platform default charset, and a null str throws NullPointerException.
		b = str.getBytes();
		return b;
	} 

}

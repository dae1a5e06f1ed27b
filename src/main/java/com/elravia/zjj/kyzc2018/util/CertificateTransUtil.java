/*
 * Turns a scanned string containing "RTMRZ" into a fixed layout: the first five input bytes, a
 * one-digit type code, a document number, ':' and the raw MRZ bytes. GetCETAllKindsOf reads the
 * MRZ length from byte 5 and copies the MRZ from byte 7 into a zero-padded buffer. It then tries
 * nine extractors in order, giving type digits '1' to '9'. Each extractor checks a length range
 * and, for all but T_IDCard, leading characters, and returns a slice of the number or null. The
 * first non-null result decides the digit and the output.
 */
package com.elravia.zjj.kyzc2018.util;

/*
*
* 处理证件信息
*
* */
public class CertificateTransUtil {
	
    /**
     * Accepts an MRZ of 80 to 90 bytes starting with 'P' and returns the 10 bytes at offset 44 in
     * a 25-byte array whose tail stays zero; null otherwise.
     */
    static byte [] PassPortE(byte [] szInData, int nInDataLen)
    {
        byte []  abOutData;
        
        if (nInDataLen < 80)
            return null;
        if (nInDataLen > 90)
            return null;
        if (szInData[0] != 'P')
            return null;

        abOutData = new byte[25];
        System.arraycopy(szInData, 44, abOutData, 0, 10);
        return abOutData;
    }
    
    /**
     * Same checks and 10-byte copy from offset 44 as PassPortE.
     */
    static byte [] PassPortN(byte [] szInData, int nInDataLen)
    {
        byte [] abOutData;
        
        if (nInDataLen < 80)
            return null;
        if (nInDataLen > 90)
            return null;
        if (szInData[0] != 'P')
            return null;

        abOutData = new byte[25];
        System.arraycopy(szInData, 44, abOutData, 0, 10);
        return abOutData;
    }
    
    
    
    /**
     * Accepts 28 to 32 bytes beginning "CS" and returns the 10 bytes after that prefix.
     */
    static  byte [] To_HKMACA(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen > 32)
            return null;
        if (nInDataLen < 28)
            return null;
        if (szInData[0] != 'C')
            return null;
        if (szInData[1] != 'S')
            return null;
        
        abOutData = new byte[25];
        System.arraycopy(szInData, 2, abOutData, 0, 10);
        return abOutData;
    }
    
    /**
     * Like To_HKMACA, but the prefix must be "CD".
     */
    static byte [] To_TaiWan(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen > 32)
            return null;
        if (nInDataLen < 28)
            return null;
        if (szInData[0] != 'C')
            return null;
        if (szInData[1] != 'D')
            return null;
        abOutData = new byte[25];
        System.arraycopy(szInData, 2, abOutData, 0, 10);
        return abOutData;
    }
    
    /**
     * Accepts 28 to 95 bytes beginning "CR" and returns bytes 2 to 11.
     */
    static byte[] HXZ_E(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen > 95)
            return null;
        if (nInDataLen < 28)
            return null;
        if (szInData[0] != 'C')
            return null;
        if (szInData[1] != 'R')
            return null;
        
        abOutData = new byte[25];
        System.arraycopy(szInData, 2, abOutData, 0, 10);
        return abOutData;
    }
    
    /**
     * Accepts 28 to 95 bytes beginning "C<" and copies 11 bytes from offset 45 into a 12-byte
     * array; for a 28-byte MRZ those offsets fall in the zero padding the caller adds.
     */
    static byte[] HXZ_N(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen > 95)
            return null;
        if (nInDataLen < 28)
            return null;
        if (szInData[0] != 'C')
            return null;
        if (szInData[1] != '<')
            return null;
        
        abOutData = new byte[12];
        System.arraycopy(szInData, 45, abOutData, 0, 11);
        return abOutData;
    }
    
    /**
     * Accepts 28 to 95 bytes beginning "CT" and returns bytes 2 to 11.
     */
    static byte[] TBZ_E(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen > 95)
            return null;
        if (nInDataLen < 28)
            return null;
        if (szInData[0] != 'C')
            return null;
        if (szInData[1] != 'T')
            return null;
        abOutData = new byte[25];
        System.arraycopy(szInData, 2, abOutData, 0, 10);
        return abOutData;
    }
    
    /**
     * Accepts 80 to 92 bytes beginning "T<" and copies 8 bytes from offset 45 into a 10-byte
     * array, so its last two bytes are zero.
     */
    static byte[] TBZ_N(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen < 80)
            return null;
        if (nInDataLen > 92)
            return null;
        if (szInData[0] != 'T')
            return null;
        if (szInData[1] != '<')
            return null;
        abOutData = new byte[10];
        System.arraycopy(szInData, 45, abOutData, 0, 8);
        return abOutData;
    }
    
    
    /**
     * Checks only the length, 15 to 20, and returns the first 18 bytes; every other extractor
     * needs at least 28 bytes, so any MRZ in this range ends here. A 15-byte MRZ contributes three
     * bytes of zero padding.
     */
    static byte[] T_IDCard(byte [] szInData, int nInDataLen)
    {
    	byte [] abOutData;
        
        if (nInDataLen < 15)
            return null;
        if (nInDataLen > 20)
            return null;
        abOutData = new byte[19];
        System.arraycopy(szInData, 0, abOutData, 0, 18);
        return abOutData;
    }
    
    
    // 结果格式：前5字节前缀 + 证件类型号 + 证件号 + ':' + 原始MRZ数据
    public static String GetCETAllKindsOf(String data)
    {
		// data without "RTMRZ" gives null, as does a bad length header; a valid header that no
		// extractor matches gives an empty string.
		if(!data.contains("RTMRZ"))
		    return null;
		
		// 140 bytes fit the largest result: 16 + 95 for the widest extractor range, or 25 + 20 for
		// T_IDCard.
		byte [] temp =  new byte[140];
		
		// getBytes() uses the platform default charset, so byte offsets equal character offsets
		// only for single-byte text.
		byte [] ret_barcode= data.getBytes();
		if(ret_barcode.length<7)
		{
			return null;
		}
		// The length is a signed byte, so a header value above 127 reads as negative and fails the
		// next check.
		byte len=ret_barcode[5];
		if(len<10)
		{
			return null;
		}
		if(len>130)
		{
			return null;
		}
		// Example: len 88 needs at least 95 bytes, because the MRZ starts at index 7.
		if(ret_barcode.length<7+len)
		{
			return null;
		}
		// Padded to at least 90 bytes so fixed offsets such as 45 to 55 stay in bounds for a short
		// MRZ; unfilled bytes are zero.
		byte [] ret_mrz=new byte [Math.max(90, len)];
		System.arraycopy(ret_barcode, 7, ret_mrz, 0, len);
		// The order is fixed and the first match returns, so reordering changes which type digit
		// an MRZ gets.
		byte [] docNo=PassPortE(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='1';
			// Only the first 9 returned bytes are written, at indexes 6 to 14; PassPortE with len
			// 88 gives 5 + 1 + 9 + 1 + 88 = 104 bytes.
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			// mk trims temp to the filled bytes before the String is built.
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		
		docNo=PassPortN(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='2';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		
		
		docNo=To_HKMACA(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='3';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		
		docNo=To_TaiWan(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='4';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		docNo=HXZ_E(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='5';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		docNo=HXZ_N(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='6';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		docNo=TBZ_E(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='7';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		docNo=TBZ_N(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='8';
			System.arraycopy(docNo,0, temp, 6, 9);
			temp[15]=':';
			System.arraycopy(ret_barcode, 7, temp, 16, len);
			byte [] mk = new byte[16+len];
			System.arraycopy(temp,0, mk,0, 16+len);
			return new String(mk);
		}
		
		docNo=T_IDCard(ret_mrz,len);
		if(docNo!=null&&docNo.length>1)
		{
			System.arraycopy(ret_barcode,0, temp, 0, 5);
			temp[5]='9';
			// This branch writes 18 number bytes, so ':' moves to index 24 and the MRZ starts at
			// 25.
			System.arraycopy(docNo,0, temp, 6, 18);
			temp[24]=':';
			System.arraycopy(ret_barcode, 7, temp, 25, len);
			byte [] mk = new byte[25+len];
			System.arraycopy(temp,0, mk,0, 25+len);
			return new String(mk);
		}
		// Empty string, not null, means the header was valid but no layout matched.
		return "";
    }
}

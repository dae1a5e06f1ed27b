/*
 * Holds one decoded barcode: format, bounding rectangle, key points and text. decode reads these
 * fields in order from the decoder's char stream and appends the text to the owning decoder's
 * szResult.
 */
package dalravex.exbar;

import android.graphics.Point;
import android.graphics.Rect;

public final class ExBarResult {
    public static int MAX_KEY_POINT = 16;
    public static int MAX_CODE_SIZE = 8192;
    public char waTxtBuf[];
    public Point aKeyPoints[];
    public int nKeyPoint;
    public int nTxtLen;    
    public int nBarCodeFmt;
    public Rect rectBar;    
    private ExBarDecoder mDecoder;
        
    public ExBarResult(ExBarDecoder decoder)
    {
        mDecoder = decoder;
        aKeyPoints = null;
        waTxtBuf = null;        
        nBarCodeFmt = 0;
        rectBar = new Rect(0,0,0,0);
        nKeyPoint = 0;
        nTxtLen = 0;
    }
	
	/**
	 * Record layout: length, format, left, top, right, bottom, key-point count, x/y pairs, text
	 * length, text chars. Example: [12, fmt, l, t, r, b, 1, x, y, 2, 'A', 'B'] yields one point
	 * and "AB". It returns nLen unchanged, whatever was consumed.
	 */
	public int decode(char[] szBuf, int offset, int nLen)
	{
	    int nIndex = offset;
	    // Skips the length char that DecodeResult has already read.
	    nIndex++; // Result bar code size
	    nBarCodeFmt = szBuf[nIndex++];
	    rectBar.left = szBuf[nIndex++];
	    rectBar.top = szBuf[nIndex++];
	    rectBar.right = szBuf[nIndex++];
	    rectBar.bottom = szBuf[nIndex++];
	    
	    nKeyPoint = szBuf[nIndex++];
	    aKeyPoints = new Point[nKeyPoint];
	    
	    for (int i = 0; i < nKeyPoint; i++)
	    {
	        int x = (int)szBuf[nIndex++];
	        int y = (int)szBuf[nIndex++];
	        aKeyPoints[i] = new Point(x, y);
	    }
	    
	    nTxtLen = (int)szBuf[nIndex++];
	    waTxtBuf = new char[nTxtLen];
	    for (int i = 0; i < nTxtLen; i++)
	    {
	        waTxtBuf[i] = (char)szBuf[nIndex++];
	    }
	    mDecoder.szResult += new String(waTxtBuf);
	    return nLen;	    
	}
	
    public String getText()
    {
        return new String(waTxtBuf);
    }
}

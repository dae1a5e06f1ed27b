package com.jallero.calsanor;

import android.content.Context;

import com.rallelin.register.bus.TableObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Stand-in for the native ticket crypto library behind com.jallero.calsanor.AESEncrypt (JNI, not
 * in the tree; the older com.calsanor.AESEncrypt binds another native API and stays as written).
 * What it holds is read from a small data file, stubs/data/jallero-aesencrypt.properties (system
 * property "aesencrypt.data" names another; a relative path is taken from the working directory):
 * <ul>
 * <li>psamNo: the number of the PSAM card in the device ("psamNo"); no card gives "-1031".</li>
 * <li>tkdecode: the text of a 144-digit paper-ticket code listed in the file
 * ("ticket.&lt;code&gt;=&lt;text&gt;", GBK); any other code gives "ERR:车票解码失败".</li>
 * <li>decKpQRcode: needs the PSAM card ("-1031" without), then a key licence (NewBarCode.lic and
 * NewBarCode.pub in keyDir) that only the vendor's library can verify: the stand-in cannot, so
 * it answers "-1045" (key licence not valid) and the app's licence check stays in force.</li>
 * <li>"rpc-aesencrypt" (registered by com.rallelin.register's BaseLibsInit): the 6-byte check
 * value of protocol data is computed with the library's own key, which the stand-in does not
 * have; it answers null, which the caller reports as a failed library call.</li>
 * </ul>
 */
public class AESEncrypt extends TableObject {

    public static final String DATA_PROPERTY = "aesencrypt.data";
    public static final String DEFAULT_DATA_FILE = "stubs/data/jallero-aesencrypt.properties";

    private static final String NO_PSAM_CARD = "-1031";
    private static final String KEY_LICENCE_INVALID = "-1045";
    private static final String TICKET_DECODE_FAILED = "ERR:车票解码失败";

    public AESEncrypt(String table) {
        super(table);
    }

    @Override
    public Object doDataJob(String method, Object... args) {
        return null;
    }

    public static byte[] tkdecode(Object context, String code, int year) {
        String text = load().getProperty("ticket." + code);
        try {
            return (text == null ? TICKET_DECODE_FAILED : text).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    public static byte[] psamNo(Context context) {
        String psamNo = load().getProperty("psamNo");
        return (psamNo == null || psamNo.trim().isEmpty() ? NO_PSAM_CARD : psamNo.trim()).getBytes();
    }

    public static byte[] decKpQRcode(Context context, String terminal, String qrcode, String keyDir) {
        String psamNo = load().getProperty("psamNo");
        if (psamNo == null || psamNo.trim().isEmpty()) {
            return NO_PSAM_CARD.getBytes();
        }
        return KEY_LICENCE_INVALID.getBytes();
    }

    private static Properties load() {
        Properties properties = new Properties();
        File file = new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE));
        if (!file.isFile()) {
            return properties;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}

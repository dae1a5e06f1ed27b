/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: posts a SOAP 1.1 envelope
 * over HttpURLConnection (Content-Type text/xml, SOAPAction header) and parses the reply, also a
 * fault sent with an HTTP error status, back into the envelope.
 */
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

    private static final String TAG = "HttpTransportSE";

    private final String url;
    private final int timeout;

    /** When set, the request and the reply are written to the log. */
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        StringWriter xml = new StringWriter();
        XmlSerializer serializer = factory.newSerializer();
        serializer.setOutput(xml);
        serializer.startDocument("UTF-8", null);
        envelope.write(serializer);
        serializer.endDocument();
        byte[] request = xml.toString().getBytes("UTF-8");
        if (debug) {
            Log.d(TAG, "request to " + url + ": " + xml);
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (debug) {
                Log.d(TAG, "reply " + status + ": " + new String(reply, "UTF-8"));
            }
            // a SOAP fault comes with status 500 and an envelope; any other failure has none
            String contentType = connection.getContentType();
            boolean isXml = contentType != null && contentType.toLowerCase().contains("xml");
            if (status >= 400 && (!isXml || reply.length == 0)) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(reply), null);
            envelope.parse(parser);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}

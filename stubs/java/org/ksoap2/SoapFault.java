/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault: a SOAP 1.1 <Fault> read from a reply,
 * thrown by SoapSerializationEnvelope.getResponse() (an IOException, so the callers' catch of
 * IOException handles it).
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    public SoapFault(String faultcode, String faultstring, String faultactor, String detail) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
        this.detail = detail;
    }
}

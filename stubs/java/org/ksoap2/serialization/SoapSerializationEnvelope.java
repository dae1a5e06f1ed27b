/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes a
 * SoapObject request into the body and reads the reply body back into SoapObject / SoapPrimitive
 * values. With dotNet set, the parameters are written as document/literal elements in the method's
 * namespace (what ASP.NET asmx services read); otherwise as unqualified, xsi-typed RPC/encoded
 * elements.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Write the request the way .NET web services expect it. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result of the call: the only property of the reply element (for a .NET method, its
     * xxxResult element), a list when the reply element holds several, null when it holds none.
     * A SOAP fault in the reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            results.add(body.getProperty(i));
        }
        return results;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            writeObject(writer, (SoapObject) bodyOut);
        } else if (bodyOut != null) {
            throw new IOException("cannot write body of type " + bodyOut.getClass().getName());
        }
    }

    private void writeObject(XmlSerializer writer, SoapObject object) throws IOException {
        String namespace = object.getNamespace() == null ? "" : object.getNamespace();
        if (dotNet) {
            writer.setPrefix("", namespace);
            writer.startTag(namespace, object.getName());
        } else {
            writer.setPrefix("n0", namespace);
            writer.startTag(namespace, object.getName());
            writer.attribute(ENV, "encodingStyle", ENC);
        }
        // .NET reads the parameters in the method's namespace; RPC/encoded leaves them unqualified
        String childNamespace = dotNet ? namespace : "";
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            String name = object.getPropertyName(i);
            if (value instanceof SoapObject) {
                SoapObject child = (SoapObject) value;
                writer.startTag(childNamespace, name);
                for (int j = 0; j < child.getPropertyCount(); j++) {
                    writeProperty(writer, childNamespace, child.getPropertyName(j), child.getProperty(j));
                }
                writer.endTag(childNamespace, name);
            } else {
                writeProperty(writer, childNamespace, name, value);
            }
        }
        writer.endTag(namespace, object.getName());
    }

    private void writeProperty(XmlSerializer writer, String namespace, String name, Object value)
            throws IOException {
        writer.startTag(namespace, name);
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else {
            if (!dotNet) {
                writer.attribute(XSI, "type", "d:" + xsdType(value));
            }
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        } else if (value instanceof Boolean) {
            return "boolean";
        }
        return "string";
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        int type = parser.nextTag();
        if (type == XmlPullParser.END_TAG) {
            return;
        }
        if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
            bodyIn = readFault(parser);
        } else {
            bodyIn = readElement(parser);
        }
        // anything after the first body element is not part of the answer
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            skip(parser);
        }
    }

    /** Reads the element the parser stands on; leaves the parser on its end tag. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
            skip(parser);
            return null;
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (type == XmlPullParser.TEXT || type == XmlPullParser.CDSECT
                    || type == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_TAG) {
                break;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        if (object != null) {
            return object;
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }

    private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null;
        String string = null;
        String actor = null;
        String detail = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            Object value = readElement(parser);
            String text = value == null ? null : value.toString();
            if ("faultcode".equals(name)) {
                code = text;
            } else if ("faultstring".equals(name)) {
                string = text;
            } else if ("faultactor".equals(name)) {
                actor = text;
            } else if ("detail".equals(name)) {
                detail = text;
            }
        }
        return new SoapFault(code, string, actor, detail);
    }
}

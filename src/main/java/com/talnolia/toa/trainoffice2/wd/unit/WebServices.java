/*
 * Calls one SOAP web service method through ksoap2. The constructor builds both the SOAP action
 * (namespace plus method name) and the request object from the method name. Callers add parameters
 * through getRequest() and then call getMeData, or they use start, which does both from a JSON
 * string and returns the answer as text.
 */
package com.talnolia.toa.trainoffice2.wd.unit;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServices {

	private String URL = null;
	private String namespace = "http://tempuri.org/";
	private String soupaction = "";
	private SoapObject request;
	
	public void setURL(String url){
		this.URL = url;
	}

	public WebServices(String methodName, String url) {
		URL = url;
		soupaction = namespace + methodName;
		request = new SoapObject(namespace, methodName);
	}

	public SoapObject getRequest() {
		return request;
	}
	
	public void setNamespace(String ns) {
		namespace = ns;
	}

	public Object getMeData() {
		Object generic = null;
		//生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);

		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		// The timeout is in milliseconds, so a call waits at most 30 seconds.
		HttpTransportSE ht = new HttpTransportSE(URL, 30000);
		ht.debug = true;
		try {
			//使用call方法调用WebService方法
			ht.call(soupaction, envelope);

			generic = envelope.getResponse();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		// Null here means the call threw one of the two caught exceptions, or the response itself
		// was null.
		return generic;
	}

	/**
	 * Returns the response text, null when getMeData gave nothing, or the literal "error" when
	 * parms is not valid JSON. Each top-level key becomes one parameter of the same name, so
	 * {"id":5} sends id=5.
	 */
	public static String start(String url, String methodName, String parms) {
		WebServices request = new WebServices(methodName, url);

		try {

			JSONObject jsobj = new JSONObject(parms);

			Iterator it = jsobj.keys();
			while (it.hasNext()) {
				String key = it.next().toString();
				Object val = jsobj.get(key);
				request.getRequest().addPropertyIfValue(key, val);
			}

			Object result = request.getMeData();
			if(result != null) {
				return result.toString();
			} else {
				return null;
			}
		}catch(JSONException e) {
			e.printStackTrace();
			return "error";
		}
	}
	
}

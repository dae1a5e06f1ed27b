/*
 * Makes one SOAP 1.0 call through ksoap2 in .NET mode and returns the response object, or null
 * when the call throws. The constructor fixes the SOAP action and the request's namespace and
 * method name. Parameters are added to the request before getMeData() sends it. start() takes its
 * parameters from the keys of a JSON object and startOnePar() from one named value; both return
 * the response text or a fixed error string.
 */
package com.talnolia.toa.trainoffice2.net;

import android.util.Log;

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
	private String URL;

	/**
	 * Read only by the constructor, so setNamespace() after construction changes neither
	 * soupaction nor request.
	 */
	private String namespace = "http://tempuri.org/";
	private String soupaction;

	private SoapObject request;
	
	public void setURL(String URL){
		this.URL = URL;
	}

	public WebServices(String methodName, String url) {
		URL = url;
		soupaction = namespace + methodName;
		request = new SoapObject(namespace, methodName);
	}

	public SoapObject getRequest() {
		return request;
	}

	// 设置命名空间
	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public Object getMeData() {
		Object rtSt = null;
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = request;

			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			// Waits up to 50 000 ms for the service.
			HttpTransportSE ht = new HttpTransportSE(URL,50000);
			ht.debug = true;

			try {
				ht.call(soupaction, envelope);
				// Any exception leaves rtSt null, so callers get null for a failed call.
				rtSt = envelope.getResponse();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtSt;
	}
    /**
     * @param url 的接口地址
     * @param methodName 接口名称
     * @param params 接口的参数
     */
	
	public static String start(String url, String methodName, String params) {
		WebServices ws = new WebServices(methodName, url);
		// 初始化WebServices
		try {
			// params must be JSON object text, and each of its keys becomes a request property
			// with the same value. Invalid JSON returns the fixed 9999 text, while a failed call
			// returns null.
			JSONObject jo = new JSONObject(params);
			Iterator keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				ws.getRequest().addPropertyIfValue(key, jo.get(key));
			}
			Object object = ws.getMeData();
			return object != null ? object.toString() : null;
		} catch (JSONException e1) {
			e1.printStackTrace();
			return "{result:'9999',error:'连接失败'}";
		}
	}
	
	public static String startOnePar(String url, String methodName,String params, String parName) {
		try {
			WebServices ws = new WebServices(methodName, url);
			// 初始化WebServices
			if(params != null && !params.equalsIgnoreCase("")){
				ws.getRequest().addPropertyIfValue(parName, params);
				if(methodName != null){
					Object object = ws.getMeData();
					return object != null ? object.toString() : null;
				}
			}
			return "{result:'9999',error:'连接失败'}";
		} catch (Exception e) {
			Log.e("webServices_error", e.getMessage());
			e.printStackTrace();
			return "{result:'9999',error:'链接异常'}";
		}
	}
}

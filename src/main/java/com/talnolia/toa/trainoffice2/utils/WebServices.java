/*
 * Sends calls to a SOAP web service and returns the reply as text. An instance holds one
 * SoapObject request built for a method name, and callers add properties through getRequest before
 * getMeData posts it and returns the response or a JSON error string. The static start copies each
 * key of a JSON object into its own property, while startOnePar sends the whole JSON text as one
 * named property. The getTrain helpers build a parameter map, serialize it with fastjson and send
 * it through startOnePar to GetDataDispatch at the shared static URL.
 */
package com.talnolia.toa.trainoffice2.utils;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServices {
    /**
     * Computed once when the class loads, from the current server configuration's HTTP address
     * plus port 8089 and the service path. The getTrain helpers read it at call time, so setURL
     * redirects them too.
     */
    private static String URL = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":8089/TkyServer.asmx";   //接口地址
    private String namespace = "http://tempuri.org/";
    private SoapObject request;
    /**
     * Namespace plus method name, sent as the SOAP action. It is fixed in the constructor, so a
     * later setNamespace call changes neither it nor the request's namespace.
     */
    private String soupaction;
    private String serviceUrl = URL;

    /**
     * Writes the static URL shared by all instances and the static helpers, as well as this
     * instance's endpoint.
     */
    public void setURL(String url) {
        this.URL = url;
        this.serviceUrl = url;
    }

    /**
     * The url given here is the endpoint getMeData posts to; the static URL is left as it is.
     */
    public WebServices(String methodName, String url) {
        this.serviceUrl = url;
        soupaction = namespace + methodName;
        request = new SoapObject(namespace, methodName);
    }

    public SoapObject getRequest() {
        return request;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Returns the envelope's getResponse value on success, so callers get an Object and use
     * toString. Any failure, including transport and XML parse errors, is not thrown but returned
     * as a JSON string with result 99999 and the exception message appended to the
     * connection-failure text.
     */
    public Object getMeData() {
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
            envelope.bodyOut = request;
            // dotNet mode is set because the endpoint is an .asmx service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The second argument is the timeout in milliseconds, so a call waits up to 50
            // seconds.
            HttpTransportSE httpTrans = new HttpTransportSE(serviceUrl,50000);
            httpTrans.debug = true;
            try {
                httpTrans.call(soupaction, envelope);
                return envelope.getResponse();
            } catch (IOException e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("result", "99999");
                    obj.put("error", "连接失败，"+e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return obj.toString();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("result", "99999");
                    obj.put("error", "连接失败，"+e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                return obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "99999");
                obj.put("error", "连接失败，"+e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return obj.toString();
        }
    }

    /**
     * @param methodName 接口名称
     * @param jsonObject 请求内容
     */
    public static String start(String url, String methodName, String jsonObject) {
        // Each top-level key of the input JSON becomes a property with the same name and value.
        // For example, {"a":1,"b":"x"} sends properties a and b.
        WebServices webService = new WebServices(methodName,url);
        JSONObject js = null;
        try {
            js = new JSONObject(jsonObject);
            Iterator<?> keys = js.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                webService.getRequest().addPropertyIfValue(key, js.get(key));
            }
            Object me = webService.getMeData();
            // A null response yields null here, not an error JSON.
            if (me != null) {
                return me.toString();
            } else {
                return null;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "99999");
                obj.put("error", "连接失败，"+e2.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return obj.toString();
        }
    }

    /**
     * The whole JSON text is sent unparsed as the single property named senName. Null or empty
     * input, a null methodName or a null response each return the fixed fallback text, and any
     * exception returns a second fixed text.
     */
    public static String startOnePar(String url, String methodName, String jsonObject,String senName) {
        try {
            WebServices webService = new WebServices(methodName,url);
            String json="{result:'9999',error:'未接收到反馈信息'}";
            if(jsonObject!=null && !jsonObject.equalsIgnoreCase("")){
                webService.getRequest().addPropertyIfValue(senName, jsonObject);
                if(methodName!=null){
                    Object me = webService.getMeData();
                    if (me != null) {
                        return me.toString();
                    } else {
                        return json;
                    }
                }else{
                    return json;
                }
            }
            return json;
        } catch (Exception e2) {
            e2.printStackTrace();
            return "{result:'9999',error:'链接异常'}";
        }

    }


    public static String getTrainPeople(String train,String sftime,String bureauCode,String deptCode) {
        // LinkedHashMap keeps the keys in the order they are put here.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("flag", "flag_get_train_people_num");
        params.put("my_device", "000000000000000");
        params.put("BureauCode", bureauCode);
        params.put("DeptCode", deptCode);
        params.put("train", train);
        params.put("sftime", sftime);
        params.put("eid", "001");
        params.put("ename", "张三");
        params.put("authcode", "YOUR_AUTH_CODE");
        params.put("apkkey", "YOUR_APK_KEY");
        com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject(params);

        String json2 = startOnePar(URL, "GetDataDispatch", jsonParams.toJSONString(),"postData");

        return json2;
    }

    /**
     * Same request as getTrainPeople except for the flag value.
     */
    public static String getTrainBianzu(String train,String sftime,String bureauCode,String deptCode) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("flag", "flag_get_train_bianzu");
        params.put("my_device", "000000000000000");
        params.put("BureauCode", bureauCode);
        params.put("DeptCode", deptCode);
        params.put("train", train);
        params.put("sftime", sftime);
        params.put("eid", "001");
        params.put("ename", "张三");
        params.put("authcode", "YOUR_AUTH_CODE");
        params.put("apkkey", "YOUR_APK_KEY");
        com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject(params);

        String json2 = startOnePar(URL, "GetDataDispatch", jsonParams.toJSONString(),"postData");

        return json2;
    }

    /**
     * Sends the bureau and department codes without train or sftime.
     */
    public static String getTrainYitc(String bureauCode,String deptCode) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("flag", "flag_get_train_yitc");
        params.put("my_device", "000000000000000");
        params.put("BureauCode", bureauCode);
        params.put("DeptCode", deptCode);
        params.put("eid", "001");
        params.put("ename", "张三");
        params.put("authcode", "YOUR_AUTH_CODE");
        params.put("apkkey", "YOUR_APK_KEY");
        com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject(params);

        String json2 = startOnePar(URL, "GetDataDispatch", jsonParams.toJSONString(),"postData");

        return json2;
    }

    /**
     * Manual check: fetches data for bureau F and department ZZF, prints the raw reply, then
     * parses it with fastjson and prints the result.
     */
    public static void main(String[] args) {
        String json = getTrainYitc("F", "ZZF");
        System.out.println(json);
        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(json);
        System.out.println(jo);


    }
}

/*
 * Fetches pages of PriceEduYwjyBean records from the ywjycservice SOAP endpoint, either unfiltered
 * or matched against a keyword. Each static method opens its own transport, sends a SOAP 1.0
 * request with the paging values as named properties, and parses the string reply as a JSON array
 * through Gson. Errors never reach the caller; they are printed and leave the result null.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduYwjyBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduywjyService {
    /**
     * get所有
     *
     * @return
     */


    public static List<PriceEduYwjyBean> getAllByPage(int pageIndex,int pageSize) {
        // The address is the shared base address plus this service's path, and each call builds it
        // again, so a change to the base address takes effect on the next call.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/ywjycservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceEduYwjyBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        try {
            // The call is synchronous, and the SOAP action header is the namespace followed by
            // methodName.
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // The cast to SoapPrimitive assumes a simple string reply; a structured reply
                // throws ClassCastException, which the catch turns into a null return, as it does
                // for malformed JSON.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduYwjyBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 根据关键字查询
     *
     * @param keyWord
     * @return
     */
    public static List<PriceEduYwjyBean> getPriceByKey(String keyWord, int pageIndex, int pageSize) {
        // Mirrors getAllByPage but sends keyWord before pageIndex and pageSize, returning null on
        // no reply or failure and an empty list for "[]".
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/ywjycservice";
        String methodName = "getPriceByKey";
        List<PriceEduYwjyBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        try {
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduYwjyBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

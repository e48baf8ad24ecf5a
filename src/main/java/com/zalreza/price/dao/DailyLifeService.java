/*
 * Fetches pages of daily-life price entries from the lifeservice SOAP endpoint under APIURL.URL.
 * Each method builds its own transport and a SOAP 1.0 envelope. The envelope body is a request
 * named after the remote method in SERVICE_NS. The reply is one text value holding a JSON array,
 * which Gson turns into DailyLifeBean objects. Nothing is shared between calls, and any failure
 * yields null instead of an exception.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.DailyLifeBean;
import com.zalreza.price.constant.Constant.APIURL;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DailyLifeService {
    /**
     * 获取市场价列表
     */
    public static List<DailyLifeBean> priceService(String city, int pageIndex, int pageSize) {
        String SERVICE_URL = APIURL.URL + "/services/lifeservice";
        String methodName = "getDailyLife";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("city", city);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        envelope.bodyOut = soapObject;
        List<DailyLifeBean> lists = null;
        try {
            // Blocking network call; the SOAP action is SERVICE_NS with the method name appended,
            // here SERVICE_NS + "getDailyLife".
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // A reply that is not a plain text value fails this cast; the catch below then
                // leaves lists null.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                // The anonymous TypeToken keeps List<DailyLifeBean> past erasure; a reply of "[]"
                // gives an empty list, one holding two objects gives two beans.
                lists = g.fromJson(results.toString(), new TypeToken<List<DailyLifeBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means a network, cast or parse failure or no reply; callers must check it before
        // iterating.
        return lists;
    }

    public static List<DailyLifeBean> getPriceByKey(String city, String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = APIURL.URL + "/services/lifeservice";
        String methodName = "getDailyLifeByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("city", city);
        // Same request as priceService plus keyWord, sent between city and the paging values, to
        // the getDailyLifeByKey method.
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        envelope.bodyOut = soapObject;
        List<DailyLifeBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<DailyLifeBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}

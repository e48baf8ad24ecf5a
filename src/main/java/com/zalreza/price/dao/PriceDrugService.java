/*
 * Reads pages of PriceDrugBean records from the priceservice SOAP endpoint under APIURL's URL,
 * either all entries or those matching a keyword. Each method builds a SOAP 1.0 envelope whose
 * body is a request named after the remote method in SERVICE_NS. It posts the envelope with that
 * namespace plus the name as the action, and Gson parses the single text reply as a JSON array.
 * Calls share nothing and return null on any failure.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceDrugBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceDrugService {
    public static List<PriceDrugBean> getAllByPage(int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/priceservice";
        String methodName = "getAllByPage";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);

        // Debug mode makes the transport keep the raw request and response text, which is
        // discarded with the transport when the method returns.
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        //传参
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        //紧接着把soap设置给envelope
        envelope.bodyOut = soapObject;
        List<PriceDrugBean> lists = null;
        try {
            // Blocking network call; pageIndex and pageSize go out exactly as passed, with no
            // range check here.
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // Any reply type other than text fails this cast and lands in the catch, leaving
                // lists null.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceDrugBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public static List<PriceDrugBean> getPriceByKey( String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/priceservice";
        String methodName = "getPriceByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);

        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        //传参
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        //紧接着把soap设置给envelope
        envelope.bodyOut = soapObject;
        List<PriceDrugBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceDrugBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}

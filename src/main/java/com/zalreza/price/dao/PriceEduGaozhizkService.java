/*
 * Fetches pages of PriceEduGaozhizkBean records from the gaozhizkservice SOAP endpoint under
 * APIURL's URL, scoped by an xxlx value and optionally a keyword. Each method sends a SOAP 1.0
 * request named after the remote method in SERVICE_NS and posts it with SERVICE_NS plus that name
 * as the action. Gson turns the single text reply, a JSON array, into beans. No state is shared,
 * and any failure returns null.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduGaozhizkBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduGaozhizkService {
    public static List<PriceEduGaozhizkBean> getAllByPage(String xxlx, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/gaozhizkservice";
        String methodName = "getAllByPage";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

        // xxlx leads the property list and reaches the service unchecked, with the paging values
        // following it.
        soapObject.addProperty("xxlx", xxlx);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);


        // The request object reaches the wire only once it is set as bodyOut; without this the
        // parameters above are never sent.
        envelope.bodyOut = soapObject;
        List<PriceEduGaozhizkBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                // The TypeToken keeps List<PriceEduGaozhizkBean> past erasure, so a reply of "[]"
                // gives an empty list and each array element becomes one bean.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduGaozhizkBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return lists;
    }

    public static List<PriceEduGaozhizkBean> getPriceByKey(String xxlx, String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/gaozhizkservice";
        String methodName = "getPriceByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

        soapObject.addProperty("xxlx", xxlx);
        // Same request as getAllByPage with keyWord between xxlx and the paging values, sent to
        // getPriceByKey.
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);


        envelope.bodyOut = soapObject;
        List<PriceEduGaozhizkBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduGaozhizkBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here means a failed call, cast or parse, or no reply at all.
        return lists;
    }
}

/*
 * Fetches pages of PriceGovDepartmentBean records from the govservice SOAP endpoint under APIURL's
 * URL, scoped by a bm value and optionally a keyword. Both methods send a SOAP 1.0 request named
 * after the remote method in SERVICE_NS and parse the single text reply as a JSON array with Gson.
 * They differ in failure handling: getPriceByBm prints and rethrows any exception, while
 * getPriceByKey prints it and returns null.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceGovDepartmentBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceDovDepartService {
    /**
     * Callers must handle Exception: network, cast and parse failures all propagate after the
     * stack trace is printed, while a null reply still returns null.
     */
    public static List<PriceGovDepartmentBean> getPriceByBm(String bm, int pageIndex, int pageSize) throws Exception {
        String SERVICE_URL = URL + "/services/govservice";
        String methodName = "getPriceByBm";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);

        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        //传参
        soapObject.addProperty("bm", bm);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        //紧接着把soap设置给envelope
        envelope.bodyOut = soapObject;
        List<PriceGovDepartmentBean> lists = null;
        try {
            // Blocking network call; the action is SERVICE_NS followed by "getPriceByBm".
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceGovDepartmentBean>>() {
                }.getType());

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing means a caller sees the failure itself instead of a null list.
            throw e;
        }


        return lists;
    }

    public static List<PriceGovDepartmentBean> getPriceByKey(String bm, String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/govservice";
        String methodName = "getPriceByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);

        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        //传参
        soapObject.addProperty("bm", bm);
        // Same request as getPriceByBm with keyWord inserted after bm, sent to the remote
        // getPriceByKey.
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        //紧接着把soap设置给envelope
        envelope.bodyOut = soapObject;
        List<PriceGovDepartmentBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // A reply that is not plain text fails this cast; here that is swallowed and the
                // method returns null.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                // The TypeToken keeps the element type so Gson builds PriceGovDepartmentBean
                // objects, and a reply of "[]" gives an empty list.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceGovDepartmentBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}

/*
 * Queries the damageservice SOAP endpoint under APIURL's URL for pages of PriceDamageRoadBean
 * records, either unfiltered or filtered by a keyword. Both methods assemble a SOAP 1.0 envelope
 * whose body is a request named after the remote method in SERVICE_NS. They post it with
 * SERVICE_NS plus that name as the action and parse the single text reply as a JSON array with
 * Gson. Each call is independent and returns null on any failure.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceDamageRoadBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceDamageroadService {
    public static List<PriceDamageRoadBean> getAllByPage( int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/damageservice";
        String methodName = "getAllByPage";
        //通过构造方法,传入服务地址，开启了一个Http通信

        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);

        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        //传参
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        //紧接着把soap设置给envelope
        envelope.bodyOut = soapObject;
        List<PriceDamageRoadBean> lists = null;
        try {
            // Blocking call; for this method the action is SERVICE_NS + "getAllByPage", the same
            // name other service classes use on their own endpoints.
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // A structured reply fails this cast and, like a network or parse error, ends in
                // the catch with lists still null.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                // The TypeToken subclass preserves the List<PriceDamageRoadBean> element type so
                // Gson builds beans rather than generic maps.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceDamageRoadBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return lists;
    }

    public static List<PriceDamageRoadBean> getPriceByKey(String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/damageservice";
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
        List<PriceDamageRoadBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceDamageRoadBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}

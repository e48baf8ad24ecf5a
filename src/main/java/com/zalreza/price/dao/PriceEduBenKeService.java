/*
 * Fetches pages of PriceEduBenKeBean records from the benkeservice SOAP endpoint under APIURL's
 * URL, filtered by a dxmc value and optionally a keyword. Both methods send a SOAP 1.0 request
 * named after the remote method in SERVICE_NS, with SERVICE_NS plus that name as the action. They
 * parse the one text reply as a JSON array through Gson. Calls are independent, and every failure
 * is printed and turned into a null result.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduBenKeBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduBenKeService {
    public static List<PriceEduBenKeBean> getAllByPage(String dxmc, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/benkeservice";
        String methodName = "getAllByPage";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

        // dxmc is sent first and is passed through without any check on its value.
        soapObject.addProperty("dxmc", dxmc);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);

        envelope.bodyOut = soapObject;
        List<PriceEduBenKeBean> lists = null;
        try {
            // Blocking call; the action is SERVICE_NS + "getAllByPage", a name other classes also
            // use on their own endpoints.
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // Only a text reply passes this cast; anything else ends in the catch with lists
                // still null.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduBenKeBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return lists;
    }

    public static List<PriceEduBenKeBean> getPriceByKey( String dxmc, String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/benkeservice";
        String methodName = "getPriceByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

        soapObject.addProperty("dxmc", dxmc);
        // keyWord follows dxmc, then the same paging values as getAllByPage.
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);


        envelope.bodyOut = soapObject;
        List<PriceEduBenKeBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();

                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduBenKeBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the call, cast or parse failed or the service sent no reply.
        return lists;
    }
}

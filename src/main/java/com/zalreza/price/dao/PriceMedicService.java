/*
 * Fetches pages of PriceMedicineServiceBean records from the medicservice SOAP endpoint, either
 * unfiltered or matched against a keyword. Both static methods construct a new transport and SOAP
 * 1.0 envelope for each call, send the paging values (and keyword) as named properties, and read
 * one string reply that Gson parses into a list. Exceptions are printed rather than thrown, so
 * callers see only a list or null.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceMedicineServiceBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceMedicService {

    /**
     * Returns one page of all records: the parsed list if the server answers with a JSON array, or
     * null if there is no reply or any step throws.
     */
    public static List<PriceMedicineServiceBean> getAllByPage(int pageIndex, int pageSize) {
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/medicservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceMedicineServiceBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        // The SOAP action used below is the namespace plus methodName, and the body element named
        // methodName holds pageIndex then pageSize.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);

        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        envelope.bodyOut = soapObject;
        try {
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // The TypeToken keeps the list's element type so Gson builds
                // PriceMedicineServiceBean objects; "[]" gives an empty list, and malformed text
                // is caught and leaves null.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceMedicineServiceBean>>() {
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
    public static List<PriceMedicineServiceBean> getPriceByKey(String keyWord, int pageIndex, int pageSize) {
        // Repeats the getAllByPage flow with keyWord sent before the paging values; an empty
        // keyword is still sent as a property.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/medicservice";
        String methodName = "getPriceByKey";
        List<PriceMedicineServiceBean> lists = null;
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceMedicineServiceBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

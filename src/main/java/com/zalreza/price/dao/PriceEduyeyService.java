/*
 * Fetches pages of PriceEduYeyBean records from the yeyservice SOAP endpoint, either unfiltered or
 * matched against a keyword. Both static methods build a fresh transport and envelope, send the
 * paging values (and keyword) as named SOAP properties, and parse the single string reply as a
 * JSON array with Gson. Each call is independent, and a null result signals that no reply arrived
 * or that the call or parsing failed.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduYeyBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduyeyService {
    /**
     * get所有
     *
     * @return
     */


    public static List<PriceEduYeyBean> getAllByPage(int pageIndex,int pageSize) {
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/yeyservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceEduYeyBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        // The envelope is SOAP 1.0, and its body carries only pageIndex and pageSize; neither
        // value is checked here, so a page index of 0 or a page size of -1 is sent unchanged.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        try {
            ht.call("http://webservice.example/" + methodName, envelope);
            // A null response skips parsing and returns null, not an empty list, so callers must
            // check for null before iterating.
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // Gson needs the TypeToken to learn the element type of the list, since a plain
                // List class would lose it; a reply of "[]" yields an empty list.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduYeyBean>>() {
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
    public static List<PriceEduYeyBean> getPriceByKey(String keyWord, int pageIndex, int pageSize) {
        // Same request shape as getAllByPage with keyWord added first; any exception is printed
        // and the method returns null.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/yeyservice";
        String methodName = "getPriceByKey";
        List<PriceEduYeyBean> lists = null;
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduYeyBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

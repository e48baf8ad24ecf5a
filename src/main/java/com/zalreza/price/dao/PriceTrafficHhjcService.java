/*
 * Fetches pages of PriceTrafficHhjcBean records from the hhjcservice SOAP endpoint, either for an
 * lb value alone or for lb plus a keyword. Each static method builds its own transport and SOAP
 * 1.0 envelope, sends the arguments as named properties, and parses the string reply as a JSON
 * array with Gson. getAllByPage also prints marker lines to standard output around the call, which
 * getPriceByKey does not.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceTrafficHhjcBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceTrafficHhjcService {
    /**
     * get所有
     * @return
     */


    public static List<PriceTrafficHhjcBean> getAllByPage(String lb,int pageIndex,int pageSize) {
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/hhjcservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceTrafficHhjcBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        // lb goes first, then pageIndex and pageSize, as named child elements of the request body.
        soapObject.addProperty("lb",lb);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        // results is declared outside the try block but is only assigned and read inside it, after
        // a non-null reply.
        SoapPrimitive results;
        // This marker is printed on every call, before the request is sent, so it shows up even
        // when the call later fails.
        System.out.println("--=-results----");
        try {
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                results = (SoapPrimitive) envelope.getResponse();
                // Prints the raw reply text, the same string that Gson parses next, so a bad JSON
                // reply can be seen before the parse fails.
                System.out.println(results+"--=-results----");
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // A reply of "[]" yields an empty list; no reply, a cast error or malformed JSON
                // leaves lists null, since the catch below absorbs every exception.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficHhjcBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 根据关键字查询
     * @param keyWord
     * @return
     */
    public static List<PriceTrafficHhjcBean> getPriceByKey(String lb,String keyWord,int pageIndex,int pageSize){
        // Same request as getAllByPage with keyWord placed between lb and the paging values,
        // without the console output, and with the same null return on failure.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/hhjcservice";
        String methodName = "getPriceByKey";
        List<PriceTrafficHhjcBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("lb",lb);
        soapObject.addProperty("keyWord",keyWord);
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficHhjcBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

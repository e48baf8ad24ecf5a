/*
 * Fetches pages of PriceHighwayBean records from the highwayservice SOAP endpoint, either all
 * records or those matching a keyword. Each static method builds its own transport and SOAP 1.0
 * envelope, sends the arguments as named properties, and decodes the string reply as a JSON list
 * with Gson. The methods share no state; a null result means no reply or a failed call or parse,
 * and an empty list means the server sent "[]".
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceHighwayBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceHighwayService {
    /**
     * get所有
     * @return
     */


    public static List<PriceHighwayBean> getAllByPage(int pageIndex,int pageSize) {
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/highwayservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceHighwayBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        // With debug enabled, the ksoap2 transport keeps the raw request and response dumps, which
        // helps when comparing what was sent with what came back.
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        // Paging values go out unchanged and in this order; nothing here checks them, so for
        // example pageIndex 1 and pageSize 20 are sent exactly as given.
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

                // Parsing happens only after a non-null reply; any exception from the call, the
                // cast or Gson is caught below, printed, and leaves lists null.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceHighwayBean>>() {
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
    public static List<PriceHighwayBean> getPriceByKey(String keyWord,int pageIndex,int pageSize){
        // Same flow as getAllByPage with keyWord as the first property, so the null-on-failure
        // rule applies here too.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/highwayservice";
        String methodName = "getPriceByKey";
        List<PriceHighwayBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceHighwayBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

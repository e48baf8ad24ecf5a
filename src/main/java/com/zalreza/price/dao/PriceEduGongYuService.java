/*
 * Fetches pages of PriceEduGongyuBean records from the remote gongyuservice SOAP endpoint, either
 * for an xxlx value alone or for xxlx together with a keyword. Each static method builds its own
 * transport and envelope, sends its arguments as named properties, and parses the single string
 * reply as a JSON array with Gson. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduGongyuBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduGongYuService {
    /**
     * get所有
     * @return
     */


    public static List<PriceEduGongyuBean> getAllByPage(String xxlx,int pageIndex,int pageSize) {
        // The endpoint is the configured base address plus the service path, and the SOAP action
        // sent below is the namespace plus methodName.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/gongyuservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceEduGongyuBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        // The request uses a SOAP 1.0 envelope whose body is the SoapObject built next, so xxlx,
        // pageIndex and pageSize go out as child elements in that order.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("xxlx",xxlx);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        try {
            // The call blocks until a reply or an exception arrives; pageIndex and pageSize are
            // passed unchanged, so a zero or negative value reaches the server as is.
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // A reply of "[]" gives an empty list, while no reply, a non-primitive reply or
                // malformed JSON leaves lists null, because every exception is caught below.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduGongyuBean>>() {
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
    public static List<PriceEduGongyuBean> getPriceByKey(String xxlx,String keyWord,int pageIndex,int pageSize){
        // Follows the same flow as getAllByPage with keyWord sent between xxlx and the paging
        // values, so callers must also treat null as failure.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/gongyuservice";
        String methodName = "getPriceByKey";
        List<PriceEduGongyuBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("xxlx",xxlx);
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduGongyuBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

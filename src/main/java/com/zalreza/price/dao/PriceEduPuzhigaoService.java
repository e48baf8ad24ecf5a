/*
 * Fetches pages of PriceEduPuzhigaoBean records from the zhigaoservice SOAP endpoint, either for a
 * gzlx value alone or for gzlx plus a keyword. Each static method creates its own HTTP transport
 * and SOAP envelope, sends the arguments as named properties, and turns the string reply into a
 * list with Gson. Failures are not thrown to the caller; they are printed and turn into a null
 * return.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceEduPuzhigaoBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceEduPuzhigaoService {
    /**
     * get所有
     * @return
     */


    public static List<PriceEduPuzhigaoBean> getAllByPage(String gzlx,int pageIndex,int pageSize) {
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/zhigaoservice";
        // 访问的WebService函数名
        String methodName = "getAllByPage";
        List<PriceEduPuzhigaoBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        // With debug on, the ksoap2 transport keeps the raw request and response text; the
        // envelope is SOAP 1.0 and carries gzlx, pageIndex and pageSize as named elements.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("gzlx",gzlx);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
        envelope.bodyOut = soapObject;
        try {
            // The SOAP action is the namespace joined to methodName, so renaming the remote
            // operation means changing methodName in both methods.
            ht.call("http://webservice.example/" + methodName, envelope);
            if (envelope.getResponse() != null) {
                // 获取返回的数据
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                // 将字符串转换返回值对象
                Gson g = new Gson();

                // The reply text must be a JSON array of bean objects: "[]" gives an empty list,
                // while any parse or cast failure falls to the catch and lists stays null.
                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduPuzhigaoBean>>() {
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
    public static List<PriceEduPuzhigaoBean> getPriceByKey(String gzlx,String keyWord, int pageIndex, int pageSize){
        // Adds keyWord after gzlx and before the paging values; otherwise it behaves exactly like
        // getAllByPage, including the null return on failure.
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/zhigaoservice";
        String methodName = "getPriceByKey";
        List<PriceEduPuzhigaoBean> lists = null;
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject("http://webservice.example/", methodName);
        soapObject.addProperty("gzlx",gzlx);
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

                lists = g.fromJson(results.toString(), new TypeToken<List<PriceEduPuzhigaoBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;

    }
}

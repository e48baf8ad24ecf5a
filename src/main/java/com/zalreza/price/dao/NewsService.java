/*
 * Fetches news items from the newsservice SOAP endpoint under APIURL's URL: a page of a channel, a
 * keyword search within a channel, or the items for one document id. Every method sends a SOAP 1.0
 * request named after its remote method in SERVICE_NS. Each expects one text reply carrying a JSON
 * array and parses it with Gson into a list of NewsBean. Calls share no state and report failure
 * by returning null; getNewsByDocId likewise returns a list, not a single bean.
 */
package com.zalreza.price.dao;

import static com.zalreza.price.constant.Constant.APIURL.SERVICE_NS;
import static com.zalreza.price.constant.Constant.APIURL.URL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.NewsBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewsService {
    public static List<NewsBean> getNewsByChannelId(int channel_id, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/newsservice";
        String methodName = "getNewsByChannelId";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        // With debug on, the transport retains the raw request and response text, though nothing
        // here reads it.
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        // The Java parameter channel_id goes out under the property name channelId.
        soapObject.addProperty("channelId", channel_id);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        envelope.bodyOut = soapObject;
        List<NewsBean> lists = null;
        try {
            // Blocking network call; the action is SERVICE_NS followed by the method name.
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                // Only a text reply passes this cast; any other reply type raises an exception
                // that the catch turns into a null result.
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                // Gson reads the whole text as a JSON array; a reply of "[]" yields an empty list
                // rather than null.
                lists = g.fromJson(results.toString(), new TypeToken<List<NewsBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return lists;
    }

    public static List<NewsBean> getNewsByKey(int channel_id, String keyWord, int pageIndex, int pageSize) {
        String SERVICE_URL = URL + "/services/newsservice";
        String methodName = "getNewsByKey";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
        soapObject.addProperty("channelId", channel_id);
        // Property order follows getNewsByChannelId with keyWord inserted after channelId.
        soapObject.addProperty("keyWord", keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        envelope.bodyOut = soapObject;
        List<NewsBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<NewsBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
    public static List<NewsBean> getNewsByDocId(int docId) {
        String SERVICE_URL = URL + "/services/newsservice";
        String methodName = "getNewsByDocId";
        //通过构造方法,传入服务地址，开启了一个Http通信
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug = true;
        //初始化soap,传入web服务的版本号
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);

        // The document id is sent under the property name "getNewsByDocId", and no paging values
        // are sent.
        soapObject.addProperty("getNewsByDocId", docId);

        envelope.bodyOut = soapObject;
        List<NewsBean> lists = null;
        try {
            ht.call(SERVICE_NS + methodName, envelope);
            if (envelope.getResponse() != null) {
                SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
                Gson g = new Gson();
                lists = g.fromJson(results.toString(), new TypeToken<List<NewsBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Null when the call, cast or parse failed or the service gave no reply.
        return lists;
    }
}

/*
 * Wraps two operations of the SOAP 1.0 service at the lzsjservice path under the configured API
 * base URL, returning lists of PriceTrafficLzsjBean that Gson decodes from a JSON array string.
 * Both methods send a category value lb with the paging arguments, and the keyword search also
 * sends keyWord. Each call builds its own transport and envelope, so nothing is shared between
 * calls. Errors of any kind are printed and turn into a null result.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceTrafficLzsjBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceTrafficLzsjService {
	
	//1,获取旅游费用收集数据分页列表
	public static List<PriceTrafficLzsjBean> getAllByPage(String lb,int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/lzsjservice"; 
        String methodName   = "getAllByPage";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("lb",lb);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTrafficLzsjBean> lists = null;
        // ht.call blocks the calling thread until the server replies or the transport throws.
        // Every exception, including a failed cast or JSON parse, lands in the catch and leaves
        // lists null.
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficLzsjBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
		
	}
	
	//2,根据关键词模糊查询旅游费用收集数据分页列表
	public static List<PriceTrafficLzsjBean> getPriceByKey(String lb,String keyWord,int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/lzsjservice"; 
        String methodName   = "getPriceByKey";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("lb",lb);
        soapObject.addProperty("keyWord",keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTrafficLzsjBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            // Only a non-null reply is decoded; an empty reply body returns null rather than an
            // empty list.
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds PriceTrafficLzsjBean objects instead of untyped maps.
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficLzsjBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
	}
	
}

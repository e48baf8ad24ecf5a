/*
 * Calls two operations of a SOAP 1.0 web service at the tcsfservice path under the configured API
 * base URL and turns their replies into lists of PriceTrafficHhjcTcsfBean. Each static method
 * builds its own transport, envelope and request object. It adds its arguments as named request
 * properties, makes a blocking call, reads the reply as one string primitive and lets Gson parse
 * it as a JSON array. No state is kept between calls, and any failure is printed and handed to the
 * caller as a null list.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceTrafficHhjcTcsfBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceTrafficHhjcTcsfService {
	//4,获取综合交通的分页列表
	public static List<PriceTrafficHhjcTcsfBean> getAllByPage(int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/tcsfservice"; 
        // The method name is used twice: as the element name of the request body, and appended to
        // the namespace as the SOAPAction value of the call below.
        String methodName   = "getAllByPage";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        // Properties are written into the request body in the order added; for pageIndex 2 and
        // pageSize 20 the body carries pageIndex=2 then pageSize=20.
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        // Stays null unless a reply arrives and parses, so callers must check for null before
        // using the result.
        List<PriceTrafficHhjcTcsfBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            // A missing reply body leaves the result null. A reply that is not a SoapPrimitive
            // fails the cast and, like network or JSON errors, is caught below.
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficHhjcTcsfBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
		
	}
	
	//5,根据关键词模糊查询综合交通的分页列表
	public static List<PriceTrafficHhjcTcsfBean> getPriceByKey(String keyWord,int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/tcsfservice"; 
        String methodName   = "getPriceByKey";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("keyWord",keyWord);
        soapObject.addProperty("pageIndex", pageIndex);
        soapObject.addProperty("pageSize", pageSize);
        
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTrafficHhjcTcsfBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTrafficHhjcTcsfBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
	}
	
}

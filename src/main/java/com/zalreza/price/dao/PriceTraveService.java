/*
 * Queries the SOAP 1.0 service at the traveservice path under the configured API base URL for
 * pages of PriceTraveBean records. It can fetch all records, records matching a keyword within a
 * city, or all records of one city. Each static method builds a transport and a request named
 * after the operation, adds its arguments as named properties and makes a blocking call whose
 * SOAPAction is the namespace plus the method name. It then parses the reply text with Gson as a
 * JSON array. Nothing is shared between calls, and any failure is printed and returned as null.
 */
package com.zalreza.price.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreza.price.bean.PriceTraveBean;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PriceTraveService {

	//4,获取旅馆（宾馆）单价表所有的分页列表
	public static List<PriceTraveBean> getAllByPage(int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/traveservice"; 
        // Also the name of the request body element, so it must match an operation the service
        // publishes.
        String methodName   = "getAllByPage";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTraveBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTraveBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
		
	}
	
	//5,根据关键词模糊查询旅馆（宾馆）单价表分页列表
	public static List<PriceTraveBean> getPriceByKey(String city,String keyWord,int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/traveservice"; 
        String methodName   = "getPriceByKey";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("city",city);
        soapObject.addProperty("keyWord",keyWord);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTraveBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            // A null reply leaves lists null. A reply whose text is not a JSON array of records
            // makes Gson throw, and the catch below turns that into the same null result.
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTraveBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
	}

	//7,根据旅馆（宾馆）单价表所在城市获取对应城市的分页列表
	public static List<PriceTraveBean> getPriceByCity(String city,int pageIndex,int pageSize){
		
		String soapUrlHead = "http://price.app.example/";
        //命名空间
        String NAME_SPACE = "http://price.app.example/";
        //服务器地址
        String SERVICE_URL = com.zalreza.price.constant.Constant.APIURL.URL + "/services/traveservice"; 
        String methodName   = "getPriceByCity";
        //指定访问的服务器地址是谁
        HttpTransportSE ht = new HttpTransportSE(SERVICE_URL);
        ht.debug           = true; 
        //使用soap1.0协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        //实例化SoapObject对象
        SoapObject soapObject = new SoapObject(NAME_SPACE, methodName); 
        
        soapObject.addProperty("city",city);
        soapObject.addProperty("pageIndex",pageIndex);
        soapObject.addProperty("pageSize",pageSize);
                                                                              
        //将soapObject对象设置为 SoapSerializationEnvelope对象的传出SOAP消息
        envelope.bodyOut   = soapObject;
        
        List<PriceTraveBean> lists = null;
        try {
            //调用webService
            ht.call(soapUrlHead + methodName, envelope);
            // Callers cannot tell a missing reply from a network or parse failure, since all of
            // them end with lists null.
            if(envelope.getResponse() != null){  
                //获取服务器响应返回的SoapPrimitive  
            	SoapPrimitive results = (SoapPrimitive) envelope.getResponse();
				Gson g = new Gson();
				//调用GSON解析方法执行并返回list
				lists = g.fromJson(results.toString(), new TypeToken<List<PriceTraveBean>>(){}.getType());
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return lists;
	}
}

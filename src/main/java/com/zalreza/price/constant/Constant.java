package com.zalreza.price.constant;

public class Constant {
    //存储
    public static final class preferKey {
        public static final String ISUPDATA = "updata";
        public static final String PFNAME = "config";
        public static final String JUBAO_NUMBER3 = "0000-00000000";     //举报物价
        public static final String JUBAO_NUMBER5= "12358";     //价格举报
    }

    public static final class APIURL {
        /**
         * Base address that every service class appends its "/services/..." path to. The system
         * property price.api.url points it at another server.
         */
        public static final String URL = System.getProperty("price.api.url", "http://203.0.113.18:8082");
        /**
         * Used both as the SOAP namespace and as the prefix of each SOAPAction.
         */
        public static final String SERVICE_NS = "http://price-ns.example/";
        public static final String POLICY_URL = "http://policy.example/policy/list.aspx";
        public static final String JUBAO_NUMBER4 = "http://complaints.example/report.asp";
    }
}

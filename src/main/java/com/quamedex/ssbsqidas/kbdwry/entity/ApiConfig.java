package com.quamedex.ssbsqidas.kbdwry.entity;

/**
 * Endpoint paths below are relative and get appended to baseUrl.
 */
public class ApiConfig {
    /**
     * The trailing slash lets relative paths append directly.
     */
    public static final String baseUrl = "http://api.example/m/";

    //  获取隐私协议
    public static final String getPolicyInfo = "api/getPolicyInfo";



    //    查询更新或....配置
    public static final String queryConfigByKey = "api/queryConfigByKey";

    /**
     * The full address of an endpoint: baseUrl, unless the "api.baseUrl" setting points elsewhere.
     */
    public static String url(String path) {
        return System.getProperty("api.baseUrl", baseUrl) + path;
    }
}

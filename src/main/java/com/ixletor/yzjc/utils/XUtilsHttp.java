package com.ixletor.yzjc.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class XUtilsHttp {

    private static XUtilsHttp xUtilsHttp;

    private HttpUtils utils;

    /**
     * The constructor is public, so an instance made directly gets its own HttpUtils apart from
     * the shared one.
     */
    public XUtilsHttp() {
        utils = new HttpUtils();
    }

    /**
     * Creates one shared instance on first use, and later calls reuse its HttpUtils.
     */
    public static XUtilsHttp getInstance() {
        if (xUtilsHttp == null) {
            xUtilsHttp = new XUtilsHttp();
        }
        return xUtilsHttp;
    }

    /**
     * 不带请求参数的get方法
     *
     * @param url      url
     * @param callBack 回调接口
     */
    public void get(String url, RequestCallBack<String> callBack) {
        // All four methods only delegate to HttpUtils.send, which calls back into the given
        // callback.
        utils.send(HttpRequest.HttpMethod.GET, url, callBack);
    }

    /**
     * 带请求参数的get方法
     *
     * @param url      url
     * @param params   请求参数
     * @param callBack 回调接口
     */
    public void get(String url, RequestParams params, RequestCallBack<String> callBack) {
        utils.send(HttpRequest.HttpMethod.GET, url, params, callBack);
    }

    /**
     * 不带请求参数的post方法
     *
     * @param url      url
     * @param callBack 回调接口
     */
    public void post(String url, RequestCallBack<String> callBack) {
        utils.send(HttpRequest.HttpMethod.POST, url, callBack);
    }

    /**
     * 带请求参数的post方法
     *
     * @param url      url
     * @param params   请求参数
     * @param callBack 回调接口
     */
    public void post(String url, RequestParams params, RequestCallBack<String> callBack) {
        utils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }


}

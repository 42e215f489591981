/*
 * Receives the outcome of one request made through OKHttpUtil: either the response body or an
 * error.
 */
package com.bokecc.sskt.net;

/**
 * 请求结果，在主线程回调
 */
public interface OKHttpStatusListener {
    /**
     * @param errorCode http状态码，网络错误时为-1
     */
    void onFailed(int errorCode, String errorMsg);

    void onSuccessed(String result);
}

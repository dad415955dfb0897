package com.brivatix.ads.base;

import android.content.Context;

import org.json.JSONObject;

public interface IConfigRequest {
    /*网络请求-失败-时间间隔*/
    String RESULT_FAILED_INTERVAL = "999";
    /*网络请求-失败-参数编码*/
    String RESULT_FAILED_ENCODE_PARAMS = "1000";
    /*网络请求-失败-连接异常*/
    String RESULT_FAILED_CONNECT_ERR = "1001";
    /*网络请求-失败-返回异常状态码，随加上返回码*/
    String RESULT_FAILED_RESPONSE_CODE = "1002_";
    /*网络请求-失败-返回JSON为空*/
    String RESULT_FAILED_JSON_EMPTY = "1003";
    /*网络请求-失败-解析JSON异常*/
    String RESULT_FAILED_JSON_PARSE = "1004";
    /*网络请求-成功-正常*/
    String RESULT_SUCCEED_RESPONSE_CODE_NORMAL = "10000";
    /*网络请求-成功-错误*/
    String RESULT_SUCCEED_RESPONSE_CODE_ERR = "10007";
    /*网络请求-成功-最新*/
    String RESULT_SUCCEED_RESPONSE_CODE_LASTED = "10008";
    /*网络请求-成功-关闭*/
    String RESULT_SUCCEED_RESPONSE_CODE_CLOSE = "10010";

    /**
     * 请求网络并返回结果
     *
     * @param context context
     * @param url     请求地址
     * @return json对象
     */
    JSONObject request(Context context, String url);
}

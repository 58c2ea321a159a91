package com.obsavel.libenjoynet;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.QueryName;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface EnApiService{

    // ================================= get类型的下载
    /**
     * 下载接口，匹配Get请求
     * @param url 请求接口地址
     * @param headerMap 请求头
     */
    @Streaming
    @GET
    public Call<ResponseBody> download(@Url String url, @HeaderMap Map<String, String> headerMap);

    /**
     * 下载接口，匹配Get请求
     * @param url   请求接口地址
     * @param queries 查询参数名
     * @param headerMap 请求头
     */
    @Streaming
    @GET
    public Call<ResponseBody> downloadByQueryName(@Url String url, @QueryName String[] queries, @HeaderMap Map<String, String> headerMap);


    /**
     * 下载接口，匹配Get请求
     * @param url   请求接口地址
     * @param mapData 动态Map参数
     * @param headerMap 请求头
     */
    @Streaming
    @GET
    public Call<ResponseBody> downloadByMapData(@Url String url, @QueryMap Map<String, Object> mapData, @HeaderMap Map<String, String> headerMap);



    // ================================= get类型的请求

    /**
     * get请求，匹配Get请求
     * @param url   请求接口地址
     * @param headerMap 请求头
     */
    @GET
    public Call<ResponseBody> getData(@Url String url, @HeaderMap Map<String, String> headerMap);

    /**
     * get请求，匹配Get请求
     * @param url   请求接口地址
     * @param queries 查询参数名
     * @param headerMap 请求头
     */
    @GET
    public Call<ResponseBody> getDataByQueryName(@Url String url,@QueryName String[] queries, @HeaderMap Map<String, String> headerMap);


    /**
     * get请求，匹配Get请求
     *
     * @param url       动态URL
     * @param mapData   动态QueryMap
     * @param headerMap 请求头
     * @see EnApiService#getData(String, Map)
     */
    @GET
    Call<ResponseBody> getDataByMapData(@Url String url, @QueryMap Map<String, Object> mapData, @HeaderMap Map<String, String> headerMap);


    //====================================post类型的请求

    /**
     * post请求，匹配Post请求
     *
     * @param url       动态URL
     * @param body      动态body
     * @param headerMap 请求头
     * @see EnApiService#getData(String, Map)
     */
    @POST
    Call<ResponseBody> postData(@Url String url, @Body Object body, @HeaderMap Map<String, String> headerMap);


    /**
     * post请求，匹配Post请求
     *
     * @param url       动态URL
     * @param fieldMap  动态表单参数
     * @param headerMap 请求头
     * @see EnApiService#getData(String, Map)
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postDataByFieldMap(@Url String url, @FieldMap Map<String, Object> fieldMap, @HeaderMap Map<String, String> headerMap);

}

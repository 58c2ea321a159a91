/*
 * Runs HTTP GET and POST requests on a background executor, which init() or setThreadExecutor must
 * supply first; otherwise requests are dropped with only a log. A path is resolved against baseUrl
 * unless it begins with "http". GET parameters are URL-encoded into the query string. POST
 * parameters are serialized to JSON and encrypted by BytesCipher with the key string that the
 * constructor derives from CURRENT_PUBLIC_KEY through Base64Codec.encodePadded. Each request
 * carries the User-Agent and identity headers from CommonData. A 200 reply counts as success only
 * when it parses as a Response with retCode 1.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.encoding.Base64Codec;
import com.obsavel.enjoystatisticssdk.encoding.BytesCipher;
import com.obsavel.enjoystatisticssdk.utils.JsonUtils;
import com.obsavel.enjoystatisticssdk.utils.Logger;
import com.obsavel.enjoystatisticssdk.bean.Response;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 管理HTTP网络请求，post/get请求，使用该类的前提是必须先调用init()
 */
public class NetExecutor {

    /**
     * Used for URL encoding, the key bytes and the plaintext bytes alike.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    //数据加密公钥
    public static final String CURRENT_PUBLIC_KEY = "PLACEHOLDER_KEY";

    //数据加密类型
    public static final int CURRENT_ENCRYPTION_MODE = 3;


    /**
     * Milliseconds, passed to HttpURLConnection.setReadTimeout; the connect timeout below uses the
     * same unit.
     */
    private int readTimeOut = 5000;

    private int connectTimeOut = 10000;

    /**
     * Stays null until init or setThreadExecutor; sendRequest refuses to run while it is null.
     */
    private Executor threadExecutor = null;

    private static NetExecutor instance;

    private String baseUrl;

    /**
     * Computed once in the constructor; its UTF-8 bytes are the cipher key for every POST body.
     */
    private String encryptedKey;

    private NetExecutor() {
        encryptedKey = Base64Codec.encodePadded(CURRENT_PUBLIC_KEY, DEFAULT_CHARSET);
    }

    public static NetExecutor getInstance() {
        if (instance == null) {
            synchronized (NetExecutor.class) {
                if (instance == null) {
                    instance = new NetExecutor();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public Executor getThreadExecutor() {
        return threadExecutor;
    }

    /**
     * Each call replaces the executor with a new cached pool, which creates threads as requests
     * arrive and reuses idle ones.
     */
    public void init() {
        threadExecutor = Executors.newCachedThreadPool();
    }

    public void requestGet(String url, HashMap<String, String> params, IServerResponseCallback callback) {
        sendRequest(url, "GET", params, callback);
    }

    public void requestPost(String url, HashMap<String, String> data, IServerResponseCallback callback) {
        sendRequest(url, "POST", data, callback);
    }

    /**
     * Returns at once; the callback fires later on a pool thread. When the executor is missing or
     * the url or method is empty, no callback fires at all.
     */
    private void sendRequest(final String url, final String method, final HashMap<String, String> params, final IServerResponseCallback callback) {

        if (threadExecutor == null) {
            Logger.logInfo("please init this sdk before send server request.");
            return;
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            Logger.logInfo("server request info not correct, please check it.");
            return;
        }

        threadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection;
                BufferedReader bufferedReader;
                try {
                    // An empty url makes resolveUrl throw InvalidParameterException, which the
                    // catch below reports as a 500.
                    String requestUrl = resolveUrl(url);
                    if (method == "GET") {
                        if (params != null) {
                            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> entry = iterator.next();
                                String key = URLEncoder.encode(entry.getKey(), DEFAULT_CHARSET);
                                String value = URLEncoder.encode(entry.getValue(), DEFAULT_CHARSET);
                                // HashMap iteration order decides parameter order.
                                // "/clientEvent/eventDataReport.html?osType=1" with {a=1} becomes
                                // "...?osType=1&a=1", while a path without '?' gets "?a=1" first.
                                // A null key or value makes URLEncoder throw, which ends in
                                // onError.
                                if (requestUrl.contains("?")) {
                                    requestUrl += ("&" + key + "=" + value);
                                } else {
                                    requestUrl += ("?" + key + "=" + value);
                                }
                            }
                        }
                    }
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    connection.setReadTimeout(readTimeOut);
                    connection.setConnectTimeout(connectTimeOut);
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    // The body is ciphertext, not JSON, hence the binary content type.
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("charset", "utf-8");
                    connection.setRequestProperty("User-Agent", CommonData.getInstance().getHttpUserAgent());
                    String deviceUuid = CommonData.getInstance().getDeviceUuid();
                    // Until CommonData has a UUID, a "uuId" request parameter supplies the x-uuid
                    // header.
                    if (TextUtils.isEmpty(deviceUuid) && params != null && params.containsKey("uuId")) {
                        deviceUuid = params.get("uuId");
                    }
                    connection.setRequestProperty("x-uuid",
                            deviceUuid);
                    connection.setRequestProperty("x-userid",
                            CommonData.getInstance().getUserId());
                    connection.setRequestProperty("x-openid",
                            CommonData.getInstance().getOpenId());
                    if (Logger.isDebug()) {
                        Logger.logInfo("request url：" + requestUrl + "  header:" + connection.getRequestProperties().toString());
                    }
                    // A POST with null params sends no body but still performs the request.
                    if (method.equals("POST")) {
                        connection.setDoOutput(true);
                        if (params != null) {
                            String postDataJson = JsonUtils.toJson(params);

                            byte[] currentKey = encryptedKey.getBytes(DEFAULT_CHARSET);

                            byte[] plaintext = postDataJson.getBytes(DEFAULT_CHARSET);

                            byte[] ciphertext = BytesCipher.encrypt(currentKey, plaintext);

                            // Headers must be set before getOutputStream is opened, since
                            // HttpURLConnection rejects property changes once the connection is
                            // made.
                            connection.setRequestProperty("Content-Length", String.valueOf(ciphertext.length));

                            connection.getOutputStream().write(ciphertext);

                            // Logs the JSON before encryption, not the bytes actually sent.
                            Logger.logInfo("post data：" + postDataJson);
                        }
                    }
                    // Sending the request and reading the status happen here; timeouts surface as
                    // exceptions caught below.
                    int responseCode = connection.getResponseCode();
                    // The body is read only when a callback exists to receive it.
                    if (responseCode == HttpURLConnection.HTTP_OK && callback != null) {
                        bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder responseData = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            responseData.append(line);
                        }

                        if (Logger.isDebug()) {
                            Logger.logInfo("server response code：" + responseCode + "  response data:" + responseData.toString());
                        }

                        Response response = JsonUtils.fromJson(responseData.toString(), Response.class);
                        // A body that fails to parse, or has a retCode other than 1, goes to
                        // onError with code 200 and the raw body, so an onError code of 200 means
                        // the server rejected the call.
                        if (response == null || response.getRetCode() != 1) {
                            callback.onError(HttpURLConnection.HTTP_OK, responseData.toString());
                        } else {
                            callback.onSuccess(responseData.toString());
                        }
                        bufferedReader.close();
                    } else {
                        if (callback != null) {
                            Logger.logError("server response code：" + responseCode + "  error message:" + connection.getResponseMessage());
                            // Non-200 statuses pass the HTTP code and status message straight to
                            // the callback.
                            callback.onError(responseCode, connection.getResponseMessage());
                        } else if (Logger.isDebug()) {
                            // Without a callback, the body is read only for debug logging.
                            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            StringBuilder responseData = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                responseData.append(line);
                            }
                            if (Logger.isDebug()) {
                                Logger.logInfo("server response code：" + responseCode + "  response data:" + responseData.toString());
                            }
                        } else {
                            Logger.logError("server response code：" + responseCode);
                        }

                    }
                    connection.disconnect();

                } catch (Exception e) {
                    // Any failure, including encoding, encryption and I/O errors, reaches the
                    // callback as a 500 with the exception message.
                    Logger.logError("server request exception：" + e.getMessage());
                    if (callback != null) {
                        callback.onError(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage());
                    }
                }
            }
        });
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }


    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void setThreadExecutor(Executor threadExecutor) {
        this.threadExecutor = threadExecutor;
    }

    private String resolveUrl(String path) {
        if (TextUtils.isEmpty(path))
            throw new InvalidParameterException("request url is empty or not valid.");
        String requestUrl;
        if (path.indexOf("http") == 0) {
            requestUrl = path;
        } else {
            if (path.indexOf('/') < 0)   //无‘/’符号 路径
                requestUrl = baseUrl + "/" + path;
            else
                requestUrl = baseUrl + path;
        }
        return requestUrl;
    }
}

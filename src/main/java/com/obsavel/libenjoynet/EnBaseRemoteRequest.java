/*
 * Builds Retrofit service proxies for an API interface from the settings held in EnNetManager, and
 * parses JSON strings with Gson. The constructor calls getThreadService(Class), which makes an
 * OkHttpClient through getOkHttpClient, checks the base URL and the interface, creates a Retrofit
 * and stores the proxy in serviceThreadApi. Settings are read only while a client is built, so the
 * base URL, timeouts and log level must be set before construction; later changes reach only
 * proxies built afterwards.
 */
package com.obsavel.libenjoynet;

import com.google.gson.JsonSyntaxException;
import com.obsavel.libenjoynet.interceptor.EnSelfInterceptor;
import com.obsavel.libenjoynet.interceptor.JsonConverterFactory;

import com.google.gson.internal.Primitives;

import retrofit2.Retrofit;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import log.Logger;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Api is the Retrofit interface type; serviceApi starts null and is filled only through
 * setServiceApi, while serviceThreadApi is filled by the constructor.
 */
public class EnBaseRemoteRequest<Api>  {
    private Api serviceApi;
    private Api serviceThreadApi;
    private Gson gson;
    private final Class<Api> serviceApiClass;

    public EnBaseRemoteRequest(final Class<Api> serviceApiClass) {
        super();
        this.serviceApiClass = serviceApiClass;
        // Builds the proxy eagerly, so a missing or malformed base URL, or a generic or
        // non-interface class, fails here with an exception rather than at the first request.
        getThreadService(serviceApiClass);
        gson = new Gson();
    }


    /**
     * With isHeader false the client carries only the timeouts and retry flag; with true it also
     * gets the logging interceptor when logging is on, then EnSelfInterceptor, so the logger sees
     * each request before EnSelfInterceptor receives it.
     */
    private final OkHttpClient getOkHttpClient(final boolean isHeader) {
        HttpLoggingInterceptor loggingInterceptor = null;
        if (isHeader) {
            if (EnNetManager.INSTANCE.getShowLog()) {
                loggingInterceptor = new HttpLoggingInterceptor();
                final EnNetLogLevel value = EnNetManager.INSTANCE.getLogLevel();
                // Maps each EnNetLogLevel to the OkHttp level of the same name; any other value
                // leaves the interceptor at its own default level.
                switch (value) {
                    case NONE:
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                        break;
                    case BASIC:
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                        break;
                    case HEADERS:
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                        break;
                    case BODY:
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        break;
                    default:
                        break;
                }
            }
        }

        final OkHttpClient.Builder builder =  new OkHttpClient.Builder();
        // Timeouts from EnNetManager are taken as seconds, so the default of 10 gives ten-second
        // connect, write and read limits.
        builder.connectTimeout(EnNetManager.INSTANCE.getConnectTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(EnNetManager.INSTANCE.getWriteTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(EnNetManager.INSTANCE.getReadTimeout(), TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(EnNetManager.INSTANCE.getRetryOnConnectionFailure());
        OkHttpClient client = null;
        if (isHeader) {
            if (EnNetManager.INSTANCE.getShowLog()) {
                if (loggingInterceptor == null) {
                    throw new IllegalArgumentException("interceptor == null");
                }
                builder.addInterceptor(loggingInterceptor);
            }
            final EnSelfInterceptor interceptor = new EnSelfInterceptor();
            builder.addInterceptor(interceptor);
            client = builder.build();
        }
        else
        {
            client = builder.build();
        }

        return client;
    }

    private final Api getThreadService(final Class<Api> serviceClass) {
        // Passing false means proxies built here run without the logging interceptor and without
        // EnSelfInterceptor.
        final OkHttpClient client = getOkHttpClient(false);
        Objects.requireNonNull(client, "client == null");
        final String value = EnNetManager.INSTANCE.getBaseUrl();
        Objects.requireNonNull(value, "baseUrl == null");

        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL.
        final HttpUrl baseUrl = HttpUrl.get(value);
        final List<String> segments = baseUrl.pathSegments();
        // Retrofit resolves relative @Url values against this base, so it must end in a slash: a
        // path of /api/ gives segments api and an empty last one and passes, while /api gives only
        // api and throws.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Each call creates a new cached thread pool on which Retrofit runs the callbacks of
        // enqueued calls.
        final ExecutorService callbackExecutor = Executors.newCachedThreadPool();
        Objects.requireNonNull(callbackExecutor, "executor == null");
        final JsonConverterFactory factory = JsonConverterFactory.create(true);
        Objects.requireNonNull(factory, "factory == null");

        final Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(factory).callbackExecutor(callbackExecutor).build();

        if (!serviceClass.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // the service interface and everything it extends must not be generic
        final ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
        check.add(serviceClass);
        while (!check.isEmpty()) {
            final Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                final StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != serviceClass) {
                    message.append(" which is an interface of ");
                    message.append(serviceClass.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }

        // Overwrites any proxy stored earlier, including one set through setServiceThreadApi.
        serviceThreadApi = retrofit.create(serviceClass);
        return serviceThreadApi;
    }


    public final Gson getGson() {
        return gson;
    }

    public final void setGson(final Gson gson) {
        this.gson = gson;
    }

    /**
     * Returns serviceApi when it was set; otherwise builds a new Retrofit proxy through
     * getThreadService on every call, stores it in serviceThreadApi rather than serviceApi, and
     * returns that one.
     */
    public final Api getMainService()
    {
        Api api = serviceApi;
        if (serviceApi == null) {
            api = getThreadService(serviceApiClass);
        }

        return api;
    }

    public final Api getServiceApi() {
        return serviceApi;
    }

    public final void setServiceApi(final Api serviceApi) {
        this.serviceApi = serviceApi;
    }

    public final Api getServiceThreadApi() {
        return serviceThreadApi;
    }

    public final void setServiceThreadApi(final Api serviceThreadApi) {
        this.serviceThreadApi = serviceThreadApi;
    }


    /**
     * Returns the stored proxy, rebuilding it only after it was cleared with
     * setServiceThreadApi(null).
     */
    public final Api getThreadService() {
        Api api = serviceThreadApi;
        if (serviceThreadApi == null) {
            api = getThreadService(serviceApiClass);
        }

        return api;
    }

    /* 解析数据 */
    public final <T> T parse(final String data, final Class<T> clazz) {
        // Returns null for null input and for malformed JSON, logging the Gson message under
        // EnNetManager's log category; other exceptions from fromJson are not caught.
        if (data == null) {
            return null;
        }
        try {
            final Object result = gson.fromJson(data, clazz);
            // Primitives.wrap lets primitive classes work: parsing the text 5 with int.class makes
            // Gson return an Integer, and wrap turns int.class into Integer.class so the cast
            // succeeds.
            return Primitives.wrap(clazz).cast(result);
        } catch (final JsonSyntaxException e) {
            Logger.INSTANCE.log(EnNetManager.INSTANCE.getLogCategory(), e.getMessage());
            return null;
        }
    }


}

package com.obsavel.libenjoynet;

import com.google.gson.JsonSyntaxException;
import com.obsavel.libenjoynet.interceptor.EnSelfInterceptor;
import com.obsavel.libenjoynet.interceptor.JsonConverterFactory;

import app.util.Primitives;

import coroutines.BuiltInConverters;
import coroutines.CallAdapter;
import coroutines.CompletableFutureCallAdapterFactory;
import coroutines.ExecutorCallAdapterFactory;
import coroutines.OptionalConverterFactory;
import coroutines.Platform;
import coroutines.Retrofit;
import coroutines.z_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.net.body.HttpUrl;
import app.net.body.OkHttpClient;

import qa.Util;

import x7.Logger;

import json.Gson;

import za.HttpLoggingInterceptor;

/**
 * Wraps one service interface in a proxy; the proxy is built in the constructor, so the base URL
 * must be set before construction.
 */
public class EnBaseRemoteRequest<Api>  {
    private Api serviceApi;
    private Api serviceThreadApi;
    private Gson gson;
    private final Class<Api> serviceApiClass;

    public EnBaseRemoteRequest(final Class<Api> serviceApiClass) {
        super();
        this.serviceApiClass = serviceApiClass;
        // Throws if the base URL in EnNetManager is null, malformed or has no trailing slash, or
        // if the interface is generic.
        getThreadService(serviceApiClass);
        gson = new Gson();
    }


    /**
     * isHeader true adds the logging interceptor (when logging is on) and EnSelfInterceptor; this
     * class only ever asks for the plain client.
     */
    private final OkHttpClient getOkHttpClient(final boolean isHeader) {
        HttpLoggingInterceptor loggingInterceptor = null;
        if (isHeader) {
            if (EnNetManager.INSTANCE.getShowLog()) {
                loggingInterceptor = new HttpLoggingInterceptor();
                final EnNetLogLevel value = EnNetManager.INSTANCE.getLogLevel();
                // the interceptor takes its level as a code: 1 none, 2 basic, 3 headers, 4 body
                switch (value) {
                    case NONE:
                        loggingInterceptor.d(1);
                        break;
                    case BASIC:
                        loggingInterceptor.d(2);
                        break;
                    case HEADERS:
                        loggingInterceptor.d(3);
                        break;
                    case BODY:
                        loggingInterceptor.d(4);
                        break;
                    default:
                        break;
                }
            }
        }

        final OkHttpClient.Builder builder =  new OkHttpClient.Builder();
        // Timeouts are read as seconds, so the default of 10 becomes a 10 second limit.
        builder.connectTimeout = Util.checkDuration("timeout", EnNetManager.INSTANCE.getConnectTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout = Util.checkDuration("timeout", EnNetManager.INSTANCE.getWriteTimeout(), TimeUnit.SECONDS);
        builder.readTimeout = Util.checkDuration("timeout", EnNetManager.INSTANCE.getReadTimeout(), TimeUnit.SECONDS);
        builder.retryOnConnectionFailure = EnNetManager.INSTANCE.getRetryOnConnectionFailure();
        OkHttpClient client = null;
        if (isHeader) {
            if (EnNetManager.INSTANCE.getShowLog()) {
                // showLog is read twice; if it turns on between the two reads the interceptor is
                // still null and this throws.
                if (loggingInterceptor == null) {
                    throw new IllegalArgumentException("interceptor == null");
                }
                builder.interceptors.add(loggingInterceptor);
            }
            final EnSelfInterceptor interceptor = new EnSelfInterceptor();
            builder.interceptors.add(interceptor);
            client = new OkHttpClient(builder);
        }
        else
        {
            client = new OkHttpClient(builder);
        }

        return client;
    }

    private final Api getThreadService(final Class<Api> serviceClass) {
        final Platform platform = Platform.PLATFORM;
        final List converterFactories = new ArrayList();
        final List callAdapterFactories = new ArrayList();
        final OkHttpClient client = getOkHttpClient(false);
        Objects.requireNonNull(client, "client == null");
        final String value = EnNetManager.INSTANCE.getBaseUrl();
        Objects.requireNonNull(value, "baseUrl == null");

        final HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, value);
        final HttpUrl baseUrl = urlBuilder.build();
        final List<String> segments = baseUrl.pathSegments;
        // The last path segment is empty only with a trailing slash: a path of "/api/" passes,
        // while "/api" ends in "api" and is rejected.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // Each rebuild of the service creates another cached pool for callbacks; earlier pools are
        // not shut down here.
        final ExecutorService callbackExecutor = Executors.newCachedThreadPool();
        Objects.requireNonNull(callbackExecutor, "executor == null");
        final JsonConverterFactory factory = JsonConverterFactory.create(true);
        Objects.requireNonNull(factory, "factory == null");
        converterFactories.add(factory);

        // Make a defensive copy of the adapters and add the default Call adapter.
        final List callAdapterFactoriesNew = new ArrayList(callAdapterFactories);
        final ExecutorCallAdapterFactory executorFactory = new ExecutorCallAdapterFactory(callbackExecutor);
        // On Java 8 platforms the CompletableFuture adapter is placed ahead of the executor
        // adapter.
        callAdapterFactoriesNew.addAll(platform.hasJava8Types
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorFactory})
                : Collections.singletonList(executorFactory));

        // Make a defensive copy of the converters.
        final List converterFactoriesNew =
                new ArrayList(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));

        // Order is built-in, then JSON, then Optional on Java 8, which matches the reserved
        // capacity of n + 1 + 1.
        converterFactoriesNew.add(new BuiltInConverters());
        converterFactoriesNew.addAll(converterFactories);
        converterFactoriesNew.addAll(
                platform.hasJava8Types ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());

        final Retrofit retrofit = new Retrofit(client, baseUrl, Collections.unmodifiableList(converterFactoriesNew),
                Collections.unmodifiableList(callAdapterFactoriesNew), callbackExecutor, false);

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

        // validateEagerly is passed as false above, so methods are resolved lazily on first call.
        if (retrofit.validateEagerly) {
            final Platform checkPlatform = Platform.PLATFORM;
            for (Method method : serviceClass.getDeclaredMethods()) {
                if (!(checkPlatform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }

        // Every call replaces serviceThreadApi with a fresh proxy.
        serviceThreadApi = (Api) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                new z_2(retrofit, serviceClass));
        return serviceThreadApi;
    }


    public final Gson getGson() {
        return gson;
    }

    public final void setGson(final Gson gson) {
        this.gson = gson;
    }

    /**
     * serviceApi is only set through its setter; while it is null this builds a new proxy on each
     * call, stores it as serviceThreadApi and leaves serviceApi null.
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
     * Rebuilds the proxy only when serviceThreadApi has been cleared through the setter.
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
        if (data == null) {
            return null;
        }
        try {
            final Object result = gson.fromJson(data, clazz);
            return Primitives.wrap(clazz).cast(result);
        } catch (final JsonSyntaxException e) {
            Logger.INSTANCE.log(EnNetManager.INSTANCE.getLogCategory(), e.getMessage());
            return null;
        }
    }


}

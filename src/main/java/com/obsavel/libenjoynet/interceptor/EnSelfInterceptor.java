/*
 * Passes each request down the chain unchanged and returns whatever response comes back.
 */
package com.obsavel.libenjoynet.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

final public class EnSelfInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast requires OkHttp's own chain implementation; any other Chain type throws
        // ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(realChain.request());
    }
}

/*
 * Lets Retrofit return an API call as a LiveData that runs the call when first observed and posts
 * the response body, or null on failure.
 */
package com.obsavel.libenjoynet.adapter;

import androidx.lifecycle.LiveData;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 适配器，Call转LiveData
 *
 */
public final class EnLiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
   /**
    * Type Retrofit uses to choose the converter for the response body; returned unchanged by
    * responseType.
    */
   private final Type responseType;
    public EnLiveDataCallAdapter(final Type responseType) {
        Intrinsics.checkNotNullParameter(responseType, "responseType");
        this.responseType = responseType;
    }

    public LiveData<R> adapt(final Call<R> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        return new LiveData<R>() {
            private AtomicBoolean started = new AtomicBoolean(false);
            protected void onActive() {
                super.onActive();
                // compareAndSet makes only the first activation enqueue the call; later
                // activations keep the last posted value and send no new request.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback() {
                        public void onFailure(Call call, Throwable throwable) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(throwable, "throwable");
                            // postValue works from any thread, so the callback thread does not
                            // matter; observers see a failure as null.
                            postValue(null);
                        }

                        public void onResponse(Call call, Response response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            // For an HTTP error status Retrofit's body() is null, so errors also
                            // post null.
                            postValue((R) response.body());
                        }
                    });

                }
            }
        };
    }

    public Type responseType() {
        return this.responseType;
    }
}

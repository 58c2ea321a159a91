/*
 * Wraps one GsonConverterFactory and forwards both request and response conversion to it. The
 * class adds one thing: the choice, made once in create, between a lenient and a strict Gson.
 */
package com.obsavel.libenjoynet.interceptor;

import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request bodies to JSON and JSON responses to objects, through Gson.
 */
public final class JsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gsonFactory;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private JsonConverterFactory(GsonConverterFactory gsonFactory) {
        this.gsonFactory = gsonFactory;
    }

    /** lenient: accept JSON that strict parsing refuses. */
    public static JsonConverterFactory create(boolean lenient) {
        GsonBuilder builder = new GsonBuilder();
        // Strict is GsonBuilder's default. Lenient parsing also accepts input such as unquoted
        // names or single-quoted strings.
        if (lenient) {
            builder.setLenient();
        }
        return new JsonConverterFactory(GsonConverterFactory.create(builder.create()));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson's factory returns a converter for any type and never returns null, so Retrofit
        // stops at this factory for every body type; more specific factories must be added before
        // it.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}

/*
 * Plugs a single Gson instance into Retrofit to decode responses of any requested type through
 * GsonResponseBodyConverter.
 */
package com.evbetra.smarthome.http.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 GsonResponseBodyConverter 解析响应；请求体都是 RequestBody，由 Retrofit 自带的转换器处理。
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looks up the Gson adapter for the exact declared return type, generics included, and
        // passes that type along for the converter to use.
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
    }
}

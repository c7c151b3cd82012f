/*
 * Turns answer bodies into org.json JSONObject for the endpoints that declare that type.
 */
package com.fenralia.app.reslib.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Lets the server's endpoints answer as org.json JSONObject. */
public class JsonObjectConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Null passes every other type on to later converters. Text that isn't JSON becomes an
        // IOException, so the call fails as it would on a network error.
        if (type != org.json.JSONObject.class) return null;
        return body -> {
            try {
                return new org.json.JSONObject(body.string());
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        };
    }
}

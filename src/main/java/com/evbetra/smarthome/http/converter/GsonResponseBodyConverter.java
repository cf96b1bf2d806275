/*
 * Retrofit converter that reads a response body into T with Gson and, on a parse error, retries
 * once after patching the JSON. The body text is buffered so it can be parsed twice: first
 * leniently through the type adapter, then as a JsonObject whose body field is adjusted before
 * Gson deserializes it into typeOfT. If the retry also fails, an empty BaseResp is returned, and
 * the body is closed on every path.
 */
package com.evbetra.smarthome.http.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.evbetra.smarthome.http.entity.BaseResp;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Iterator;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 解析失败时，把空的 body 数组替换为 null，并去掉 scenes 为基本类型的元素后重新解析
 *
 * @param <T>
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type typeOfT;
    private final TypeAdapter<T> adapter;
    private static final String TAG = "GsonResponseBodyConv";

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type typeOfT) {
        this.gson = gson;
        this.adapter = adapter;
        this.typeOfT = typeOfT;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the stream, so the text is kept here for the fallback reparse.
        String response = value.string();


        StringReader stringReader = new StringReader(response);
        JsonReader jsonReader = gson.newJsonReader(stringReader);
        jsonReader.setLenient(true);

        try {
            T t = adapter.read(jsonReader);

            if (t instanceof BaseResp) {
                try {
                    Field field = t.getClass().getDeclaredField("body");
                    field.setAccessible(true);
                    field.get(t);
                }catch (NoSuchFieldException | IllegalAccessException e){
                    Log.e(TAG, "convert1: " + e);
                }
            }
            return t;
        } catch (JsonParseException e) {
            // Only JsonParseException lands here; if the root is not a JSON object,
            // getAsJsonObject throws and that exception leaves convert.
            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
            if (jsonObject.has("body")) {
                JsonElement body = jsonObject.get("body");
                if (body.isJsonArray() && body.getAsJsonArray().size() == 0) {
                    jsonObject.remove("body");
                    // add(null) stores JsonNull, so body deserializes to null rather than an empty
                    // list, and the array cleanup below is skipped.
                    jsonObject.add("body", null);
                }
            }

            if (jsonObject.has("body")) {
                if (jsonObject.get("body").isJsonArray()) {
                    if (jsonObject.get("body").getAsJsonArray() != null ) {
                        JsonArray bodyArr = jsonObject.getAsJsonArray("body");
                        Log.e(TAG, "0000000000--------------------------" + bodyArr);

                        // Removing through the Iterator allows deletion during the walk; for
                        // example, body [{"scenes":1},{"scenes":[]}] keeps only the second
                        // element.
                        for (Iterator it = bodyArr.iterator(); it.hasNext();){
                            JsonElement bodyArrNext = (JsonElement) it.next();
                            JsonObject bodyArrNextJson = bodyArrNext.getAsJsonObject();
                            if (bodyArrNextJson.has("scenes") && bodyArrNextJson.get("scenes").isJsonPrimitive()){
                                it.remove();
                            }
                        }
                    }
                }
            }

            try {
                return gson.fromJson(jsonObject.toString(), typeOfT);
            } catch (Exception ex) {
                Log.e(TAG, "convert2: " + ex);
                // Default BaseResp: null message, false result, zero nowTime.
                return (T) new BaseResp();
            }
        } finally {
            // Also runs when an exception leaves the method.
            value.close();
        }
    }


}

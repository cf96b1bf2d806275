/*
 * Feeds JSON text straight into GsonResponseBodyConverter, built from a Gson TypeAdapter and a
 * target class. It checks three cases: a normal answer, a body sent as an empty array where an
 * object is expected, and an answer that does not fit the target type.
 */
package com.evbetra.smarthome.http.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RegisterEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every answer of the server is read through this converter. */
@RunWith(RobolectricTestRunner.class)
public class GsonResponseBodyConverterTest {
    private final Gson gson = new Gson();

    private <T> T convert(Class<T> type, String json) throws Exception {
        // One class supplies both the adapter and the target type, so the converter reads into
        // exactly that class.
        GsonResponseBodyConverter<T> converter = new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void readsAWellFormedAnswer() throws Exception {
        RegisterEntity entity = convert(RegisterEntity.class, "{\"result\":true,\"message\":\"ok\",\"body\":{\"userNo\":\"u1\"}}");
        assertTrue(entity.result);
        assertEquals("u1", entity.body.userNo);
    }

    @Test
    public void anEmptyBodyArrayForAnObjectBodyBecomesNull() throws Exception {
        RegisterEntity entity = convert(RegisterEntity.class, "{\"result\":true,\"message\":\"none\",\"body\":[]}");
        assertTrue(entity.result);
        assertEquals("none", entity.message);
        assertNull(entity.body);
    }

    @Test
    public void anUnreadableAnswerFallsBackToABareBaseResp() throws Exception {
        GsonResponseBodyConverter<Object> converter = new GsonResponseBodyConverter<>(gson,
                (com.google.gson.TypeAdapter) gson.getAdapter(DeviceListEntity.class), DeviceListEntity.class);
        // A string body cannot be read as a DeviceListEntity. Instead of throwing, the converter
        // returns a plain BaseResp whose result is false.
        Object entity = converter.convert(ResponseBody.create(MediaType.parse("application/json"), "{\"result\":true,\"body\":\"text\"}"));
        assertEquals(BaseResp.class, entity.getClass());
        assertFalse(((BaseResp) entity).result);
    }
}

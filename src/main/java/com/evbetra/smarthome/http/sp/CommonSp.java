/*
 * Wraps one private SharedPreferences file with typed getters and setters keyed by string, and
 * stores a list of PresetEntity under one key as a Gson JSON string.
 */
package com.evbetra.smarthome.http.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evbetra.smarthome.bean.PresetEntity;

import java.util.List;

/**
 * SharedPreferences 封装，写入用 apply()
 */
public class CommonSp {

    private final SharedPreferences mSp;

    public CommonSp(Context context, String fileName) {
        mSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns def when the key is absent; reading a key that was stored with another
     * type throws ClassCastException from SharedPreferences.
     */
    public String getValue(String key, String def) {
        return mSp.getString(key, def);
    }

    public int getValue(String key, int def) {
        return mSp.getInt(key, def);
    }

    public boolean getValue(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public long getValue(String key, long def) {
        return mSp.getLong(key, def);
    }

    // null 删除该键
    public void setValue(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public void setDataList(String key, List<PresetEntity> list) {
        // A null list removes the key, going through the String setter with null.
        setValue(key, list == null ? null : new Gson().toJson(list));
    }

    // 未保存过时返回 null
    public List<PresetEntity> getDataList(String key) {
        String json = getValue(key, (String) null);
        // An empty string is treated the same as a missing key.
        if (TextUtils.isEmpty(json)) return null;
        // The anonymous TypeToken keeps the generic element type, so Gson builds PresetEntity
        // objects rather than maps; stored text that isn't valid JSON for that type throws
        // JsonSyntaxException.
        return new Gson().fromJson(json, new TypeToken<List<PresetEntity>>() {
        }.getType());
    }
}

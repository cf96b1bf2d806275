/*
 * Keeps one table of added cameras through an app-wide singleton, and every public method is
 * synchronized on that one instance. insert, update, delete and queryAll map between CameraBean
 * and rows through toValues and the column reads. Rows are matched by devId for update and
 * isExist, but by id for delete.
 */
package com.evbetra.smarthome.camera.bluenet.camManager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evbetra.smarthome.camera.bluenet.camManager.CameraBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已添加摄像头的本地存储（SQLite），按 devId 唯一
 */
public class CameraDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "camera.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "camera";
    /**
     * One shared helper, so all callers use the same open database.
     */
    private static CameraDao sInstance;

    public static synchronized CameraDao getInstance(Context context) {
        // Keeps the application context, so the singleton never holds on to a screen.
        if (sInstance == null) sInstance = new CameraDao(context.getApplicationContext());
        return sInstance;
    }

    private CameraDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // devId is UNIQUE NOT NULL. Inserting an existing devId or a null one fails, and insert
        // then returns -1.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, devId TEXT UNIQUE NOT NULL,"
                + " devName TEXT, devIp TEXT, devMac TEXT, username TEXT, password TEXT,"
                + " port INTEGER, deviceType INTEGER, smartConnect INTEGER)");
    }

    /**
     * The schema has only version 1, so no migration runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 插入成功后把行号写回 bean.id
    public synchronized long insert(CameraBean bean) {
        long row = getWritableDatabase().insert(TABLE, null, toValues(bean));
        // On failure the bean's id is left unchanged.
        if (row != -1) bean.setId((int) row);
        return row;
    }

    public synchronized int update(CameraBean bean) {
        // Matches on devId rather than id and returns the number of rows changed, which is 0 when
        // the camera is not stored.
        return getWritableDatabase().update(TABLE, toValues(bean), "devId = ?", new String[]{bean.getDevID()});
    }

    public synchronized boolean delete(int id) {
        // True only when a row with this id was removed.
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public synchronized boolean isExist(String devId) {
        if (devId == null) return false;
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "devId = ?",
                new String[]{devId}, null, null, null)) {
            // True when at least one row has this devId.
            return cursor.moveToFirst();
        }
    }

    public synchronized List<CameraBean> queryAll() {
        List<CameraBean> list = new ArrayList<>();
        // Ordered by id, which AUTOINCREMENT makes the order of insertion. Status fields stay at 0
        // because they are not stored.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                CameraBean bean = new CameraBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.setDevID(c.getString(c.getColumnIndexOrThrow("devId")));
                bean.setDevName(c.getString(c.getColumnIndexOrThrow("devName")));
                bean.setDevIP(c.getString(c.getColumnIndexOrThrow("devIp")));
                bean.setDevMac(c.getString(c.getColumnIndexOrThrow("devMac")));
                bean.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
                bean.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                bean.setPort(c.getInt(c.getColumnIndexOrThrow("port")));
                bean.setDeviceType(c.getInt(c.getColumnIndexOrThrow("deviceType")));
                bean.setSmartConnect(c.getInt(c.getColumnIndexOrThrow("smartConnect")));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * id is left out, so SQLite assigns it on insert and update never changes it.
     */
    private static ContentValues toValues(CameraBean bean) {
        ContentValues values = new ContentValues();
        values.put("devId", bean.getDevID());
        values.put("devName", bean.getDevName());
        values.put("devIp", bean.getDevIP());
        values.put("devMac", bean.getDevMac());
        values.put("username", bean.getUsername());
        values.put("password", bean.getPassword());
        values.put("port", bean.getPort());
        values.put("deviceType", bean.getDeviceType());
        values.put("smartConnect", bean.getSmartConnect());
        return values;
    }
}

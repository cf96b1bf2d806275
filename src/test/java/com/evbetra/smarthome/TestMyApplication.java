package com.evbetra.smarthome;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this in place of MyApplication (its Test-prefix rule). The host has no native
 * libraries for Fresco, so SoLoader is put in test mode first; MyApplication.onCreate then runs whole.
 * Each test is a fresh start of the app, as a new process would be: the UserSp singleton that an earlier
 * test's application made is dropped, so that UserSp.init binds this application's preferences.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            java.lang.reflect.Field instance = com.evbetra.smarthome.http.sp.UserSp.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

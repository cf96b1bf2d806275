package com.evbetra.smarthome;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this in place of MyApplication (its Test-prefix rule). The host has no native
 * libraries for Fresco, so SoLoader is put in test mode first; MyApplication.onCreate then runs whole.
 * Each test is a fresh start of the app, as a new process would be: the UserSp singleton that an earlier
 * test's application made is dropped, so that UserSp.init binds this application's preferences, and
 * ButterKnife's click debouncing starts open again (a click at the end of an earlier test leaves it shut),
 * the default EventBus is new (screens of an earlier test stay registered on the old one), and the
 * device-list request is not marked as running.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        reset(com.evbetra.smarthome.http.sp.UserSp.class, "instance", null);
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        reset(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        super.onCreate();
        try {
            java.lang.reflect.Field busy = com.evbetra.smarthome.http.RequestApi.class.getDeclaredField("getFbeeDeving");
            busy.setAccessible(true);
            busy.set(com.evbetra.smarthome.http.RequestApi.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(Class<?> owner, String field, Object value) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.evbetra.smarthome;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this in place of MyApplication (its Test-prefix rule). The host has no native
 * libraries for Fresco, so SoLoader is put in test mode first; MyApplication.onCreate then runs whole.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

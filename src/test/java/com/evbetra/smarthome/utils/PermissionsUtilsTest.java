package com.evbetra.smarthome.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.activity.ConfiguringNetworkActivity;
import com.evbetra.smarthome.activity.ConnectWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gateway Wi-Fi step: its confirm button runs the @NeedPermisson method only with the Wi-Fi permissions. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    private static Activity clickConfirm() {
        Activity screen = Robolectric.buildActivity(ConfiguringNetworkActivity.class).setup().get();
        screen.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String started(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Checks that the system was asked for the expected permissions, then answers as it would, to the fragment that asked. */
    private static void answer(Activity screen, String[] expected, int... results) {
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(expected, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        PermissionsUtils.PermissionFragment asker = (PermissionsUtils.PermissionFragment)
                screen.getFragmentManager().findFragmentByTag("PermissionsUtils");
        asker.onRequestPermissionsResult(1001, expected, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsAtOnceWhenAllAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(ConnectWifiActivity.class.getName(), started(clickConfirm()));
    }

    @Test
    public void asksForTheMissingOnesAndRunsOnlyAfterAGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        String[] missing = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        Activity screen = clickConfirm();
        answer(screen, missing, GRANTED, DENIED, GRANTED);
        assertNull(started(screen));
        assertEquals("未获得所需权限", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getFragmentManager().findFragmentByTag("PermissionsUtils"));

        screen.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(screen, missing, GRANTED, GRANTED, GRANTED);
        assertEquals(ConnectWifiActivity.class.getName(), started(screen));
    }
}

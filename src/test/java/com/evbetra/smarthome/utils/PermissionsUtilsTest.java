/*
 * Drives the confirm button of ConfiguringNetworkActivity through the PermissionsUtils request
 * flow under Robolectric. The permission request shows up as a started activity intent. The test
 * answers it by calling onRequestPermissionsResult on the PermissionFragment that the utility
 * attached under the tag "PermissionsUtils". Three rounds check a partial grant, a full grant and
 * the case where every permission is already held.
 */
package com.evbetra.smarthome.utils;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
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
    private static void clickConfirm(Activity screen) {
        screen.findViewById(R.id.tv_confirm).performClick();
        // Idles the main looper so that work posted by the click runs before the test reads
        // intents or fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity screen) {
        // Pops the next started intent, so every call consumes one. Returns null when nothing was
        // started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Checks that the system was asked for the expected permissions, then answers as it would, to the fragment that asked. */
    private static void answer(Activity screen, String[] expected, int... results) {
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(expected, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The fragment is looked up on the platform FragmentManager, which is where the utility
        // attaches it.
        PermissionsUtils.PermissionFragment asker = (PermissionsUtils.PermissionFragment)
                screen.getFragmentManager().findFragmentByTag("PermissionsUtils");
        // The results line up with the expected names by index.
        asker.onRequestPermissionsResult(1001, expected, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksForTheMissingOnesRunsOnlyAfterAGrantAndAtOnceWhenAllAreHeld() {
        Activity screen = Robolectric.buildActivity(ConfiguringNetworkActivity.class).setup().get();
        // Only INTERNET is granted up front, so the request lists the three Wi-Fi-related
        // permissions that are still missing, in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        String[] missing = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        clickConfirm(screen);
        // One denial is enough to stop the flow: nothing starts, a toast appears, and the helper
        // fragment is removed.
        answer(screen, missing, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertNull(started(screen));
        assertEquals("未获得所需权限", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getFragmentManager().findFragmentByTag("PermissionsUtils"));

        clickConfirm(screen);
        answer(screen, missing, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        assertEquals(ConnectWifiActivity.class.getName(), started(screen));

        // Once everything is granted beforehand, the first intent after the click is
        // ConnectWifiActivity. That proves no permission request came in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(missing);
        clickConfirm(screen);
        assertEquals(ConnectWifiActivity.class.getName(), started(screen));
    }
}

/*
 * Robolectric tests of where the app goes from its launcher screen. WelcomeActivity is expected to
 * finish and start either LoginActivity or MainActivity, depending on the user number and token
 * stored in UserSp. With a stored user, the second test also clicks each bottom tab in turn and
 * checks that the matching fragment is visible.
 */
package com.evbetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evbetra.smarthome.activity.LoginActivity;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.WelcomeActivity;
import com.evbetra.smarthome.fragment.HomeFragment;
import com.evbetra.smarthome.fragment.IntelligenceFragment;
import com.evbetra.smarthome.fragment.MyFragment;
import com.evbetra.smarthome.fragment.NotifyFragment;
import com.evbetra.smarthome.http.sp.UserSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as on a phone: MyApplication, the launcher, then login or the main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * setup() runs the full create-start-resume cycle, so the welcome screen has already decided
     * where to go. The returned intent is the last one it started.
     */
    private Intent nextStarted(Class<?> launcher) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withNoUserTheAppStartsToTheLoginScreen() {
        // The application object exists, so MyApplication's static instance was set while
        // Robolectric built the app.
        assertTrue(MyApplication.getInstance() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(WelcomeActivity.class).getComponent().getClassName());
    }

    @Test
    public void withALoggedInUserItStartsToTheMainScreenAndEachTabOpens() {
        // Set before WelcomeActivity is built so that its check finds a logged-in user.
        UserSp.getInstance().setUserno("u1");
        UserSp.getInstance().setToken("t1");
        Intent next = nextStarted(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.rtb_home, R.id.rtb_scene, R.id.rtb_manage, R.id.rtb_my};
        Class<?>[] fragments = {HomeFragment.class, IntelligenceFragment.class, NotifyFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the tab's fragment transaction run before the fragments
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
            boolean found = false;
            // The test passes if any fragment of the expected class is visible with a view,
            // whatever container it sits in.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (fragments[i].isInstance(f) && f.isVisible() && f.getView() != null) found = true;
            }
            assertTrue(fragments[i].getSimpleName() + " shown", found);
        }
    }
}

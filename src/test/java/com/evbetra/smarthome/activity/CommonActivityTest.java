package com.evbetra.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.fragment.IntelligenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CommonActivity hosts the fragment whose class its intent names, and closes on a name it cannot load. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /**
     * Builds the activity with both extras, runs it through setup and idles the main looper so the
     * fragment transaction has been committed before the checks.
     */
    private CommonActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, path)
                .putExtra(CommonActivity.FRAGMENT_PARAM, "p1");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void hostsTheNamedFragmentWithItsParamAndClosesOnAnUnknownName() {
        CommonActivity activity = start(IntelligenceFragment.class.getName());
        Fragment hosted = activity.getSupportFragmentManager().findFragmentById(R.id.comment_frame);
        assertTrue(hosted instanceof IntelligenceFragment);
        assertTrue(hosted.isVisible());
        assertEquals("p1", hosted.getArguments().getString(CommonActivity.FRAGMENT_PARAM));
        assertFalse(activity.isFinishing());

        // A class name that cannot be loaded leaves nothing to host, so the screen finishes during
        // setup.
        assertTrue(start("com.evbetra.smarthome.fragment.NoSuchFragment").isFinishing());
    }
}

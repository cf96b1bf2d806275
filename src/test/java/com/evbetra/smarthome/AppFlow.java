package com.evbetra.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evbetra.smarthome.activity.LoginActivity;
import com.evbetra.smarthome.activity.MainActivity;
import com.evbetra.smarthome.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test support: the user's way from the app's start, against the stand-in server (StandIn). */
public final class AppFlow {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private AppFlow() {
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads); 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks like a user: ButterKnife's debounced listeners take the next click only after the main looper ran. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending requests finish for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The activity that the given one started last, built and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app as the launcher does and returns the login screen, the agreement accepted. */
    public static LoginActivity openLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = next(welcome, LoginActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) agreement.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Logs in with phone and password on the login screen and returns the main screen it opens. */
    public static MainActivity loginToMain() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_psw);
        ((EditText) login.findViewById(R.id.etv_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etv_password)).setText(PASSWORD);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
    }

    /** Row pos of a list, laid out as on a phone screen (Robolectric gives a RecyclerView no size by itself). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int pos) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}

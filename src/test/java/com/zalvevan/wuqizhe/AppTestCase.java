package com.zalvevan.wuqizhe;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvevan.wuqizhe.entry.UserEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.base.RemoteAction;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in (stubs/server), started once for the whole run and
 * reached through the base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        if (System.getProperty("wuqizhe.api") == null) {
            try {
                System.setProperty("wuqizhe.api", ShopServer.start(0).url());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected ActivityController<MainActivity> controller;

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // its views must not lay out (and load images) after Glide is gone
        if (controller != null) controller.pause().stop().destroy();
        Glide.tearDown();
        // each test is a fresh start of the app: no MainActivity from an earlier test is running,
        // and RemoteAction, which keeps the first activity it is given, gets the new one
        Utils.mContext = null;
        Field activity = RemoteAction.class.getDeclaredField("sActivity");
        activity.setAccessible(true);
        activity.set(null, null);
    }

    /** Stores one of the stand-in's users (13800138000 or buyer@example.com) as LoginFragment does. */
    protected static void signIn(String userName) {
        com.blankj.utilcode.util.Utils.init(context());
        UserEntry user = new UserEntry();
        user.userName = userName;
        user.userID = userName.equals("13800138000") ? "10001" : "10002";
        user.token = "tok-" + user.userID;
        UserDefualts.login(user);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                Boolean result = condition.call();
                if (result != null && result) return;
                if (System.currentTimeMillis() > deadline) fail("timed out waiting");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    /** The top fragment of the activity's own stack. */
    protected Fragment top() {
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) return fragments.get(i);
        }
        return null;
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}

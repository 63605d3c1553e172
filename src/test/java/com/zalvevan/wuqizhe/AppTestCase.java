/*
 * Base for the app's Robolectric tests. One shared local server, started when the class loads and
 * reached through the base-URL property, answers every request of every test. Tests launch
 * MainActivity, then drive the main looper by hand, idling it, advancing its clock or polling
 * until answers from network threads have arrived. Views are found by walking the view tree.
 * tearDown returns the activity, Glide, the server and RxJava to their starting state, so tests
 * must not rely on their order.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvevan.wuqizhe.entry.UserEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import server.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in (stubs/server), started once for the whole run and
 * reached through the base-URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The backend stand-in; server.down(true) makes every request fail, server.hold() delays them, until the test ends. */
    protected static final ShopServer server;

    static {
        // Runs once when the class loads, before any test. Port 0 lets the system pick a free
        // port, and the property is set before the app builds its Retrofit clients, which read it
        // only once.
        try {
            server = ShopServer.start(0);
        } catch (Exception e) {
            // A failed start fails class initialisation, so every test of this base class errors
            // instead of running with no server.
            throw new IllegalStateException(e);
        }
        // This must run before API's initializer below, which reads this property; declaration
        // order ensures that.
        System.setProperty("wuqizhe.api", server.url());
    }

    /** The stand-in's base URL (ending in /), as its answers name it. */
    protected static final String API = System.getProperty("wuqizhe.api");

    /**
     * Set by launch(); tearDown destroys its activity only when a test launched one.
     */
    protected ActivityController<MainActivity> controller;

    /** Errors RxJava could hand to no observer (a late answer's callback failing), after collectRxErrors(). */
    protected final List<Throwable> rxErrors = new ArrayList<>();

    protected void collectRxErrors() {
        // Replaces RxJava's global error handler until tearDown resets it; call it before the code
        // whose errors matter starts.
        RxJavaPlugins.setErrorHandler(rxErrors::add);
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible; idle()
        // then runs what those steps posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // its views must not lay out (and load images) after Glide is gone
        if (controller != null) controller.pause().stop().destroy();
        Glide.tearDown();
        // Clears any down or hold state the test set, because the server is shared by every test
        // of the run.
        server.down(false);
        server.release();
        // Removes the handler that collectRxErrors installed.
        RxJavaPlugins.reset();
        // each test is a fresh start of the app: no MainActivity from an earlier test is running
        Utils.mContext = null;
    }

    /** Stores one of the stand-in's users (13800138000 or buyer@example.com) as LoginFragment does. */
    protected static void signIn(String userName) {
        com.blankj.utilcode.util.Utils.init(context());
        UserEntry user = new UserEntry();
        user.userName = userName;
        // The phone-number user maps to ID 10001 and any other name to 10002, giving token
        // tok-10001 or tok-10002.
        user.userID = userName.equals("13800138000") ? "10001" : "10002";
        user.token = "tok-" + user.userID;
        UserDefualts.login(user);
    }

    protected static void idle() {
        // Runs only the messages already due; nothing delayed past the current looper clock runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for that much clock time (animations, smooth scrolls, delayed posts). */
    protected static void idleFor(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** Lets answers from other threads arrive and delayed posts (retries) run, for about that much time. */
    protected static void settle(long milliseconds) {
        // Rounds up to whole 100 ms steps, so 250 advances three steps. Each step moves the looper
        // clock 100 ms but sleeps only 50 ms of real time, which gives background threads a chance
        // to answer.
        for (long t = 0; t < milliseconds; t += 100) {
            idleFor(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The limit is real time, not looper time, because answers come from network threads.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                Boolean result = condition.call();
                // A null result counts as not yet.
                if (result != null && result) return;
                // fail throws AssertionError, which is an Error, so it escapes the catch below
                // unwrapped; only a failing condition or an interrupted sleep is wrapped.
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
        // Hidden or gone views are skipped along with their whole subtree, and an empty TextView
        // adds nothing.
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
        // Scans from the end, so the last visible fragment in the manager's list wins; returns
        // null when none is visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) return fragments.get(i);
        }
        return null;
    }

    /** Waits until the top screen is of that class (its enter animation done) and returns it. */
    protected <T extends Fragment> T waitForTop(Class<T> type) {
        waitFor(() -> type.isInstance(top()));
        // One more idle runs whatever became due when the condition first held.
        idle();
        return type.cast(top());
    }

    /** The first view under root (depth first, root included) that passes the test, or null. */
    protected static View find(View root, Predicate<View> test) {
        // Pre-order: a parent that passes the test is returned before any of its children is
        // looked at.
        if (root == null || test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView under root showing exactly that text, or null. */
    protected static TextView viewWithText(View root, String text) {
        // contentEquals compares the characters of the whole text, so partial matches do not
        // count.
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view under root of that type, or null. */
    protected static <T extends View> T viewOfType(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The list's row (its itemView) that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks the row at the adapter position (header views count) once it is laid out. */
    protected static void clickRow(RecyclerView list, int position) {
        // The holder is null until the row is laid out, hence the wait before clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A finger tap on the row at the adapter position, as the list's touch listener receives it. */
    protected static void touchRow(RecyclerView list, int position) {
        idleFor(500); // not the second tap of a double tap
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's centre in the list's own coordinates, since getLeft and getTop are relative to
        // the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 10 ms apart at the same point make a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The pager page of parent the user sees (its child with the visible hint and a view), or null. */
    protected static Fragment visiblePage(Fragment parent) {
        for (Fragment page : parent.getChildFragmentManager().getFragments()) {
            // The pager's adapter clears the visible hint on the pages it is not showing, so the
            // first child with the hint and a view is the shown page.
            if (page.getUserVisibleHint() && page.getView() != null) return page;
        }
        return null;
    }

    /** The list of the pager page of parent the user sees, or null. */
    protected static RecyclerView visiblePageList(Fragment parent) {
        Fragment page = visiblePage(parent);
        return page == null ? null : page.getView().findViewById(R.id.list);
    }

    /** The list of the pager's first page, once the pages are there. */
    protected static RecyclerView firstPageList(ViewPager pager) {
        waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.list) != null);
        return pager.findViewById(R.id.list);
    }

    /** Adapter position of the list's first visible row. */
    protected static int firstVisiblePosition(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The latest activity intent started since the last call (null when none). */
    protected static Intent lastStarted() {
        Intent last = null;
        // Drains the queue of started intents, so earlier ones are dropped and the next call sees
        // only newer starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /** The intent a share chooser carries, the one that is shared. */
    protected static Intent sharedIntent(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The URL the first WebView under root (root included) loaded last. */
    protected static String loadedUrl(View root) {
        return shadowOf(viewOfType(root, WebView.class)).getLastLoadedUrl();
    }

    /** The text box of the activity's search view. */
    protected static EditText searchBox(MainActivity activity) {
        return viewOfType(activity.findViewById(R.id.search_view), EditText.class);
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}

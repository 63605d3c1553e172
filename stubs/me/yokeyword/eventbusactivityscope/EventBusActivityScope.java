// Stand-in for eventbus-activity-scope's EventBusActivityScope (library not served): only what this app calls.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One EventBus per activity, created on first use and dropped when the activity is destroyed.
 */
public class EventBusActivityScope {
    private static final Map<Activity, EventBus> sBuses = new WeakHashMap<>();
    private static final Map<Application, Boolean> sWatched = new WeakHashMap<>();

    /**
     * A null activity throws a NullPointerException in this stub, while the library's getDefault
     * logs an error and returns a separate fallback EventBus instead.
     */
    public static EventBus getDefault(Activity activity) {
        Application application = activity.getApplication();
        if (application != null && !sWatched.containsKey(application)) {
            sWatched.put(application, true);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    sBuses.remove(destroyed);
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
        }
        EventBus bus = sBuses.get(activity);
        if (bus == null) {
            bus = new EventBus();
            sBuses.put(activity, bus);
        }
        return bus;
    }
}

// Stand-in for the maker's base SDK (com.gzh.base): the list of live activities.
package com.gzh.base.yuts;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YIActivityUtil {
    private static final YIActivityUtil INSTANCE = new YIActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static YIActivityUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // The tracked activity of that class, or null.
    public synchronized <T extends Activity> T getActivity(Class<T> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return cls.cast(activity);
            }
        }
        return null;
    }

    public synchronized void popAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

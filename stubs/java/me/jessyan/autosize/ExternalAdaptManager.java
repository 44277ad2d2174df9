// Stand-in for the AndroidAutoSize library's list of outside activities left unadapted.
package me.jessyan.autosize;

import java.util.HashSet;
import java.util.Set;

public final class ExternalAdaptManager {

    private final Set<Class<?>> cancelAdaptActivities = new HashSet<>();

    ExternalAdaptManager() {
    }

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        cancelAdaptActivities.add(targetClass);
        return this;
    }
}

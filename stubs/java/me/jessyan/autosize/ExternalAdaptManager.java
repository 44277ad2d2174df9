// Stand-in for the AndroidAutoSize library's list of outside activities left unadapted (nothing here adapts).
package me.jessyan.autosize;

public final class ExternalAdaptManager {

    ExternalAdaptManager() {
    }

    public ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
        return this;
    }
}

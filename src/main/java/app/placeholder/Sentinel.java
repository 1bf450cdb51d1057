/*
 * Defines a marker interface and one shared empty placeholder instance that implements it.
 */
package app.placeholder;

/**
 * Marker interface.
 */
public interface Sentinel {
    /** Singleton placeholder value. */
    final class EmptySentinel implements Sentinel {
        public static final Sentinel.EmptySentinel INSTANCE = new Sentinel.EmptySentinel();

        private EmptySentinel() {}
    }
}

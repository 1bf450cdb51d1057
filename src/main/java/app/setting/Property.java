/*
 * Base for named setting values, storing a key and an untyped value that a subclass sets at
 * construction; ofBoolean boxes a boolean into a BooleanProperty.
 */
package app.setting;

public abstract class Property {
    private static final Object lock = new Object();
    protected final String key;
    protected final Object value;
    private Object cache = null;

    protected Property(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static Property ofBoolean(String key, boolean value) {
        return new BooleanProperty(key, value);
    }
}

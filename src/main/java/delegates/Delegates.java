package delegates;

/**
 * Delegates factory
 */
public final class Delegates {
    /**
     * Returns a read/write property delegate whose value must be set (to a non-null value) before it is read.
     */
    public final ReadWriteProperty notNull() {
        // Each call returns a fresh delegate, so separate properties never share a value.
        return new NotNullVar();
    }

    public static final Delegates INSTANCE = new Delegates();
    private Delegates() {}
}

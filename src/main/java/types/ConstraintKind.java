package types;

/**
 * This is the kind passed to captureFromArguments and returned by getConstraintKind.
 */
public enum ConstraintKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final i2.a_2 ENTRIES = i2.b_2.a(values());
}

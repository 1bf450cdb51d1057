/*
 * Three constraint kinds that TypeSystemContext's getConstraintKind returns and
 * captureFromArguments takes.
 */
package types;

public enum ConstraintKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

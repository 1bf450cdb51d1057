package types;

public enum Variance {
    /**
     * 'in' variant of the type parameter <br>
     */
    IN("in"),

    /**
     * 'out' variant of the type parameter <br>
     */
    OUT("out"),

    /**
     * unspecified variant of the type parameter <br>
     */
    INV("");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String presentation;
    Variance(String presentation) {
        this.presentation = presentation;
    }

    /**
     * Returns the source keyword; INV gives an empty string, not a name.
     */
    @Override
    public String toString() {
        return presentation;
    }
}

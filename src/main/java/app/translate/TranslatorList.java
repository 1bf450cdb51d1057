/*
 * Holds a list of translators, rejecting a null list at construction and returning the same
 * reference from its getter.
 */
package app.translate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatorList {
    private final List translators;
    public TranslatorList(List translators) {
        Intrinsics.checkNotNullParameter(translators, "translators");
        this.translators = translators;
    }

    public final List getTranslators() {
        return translators;
    }
}

/*
 * Declares four research-rule constants and exposes them once, in declaration order, as a shared
 * Kotlin EnumEntries list.
 */
package tech2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TechResearchRule {
    ONE_TECH_REQUIRED_PER_LEVEL,
    ALL_TECH_REQUIRED_PER_LEVEL,
    ALLOW_ONLY_ONE_TECH_PER_LEVEL,
    ALLOW_ONLY_ONE_RANDOM_TECH_PER_LEVEL;

    private static final EnumEntries<TechResearchRule> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TechResearchRule> getEntries() {
        return entries;
    }
}

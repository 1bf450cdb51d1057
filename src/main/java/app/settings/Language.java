/*
 * Lists the supported languages, each tied to a lowercase two-letter code, and lets callers check
 * whether a locale string names one of them. The helper walks the shared entries list in
 * declaration order. It lowercases the input with the root locale, compares it with each code and
 * stops at the first equal one. Matching is exact after lowercasing, so strings such as "en-US" or
 * "en_GB" match nothing.
 */
package app.settings;

import java.util.Iterator;
import java.util.Locale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Language {
  ENGLISH("en"),
  GERMAN("de"),
  RUSSIAN("ru"),
  JAPANESE("ja"),
  SPANISH("es"),
  FRENCH("fr"),
  POLISH("pl"),
  PORTUGUESE("pt"),
  ITALIAN("it"),
  TURKISH("tr"),
  KOREAN("ko");

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
  public static final LanguageHelper Helper = new LanguageHelper(null);
  private final String letters;

  Language(String letters) {
    this.letters = letters;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }

  public final String getLetters() {
    return this.letters;
  }

  public static final class LanguageHelper {
    private LanguageHelper() {
    }

    public LanguageHelper(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Example: "DE" lowercases to "de" and matches GERMAN, giving true, while an empty string
     * equals no code and gives false.
     */
    public final boolean matchesLocale(String localeString) {
      Intrinsics.checkNotNullParameter(localeString, "localeString");
      EnumEntries entries = Language.getEntries();
      boolean matches;
      if (entries != null && entries.isEmpty()) {
        matches = false;
      } else {
        Iterator iterator = entries.iterator();

        while(true) {
          if (iterator.hasNext()) {
            Object element = iterator.next();
            Language language = (Language)element;
            String letters = language.getLetters();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // The root locale keeps the lowercasing from changing with the device's default
            // locale.
            String lowerCased = localeString.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCased, "toLowerCase(...)");
            if (!Intrinsics.areEqual(letters, lowerCased)) {
              continue;
            }

            matches = true;
            break;
          }

          matches = false;
          break;
        }
      }

      return matches;
    }
  }

}

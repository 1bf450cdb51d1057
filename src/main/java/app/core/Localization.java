/*
 * Turns the chosen language into loaded I18NBundles, a one-decimal number format, per-source
 * transliterators and font character sets, and uses them to make arbitrary names drawable.
 * localize skips plain ASCII in Latin-script languages. Otherwise it guesses the name's source
 * language with detectLanguage, runs the transliterator setLanguage registered for that source,
 * and lets filterToCharset swap unsupported characters for '?', caching the result per name and
 * language. The transliterators and character sets start empty, so until setLanguage has run,
 * localize returns text unchanged.
 */
package app.core;


import com.ibm.icu.text.Transliterator;

import kotlin.TuplesKt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static holder for the current language, its bundles, number format, transliterators and caches.
 * Everything here changes only through setLanguage; the public fields are there for Kotlin callers to read.
 */
public abstract class Localization {
  public static String language = "en";
  /**
   * Declared after language and before the bundle fields because static initializers run in
   * textual order and every bundle below is created with this locale.
   */
  private static Locale locale = new Locale(language);

  /**
   * Maps a source language code, as returned by detectLanguage, to the transliterator into the
   * current language's script; refilled for the new language on each setLanguage.
   */
  private static final Map transliterators = new LinkedHashMap();
  /**
   * Results of localize keyed by a Pair of input name and language tag; emptied on every
   * setLanguage.
   */
  private static final Map translationCache = new LinkedHashMap();
  /**
   * Maps a character-set name (latin_cyrillic, ja, ko) to the set of characters the fonts hold;
   * filled by setLanguage while the map is empty.
   */
  private static final Map charSets = new LinkedHashMap();

  public static I18NBundle stringsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/strings"), locale, "UTF-8");
  public static I18NBundle buildingsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/buildings"), locale, "UTF-8");
  private static I18NBundle empireMessagesBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/empire_messages"), locale, "UTF-8");
  public static I18NBundle keyboardKeysBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/keyboard_keys"), locale, "UTF-8");
  private static I18NBundle planetsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/planets"), locale, "UTF-8");
  private static I18NBundle randomEventsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/random_events"), locale, "UTF-8");
  private static I18NBundle shipsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/ships"), locale, "UTF-8");
  private static I18NBundle systemNamesBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/system_names"), locale, "UTF-8");
  private static I18NBundle techsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/techs"), locale, "UTF-8");

  private static I18NBundle nameBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/names"), locale, "UTF-8");

  public static DecimalFormat numberFormat;

  static {
    // At most one fraction digit and no forced zero: 3.14 formats as "3.1", 2.0 as "2", 0.5 as
    // "0.5". The decimal separator follows the locale, so under "de" 3.14 gives "3,1".
    DecimalFormat tmp = new DecimalFormat("#0.#", new DecimalFormatSymbols(locale));
    tmp.setMaximumFractionDigits(1);
    numberFormat = tmp;
  }

  public static I18NBundle getBuildingsBundle() {
    return buildingsBundle;
  }

  public static DecimalFormat getNumberFormat() {
    return numberFormat;
  }

  public static I18NBundle getEmpireMessagesBundle() {
    return empireMessagesBundle;
  }

  public static I18NBundle getKeyboardKeysBundle() {
    return keyboardKeysBundle;
  }

  public static String getLanguage() {
    return language;
  }

  public static I18NBundle getStringsBundle() {
    return stringsBundle;
  }

  // The strings bundle under the other names its callers use.
  public static I18NBundle getBundle() {
    return stringsBundle;
  }

  public static I18NBundle bundle() {
    return stringsBundle;
  }

  public static I18NBundle getStrings() {
    return stringsBundle;
  }

  public static I18NBundle getNameBundle() {
    return nameBundle;
  }

  public static I18NBundle getPlanetsBundle() {
    return planetsBundle;
  }

  public static I18NBundle getRandomEventsBundle() {
    return randomEventsBundle;
  }

  public static I18NBundle getShipsBundle() {
    return shipsBundle;
  }

  public static I18NBundle getSystemNamesBundle() {
    return systemNamesBundle;
  }

  public static I18NBundle getTechsBundle() {
    return techsBundle;
  }

  private static final Set loadCharSet(String scriptName) {
    // Every character in the file counts, line breaks included, and duplicates collapse into one
    // set entry.
    String content = readCharSet(scriptName);
    return kotlin.text.StringsKt.toSet(content);
  }

  /** The characters of localizations/chars/[scriptName].chars, which the fonts must hold. */
  public static String readCharSet(String scriptName) {
    return Gdx.files.internal("localizations/chars/" + scriptName + ".chars").readString("UTF-8");
  }

  /** The character set of the current language: "ja", "ko" or "latin_cyrillic". */
  public static String charSetName() {
    String charsetToUse;
    // Every tag other than ja and ko, Russian and unknown tags included, maps to latin_cyrillic.
    if (language.equals("ja")) {
      charsetToUse = "ja";
    } else if (language.equals("ko")) {
      charsetToUse = "ko";
    } else {
      charsetToUse = "latin_cyrillic";
    }
    return charsetToUse;
  }

  public static String localize(String nameToLocalize) {
    // Empty names return unchanged and never touch the cache.
    if (nameToLocalize.length() == 0) {
      return nameToLocalize;
    }

    // The same eight tags that setLanguage groups together as Latin-script targets.
    java.util.List latinLanguages = CollectionsKt.listOf(new String[]{"en", "es", "de", "fr", "it", "pl", "pt", "tr"});
    if (latinLanguages.contains(language)) {
      // Plain printable ASCII needs no transliteration in Latin-script languages
      boolean asciiOnly = true;
      for (int i = 0; i < nameToLocalize.length(); i++) {
        char c = nameToLocalize.charAt(i);
        // Accepts only U+0020 to U+007F. "Sol Prime" qualifies, while a tab, a newline or an
        // accented letter such as the one in "Zürich" sends the name down the full path.
        if (' ' > c || c >= '\u0080') {
          asciiOnly = false;
          break;
        }
      }
      if (asciiOnly) {
        // The shortcut result is filtered but not cached.
        return filterToCharset(nameToLocalize, "latin_cyrillic");
      }
    }

    // Only names past the ASCII shortcut reach the cache; keying on language as well keeps one
    // language's results apart from another's.
    kotlin.Pair cacheKey = new kotlin.Pair(nameToLocalize, language);
    String cached = (String) translationCache.get(cacheKey);
    if (cached != null) {
      return cached;
    }

    // Under "ru", "München" counts ü as Turkish in detectLanguage, so dict is "tr", which differs
    // from "ru" and has a Latin-Cyrillic transliterator. Under "de" the same name also detects as
    // "tr", but the German map holds only ru, ja and ko, so the text passes on unchanged.
    String dict = detectLanguage(nameToLocalize);
    if (!dict.equals(language)) {
      if (transliterators.containsKey(dict)) {
        Transliterator transliterator = (Transliterator) transliterators.get(dict);
        if (transliterator != null) {
          String transliterated = transliterator.transliterate(nameToLocalize);
          if (transliterated != null) {
            nameToLocalize = transliterated;
          }
        }
      }
    }

    // Filtering runs after transliteration, so any character the transliterator leaves outside the
    // target set still becomes '?'. The cache then stores this filtered text.
    String result = filterToCharset(nameToLocalize, charSetName());
    translationCache.put(cacheKey, result);
    return result;
  }

  // Replaces every character missing from the character set with '?'
  private static final String filterToCharset(String text, String region) {
    // An unknown set name falls back to latin_cyrillic. If latin_cyrillic is missing too, as
    // before any setLanguage, the text comes back unchanged.
    Set charSet = (Set) charSets.get(region);
    if (charSet == null) {
      charSet = (Set) charSets.get("latin_cyrillic");
      if (charSet == null) {
        return text;
      }
    }

    Collection filtered = new ArrayList(text.length());
    // Works per UTF-16 char, so a character outside the Basic Multilingual Plane is checked as two
    // halves, and each half missing from the set becomes its own '?'.
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (!charSet.contains(ch)) {
        ch = '?';
      }
      filtered.add(ch);
    }

    // An empty separator, prefix and postfix with limit -1 join every char back into one string
    // with nothing truncated.
    return CollectionsKt.joinToString(filtered, "", "", "", -1, "...", null);
  }

  /**
   * Rebuilds all language-dependent state in order. The locale comes first, since the number
   * format and every bundle read it. The format and bundles follow, and then the two maps tied to
   * the old language are cleared.
   */
  public static void setLanguage(String languageTag) {
    language = languageTag;
    locale = new Locale(languageTag);
    DecimalFormat tmp = new DecimalFormat("#0.#", new DecimalFormatSymbols(locale));
    tmp.setMaximumFractionDigits(1);
    numberFormat = tmp;
    stringsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/strings"), locale, "UTF-8");
    buildingsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/buildings"), locale, "UTF-8");
    empireMessagesBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/empire_messages"), locale, "UTF-8");
    keyboardKeysBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/keyboard_keys"), locale, "UTF-8");
    planetsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/planets"), locale, "UTF-8");
    randomEventsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/random_events"), locale, "UTF-8");
    shipsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/ships"), locale, "UTF-8");
    systemNamesBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/system_names"), locale, "UTF-8");
    techsBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/techs"), locale, "UTF-8");
    nameBundle = I18NBundle.createBundle(Gdx.files.internal("localizations/names"), locale, "UTF-8");
    // Both maps hold entries for the previous language; clearing them stops localize from
    // returning text in the old script.
    transliterators.clear();
    translationCache.clear();
    // Character sets do not depend on the language, so they load once. A failure is logged and the
    // switch carries on with whatever sets were stored before it.
    if (charSets.isEmpty()) {
      try {
        charSets.put("latin_cyrillic", loadCharSet("latin_cyrillic"));
        charSets.put("ja", loadCharSet("ja"));
        charSets.put("ko", loadCharSet("ko"));
      } catch (Exception e) {
        Gdx.app.error("Localization", "Failed to load character sets: " + e.getMessage());
      }
    }

    // Keys are the source languages detectLanguage can report; the values convert into the new
    // language's script. ja, ko and ru get a converter for every other source, Latin-script
    // targets get one only for ru, ja and ko, and any other tag gets none, so localize only
    // filters.
    switch (languageTag) {
      case "de":
      case "en":
      case "es":
      case "fr":
      case "it":
      case "pl":
      case "pt":
      case "tr":
        transliterators.put("ru", createTransliterator("Cyrillic", "Latin"));
        transliterators.put("ja", createTransliterator("Katakana", "Latin"));
        transliterators.put("ko", createTransliterator("Hangul", "Latin"));
        break;
      case "ja":
        // Every Latin-script source shares the same Latin-Katakana conversion; only the key
        // differs.
        transliterators.put("en", createTransliterator("Latin", "Katakana"));
        transliterators.put("es", createTransliterator("Latin", "Katakana"));
        transliterators.put("de", createTransliterator("Latin", "Katakana"));
        transliterators.put("fr", createTransliterator("Latin", "Katakana"));
        transliterators.put("it", createTransliterator("Latin", "Katakana"));
        transliterators.put("pl", createTransliterator("Latin", "Katakana"));
        transliterators.put("pt", createTransliterator("Latin", "Katakana"));
        transliterators.put("tr", createTransliterator("Latin", "Katakana"));
        transliterators.put("ru", createTransliterator("Cyrillic", "Katakana"));
        transliterators.put("ko", createTransliterator("Hangul", "Katakana"));
        break;
      case "ko":
        transliterators.put("en", createTransliterator("Latin", "Hangul"));
        transliterators.put("es", createTransliterator("Latin", "Hangul"));
        transliterators.put("de", createTransliterator("Latin", "Hangul"));
        transliterators.put("fr", createTransliterator("Latin", "Hangul"));
        transliterators.put("it", createTransliterator("Latin", "Hangul"));
        transliterators.put("pl", createTransliterator("Latin", "Hangul"));
        transliterators.put("pt", createTransliterator("Latin", "Hangul"));
        transliterators.put("tr", createTransliterator("Latin", "Hangul"));
        transliterators.put("ru", createTransliterator("Cyrillic", "Hangul"));
        transliterators.put("ja", createTransliterator("Katakana", "Hangul"));
        break;
      case "ru":
        transliterators.put("en", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("es", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("de", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("fr", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("it", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("pl", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("pt", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("tr", createTransliterator("Latin", "Cyrillic"));
        transliterators.put("ja", createTransliterator("Katakana", "Cyrillic"));
        transliterators.put("ko", createTransliterator("Hangul", "Cyrillic"));
        break;
      default:
        break;
    }

    // Runs last, so the game companion learns the tag only after bundles, format and
    // transliterators are in place.
    com.garvavio.uciana.UcianaGame.Companion.setLanguage(languageTag);
  }

  // Falls back to a rule chain through Latin, then to the identity transliterator
  private static final Transliterator createTransliterator(String source, String target) {
    Transliterator transliterator;
    try {
      // ICU system IDs take the form Source-Target, such as Cyrillic-Latin. An ID ICU cannot build
      // throws and falls through to the rule chain.
      transliterator = Transliterator.getInstance(source + "-" + target);
    } catch (Exception e) {
      try {
        // For Katakana to Hangul this produces ":: Katakana-Latin; :: Latin-Hangul;", two ICU
        // steps run in sequence.
        String rules = ":: " + source + "-Latin; :: Latin-" + target + ";";
        // Direction 0 is Transliterator.FORWARD.
        transliterator = Transliterator.createFromRules(source + "-" + target, rules, 0);
      } catch (Exception e1) {
        transliterator = Transliterator.getInstance("Any-Any");
      }
    }

    return transliterator;
  }

  // Guesses the language of a text from the scripts and accented letters in its first 50 characters
  private static final String detectLanguage(String text) {
    // Empty text defaults to "en"; localize already returns before calling with one.
    if (text.length() == 0) {
      return "en";
    }

    String sample;
    // Only the first 50 chars are sampled, so a long name's later letters do not affect the guess.
    if (text.length() > 50) {
      sample = text.substring(0, 50);
    } else {
      sample = text;
    }

    // The lists overlap, and the else-if chain below counts each char for the first list holding
    // it, in the order Turkish, Polish, German, French, Spanish, Italian, Portuguese. So ü and ö
    // always count as Turkish and é as French. German is left with only ä and ß, Italian with ì
    // and ò, and Portuguese with â, ã, ô and õ.
    String turkishChars = "ğüşıİçö";
    String polishChars = "ąćęłńóśźż";
    String germanChars = "äöüß";
    String frenchChars = "éèêàùçœ";
    String spanishChars = "áéíóúüñ¿¡";
    String italianChars = "àèéìòù";
    String portugueseChars = "áâãàçéêíóôõú";

    // count is the Cyrillic tally; the others are named by the language they vote for.
    int count = 0;
    int japaneseCount = 0;
    int koreanCount = 0;
    int turkishCount = 0;
    int polishCount = 0;
    int germanCount = 0;
    int frenchCount = 0;
    int spanishCount = 0;
    int italianCount = 0;
    int portugueseCount = 0;

    for (int i = 0; i < sample.length(); i++) {
      char ch = sample.charAt(i);
      // The Cyrillic block runs from U+0400 to U+04FF. Next, Hiragana, Katakana and the CJK
      // Unified Ideographs block vote Japanese, then Hangul syllables from U+AC00 to U+D7AF vote
      // Korean.
      if ('\u0400' <= ch && ch < '\u0500') {
        ++count;
      } else if ('\u3040' <= ch && ch < '\u30a0' || '\u30a0' <= ch && ch < '\u3100' || '\u4e00' <= ch && ch < '\ua000') {
        ++japaneseCount;
      } else if ('\uac00' <= ch && ch < '\ud7b0') {
        ++koreanCount;
      } else if (kotlin.text.StringsKt.contains(turkishChars, ch, false)) {
        ++turkishCount;
      } else if (kotlin.text.StringsKt.contains(polishChars, ch, false)) {
        ++polishCount;
      } else if (kotlin.text.StringsKt.contains(germanChars, ch, false)) {
        ++germanCount;
      } else if (kotlin.text.StringsKt.contains(frenchChars, ch, false)) {
        ++frenchCount;
      } else if (kotlin.text.StringsKt.contains(spanishChars, ch, false)) {
        ++spanishCount;
      } else if (kotlin.text.StringsKt.contains(italianChars, ch, false)) {
        ++italianCount;
      } else if (kotlin.text.StringsKt.contains(portugueseChars, ch, false)) {
        ++portugueseCount;
      }
    }

    // A script wins only if its count is nonzero, at least each other script's count, and at least
    // the sum of all accent counts. Cyrillic is tested first, so it also wins ties. "Москва é" has
    // 6 Cyrillic against 1 accent and returns "ru", while 2 kana against 3 accented letters fall
    // through to the Latin pick.
    if (count > 0 && count >= japaneseCount && count >= koreanCount && count >= turkishCount + polishCount + germanCount + frenchCount + spanishCount + italianCount + portugueseCount) {
      return "ru";
    } else if (japaneseCount > 0 && japaneseCount >= count && japaneseCount >= koreanCount && japaneseCount >= turkishCount + polishCount + germanCount + frenchCount + spanishCount + italianCount + portugueseCount) {
      return "ja";
    } else if (koreanCount > 0 && koreanCount >= count && koreanCount >= japaneseCount && koreanCount >= turkishCount + polishCount + germanCount + frenchCount + spanishCount + italianCount + portugueseCount) {
      return "ko";
    } else {
      // Kotlin's mapOf keeps insertion order, and the strict < below keeps the first maximum, so
      // ties go to the earlier language: one ü plus one ä gives "tr".
      Map latinCounts = MapsKt.mapOf(TuplesKt.to("tr", turkishCount), TuplesKt.to("pl", polishCount), TuplesKt.to("de", germanCount), TuplesKt.to("fr", frenchCount), TuplesKt.to("es", spanishCount), TuplesKt.to("it", italianCount), TuplesKt.to("pt", portugueseCount));
      Iterator iterator = latinCounts.entrySet().iterator();
      Map.Entry entry;
      if (!iterator.hasNext()) {
        entry = null;
      } else {
        entry = (Map.Entry) iterator.next();
        int maxValue = ((Number) entry.getValue()).intValue();
        while (iterator.hasNext()) {
          Map.Entry next = (Map.Entry) iterator.next();
          int value = ((Number) next.getValue()).intValue();
          if (maxValue < value) {
            entry = next;
            maxValue = value;
          }
        }
      }

      // With no counted letter at all, as for plain ASCII or Greek, every count is 0 and the
      // result is "en".
      return entry != null && ((Number) entry.getValue()).intValue() > 0 ? (String) entry.getKey() : "en";
    }
  }
}

package app.core;

import static org.junit.Assert.assertEquals;

import com.garvavio.uciana.UcianaGame;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.HeadlessGame;

/** The language switch, as the language screen and the start run it. */
public class LocalizationTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
    }

    @After
    public void backToEnglish() {
        Localization.setLanguage("en");
    }

    @Test
    public void aLanguageWithoutBundlesReadsEnglishInItsOwnFormat() {
        String english = Localization.getStringsBundle().get("options_galaxy_screen");
        String planets = Localization.getPlanetsBundle().get("homeworld_human");

        Localization.setLanguage("de");

        assertEquals("de", UcianaGame.Companion.getLanguage());
        assertEquals(english, Localization.getStringsBundle().get("options_galaxy_screen"));
        assertEquals(planets, Localization.getPlanetsBundle().get("homeworld_human"));
        assertEquals("0,5", Localization.getNumberFormat().format(0.5));
        // Names written in another script are spelt in the language's own.
        assertEquals("Moskva", Localization.localize("Москва"));
    }
}

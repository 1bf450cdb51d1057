package app.core;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import org.junit.Test;
import testsupport.HeadlessGame;

/** The fonts of a game started in Japanese, built anew as the language screen switches to Russian. */
public class FontsTest {
    @Test
    public void aFontBuiltForRussianHoldsEveryCharacterOfItsSet() {
        HeadlessGame.start();
        Localization.setLanguage("ja");
        Assets assets = new Assets();
        Localization.setLanguage("ru");
        assets.loadFonts();

        BitmapFont font = assets.getFont();
        for (char c : Localization.readCharSet("latin_cyrillic").toCharArray()) {
            assertNotNull("no glyph for " + c, font.getData().getGlyph(c));
        }
    }
}

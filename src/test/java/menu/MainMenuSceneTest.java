/*
 * Drives the main menu headlessly: each test builds a MainMenuScene, loads the shared assets into
 * it and makes it the game's screen. It then feeds the scene key or pointer events and reads back
 * either the focused item, through BaseScene's private getFocusedItem, or the texts of the scene's
 * messages.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.core.Localization;
import app.game.FirstTimeFlag;
import app.settings2.GameSettings;
import com.badlogic.gdx.Input;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.BaseScene;
import geometry.Point;
import java.lang.reflect.Method;
import org.junit.BeforeClass;
import org.junit.Test;
import scene.Anchored;
import scene.NavigableLabel;
import testsupport.HeadlessGame;

/** The main menu as the start shows it, with no game and no save: its keys and its clicks. */
public class MainMenuSceneTest {
    @BeforeClass
    public static void start() {
        HeadlessGame.start();
        // Marked once before any menu is built, so every scene these tests open finds the
        // FIRST_TIME tutorial flag already seen.
        GameSettings.INSTANCE.markTutorialSeen(FirstTimeFlag.FIRST_TIME);
    }

    private static MainMenuScene open() {
        MainMenuScene menu = new MainMenuScene();
        menu.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(menu);
        return menu;
    }

    private static Anchored press(MainMenuScene menu, int key) throws Exception {
        menu.keyDown(key);
        // The focus is read right after the key, so each call returns the item that key moved to.
        Method focused = BaseScene.class.getDeclaredMethod("getFocusedItem");
        focused.setAccessible(true);
        return (Anchored) focused.invoke(menu);
    }

    private static String text(Anchored item) {
        // This throws ClassCastException when the focus is not a NavigableLabel, which is why the
        // RIGHT step below is checked with instanceof instead.
        return ((NavigableLabel) item).getText().toString();
    }

    /** Down and up step over the dimmed lines, and right goes to the language button. */
    @Test
    public void theArrowsMoveThroughTheMenu() throws Exception {
        MainMenuScene menu = open();
        String newGame = Localization.getStringsBundle().get("menu_new");
        assertEquals(newGame, text(press(menu, Input.Keys.DOWN)));
        assertEquals(Localization.getStringsBundle().get("menu_options"), text(press(menu, Input.Keys.DOWN)));
        assertEquals(newGame, text(press(menu, Input.Keys.UP)));
        assertFalse(press(menu, Input.Keys.RIGHT) instanceof NavigableLabel);
    }

    /** The build number answers a click a little to its right. */
    @Test
    public void theBuildNumberShowsItsCodeWithinItsMargin() {
        MainMenuScene menu = open();
        Point point = new Point(DesignResolution.getDesignWidth() - 20, 700);
        // The point is 20 units inside the right edge of the design width, at y 700, and the click
        // is a press down followed by a cancel at the same point.
        menu.onPressDown(point);
        menu.onPressCancelled(point);
        assertTrue(HeadlessGame.messageTexts(menu).contains("32003"));
    }
}

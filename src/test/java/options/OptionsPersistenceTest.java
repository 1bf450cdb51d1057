package options;

import app.core.AssetsKt;
import app.core.DesignResolution;
import app.game.FirstTimeFlag;
import app.options.AudioOptions;
import app.options.DeviceOptions;
import app.options.GalaxyOptionsGroup;
import app.options.GameplayOptionsGroup;
import app.options.GraphicsOptionsGroup;
import app.options.InputHandler;
import app.options.TutorialOptions;
import app.settings2.GameSettings;
import app.settings2.SettingKey;
import app.settings2.WindowSettings;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.garvavio.uciana.UcianaGame;
import geometry.Point;
import keyboard.MessageOverlay;
import keyboard.Overlay;
import testsupport.HeadlessGame;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each options row, pressed where the player presses it, changes its setting through GameSettings
 * or WindowSettings, and the preferences file then holds it: read anew, as the next start reads it,
 * it gives the same value. The rows stand at x 25 (as OptionsScene places them) and y 0.
 */
public class OptionsPersistenceTest {

    private static OptionsScene scene;

    /** The game without a window, its options scene on screen as the menu's Options opens it. */
    @BeforeClass
    public static void openOptions() {
        HeadlessGame.start();
        scene = new OptionsScene();
        scene.initialize(AssetsKt.getAssets());
        UcianaGame.Companion.getGame().setScreen(scene);
        scene.open();
    }

    /** A press and release at ([x], [y]) of the options scene, as OptionsScene hands it to a row. */
    private static void press(InputHandler row, int x, int y) {
        Point point = new Point(x, y);
        row.onDragStart(point);
        row.onDrag(point);
    }

    /**
     * The app's preferences read anew from their file, as a restarted game reads them. libGDX's
     * desktop preference classes keep their file in a field named "file".
     */
    private static Preferences stored() throws Exception {
        Preferences live = Gdx.app.getPreferences("uciana");
        Field field = live.getClass().getDeclaredField("file");
        field.setAccessible(true);
        File file = ((FileHandle) field.get(live)).file().getAbsoluteFile();
        return new Lwjgl3Preferences(new Lwjgl3FileHandle(file, Files.FileType.Absolute));
    }

    @Test
    public void audioRowKeepsMusicSoundAndVolumes() throws Exception {
        AudioOptions audio = new AudioOptions(25, 0);
        audio.refresh();
        boolean music = GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.MUSIC, 1);
        // The music radio, left of its ten bars.
        press(audio, 100, 83);
        assertEquals(!music, GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.MUSIC, 1));
        assertEquals(music ? 0 : 1, stored().getInteger(SettingKey.MUSIC.getKey(), -1));
        // The seventh music bar and the third sound bar; picking a level turns its sound on.
        press(audio, 447, 83);
        press(audio, 880, 83);
        assertTrue(GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.MUSIC, 1));
        assertTrue(GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SOUND, 1));
        assertEquals(1, stored().getInteger(SettingKey.MUSIC.getKey(), -1));
        assertEquals(0.7f, GameSettings.INSTANCE.getMusicVolume(), 0.001f);
        assertEquals(0.3f, GameSettings.INSTANCE.getSoundVolume(), 0.001f);
        assertEquals(0.7f, stored().getFloat(SettingKey.MUSIC_VOLUME.getKey(), -1f), 0.001f);
        assertEquals(0.3f, stored().getFloat(SettingKey.SOUND_VOLUME.getKey(), -1f), 0.001f);
    }

    @Test
    public void graphicsRowKeepsEffectsTransitionsAndFullscreen() throws Exception {
        GraphicsOptionsGroup graphics = new GraphicsOptionsGroup(25, 0);
        boolean shaders = GameSettings.INSTANCE.getShowShaderEffects();
        boolean transitions = GameSettings.INSTANCE.getShowTransitions();
        press(graphics, 465, 80);
        press(graphics, 870, 80);
        press(graphics, 465, 205);
        assertEquals(!shaders, GameSettings.INSTANCE.getShowShaderEffects());
        assertEquals(!transitions, GameSettings.INSTANCE.getShowTransitions());
        assertEquals(!shaders, stored().getBoolean(SettingKey.SHOW_SHADER_EFFECTS.getKey(), shaders));
        // 21:9 widens the design and reloads the options; 16:9 brings both back.
        press(graphics, 290, 205);
        assertEquals(1, GameSettings.INSTANCE.getAspectRatio());
        assertEquals(1, stored().getInteger(SettingKey.ASPECT_RATIO.getKey(), -1));
        assertEquals(1720, DesignResolution.getDesignWidth());
        press(graphics, 140, 205);
        assertEquals(0, GameSettings.INSTANCE.getAspectRatio());
        assertEquals(0, stored().getInteger(SettingKey.ASPECT_RATIO.getKey(), -1));
        assertEquals(1280, DesignResolution.getDesignWidth());
        assertEquals(!transitions, stored().getBoolean(SettingKey.SHOW_TRANSITIONS.getKey(), transitions));
        // The fullscreen toggle goes by the window, which is not fullscreen here, and stores it for
        // the next start, whose launcher reads it before libGDX is up.
        assertTrue(WindowSettings.INSTANCE.isFullscreen());
        assertTrue(stored().getBoolean("window_fullscreen", false));
        Application app = Gdx.app;
        Preferences stored = stored();
        try {
            Gdx.app = null;
            WindowSettings.INSTANCE.setStartPreferences(stored);
            assertTrue(WindowSettings.INSTANCE.isFullscreen());
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    public void gameplayRowKeepsItsThreeToggles() throws Exception {
        GameplayOptionsGroup gameplay = new GameplayOptionsGroup(25, 0);
        gameplay.refresh();
        // Trade goods and clearing the events are off at first, the move confirmation on.
        boolean tradeGoods = GameSettings.INSTANCE.isOptionOn(SettingKey.SET_TRADEGOODS);
        boolean clearEvents = GameSettings.INSTANCE.isOptionOn(SettingKey.CLEAR_EVENTS_END_TURN);
        boolean confirmMove = GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SHOW_CONFIRM_MOVE_POP, 1);
        press(gameplay, 110, 80);
        press(gameplay, 515, 80);
        press(gameplay, 920, 80);
        assertEquals(!tradeGoods, GameSettings.INSTANCE.isOptionOn(SettingKey.SET_TRADEGOODS));
        assertEquals(!clearEvents, GameSettings.INSTANCE.isOptionOn(SettingKey.CLEAR_EVENTS_END_TURN));
        assertEquals(!confirmMove, GameSettings.INSTANCE.isOptionOnWithDefault(SettingKey.SHOW_CONFIRM_MOVE_POP, 1));
        Preferences stored = stored();
        assertEquals(tradeGoods ? 0 : 1, stored.getInteger(SettingKey.SET_TRADEGOODS.getKey(), -1));
        assertEquals(clearEvents ? 0 : 1, stored.getInteger(SettingKey.CLEAR_EVENTS_END_TURN.getKey(), -1));
        assertEquals(confirmMove ? 0 : 1, stored.getInteger(SettingKey.SHOW_CONFIRM_MOVE_POP.getKey(), -1));
    }

    @Test
    public void galaxyRowKeepsControlIndicatorAndFleetLines() throws Exception {
        GalaxyOptionsGroup galaxy = new GalaxyOptionsGroup(25, 0);
        galaxy.refresh();
        boolean control = GameSettings.INSTANCE.isOptionOn(SettingKey.CONTROL_INDICATOR);
        SettingKey[] lines = {SettingKey.HIDE_GREEN_FLEET_LINES, SettingKey.HIDE_BLUE_FLEET_LINES, SettingKey.HIDE_RED_FLEET_LINES};
        boolean[] hidden = new boolean[3];
        for (int i = 0; i < 3; i++) hidden[i] = GameSettings.INSTANCE.isFleetLinesHidden(i);
        press(galaxy, 110, 80);
        // Own (green), allied (blue) and enemy (red) fleet lines.
        press(galaxy, 515, 65);
        press(galaxy, 715, 65);
        press(galaxy, 915, 65);
        assertEquals(!control, GameSettings.INSTANCE.isOptionOn(SettingKey.CONTROL_INDICATOR));
        Preferences stored = stored();
        assertEquals(control ? 0 : 1, stored.getInteger(SettingKey.CONTROL_INDICATOR.getKey(), -1));
        for (int i = 0; i < 3; i++) {
            assertEquals(lines[i].name(), !hidden[i], GameSettings.INSTANCE.isFleetLinesHidden(i));
            assertEquals(lines[i].name(), !hidden[i], stored.getBoolean(lines[i].getKey(), hidden[i]));
        }
    }

    @Test
    public void deviceRowKeepsTheAutosaveChoice() throws Exception {
        DeviceOptions device = new DeviceOptions(25, 0);
        device.refresh();
        // The fifth choice, every turn, then the first, never.
        press(device, 740, 105);
        assertEquals(4, GameSettings.INSTANCE.getAutosave());
        assertEquals(4, stored().getInteger(SettingKey.AUTOSAVE.getKey(), -1));
        press(device, 140, 105);
        assertEquals(0, GameSettings.INSTANCE.getAutosave());
        assertEquals(0, stored().getInteger(SettingKey.AUTOSAVE.getKey(), -1));
    }

    @Test
    public void tutorialRowResetsEveryFirstTimeFlag() throws Exception {
        for (FirstTimeFlag flag : FirstTimeFlag.values()) {
            GameSettings.INSTANCE.markTutorialSeen(flag);
        }
        assertFalse(GameSettings.INSTANCE.isFirstTime(FirstTimeFlag.values()[0]));
        TutorialOptions tutorial = new TutorialOptions(25, 0);
        press(tutorial, 215, 105);
        boolean confirmed = false;
        for (Overlay overlay : scene.getOverlays().getOverlays()) {
            confirmed |= overlay instanceof MessageOverlay && overlay.isVisible();
        }
        assertTrue("the reset is confirmed", confirmed);
        Preferences stored = stored();
        for (FirstTimeFlag flag : FirstTimeFlag.values()) {
            assertTrue(flag.name(), GameSettings.INSTANCE.isFirstTime(flag));
            assertNotEquals(flag.name(), 1, stored.getInteger(flag.getKey(), 0));
        }
    }
}

package testsupport;

import app.core.Assets;
import app.core.AssetsKt;
import app.core.Localization;
import app.core.Platform;
import app.empire.Empire2;
import app.empire.PlayerSetup;
import app.empire.PlayerType;
import app.settings.Difficulty;
import app.turn.GameSetup;
import app.turn.PlayerSlots;
import backend.DefaultServices;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garvavio.uciana.UcianaGame;
import com.garvavio.uciana.ui.scenes.BaseScene;
import galaxy.GalaxySize;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import keyboard.MessageOverlay;
import keyboard.Overlay;
import snapshot.EmpireSnapshot;

/**
 * The game as its start builds it, without a window: libGDX's headless backend (files and
 * preferences, the latter in their own folder), a GL that answers every call as a working driver
 * would with nothing drawn, the English bundles, the assets and a UcianaGame with the default
 * platform services. Saves go to {@link #saves}.
 */
public final class HeadlessGame {
    /** The slots that autosaves were written to, in order. */
    public static final List<Integer> saves = new ArrayList<>();
    private static UcianaGame game;
    private static PlayerSlots slots;

    private HeadlessGame() {}

    /**
     * Sets the game up once per test JVM; when another test has set libGDX up already, its
     * application and preferences stay (GameSettings reads its preferences once). Every call makes
     * this game, its save slots and the default services current again.
     */
    public static synchronized void start() {
        if (game == null) {
            if (Gdx.app == null) {
                HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
                config.preferencesDirectory = ".prefs/uciana-tests/";
                new HeadlessApplication(new ApplicationAdapter() {}, config);
                Gdx.app.getPreferences("uciana").clear();
            }
            if (Gdx.gl == null) Gdx.gl = Gdx.gl20 = glWithoutScreen();
            UcianaGame.Companion.setPlatform(Platform.DESKTOP);
            Localization.setLanguage("en");
            try {
                AssetsKt.getAssets();
            } catch (RuntimeException notLoaded) {
                AssetsKt.setAssets(new Assets());
            }
            slots = new PlayerSlots() {
                public EmpireSnapshot getPreview(int slot) { return null; }
                public void importSave(int slot) {}
                public void delete(int slot) {}
                public boolean hasSave(int slot) { return false; }
                public void export(String saveName, int slot) {}
                public void load(int slot) {}
                public void save(int slot) { saves.add(slot); }
            };
            game = new UcianaGame(slots, cause -> 0, null);
        }
        UcianaGame.Companion.setGame(game);
        UcianaGame.Companion.setSaveDb(slots);
        UcianaGame.Companion.setBackend(new DefaultServices());
    }

    /** A GL that answers as a working driver would: shaders compile, objects get handle 1. */
    private static GL20 glWithoutScreen() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 1;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == String.class) return "";
                    return null;
                });
    }

    /** The texts of [scene]'s message box while it is shown (none while it is hidden). */
    public static List<String> messageTexts(BaseScene scene) {
        List<String> texts = new ArrayList<>();
        for (Overlay overlay : scene.getOverlays().getOverlays()) {
            if (overlay instanceof MessageOverlay && overlay.isVisible()) collectTexts(overlay, texts);
        }
        return texts;
    }

    private static void collectTexts(Group group, List<String> texts) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
            if (actor instanceof Group) collectTexts((Group) actor, texts);
        }
    }

    /**
     * A new game as the empire pick starts it: the one human in slot 0, the other slots empty and
     * {@code empires} the number of empires (startNewGame turns empty slots into AI empires).
     */
    public static void newGame(GalaxySize size, int empires, String seed) {
        PlayerSetup[] setups = new PlayerSetup[7];
        for (int i = 0; i < 7; i++) {
            Empire2 race = Empire2.getEntries().get(i);
            setups[i] = new PlayerSetup(i == 0 ? PlayerType.HUMAN : PlayerType.NONE, i, race.getAttributes(),
                    race.name(), i);
        }
        GameSetup.INSTANCE.startNewGame(size, empires, setups, Difficulty.NORMAL, new HashMap<>(), seed);
    }
}

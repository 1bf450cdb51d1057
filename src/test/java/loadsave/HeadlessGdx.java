package loadsave;

import app.core.AssetsKt;
import app.core.Assets;
import backend.DefaultServices;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.garvavio.uciana.UcianaGame;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * What the game's own classes need of libGDX when a test runs them without a window: the asset
 * files (Localization's bundles, the images Assets loads), the app's preferences (GameSettings,
 * WindowSettings), a GL that accepts every call (Assets makes textures and shaders), the loaded
 * art (GameSetup gives each slot its colour) and the game services (GameSetup saves through them).
 * Set up once per test JVM, as GameSettings reads its preferences once; the preferences live in a
 * temporary folder, never in the player's own.
 */
public final class HeadlessGdx {
    private static boolean installed;
    private static final Map<String, Preferences> preferences = new HashMap<>();

    private HeadlessGdx() {
    }

    /** The assets folder: the working directory when it holds them, else found from it. */
    private static File assetsDir() {
        for (String path : new String[]{".", "../src/main/assets", "src/main/assets"}) {
            File dir = new File(path);
            if (new File(dir, "localizations/strings.properties").exists()) return dir.getAbsoluteFile();
        }
        throw new IllegalStateException("no assets folder next to " + new File(".").getAbsolutePath());
    }

    public static synchronized void install() throws Exception {
        if (installed) return;
        installed = true;
        UcianaGame.Companion.setBackend(new DefaultServices());
        // The game runs as the desktop start runs it.
        UcianaGame.Companion.setPlatform(app.core.Platform.DESKTOP);
        // Another test of this JVM may have set libGDX up already (GameSettings keeps the first
        // preferences it is given): then that set-up stays.
        if (Gdx.app != null) {
            try {
                AssetsKt.getAssets();
            } catch (RuntimeException notLoaded) {
                AssetsKt.setAssets(new Assets());
            }
            return;
        }
        File prefsDir = java.nio.file.Files.createTempDirectory("uciana-prefs").toFile();
        GdxNativesLoader.load();
        final File assets = assetsDir();
        final Lwjgl3Files files = new Lwjgl3Files();
        // Internal paths are read from the assets folder, as the game reads them from its working
        // directory.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("internal")) {
                        return new Lwjgl3FileHandle(new File(assets, (String) args[0]), Files.FileType.Absolute);
                    }
                    return method.invoke(files, args);
                });
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPreferences":
                            return preferences.computeIfAbsent((String) args[0], name ->
                                    new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(prefsDir, name), Files.FileType.Absolute)));
                        case "getType":
                            return Application.ApplicationType.HeadlessDesktop;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "HeadlessGdx.app";
                        case "log":
                        case "error":
                        case "debug":
                            System.err.println(args[0] + ": " + args[1]);
                            return null;
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shaders compile and link; every other query answers 0.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    // Objects are made with handle 1 (0 means failure).
                    if (name.startsWith("glCreate") || name.equals("glGenTexture") || name.equals("glGenBuffer")) return 1;
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.equals("equals")) return proxy == args[0];
                    return defaultValue(method.getReturnType());
                });
        Gdx.graphics = new com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        AssetsKt.setAssets(new Assets());
    }

    /**
     * The app's preferences [name] read anew from their file, as a restarted game reads them.
     * Both libGDX desktop preference classes keep their file in a field named "file".
     */
    public static Preferences reread(String name) throws Exception {
        Preferences live = Gdx.app.getPreferences(name);
        java.lang.reflect.Field field = live.getClass().getDeclaredField("file");
        field.setAccessible(true);
        FileHandle file = (FileHandle) field.get(live);
        return new Lwjgl3Preferences(new Lwjgl3FileHandle(file.file().getAbsoluteFile(), Files.FileType.Absolute));
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0.0;
        if (type == String.class) return "";
        return null;
    }
}

package com.garvavio.uciana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.core.Platform;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Android start: AndroidLauncher.onCreate sets the game up before libGDX opens its GL surface. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void onCreateSetsPlatformLanguageAndFiles() {
        Throwable libgdxFailure = null;
        try {
            Robolectric.buildActivity(AndroidLauncher.class).create();
        } catch (Throwable t) {
            // libGDX's Android backend loads its native library and an EGL surface, which the host JVM lacks.
            libgdxFailure = t;
        }
        assertNotNull("initialize(...) reached libGDX's backend", libgdxFailure);
        assertEquals(Platform.ANDROID, UcianaGame.Companion.getPlatform());
        assertEquals(Locale.getDefault().getLanguage(), UcianaGame.Companion.getLanguage());
        assertNotNull(UcianaGame.Companion.getFileHandleResolver());
    }
}

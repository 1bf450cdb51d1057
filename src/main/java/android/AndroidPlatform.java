/*
 * Chooses the random backend: the native one when the Android SDK level is 34 or higher, or cannot
 * be read, and the superclass default otherwise. The SDK level is read once, through reflection,
 * when the nested holder class is first initialized.
 */
package android;

import app.random.RandomBase;
import backend.NativePlatform;
import java.lang.reflect.Field;
import platform.BasePlatform;

public class AndroidPlatform extends BasePlatform {
    @Override
    public RandomBase createBackend() {
        // Decides each time it is called, but the SDK level itself comes from the cached holder
        // field and is never read again.
        return isSdkAtLeast(34) ? new NativePlatform() : super.createBackend();
    }

    /** Reads the Android SDK level reflectively; null when it is not available. */
    private static final class SdkInfo {
        public static final SdkInfo instance = new SdkInfo();

        public static final Integer sdkVersion;

        static {
            // Stays null if the class or field is missing or holds a non-Integer value; any
            // Throwable is swallowed, so a failed lookup never stops class initialization.
            Integer value = null;
            try {
                Class<?> buildClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildClass.getField("SDK_INT");
                Object rawValue = sdkIntField.get(null);
                if (rawValue instanceof Integer) {
                    value = (Integer) rawValue;
                }
            } catch (Throwable ignored) {
                // Not running on Android.
            }
            // Zero or negative levels are treated the same as a missing one, so they also count as
            // new enough.
            if (value != null && value > 0) {
                sdkVersion = value;
            } else {
                sdkVersion = null;
            }
        }
    }

    // An unknown SDK level counts as new enough.
    private boolean isSdkAtLeast(int apiLevel) {
        // The first access here runs the holder's static initializer; later calls reuse the stored
        // value.
        Integer detected = SdkInfo.sdkVersion;
        return detected == null || detected >= apiLevel;
    }
}

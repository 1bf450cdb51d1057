// Stand-in for an unidentified outside helper (obfuscated name m.i.n.LifecycleHelper) that
// AndroidLauncher calls before super.onCreate; no served library has it, so it does nothing.
package m.i.n;

import android.app.Activity;

public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static void onCreate(Activity activity) {
    }
}

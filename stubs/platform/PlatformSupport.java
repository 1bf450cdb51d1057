// Stand-in for kotlin-stdlib's kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS (picks the Android platform when present).
package platform;

public final class PlatformSupport {
    public static final BasePlatform instance = select();

    private PlatformSupport() {
    }

    private static BasePlatform select() {
        try {
            return (BasePlatform) Class.forName("android.AndroidPlatform").getDeclaredConstructor().newInstance();
        } catch (Throwable ignored) {
            return new BasePlatform();
        }
    }
}

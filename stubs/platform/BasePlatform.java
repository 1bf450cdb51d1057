// Stand-in for kotlin-stdlib's kotlin.internal.PlatformImplementations (defaultPlatformRandom() as createBackend()).
package platform;

import app.random.RandomBase;
import app.random.ThreadLocalRandomSource;

public class BasePlatform {
    public RandomBase createBackend() {
        return new ThreadLocalRandomSource();
    }
}

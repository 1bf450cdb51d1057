// Stand-in for the unidentified library's key whose static resolve(source, key) app/deferred's DeferredValue calls (invented name; no served library has it).
package app.deferred;

import resolver.Resolver;

public final class Key {
    public static Object resolve(Resolver source, Key key) {
        return source.resolve(key);
    }
}

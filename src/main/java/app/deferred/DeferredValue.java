package app.deferred;

import kotlin.jvm.functions.Function0;
import resolver.Resolver;

/**
 * Supplies the value that {@link Key#resolve} returns for a {@link Resolver} and a {@link Key}.
 */
class DeferredValue implements Function0 {

  private final Resolver source;
  private final Key key;

  public DeferredValue(Resolver source, Key key) {
    this.source = source;
    this.key = key;
  }

  @Override
  public Object invoke() {
    // Resolution happens on each call to invoke(), not at construction, and nothing is cached.
    return Key.resolve(source, key);
  }
}

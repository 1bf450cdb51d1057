package app.deferred;

import n2.a_2;
import resolver.Resolver;

/**
 * Supplies the value that {@link Key#resolve} returns for a {@link Resolver} and a {@link Key}.
 */
class DeferredValue implements a_2 {

  private final Resolver source;
  private final Key key;

  public DeferredValue(Resolver source, Key key) {
    this.source = source;
    this.key = key;
  }

  @Override
  public Object b() {
    // Resolution happens on each call to b(), not at construction, and nothing is cached.
    return Key.resolve(source, key);
  }
}

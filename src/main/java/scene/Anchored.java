/*
 * Exposes five directional callbacks, each a no-argument function, plus an integer anchor
 * position.
 */
package scene;

import kotlin.jvm.functions.Function0;

public interface Anchored {
    Function0 leftAnchor();

    Function0 topAnchor();

    Function0 rightAnchor();

    Function0 bottomAnchor();

    Function0 centerAnchor();

    int getAnchorX();

    int getAnchorY();
}

/*
 * Each option pairs a button icon with a one-argument action that takes the overlay.
 */
package dialogs;

import kotlin.jvm.functions.Function1;

import scene.BlankableIcon;

public abstract class Option {
    public abstract BlankableIcon getButton();
    public abstract Function1 getAction();
}

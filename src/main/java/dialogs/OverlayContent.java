/*
 * Contract for content that fills a message overlay when render is called.
 */
package dialogs;

import keyboard.MessageOverlay;
import org.jetbrains.annotations.NotNull;

public interface OverlayContent {
    void render(@NotNull MessageOverlay messageOverlay);
}

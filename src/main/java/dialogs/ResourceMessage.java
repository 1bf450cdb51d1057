/*
 * Fills the message overlay with one ResourceIcon for the resource given at construction, at fixed
 * coordinates and with no text.
 */
package dialogs;

import keyboard.MessageOverlay;

import com.garvavio.uciana.planets.Resource;

import resources.ResourceIcon;

public final class ResourceMessage implements OverlayContent {

    private final Resource resource;

    public ResourceMessage(Resource resource) {
        this.resource = resource;
    }
    @Override
    public void render(MessageOverlay messageOverlay) {
        messageOverlay.add(new ResourceIcon(640, 280, 640, resource));
    }
}

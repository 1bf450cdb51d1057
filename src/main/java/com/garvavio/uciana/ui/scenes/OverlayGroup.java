/*
 * Holds overlays as child actors and also lists them in the order added; getOverlays hands out
 * that live list, so changing it does not change the children.
 */
package com.garvavio.uciana.ui.scenes;

import keyboard.Overlay;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public final class OverlayGroup extends Group {

    private final BaseScene scene;

    private final List<Overlay> overlays;

    public OverlayGroup(BaseScene scene) {
        super();
        this.scene = scene;
        this.overlays = new ArrayList();
    }

    public final void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        this.addActor(overlay);
    }

    public final List<Overlay> getOverlays() {
        return overlays;
    }
}

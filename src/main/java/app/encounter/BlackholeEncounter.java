/*
 * Shows a black hole in a message overlay: a spinning image, a centred big-font header and a
 * centred small-font description. The Battleship passed in sets only the spin direction and
 * period, and both are read each time render runs.
 */
package app.encounter;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import dialogs.OverlayContent;

import galaxy.Battleship;

import keyboard.MessageOverlay;

import kotlin.jvm.internal.Intrinsics;

import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

public final class BlackholeEncounter implements OverlayContent {
    private final Battleship blackhole;

    public BlackholeEncounter(Battleship blackholeObject) {
        Intrinsics.checkNotNullParameter(blackholeObject, "blackholeObject");
        this.blackhole = blackholeObject;
    }

    @Override // dialogs.OverlayContent
    public void render(MessageOverlay messageOverlay) {
        Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");
        // A flying object rotates by +360 degrees per cycle, otherwise by -360, so the two states
        // spin in opposite directions.
        float r = this.blackhole.isFlying() ? 360f : -360f;
        Actor actor = TextureActorFactoryKt.createImageActor$default((DesignResolution.getDesignWidth() / 2) - 55, 240, 0, 0, 110, Assets.getInstance().getBlackholeTexture(), 0.8f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262028, null);
        // Moves the pivot from scene2d's default bottom-left corner to half the width on both
        // axes, so the image turns about that point rather than swinging around its corner.
        actor.setOrigin(actor.getWidth() / ((float) 2), actor.getWidth() / ((float) 2));
        // One full turn takes getSpeed() seconds and repeats without end, so a larger value spins
        // more slowly: a speed of 4 gives 90 degrees per second.
        actor.addAction(Actions.forever(Actions.rotateBy(r, this.blackhole.getSpeed())));
        messageOverlay.addActor(actor);
        NavigableLabel navigableLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getBigFont(), Localization.getStringsBundle().get("blackhole_header"), false, null, 1, 0, 0.0f, 0, 0.0f, true, 1200, null, null, null, null, null, 255923, null);
        navigableLabel.setIntX((DesignResolution.getDesignWidth() / 2) - ((int) (navigableLabel.getWidth() / ((float) 2))));
        navigableLabel.setIntY(360 - (navigableLabel.getTextHeight() / 2));
        messageOverlay.addActor(navigableLabel);
        // The description template receives the constant 7 as its argument.
        NavigableLabel navigableLabel2 = LabelFactoryKt.createLabel$default(0, 400, Assets.getInstance().getSmallFont(), Localization.getStringsBundle().format("blackhole_description", 7), false, null, 1, 0, 0.0f, 0, 0.0f, true, 1200, null, null, null, null, null, 255921, null);
        navigableLabel2.setIntX((DesignResolution.getDesignWidth() / 2) - ((int) (navigableLabel2.getWidth() / ((float) 2))));
        messageOverlay.addActor(navigableLabel2);
    }
}

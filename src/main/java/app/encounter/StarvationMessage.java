/*
 * Renders a starvation warning for a planet: a pulsing warning icon, a title naming the planet,
 * and a description, all centred on the overlay. render starts the pulse on the icon before adding
 * it, and that pulse repeats indefinitely.
 */
package app.encounter;

import com.garvavio.uciana.starsystem.Planet;

import dialogs.OverlayContent;

import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.NavigableLabel;
import scene.LabelFactoryKt;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import app.game.IconType;

import keyboard.MessageOverlay;

public final class StarvationMessage implements OverlayContent {

    private final Planet planet;

    public StarvationMessage(Planet planet) {
        this.planet = planet;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        IconBadge warning = IconBadgeFactoryKt.createIconBadge(DesignResolution.getDesignWidth()/2 - 23, 270, 0f, IconType.EMPTY_COLONY_WARNING, 45, false, 0f, null, 0, 484, null);
        pulse(warning);
        messageOverlay.addActor(warning);

        // A colonized planet is named by its owner's name, and any other planet by its own name.
        String planetName = planet.isColonized() ? planet.getOwner().getName() : planet.getName();
        NavigableLabel header = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getTitleFont(), Localization.getStringsBundle().format("starved_title", planetName), false, null, 0, 0, 0f, 0, 0f, false, 0, null, null, null, null, null, 262131, null);
        // The header is centred by its text width, unlike the description below, which uses its
        // label width.
        header.setIntX(DesignResolution.getDesignWidth()/2 - header.getTextWidth()/2);
        header.setIntY(360 - header.getTextHeight()/2);
        messageOverlay.addActor(header);

        NavigableLabel label = LabelFactoryKt.createLabel(0, 390, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().get("starved_description"), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255920, null);
        label.setIntX(DesignResolution.getDesignWidth()/2 - (int)(label.getWidth()/2));
        messageOverlay.addActor(label);
    }

    /**
     * This adds an endless fade cycle to the actor: 0.4 s down to 25% alpha, then 0.4 s back to
     * full, so each pulse lasts 0.8 s. Actions already on the actor are kept, since this only adds
     * another.
     */
    public void pulse(Actor actor) {
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.25f, 0.4f),
                Actions.alpha(1, 0.4f)
        )));
    }
}

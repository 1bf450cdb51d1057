/*
 * Fills a message overlay with a fixed layout for one star system: an encounter texture, a
 * big-font header and a small-font description naming the system. The constructor only stores the
 * system's position in the galaxy list, so the name is looked up each time render runs.
 */
package app.encounter;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import dialogs.OverlayContent;

import galaxy.Galaxy;

import keyboard.MessageOverlay;

import kotlin.jvm.internal.Intrinsics;

import scene.LabelFactoryKt;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

import com.garvavio.uciana.starsystem.StarSystem;

public final class AscendedEncounter implements OverlayContent {
    private final int index;

    public AscendedEncounter(int i) {
        this.index = i;
    }

    @Override // dialogs.OverlayContent
    public void render(MessageOverlay messageOverlay) {
        Intrinsics.checkNotNullParameter(messageOverlay, "messageOverlay");
        messageOverlay.addActor(TextureActorFactoryKt.createTextureActor$default(DesignResolution.getDesignWidth() / 2  - 50, 245, 0, 0, 100, Assets.getInstance().getEncounterTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262092, null));
        NavigableLabel navigableLabel = LabelFactoryKt.createLabel$default(0, 0, Assets.getInstance().getBigFont(), Localization.getStringsBundle().get("ascended_encounter_header"), false, null, 0, 0, 0.0f, 0, 0.0f, false, 0, null, null, null, null, null, 262131, null);
        // Centres the header horizontally: with a design width of 1280 and a text width of 300, x
        // = 640 - 150 = 490.
        navigableLabel.setIntX((DesignResolution.getDesignWidth() / 2) - (navigableLabel.getTextWidth() / 2));
        // Centres the header vertically on y = 370; a text height of 40 gives y = 350.
        navigableLabel.setIntY(370 - (navigableLabel.getTextHeight() / 2));
        messageOverlay.addActor(navigableLabel);
        // index must address an entry in the galaxy's system list; that system's name is localized
        // and then inserted into the description template.
        NavigableLabel navigableLabel2 = LabelFactoryKt.createLabel$default(0, 400, Assets.getInstance().getSmallFont(), Localization.getStringsBundle().format("ascended_encounter_description", Localization.localize(((StarSystem) Galaxy.INSTANCE.getSystems().get(this.index)).getName())), false, null, 1, 0, 0.0f, 0, 0.0f, true, 1200, null, null, null, null, null, 255920, null);
        navigableLabel2.setIntX((DesignResolution.getDesignWidth() / 2) - ((int) (navigableLabel2.getWidth() / ((float) 2))));
        messageOverlay.addActor(navigableLabel2);
    }
}

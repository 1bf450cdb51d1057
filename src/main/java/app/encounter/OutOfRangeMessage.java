/*
 * Renders an out-of-range notice for a star system on the message overlay. It shows an animated
 * sprite of that system's star, a centred header, and a description with the stored lower and
 * upper range values formatted in. The constructor only stores the values, and all three actors
 * are added directly to the overlay during render.
 */
package app.encounter;

import com.garvavio.uciana.starsystem.StarSystem;

import dialogs.OverlayContent;

import scene.AnimatedSprite;
import scene.NavigableLabel;
import scene.LabelFactoryKt;

import app.core.Assets;
import app.core.DesignResolution;
import app.core.Localization;

import geometry.RandomUtil;

import keyboard.MessageOverlay;

public final class OutOfRangeMessage implements OverlayContent {

    private final StarSystem starSystem;
    private final int lowerRange;
    private final int upperRange;

    public OutOfRangeMessage(StarSystem starSystem, int lowerRange, int upperRange) {
        this.starSystem = starSystem;
        this.lowerRange = lowerRange;
        this.upperRange = upperRange;
    }

    @Override
    public void render(MessageOverlay messageOverlay) {
        // The region index is the ordinal times 3 plus the variant; for example, star type ordinal
        // 2 with variant 1 gives region 7. The four frame durations are three of 0.125 and a last
        // one drawn at random between 2 and 3 on each render, so separate messages cycle at
        // slightly different rates.
        AnimatedSprite sprite = new AnimatedSprite(0, 0, false, 0, null, null, null, null, null, 511, null);
        // Star regions hold three variants per star type.
        AnimatedSprite.setFramesWithDefaults(sprite, DesignResolution.getDesignWidth()/2 - 38,
                260,
                Assets.getInstance().getStarRegions()[starSystem.getStarType().ordinal()*3 + starSystem.getStarVariant()],
                new float[]{0.125f, 0.125f, 0.125f, RandomUtil.randomFloat(2f, 3f)},
                0f, 75, false, 0, 0, null, 976, null);
        messageOverlay.addActor(sprite);

        NavigableLabel header = LabelFactoryKt.createLabel(0, 0, Assets.getInstance().getTitleFont(), Localization.getStringsBundle().get("out_of_range_header"), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255923, null);
        header.setIntX(DesignResolution.getDesignWidth()/2 - (int)(header.getWidth()/2));
        header.setIntY(360 - header.getTextHeight()/2);
        messageOverlay.addActor(header);

        // The bounds fill the description format in order, lowerRange first and then upperRange.
        NavigableLabel label = LabelFactoryKt.createLabel(0, 400, Assets.getInstance().getBodyFont(), Localization.getStringsBundle().format("out_of_range_description", lowerRange, upperRange), false, null, 1, 0, 0f, 0, 0f, true, 1200, null, null, null, null, null, 255921, null);
        label.setIntX(DesignResolution.getDesignWidth()/2 - (int)(label.getWidth()/2));
        messageOverlay.addActor(label);
    }
}

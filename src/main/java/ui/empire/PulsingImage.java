/*
 * A glow image picked at random from the glow regions. It pulses between alpha 1.0 and 0.6
 * forever, each half taking a random 0.3 to 1.0 s chosen once per instance, and it starts hidden.
 */
package ui.empire;

import scene.SelectableImage;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import geometry.RandomUtil;

import app.core.Assets;

public final class PulsingImage extends SelectableImage {
    private boolean selected;

    public PulsingImage() {
        super(new TextureRegionDrawable((TextureRegion)(Assets.getInstance().getGlowRegions().get(RandomUtil.randomInt(Assets.getInstance().getGlowRegions().size())))));
        setOrigin(0.0f, 0.0f);
        setVisible(false);
        float f = RandomUtil.randomFloat(0.3f, 1.0f);
        addAction(Actions.forever(Actions.sequence(Actions.alpha(1.0f, f), Actions.alpha(0.6f, f))));
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean value) {
        // Clearing the flag hides the image, but setting it does not show it; visibility has to be
        // turned on separately.
        this.selected = value;
        if (!value) {
            setVisible(false);
        }
    }
}

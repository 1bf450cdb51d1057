/*
 * Draws a sun image of the given size over a particle flare; the flare is added first so the sun
 * is drawn on top of it. setTint applies one colour to both and restarts the flare.
 */
package R;

import scene.ParticleImage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.Assets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sun image with a particle effect; both take the tint given to setTint.
 */
public final class SunView extends Group {
    private final Image sunImage;
    private final ParticleImage sunFlare;
    private Color color;

    public SunView(int x, int y, int size) {
        Color white = Color.WHITE;
        Intrinsics.checkNotNullExpressionValue(white, "WHITE");
        this.color = white;

        Image image = new Image(Assets.getInstance().getSunTexture());
        image.setPosition(0.0F, 0.0F);
        this.sunImage = image;
        this.sunFlare = new ParticleImage("sun_from_left_side.pe");
        this.setPosition((float) x, (float) y);
        this.sunImage.setSize((float)size, (float)size);
        // The origin is the sun's centre, so group rotation and scaling act about it.
        this.setOrigin((float)size / (float)2, (float)size / (float)2);
        this.sunFlare.setSize((float)size, (float)100);
        // size - (size + x) is -x, so the flare's left edge lands at x 0 of the group's parent:
        // for x 300 it sits at -300.
        this.sunFlare.setPosition((float)size - (float)(size + x), (float)100);
        this.sunFlare.start();
        this.addActor(this.sunFlare);
        this.addActor(this.sunImage);
    }

    public final void dispose() {
        // Only the particle effect is released; the group stays attached.
        this.sunFlare.dispose();
    }

    public final Color getTint() {
        return this.color;
    }

    public final void setTint(Color value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.color = value;
        this.sunImage.setColor(value);
        this.sunFlare.setTint(value);
        this.sunFlare.start();
    }
}

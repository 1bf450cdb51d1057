/*
 * Draws a straight line as one sprite made from the shared line texture. The sprite is stretched
 * to the distance between two stored integer endpoints and turned to point from start to end.
 * Setters overwrite the endpoints and thickness, and draw reads them on each frame, so a change
 * shows on the next draw. Color and alpha come from the actor's own color.
 */
package scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.core.Assets;
import geometry.Point;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LineActor extends Actor {

    private final Sprite sprite;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int thickness;

    public final void setPoints(float startX, float startY, float endX, float endY) {
        // The int cast drops fractions, so 2.9 becomes 2.
        this.setPointsInt((int) startX, (int) startY, (int) endX, (int) endY);
    }

    public final void setPointsInt(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        super.draw(batch, parentAlpha);

        // Endpoints are used as given, without adding the actor's own x and y.
        float distance = (new Point(this.startX, this.startY)).distance(new Point(this.endX, this.endY));

        // the sprite is stretched to the line length and rotated around its start point
        this.sprite.setColor(this.getColor());
        this.sprite.setPosition((float) this.startX, (float) this.startY);
        this.sprite.setSize(distance, (float) this.thickness);
        // atan2 takes dy first. From (0, 0) to (3, 4) the length is 5 and the angle about 53.13
        // degrees, while (0, 0) to (-4, 0) gives 180 degrees.
        float angle = (float) Math.toDegrees(Math.atan2((double) (this.endY - this.startY), (double) (this.endX - this.startX)));

        this.sprite.setRotation(angle);
        this.sprite.draw(batch);
    }

    public final void setAlpha(float alpha) {

        // Only alpha changes; the red, green and blue set earlier stay.
        this.getColor().a = alpha;
    }

    public final void setThickness(int size) {

        this.thickness = size;
    }

    public LineActor(int startX, int startY, int endX, int endY, Color color, float alpha, boolean visible, int thickness) {
        super();
        Intrinsics.checkNotNullParameter(color, "color");
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.thickness = thickness;
        Sprite sprite = new Sprite(Assets.getInstance().getLineTexture());

        this.sprite = sprite;


        LineActor actor = this;

        actor.setColor(color);
        actor.setVisible(visible);
        // An alpha of -1.0 keeps the alpha already in the given color.
        if (alpha != -1.0F) {

            actor.setAlpha(alpha);
        }

        // Draw depends on this origin and never resets it.
        this.sprite.setOrigin(0.0F, 0.0F);
    }

    // each set bit of mask replaces the matching argument with its default value
    public LineActor(int startX, int startY, int endX, int endY, Color color, float alpha, boolean visible,
                     int thickness, int mask, DefaultConstructorMarker marker) {
        // Bit values: 1 startX, 2 startY, 4 endX, 8 endY, 16 color (white), 32 alpha (-1.0, keep
        // the color's alpha), 64 visible (true), 128 thickness (1). For example, mask 48 gives an
        // opaque white line, since Color.WHITE has alpha 1.
        this((mask & 1) != 0 ? 0 : startX, (mask & 2) != 0 ? 0 : startY, (mask & 4) != 0 ? 0 : endX,
             (mask & 8) != 0 ? 0 : endY, (mask & 16) != 0 ? Color.WHITE : color,
             (mask & 32) != 0 ? -1.0F : alpha, (mask & 64) != 0 ? true : visible, (mask & 128) != 0 ? 1 : thickness);
    }
}

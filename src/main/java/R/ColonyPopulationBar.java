/*
 * Draws a horizontal bar for a colony's production queue, with a background, a filled segment for
 * current progress and a pulsing segment for what the next turn will add. subscribeColony stores
 * the colony and redraws, setBarWidth resizes the background and redraws, and update reads the
 * queue each time, so the bar shows whatever the colony holds at the moment of the call. A queue
 * holding a trade-goods item swaps in a different background and hides both segments. hide only
 * makes the three images invisible until update runs again, while dispose detaches them and the
 * group for good.
 */
package R;

import scene.TextureActorFactoryKt;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Assets;

import com.garvavio.uciana.colonies.Colony;
import com.garvavio.uciana.colonies.ProductionQueue;

public final class ColonyPopulationBar extends Group {

    private int barWidth;

    private Image backgroundImage;

    private Image progressImage;
    private Image nextTurnImage;

    private Colony colony;

    public ColonyPopulationBar(int barWidth) {
        this.barWidth = barWidth;
        this.backgroundImage = TextureActorFactoryKt.createRegionActor$default(0, 0, this.barWidth, 0, 0, getTexture(2), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262107, null);
        addActor(this.backgroundImage);
        this.progressImage = TextureActorFactoryKt.createRegionActor$default(0, 0, 0, 0, 0, getTexture(0), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262111, null);
        addActor(this.progressImage);
        this.nextTurnImage = TextureActorFactoryKt.createRegionActor$default(0, 0, 0, 0, 0, getTexture(1), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 262111, null);
        // Pulses the next-turn segment between full and 0.7 alpha, 0.8 seconds each way, with no
        // end; dispose clears this action before removing the image.
        this.nextTurnImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(1.0f, 0.8f), Actions.alpha(0.7f, 0.8f))));
        addActor(this.nextTurnImage);
    }

    /**
     * Indices used here are 0 for the progress fill, 1 for the next-turn segment, 2 for the normal
     * background and 3 for the trade-goods background.
     */
    private final TextureRegion getTexture(int index) {
        TextureRegion texture = Assets.getInstance().getProgressBarTextures().get(index);
        return texture;
    }

    public final void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        // Only the background takes the width directly; the two segments get theirs from update,
        // which scales them by the new width.
        this.backgroundImage.setWidth(this.barWidth);
        update();
    }

    /**
     * Reads this.colony without a check, so subscribeColony must run before this or before
     * setBarWidth.
     */
    public final void update() {
        Colony colony = this.colony;
        ProductionQueue queue = colony.getProductionQueue();
        // Made visible again here because hide may have turned it off.
        this.backgroundImage.setVisible(true);
        if (queue.isTradeGoodsItem()) {
            this.backgroundImage.setDrawable(new TextureRegionDrawable(getTexture(3)));
            this.nextTurnImage.setVisible(false);
            this.progressImage.setVisible(false);
            return;
        }
        this.progressImage.setVisible(true);
        this.nextTurnImage.setVisible(true);
        this.backgroundImage.setDrawable(new TextureRegionDrawable(getTexture(2)));
        this.progressImage.setWidth(this.barWidth * (queue.getProgressPercent() / 100.0f));
        // The next-turn segment starts where the progress fill ends: a 200-wide bar at 60% gives a
        // 120-wide fill, so the segment sits 120 right of the background.
        this.nextTurnImage.setX(this.backgroundImage.getX() + this.progressImage.getWidth());
        Colony colony2 = this.colony;
        // One turn's production as a percentage of the cost, clamped so the bar does not pass 100%.
        float nextTurnPercent = (((float) colony2.getProduction()) / queue.getCost()) * 100.0f;
        // With progress 60%, production 30 and cost 50, the raw value is 60%, the sum 120 exceeds
        // 100, so it becomes 40 and the segment is 80 wide on a 200 bar.
        if (queue.getProgressPercent() + nextTurnPercent > 100.0f) {
            nextTurnPercent = 100.0f - queue.getProgressPercent();
        }
        this.nextTurnImage.setWidth(this.barWidth * (nextTurnPercent / 100.0f));
    }

    public final void dispose() {
        // Stops the endless alpha pulse so no action keeps running on a detached image.
        this.nextTurnImage.clearActions();
        this.backgroundImage.remove();
        this.progressImage.remove();
        this.nextTurnImage.remove();
        clearActions();
        clear();
        remove();
    }

    public final void hide() {
        this.backgroundImage.setVisible(false);
        this.progressImage.setVisible(false);
        this.nextTurnImage.setVisible(false);
    }

    public final void subscribeColony(Colony colony) {
        this.colony = colony;
        update();
    }
}

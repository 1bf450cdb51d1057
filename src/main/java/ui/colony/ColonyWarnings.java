/*
 * Shows a colony's active warnings as a row of animated badges inside a clickable panel with a
 * highlight background. setColony must be called before updateWarnings, which reads the colony to
 * choose and place the badges. Pointer methods convert positions from the parent's coordinates
 * into local space and test them against the hit area to toggle the highlight or fire the pressed
 * callback. dispose detaches the children and then the panel.
 */
package ui.colony;

import R.ResourceBar;

import scene.LabelFactoryKt;
import scene.TextureActorFactoryKt;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import kotlin.collections.CollectionsKt;

import app.core.Assets;
import app.core.Localization;

import app.game.IconType2;

import tuples.ActorFlag;

import geometry.Point;
import geometry.RandomUtil;

import kotlin.jvm.functions.Function0;

import com.garvavio.uciana.colonies.Colony;

public final class ColonyWarnings extends Group {

    /**
     * Invoked with no arguments by pressWarnings when a press lands inside the hit area.
     */
    private final Function0 warningsPressed;

    private final Image background;
    /**
     * Every pointer method hit-tests against this actor rather than against the background.
     */
    private final ResourceBar hitArea;

    private final IconBadge starvingIcon;
    private final IconBadge blockadeIcon;
    private final IconBadge powerIcon;
    private final IconBadge emptyColonyIcon;

    private Colony colony;

    public ColonyWarnings(int x, int y, Function0 warningsPressed) {
        super();

        this.warningsPressed = warningsPressed;
        setPosition((float) x, (float) y);
        this.background = TextureActorFactoryKt.createTextureActor$default(0, 0, 180, 75, 0, Assets.getInstance().getHighlightTexture(), 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0, null, null, null, null, null, 261971, null);
        this.addActor(this.background);
        this.hitArea = new ResourceBar(0, 0, 180, 75, 0, false, 51, null);
        this.addActor(this.hitArea);
        this.addActor(IconBadgeFactoryKt.createIconBadge$default(155, 5, 0.0F, IconType2.INFO, 20, false, 0.0F, null, 0, 484, null));
        BitmapFont font = Assets.getInstance().getHeaderFont();
        String header = Localization.getStringsBundle().get("warnings_header");
        this.addActor(LabelFactoryKt.createLabel$default(10, -20, font, header, false, null, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262128, null));
        // All four warning badges start at the same spot; updateWarnings moves the visible ones
        // along x.
        this.starvingIcon = IconBadgeFactoryKt.createIconBadge$default(0, 20, 0.0F, IconType2.STARVING, 40, false, 0.0F, null, 0, 485, null);
        this.addActor(this.starvingIcon);
        RandomUtil.animate(this.starvingIcon);
        this.blockadeIcon = IconBadgeFactoryKt.createIconBadge$default(0, 20, 0.0F, IconType2.BLOCKADE, 40, false, 0.0F, null, 0, 485, null);
        this.addActor(this.blockadeIcon);
        RandomUtil.animate(this.blockadeIcon);
        this.powerIcon = IconBadgeFactoryKt.createIconBadge$default(0, 20, 0.0F, IconType2.POWER_WARNING, 40, false, 0.0F, null, 0, 485, null);
        this.addActor(this.powerIcon);
        RandomUtil.animate(this.powerIcon);
        this.emptyColonyIcon = IconBadgeFactoryKt.createIconBadge$default(0, 20, 0.0F, IconType2.EMPTY_COLONY_WARNING, 40, false, 0.0F, null, 0, 485, null);
        this.addActor(this.emptyColonyIcon);
        RandomUtil.animate(this.emptyColonyIcon);
    }

    public final void dispose() {
        // Children are detached one by one before clear() empties the group and remove() takes the
        // group off its own parent.
        this.starvingIcon.clearActions();
        this.starvingIcon.remove();
        this.blockadeIcon.clearActions();
        this.blockadeIcon.remove();
        this.powerIcon.clearActions();
        this.powerIcon.remove();
        this.emptyColonyIcon.clearActions();
        this.emptyColonyIcon.remove();
        this.background.remove();
        this.hitArea.remove();
        this.clearActions();
        this.clear();
        this.remove();
    }

    public final void updateHover(Point position) {
        // Hidden first so the highlight turns off as soon as the pointer leaves the hit area.
        this.background.setVisible(false);
        // Example: with the panel at (100, 200), a pointer at (130, 210) becomes (30, 10) in local
        // space before the hit test.
        Point localPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        if (this.hitArea.containsPoint(localPosition)) {
            this.background.setVisible(true);
        }

    }

    public final void pressWarnings(Point position) {
        this.background.setVisible(false);
        Point localPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        if (this.hitArea.containsPoint(localPosition)) {
            this.warningsPressed.invoke();
        }

    }

    public final void showIfHit(Point position) {
        // Unlike updateHover, this only turns the highlight on and never hides it.
        Point localPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        if (this.hitArea.containsPoint(localPosition)) {
            this.background.setVisible(true);
        }

    }

    public final void updateTouch(Point position) {
        this.background.setVisible(false);
        Point localPosition = new Point(position.getX() - this.getX(), position.getY() - this.getY());
        if (this.hitArea.containsPoint(localPosition)) {
            this.background.setVisible(true);
        }

    }

    public final void updateWarnings() {
        // Each badge is paired with its condition; the list order fixes the left-to-right order of
        // the visible badges.
        ActorFlag starving = new ActorFlag(this.starvingIcon, this.colony.isStarving());
        ActorFlag blockade = new ActorFlag(this.blockadeIcon, this.colony.isBlockaded());
        ActorFlag power = new ActorFlag(this.powerIcon, this.colony.hasPowerShortage());
        ActorFlag emptyColony = new ActorFlag(this.emptyColonyIcon, this.colony.getPopulation() == 0);

        Iterable<ActorFlag> flags = CollectionsKt.listOf(new ActorFlag[]{starving, blockade, power, emptyColony});
        // Hide every badge first so one whose condition has cleared does not stay on screen.
        for (ActorFlag flag : flags) {
            ((IconBadge) flag.getActor()).setVisible(false);
        }

        // Lay out the active warning icons left to right.
        int shift = 10;
        int warningCount = 0;
        for (ActorFlag flag : flags) {
            IconBadge icon = (IconBadge) flag.getActor();
            if ((Boolean) flag.getFlag()) {
                icon.setVisible(true);
                icon.placeX(shift);
                // The step equals the 40 passed when each badge was created. Example: with
                // starving and power active, starving goes to x = 10, power to x = 50, and the
                // count ends at 2.
                shift += 40;
                warningCount++;
            }
        }

        // With no active warning the whole panel, header and hit area included, is hidden.
        this.setVisible(warningCount > 0);
    }

    public final void setColony(Colony colony) {
        this.colony = colony;
        // Only the hit area is updated here; the badges change on the next updateWarnings call.
        this.hitArea.setProgress(colony.getEmpireId());
    }
}

/*
 * Decorates a ship icon with damage feedback drawn over it. setShipIcon places the five-by-three
 * grid of damage tiles from the ship tables' layouts and marks which tiles are used; updateTiles
 * then shows the marked ones column by column as health drops. Floating text, loss bars and the
 * pulse ring are one-shot effects driven by alpha actions. setHullValues and setDamageText store
 * the next hit, updateBars sizes the bars and status badges, and showDamageFloat fades the text
 * and loss bars and zeroes the stored values. dispose strips every action and child and empties
 * the tile and badge lists.
 */
package R;

import geometry.Point;

import app.game.IconType2;
import app.game.IconType;

import scene.AnimatedSprite;
import scene.IconBadge;
import scene.IconBadgeFactoryKt;
import scene.ImageFactoryKt;
import scene.LabelFactoryKt;
import scene.NavigableIcon;
import scene.NavigableIconFactoryKt;
import scene.NavigableImage;
import scene.NavigableLabel;
import scene.TextureActorFactoryKt;

import kotlin.Unit;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.core.Assets;
import ui.empire.PulsingImage;
import com.garvavio.uciana.ships.Ship;
import com.garvavio.uciana.ships.ShipStatus;
import com.garvavio.uciana.ships.ShipTables;
import com.garvavio.uciana.ships.ShipType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ship icon overlay with damage tiles, floating damage and healing text, a percentage label,
 * status icons and two bars with loss markers.
 */
public final class ShipStatusOverlay extends ShipIcon {
    /**
     * Five column lists of three PulsingImage each, indexed [column][row]; a tile's selected flag,
     * set in setShipIcon, marks it as part of the current ship's layout.
     */
    private final List tileGrid = new ArrayList();
    private final Image shipImage;
    private final AnimatedSprite pulseRing;
    private final NavigableIcon explosion;
    private final NavigableLabel damageLabel;
    private final NavigableLabel percentLabel;
    private final IconBadge beamIcon;
    private final NavigableImage shieldBar;
    private final NavigableImage hullBar;
    private final NavigableImage shieldLossBar;
    private final NavigableImage hullLossBar;

    private final List statusIcons = new ArrayList();

    /**
     * Text for the next showDamageFloat, set through setDamageText; it is empty until then.
     */
    private String damageText = "";

    /**
     * maxHull and currentHull are stored by setHullValues, read by updateBars to size the two loss
     * bars, and reset to 0 by showDamageFloat.
     */
    private int maxHull;

    private int currentHull;

    public ShipStatusOverlay() {
        super(null, null, null, null, null, 31, null);

        int column;
        List tiles;
        int j;
        int i;

        // 5 columns of 3 damage tiles each
        column = 0;
        while (column < 5) {
            tiles = new ArrayList();
            j = 0;
            while (j < 3) {
                PulsingImage image = new PulsingImage();
                tiles.add(image);
                this.getShipGroup().addActor(image);
                j++;
            }
            this.tileGrid.add(tiles);
            column++;
        }

        this.shipImage = TextureActorFactoryKt.createTextureActor(0, 0, 0, 0, 0, Assets.getInstance().getFlashTexture(), 0.0F, false, 2, 0.0F, 0.0F, 0.0F, 0, null, null, null, null, null, 261791, null);
        this.getShipGroup().addActor(this.shipImage);

        this.pulseRing = new AnimatedSprite(0, 0, false, 0, null, null, null, null, null, 511, null);
        {
            // Each pulse frame lasts 0.045 s, so with, say, 20 frames one pulse runs 0.9 s; the
            // end callback sets the ring's alpha to 0 so it vanishes until flashRing.
            TextureRegion[] frames = (TextureRegion[]) Assets.getInstance().getPulseFrames().toArray(new TextureRegion[0]);
            i = Assets.getInstance().getPulseFrames().size();
            float[] durations = new float[i];
            int k = 0;
            while (k < i) {
                durations[k] = 0.045f;
                k++;
            }

            AnimatedSprite ring = this.pulseRing;
            AnimatedSprite.setFramesWithDefaults(ring, 0, 0, frames, durations, 0.0F, 50, false, 0, 0, () -> {
                return fadeOutRing(ring);
            }, 403, null);
        }

        this.pulseRing.setVisible(false);
        this.getShipGroup().addActor(this.pulseRing);

        this.explosion = NavigableIconFactoryKt.createNavigableIcon(0, 0, 0.0F, IconType.SHOCK_WAVE, false, 0, 0, 0, 0, 0.0F, 0, 0, 0.0F, null, null, null, null, null, 262119, null);
        this.getShipGroup().addActor(this.explosion);

        BitmapFont font = Assets.getInstance().getFont();
        Color color = Color.RED;
        Intrinsics.checkNotNullExpressionValue(color, "RED");

        this.damageLabel = LabelFactoryKt.createNavigableLabel(100, 25, font, null, false, color, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 261080, null);
        this.addActor(this.damageLabel);

        font = Assets.getInstance().getFont();
        color = Color.YELLOW;
        Intrinsics.checkNotNullExpressionValue(color, "YELLOW");

        this.percentLabel = LabelFactoryKt.createNavigableLabel(100, 35, font, null, false, color, 0, 0, 0.0F, 0, 0.0F, false, 0, null, null, null, null, null, 262088, null);
        this.addActor(this.percentLabel);

        this.beamIcon = IconBadgeFactoryKt.createIconBadge(100, 60, 0.0F, IconType2.BEAM_WEAPON, 0, false, 0.0F, null, 0, 468, null);
        this.addActor(this.beamIcon);

        this.shieldBar = ImageFactoryKt.createNavigableImage(0, 0, 0.4F, 1, 0, 0, 8, 0, false, 435, null);
        this.addActor(this.shieldBar);

        this.hullBar = ImageFactoryKt.createNavigableImage(0, 0, 0.4F, 2, 0, 0, 8, 0, false, 435, null);
        this.addActor(this.hullBar);

        this.shieldLossBar = ImageFactoryKt.createNavigableImage(0, 0, 0.0F, 0, 0, 0, 8, 0, false, 435, null);
        this.addActor(this.shieldLossBar);

        this.hullLossBar = ImageFactoryKt.createNavigableImage(0, 0, 0.0F, 0, 0, 0, 8, 0, false, 435, null);
        this.addActor(this.hullLossBar);

        // Five status badges is the hard limit: showStatuses indexes them by status position, and
        // addStatus only fills hidden ones.
        i = 0;
        while (i < 5) {
            IconBadge badge = IconBadgeFactoryKt.createIconBadge(0, 0, 0.0F, IconType2.INFO, 20, false, 0.0F, null, 0, 455, null);
            this.statusIcons.add(badge);
            this.addActor(badge);
            i++;
        }
    }

    /**
     * Used by playExplosion; unlike hide, it also hides the status badges before the tiles.
     */
    private final void hideTiles() {
        super.hide();
        this.hideStatuses();

        int column = 0;
        int row;
        while (column < 5) {
            row = 0;
            while (row < 3) {
                PulsingImage image = (PulsingImage) ((List) this.tileGrid.get(column)).get(row);
                image.setVisible(false);
                row++;
            }
            column++;
        }
    }

    /**
     * Badges are filled in status order from index 0; a ship with more than five statuses makes
     * statusIcons.get throw IndexOutOfBoundsException.
     */
    private final void showStatuses(Ship ship) {
        this.hideStatuses();
        int index = 0;
        Iterator statuses = ship.getStatuses().iterator();

        while (statuses.hasNext()) {
            ShipStatus status = (ShipStatus) statuses.next();
            ((IconBadge) this.statusIcons.get(index)).setVisible(true);
            ((IconBadge) this.statusIcons.get(index)).setBadgeType((IconType2) IconType2.getEntries().get(status.getImageIndex()));
            ++index;
        }

    }

    private final void hideStatuses() {
        Iterator icons = this.statusIcons.iterator();

        while (icons.hasNext()) {
            IconBadge icon = (IconBadge) icons.next();
            icon.setVisible(false);
        }

    }

    /**
     * Runs when the pulse animation finishes; only alpha is zeroed, so the ring stays visible and
     * flashRing can bring it back by restoring alpha.
     */
    private static final Unit fadeOutRing(AnimatedSprite ring) {
        ring.getColor().a = 0.0F;
        return Unit.INSTANCE;
    }

    /**
     * Centres the ring on the icon image: an icon at x 10 with width 60 and a ring 100 wide puts
     * the ring at x -10.
     */
    private final void centerRingOnSelf() {
        float x = this.getIconImage().getX() + this.getIconImage().getWidth() / 2 - this.pulseRing.getWidth() / 2;
        float y = this.getIconImage().getY() + this.getIconImage().getHeight() / 2 - this.pulseRing.getHeight() / 2;
        this.pulseRing.setPosition(x, y);
    }

    /**
     * Same centring, but on the turret actor; setShipIcon picks this one for TORPEDO_TURRET and
     * STAR_BASE.
     */
    private final void centerRingOnTarget() {
        float centerX = this.getTurret().getX() + this.getTurret().getWidth() / 2;
        float x = centerX - this.pulseRing.getWidth() / 2;
        float y = this.getTurret().getY() + this.getTurret().getHeight() / 2 - this.pulseRing.getHeight() / 2;
        this.pulseRing.setPosition(x, y);
    }

    /**
     * Lays the badges in a row 20 units apart from origin, hidden ones included, so from x 10 they
     * sit at 10, 30, 50, 70 and 90.
     */
    private final void layoutStatuses(Point origin) {
        float x = origin.getX();
        Iterator icons = this.statusIcons.iterator();

        while (icons.hasNext()) {
            IconBadge icon = (IconBadge) icons.next();
            icon.setPosition(x, origin.getY());
            x += 20;
        }

    }

    /**
     * The loss bars are sized from the stored hull values in updateBars, so setHullValues and
     * updateBars must run before this; zeroing them here means a later updateBars draws zero-width
     * loss bars until new values are stored.
     */
    public final void showDamageFloat() {
        this.damageLabel.setColor(Color.RED);
        this.damageLabel.setText(this.damageText);
        this.damageLabel.setAlpha(1.0F);
        // The text and both loss bars, the bars starting at 0.6, fade out together over 1.5 s.
        this.damageLabel.addAction(Actions.alpha(0.0F, 1.5F));
        this.shieldLossBar.setAlpha(0.6F);
        this.shieldLossBar.addAction(Actions.alpha(0.0F, 1.5F));
        this.hullLossBar.setAlpha(0.6F);
        this.hullLossBar.addAction(Actions.alpha(0.0F, 1.5F));
        this.currentHull = 0;
        this.maxHull = 0;
    }

    public final void flashRing() {
        this.pulseRing.getColor().a = 1.0F;
        this.pulseRing.restart();
    }

    public final void showPercent(int percent) {
        // A percent of 45 shows as "45%"; the beam icon is shown and hidden together with this
        // label.
        this.percentLabel.setText(percent + "%");
        this.percentLabel.setVisible(true);
        this.beamIcon.setVisible(true);
    }

    public final void flashShipImage() {
        // Fades in over 0.3 s, holds at full alpha for 0.2 s through an alpha step from 1 to 1,
        // and fades out over 0.3 s, 0.8 s in all.
        this.shipImage.addAction(Actions.sequence(Actions.alpha(1.0F, 0.3F), Actions.alpha(1.0F, 0.2F), Actions.alpha(0.0F, 0.3F)));
    }

    /**
     * Reuses the damage label in cyan; unlike showDamageFloat, it leaves the loss bars and stored
     * hull values alone.
     */
    public final void showHealing(int health) {
        this.damageLabel.setColor(Color.CYAN);
        this.damageLabel.setText(String.valueOf(health));
        this.damageLabel.setAlpha(1.0F);
        this.damageLabel.addAction(Actions.alpha(0.0F, 1.5F));
    }

    public final void playExplosion() {
        this.hideTiles();
        this.explosion.setVisible(true);
        this.explosion.setAlpha(1.0F);
        this.explosion.setOrigin(1);
        // setOrigin(1) is Align.center, so over one second the shock wave fades and grows to six
        // times its size about its centre while moving down-left by 2.5 times its width and
        // height, 100 units each way for a 40-unit icon.
        this.explosion.addAction(Actions.parallel(Actions.alpha(0.0F, 1.0F), Actions.scaleTo(6.0F, 6.0F, 1.0F), Actions.moveBy(-this.explosion.getWidth() * 2.5F, -this.explosion.getHeight() * 2.5F, 1.0F)));
    }

    public final void updateTiles(Ship ship) {
        Intrinsics.checkNotNullParameter(ship, "ship");

        int row;
        Iterator columns;
        Iterator images;
        PulsingImage image;

        // Every tile is hidden first so a ship that has healed loses tiles shown by a previous
        // call.
        for (columns = this.tileGrid.iterator(); columns.hasNext(); ) {
            images = ((List) columns.next()).iterator();

            while (images.hasNext()) {
                image = (PulsingImage) images.next();
                image.setVisible(false);
            }
        }

        // The ratio of health to max health; exactly 1 means undamaged and leaves all tiles
        // hidden.
        float percentHopeless = (float) ship.getHealth() / (float) ship.getMaxHealth();
        if (percentHopeless == 1.0F) {
            return;
        }

        // The lower the health ratio, the more tile columns are shown; the last column always is.
        if (percentHopeless < 0.2F) {
            // For example, a ratio of 0.5 fails the 0.2 and 0.4 tests and passes 0.6 and 0.8, so
            // selected tiles in columns 2, 3 and 4 show. A max health of 0 gives NaN or infinity,
            // which passes no test, so only column 4 shows.
            for (row = 0; row < 3; ++row) {
                if (((PulsingImage) ((List) this.tileGrid.get(0)).get(row)).isSelected()) {
                    ((PulsingImage) ((List) this.tileGrid.get(0)).get(row)).setVisible(true);
                }
            }
        }

        if (percentHopeless < 0.4F) {
            for (row = 0; row < 3; ++row) {
                if (((PulsingImage) ((List) this.tileGrid.get(1)).get(row)).isSelected()) {
                    ((PulsingImage) ((List) this.tileGrid.get(1)).get(row)).setVisible(true);
                }
            }
        }

        if (percentHopeless < 0.6F) {
            for (row = 0; row < 3; ++row) {
                if (((PulsingImage) ((List) this.tileGrid.get(2)).get(row)).isSelected()) {
                    ((PulsingImage) ((List) this.tileGrid.get(2)).get(row)).setVisible(true);
                }
            }
        }

        if (percentHopeless < 0.8F) {
            for (row = 0; row < 3; ++row) {
                if (((PulsingImage) ((List) this.tileGrid.get(3)).get(row)).isSelected()) {
                    ((PulsingImage) ((List) this.tileGrid.get(3)).get(row)).setVisible(true);
                }
            }
        }

        // Only selected tiles show, so columns the ship's layout left unused stay hidden at any
        // ratio.
        for (row = 0; row < 3; ++row) {
            if (((PulsingImage) ((List) this.tileGrid.get(4)).get(row)).isSelected()) {
                ((PulsingImage) ((List) this.tileGrid.get(4)).get(row)).setVisible(true);
            }
        }

    }

    @Override
    public void hide() {
        // Hides the tiles but, unlike hideTiles, leaves the status badges as they are.
        super.hide();

        int column;
        int row;
        column = 0;

        while (column < 5) {
            row = 0;
            while (row < 3) {
                PulsingImage image = (PulsingImage) ((List) this.tileGrid.get(column)).get(row);
                image.setVisible(false);
                row++;
            }
            column++;
        }

    }

    @Override
    public void dispose() {
        super.dispose();
        // Actions are cleared before the actors are removed. After this, tileGrid and statusIcons
        // are empty, so calls that index them throw IndexOutOfBoundsException.
        this.shipImage.clearActions();
        this.explosion.clearActions();
        this.damageLabel.clearActions();
        this.shieldLossBar.clearActions();
        this.hullLossBar.clearActions();
        this.pulseRing.clearActions();

        Iterator columns = this.tileGrid.iterator();

        while (columns.hasNext()) {
            List column = (List) columns.next();
            Iterator images = column.iterator();

            while (images.hasNext()) {
                PulsingImage image = (PulsingImage) images.next();
                image.remove();
            }
        }

        this.tileGrid.clear();
        Iterator icons = this.statusIcons.iterator();

        while (icons.hasNext()) {
            IconBadge icon = (IconBadge) icons.next();
            icon.remove();
        }

        this.statusIcons.clear();
        this.shipImage.remove();
        this.explosion.remove();
        this.damageLabel.remove();
        this.percentLabel.remove();
        this.beamIcon.remove();
        this.pulseRing.remove();
        this.shieldBar.remove();
        this.hullBar.remove();
        this.shieldLossBar.remove();
        this.hullLossBar.remove();
        this.clear();
    }

    @Override
    public void setShip(Ship ship, int shipLevel, int imageType, int empireIndex, boolean highlightTarget) {
        Intrinsics.checkNotNullParameter(ship, "ship");
        // Arguments are positional: ship.getLevel, type and image type fill setShipIcon's first
        // three slots, and this method's shipLevel, imageType, empireIndex and highlightTarget
        // land in its empireIndex, size, level3 and b. Tiles are recomputed only when the ship
        // reports damage.
        this.setShipIcon(ship.getLevel(), ship.getShipType(), ship.getImageType(), shipLevel, imageType, empireIndex, highlightTarget);
        if (ship.isDamaged()) {
            this.updateTiles(ship);
        }

    }

    @Override
    public void setShipIcon(int level, ShipType shipType, int imageType, int empireIndex, int size, int level3, boolean b) {
        Intrinsics.checkNotNullParameter(shipType, "shipType");
        super.setShipIcon(level, shipType, imageType, empireIndex, size, level3, b);
        // Layout points are in a 145-unit space: size 58 gives zoom 0.4, so a point at 50,25 lands
        // 20,10 from the icon image's corner.
        final float zoom = (float) size / (float) 145;
        // The flash image is 1.75 times size, 175 for size 100, and is centred on half of
        // empireIndex: with empireIndex 200 it sits at 100 - 87.5 = 12.5 on both axes.
        final float shipSize = (float) size + 0.75F * (float) size;
        this.shipImage.setPosition(empireIndex / 2 - shipSize / 2, empireIndex / 2 - shipSize / 2);
        this.shipImage.setSize(shipSize, shipSize);

        this.explosion.placeX((int) this.getIconImage().getX());
        this.explosion.placeY((int) this.getIconImage().getY());
        this.explosion.setOrigin(1);
        this.explosion.setImageWidth(size);
        this.explosion.setImageHeight(size);

        int layoutIndex;
        int tileIndex;
        Iterator layouts;
        Iterator points;
        List layout;
        float x;
        float y;
        PulsingImage image;

        // Selection is cleared everywhere first so tiles used by the previous ship's layout don't
        // show for this one.
        for (layouts = this.tileGrid.iterator(); layouts.hasNext(); ) {
            layout = (List) layouts.next();
            points = layout.iterator();

            while (points.hasNext()) {
                image = (PulsingImage) points.next();
                image.setSelected(false);
            }
        }

        layoutIndex = 0;

        // Layout n fills column n and its points fill rows from 0 upward; more than five layouts,
        // or more than three points in one, throws IndexOutOfBoundsException.
        for (layouts = ShipTables.INSTANCE.getSpawnLayouts(level, shipType, imageType).iterator(); layouts.hasNext(); ++layoutIndex) {
            layout = (List) layouts.next();
            tileIndex = 0;
            points = layout.iterator();

            while (points.hasNext()) {
                Point tile = (Point) points.next();
                x = this.getIconImage().getX() + (float) tile.getX() * zoom;
                y = this.getIconImage().getY() + (float) tile.getY() * zoom;
                image = (PulsingImage) ((List) this.tileGrid.get(layoutIndex)).get(tileIndex);
                image.setSelected(true);
                image.setPosition(x, y);
                image.setScale(zoom);
                ++tileIndex;
            }
        }

        switch (shipType) {
            case TORPEDO_TURRET:
            case STAR_BASE:
                this.centerRingOnTarget();
                break;
            default:
                this.centerRingOnSelf();
        }
    }

    public final void hidePercent() {
        this.percentLabel.setVisible(false);
        this.beamIcon.setVisible(false);
    }

    public final void hideShields() {
        this.hullBar.setVisible(false);
        this.shieldBar.setVisible(false);
    }

    public final void setHullValues(int currentHull, int maxHull) {
        this.currentHull = currentHull;
        this.maxHull = maxHull;
    }

    public final void setDamageText(String damage) {
        Intrinsics.checkNotNullParameter(damage, "damage");
        this.damageText = damage;
    }

    public final void updateBars(Ship ship, boolean selected) {
        Intrinsics.checkNotNullParameter(ship, "ship");
        // All four bars and the badges follow selected.
        this.shieldBar.setVisible(selected);
        this.hullBar.setVisible(selected);
        this.shieldLossBar.setVisible(selected);
        this.hullLossBar.setVisible(selected);
        if (selected) {
            this.showStatuses(ship);
        } else if (selected) {
            throw new NoWhenBranchMatchedException();
        } else {
            this.hideStatuses();
        }

        // Near the top of the screen the bars sit closer to the ship
        float y = this.getY() + (float) 18 > (float) 720 ? 62.0F : 80.0F;
        // hullBar, on row y+4, takes the shield ratio: shields 30 of 60 give 35 units of its 70,
        // and with no max shields it is empty.
        float hpPercent = ship.getMaxShields() > 0 ? (float) ship.getShields() / (float) ship.getMaxShields() : 0.0F;
        float hpWidth = (float) 70 * hpPercent;
        this.hullBar.setIntX(10);
        this.hullBar.setIntY(4 + (int) y);
        this.hullBar.setWidth(hpWidth);
        // shieldBar, on row y+10, takes the health ratio; a max health of 0 gives NaN or infinity
        // here.
        float shieldPercent = (float) ship.getHealth() / (float) ship.getMaxHealth();
        float shieldWidth = (float) 70 * shieldPercent;
        this.shieldBar.setIntX(10);
        this.shieldBar.setIntY(10 + (int) y);
        this.shieldBar.setWidth(shieldWidth);
        float percentbeforeshield;
        // Each loss bar starts where its bar ends. Without max shields this block is skipped and
        // shieldLossBar keeps its last position and width; currentHull 15 of max shields 60 gives
        // 17.5 units.
        if (ship.getMaxShields() > 0) {
            percentbeforeshield = (float) this.currentHull / (float) ship.getMaxShields();
            this.shieldLossBar.setIntX((int) (this.hullBar.getX() + hpWidth));
            this.shieldLossBar.setIntY(4 + (int) y);
            this.shieldLossBar.setWidth((float) 70 * percentbeforeshield);
        }

        // The variable is reused for maxHull over max health: 20 of 80 gives a 17.5-unit hull loss
        // bar.
        percentbeforeshield = (float) this.maxHull / (float) ship.getMaxHealth();
        this.hullLossBar.setIntX((int) (this.shieldBar.getX() + shieldWidth));
        this.hullLossBar.setIntY(10 + (int) y);
        this.hullLossBar.setWidth((float) 70 * percentbeforeshield);
        int leftSide = 10;
        // Badges sit 16 units below y, starting at the bars' left edge of 10.
        this.layoutStatuses(new Point(leftSide, (int) y - 16));
    }

    public final void addStatus(ShipStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Iterator icons = this.statusIcons.iterator();

        // Fills the first hidden badge; with all five shown, the status is dropped without error.
        while (icons.hasNext()) {
            IconBadge icon = (IconBadge) icons.next();
            if (!icon.isVisible()) {
                icon.setVisible(true);
                icon.setBadgeType((IconType2) IconType2.getEntries().get(status.getImageIndex()));
                break;
            }
        }

    }
}
